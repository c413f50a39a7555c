/*
 * Holds flight counts by guard state plus grouped flight rows, and prepares both for display.
 * getGridList turns the six counts into grid items, pairing each count with an icon and a string
 * resource by array position. initListChildren edits the groups in place, putting a label row at
 * the front of each and numbering every row; since it changes the lists it is given, each call
 * adds another label row.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.R;

import java.util.ArrayList;
import java.util.List;

public class ModelDAFlightGuard extends ModelHttpResponseMsg {
    private int finish;
    private int processing;
    private int stop;
    private int aoc;
    private int will_in_port;
    private int delay_in_airport;
    private List<ModelDAFlightGuardContent> array;

    /**
     * Builds a fresh label row each call, so no two groups share one object; both time fields are
     * -1 and the text fields hold column captions.
     */
    private ModelDAFlightGuardContentDetail getLabelModel() {
        ModelDAFlightGuardContentDetail labelModel = new ModelDAFlightGuardContentDetail();
        labelModel.setAircraft_num("机号");
        labelModel.setGate("登机口");
        labelModel.setFdst("目的地");
        labelModel.setEstimated_deptime(-1);
        labelModel.setFnum("航班");
        labelModel.setParking("机位");
        labelModel.setScheduled_deptime(-1);

        return labelModel;
    }

    public int getAoc() {
        return aoc;
    }

    public List<ModelDAFlightGuardContent> getArray() {
        return array;
    }

    public int getDelay_in_airport() {
        return delay_in_airport;
    }

    public int getFinish() {
        return finish;
    }

    public int getProcessing() {
        return processing;
    }

    public int getStop() {
        return stop;
    }

    public int getWill_in_port() {
        return will_in_port;
    }

    public void setAoc(int aoc) {
        this.aoc = aoc;
    }

    public void setArray(List<ModelDAFlightGuardContent> array) {
        this.array = array;
    }

    public void setDelay_in_airport(int delay_in_airport) {
        this.delay_in_airport = delay_in_airport;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public void setProcessing(int processing) {
        this.processing = processing;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public void setWill_in_port(int will_in_port) {
        this.will_in_port = will_in_port;
    }

    public ArrayList<FlightGuardGridItemModel> getGridList(){
        // The three arrays are matched by index and the loop runs to iconRes.length, so they must
        // keep the same length and order; a shorter counts or titles array throws
        // ArrayIndexOutOfBoundsException. For example index 2 pairs stop with
        // R.mipmap.parking_flight and R.string.parking_flight.
        int[] iconRes = {R.mipmap.complete_guard, R.mipmap.guarding, R.mipmap.parking_flight, R.mipmap.aoc_flight, R.mipmap.incoming_flight, R.mipmap.pass_time_out};
        int[] counts = {finish, processing, stop, aoc, will_in_port, delay_in_airport};
        int[] titles = {R.string.complete_guard, R.string.processing, R.string.parking_flight, R.string.aoc_flight, R.string.incoming_flight, R.string.depart_time_out};

        ArrayList<FlightGuardGridItemModel> gridItemList = new ArrayList<>();
        for (int i = 0; i < iconRes.length; i++) {
            // The constructor takes title, count and icon in that order, which differs from the
            // order the arrays are declared in.
            FlightGuardGridItemModel itemModel = new FlightGuardGridItemModel(titles[i], counts[i], iconRes[i]);
            gridItemList.add(itemModel);
        }
        return gridItemList;
    }

    public void initListChildren(){
        if (array == null || array.size() <= 0){
            return;
        }

        for (ModelDAFlightGuardContent mainItem : array) {
            if (mainItem == null || mainItem.getItem_array() == null){
                continue;
            }

            // The header row goes first, then every child gets its index
            mainItem.getItem_array().add(0, getLabelModel());
            // The label row just added at index 0 gets position 0 and the original rows shift up
            // by one; a group of 3 rows ends with 4, numbered 0 to 3.
            for (int i = 0; i < mainItem.getItem_array().size(); i++) {
                mainItem.getItem_array().get(i).setChildPosition(i);
            }

        }

    }

}
