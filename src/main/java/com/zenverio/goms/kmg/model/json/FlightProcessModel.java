/*
 * Holds a flight's processing data: current and outbound flights, security check, red-envelope
 * data, state descriptions, and inbound and outbound node lists. initNodeItems flattens the node
 * lists into allItems, and into ownItems for the nodes whose isShow is true. It places an outbound
 * flight-number row between the inbound and outbound nodes. Both lists are empty until that call
 * and are rebuilt from scratch on each call, so they reflect the node lists only as of the last
 * call. The Companion exposes four status codes.
 */
package com.zenverio.goms.kmg.model.json;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class FlightProcessModel {

    /**
     * Status codes 1 to 4, read through the Companion getters rather than directly.
     */
    private static int NORMAL_HAD_TIME = 1;
    private static int NORMAL_NO_TIME = 2;
    private static int TIME_OUT_HAD_TIME = 3;
    private static int TIME_OUT_NO_TIME = 4;
    public static final Companion Companion = new Companion(null);

    private BriefFlightModel current_flight;
    private SecurityCheckModel security_check_info;
    private RedEnvelopeModel red_envelop;
    private List<StateModel> process_desc;
    private BriefFlightModel out_flight;
    private List<ProcessNodeModel> in_process_node_list;
    private List<ProcessNodeModel> out_process_node_list;

    /**
     * 所有数据,自定义，非服务端返回
     */
    private final ArrayList<Object> allItems = new ArrayList<>();

    /**
     * 所有数据中 isShow() 为 true 的部分
     */
    private final ArrayList<Object> ownItems = new ArrayList<>();

    /**
     * BriefFlightModel is an inner, not static, class, so creating one needs an enclosing
     * FlightProcessModel instance.
     */
    public final class BriefFlightModel {
        private String fnum = "";
        private String aircraft_num;
        private String parking_num;

        public final void setFnum(String fnum) {
            this.fnum = fnum;
        }

        public final void setAircraft_num(String aircraft_num) {
            this.aircraft_num = aircraft_num;
        }

        public final void setParking_num(String parking_num) {
            this.parking_num = parking_num;
        }

        public final String getAircraft_num() {
            return aircraft_num;
        }

        public final String getFnum() {
            return fnum;
        }

        public final String getParking_num() {
            return parking_num;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getNORMAL_HAD_TIME() {
            return FlightProcessModel.NORMAL_HAD_TIME;
        }

        public final int getNORMAL_NO_TIME() {
            return FlightProcessModel.NORMAL_NO_TIME;
        }

        public final int getTIME_OUT_HAD_TIME() {
            return FlightProcessModel.TIME_OUT_HAD_TIME;
        }

        public final int getTIME_OUT_NO_TIME() {
            return FlightProcessModel.TIME_OUT_NO_TIME;
        }

        /**
         * Ignores the marker and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final ArrayList<Object> getAllItems() {
        return allItems;
    }

    public final BriefFlightModel getCurrent_flight() {
        return current_flight;
    }

    /**
     * Returns the process id of the first inbound node, or -1 when the list is null or empty.
     * Example: nodes with ids 7 and 9 give 7.
     */
    public final int getInProcessId() {
        if (in_process_node_list != null) {
            if (!in_process_node_list.isEmpty()) {
                return CollectionsKt.first(in_process_node_list).getProcess_id();
            }
        }
        return -1;
    }

    public final List<ProcessNodeModel> getIn_process_node_list() {
        return in_process_node_list;
    }

    /**
     * Same rule as getInProcessId, applied to the outbound list.
     */
    public final int getOutProcessId() {
        if (out_process_node_list != null) {
            if (!out_process_node_list.isEmpty()) {
                return CollectionsKt.first(out_process_node_list).getProcess_id();
            }
        }
        return -1;
    }

    public final BriefFlightModel getOut_flight() {
        return out_flight;
    }

    public final List<ProcessNodeModel> getOut_process_node_list() {
        return out_process_node_list;
    }

    public final ArrayList<Object> getOwnItems() {
        return ownItems;
    }

    public final List<StateModel> getProcess_desc() {
        return process_desc;
    }

    public final RedEnvelopeModel getRed_envelop() {
        return red_envelop;
    }

    public final SecurityCheckModel getSecurity_check_info() {
        return security_check_info;
    }

    public final ArrayList<ImageUploadModel> getUploadingImage() {
        int inProcessId = getInProcessId();
        int outProcessId = getOutProcessId();
        return null;
    }

    /**
     * Clearing first keeps repeated calls from piling up duplicate entries in either list.
     */
    public final void initNodeItems() {
        allItems.clear();
        ownItems.clear();

        if (in_process_node_list != null) {
            for (ProcessNodeModel processNodeModel : in_process_node_list) {
                allItems.add(processNodeModel);
                if (processNodeModel.isShow()) {
                    ownItems.add(processNodeModel);
                }
            }
        }
        // The flight-number row needs at least one outbound node and a non-null, non-empty fnum.
        // It then goes into both lists, with no isShow test. Example: inbound A shown, B hidden,
        // outbound fnum XY with node C shown gives allItems [A, B, row, C] and ownItems [A, row,
        // C].
        String fnum = null;
        BriefFlightModel briefFlightModel = out_flight;
        if (briefFlightModel != null) {
            fnum = briefFlightModel.getFnum();
        }
        if (out_process_node_list != null && !out_process_node_list.isEmpty() && fnum != null) {
            if (fnum.length() > 0) {
                // A new row object is created on each call, so rows from earlier calls are not
                // reused.
                OutFlightNumModel outFlightNumModel = new OutFlightNumModel();
                outFlightNumModel.setFlightNum(fnum);
                allItems.add(outFlightNumModel);
                ownItems.add(outFlightNumModel);
            }
        }
        // Outbound nodes are added even when the flight-number row was skipped.
        if (out_process_node_list != null) {
            for (ProcessNodeModel processNodeModel : out_process_node_list) {
                allItems.add(processNodeModel);
                if (processNodeModel.isShow()) {
                    ownItems.add(processNodeModel);
                }
            }
        }
    }

    /**
     * False when red_envelop is null. Otherwise true only when its switch equals its enable value.
     */
    public final boolean isRedEnvelopeEnable() {
        return red_envelop != null && red_envelop.getRed_envelope_switch() == red_envelop.getRedEnvelopeEnable();
    }
}
