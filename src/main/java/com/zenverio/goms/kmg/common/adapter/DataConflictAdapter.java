/*
 * Binds data-conflict rows, in which one flight field carries two competing values shown side by
 * side as (F) and (J), and lets the user adopt one of them. bindConflict fills the status, the
 * route line and five flight fields, then wires two buttons. Each button opens a
 * DataConflictDialog with this adapter as its confirm listener and stores the clicked holder.
 * onConfirm dismisses that dialog and forwards the confirmed id with the stored row's position to
 * the ConflictActionListener. The dialog and holder fields are shared by all rows, so only the
 * most recently clicked row is ever reported. A listener must be set before any confirm arrives.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.common.popup.DataConflictDialog;
import com.zenverio.goms.kmg.model.json.ModelWarningDataConfict;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class DataConflictAdapter extends ItemViewBinder implements DataConflictDialog.OnConfirmListener {
    /**
     * The dialog from the latest button click on any row; onConfirm dismisses this one.
     */
    DataConflictDialog dialog;
    /**
     * Stays null until setListener is called with a non-null value; onConfirm calls it unguarded.
     */
    ConflictActionListener listener;
    /**
     * The row whose conflict button was clicked last, not the row currently being bound; onConfirm
     * uses it to compute the reported position.
     */
    ConflictHolder holder;

    protected ConflictHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_data, parent, false);
        return new ConflictHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        bindConflict((ConflictHolder)holder, (ModelWarningDataConfict) data);
    }

    /**
     * Null arguments are ignored, so an existing listener cannot be cleared through this method.
     */
    public void setListener(ConflictActionListener ls) {
        if (ls != null) {
            listener = ls;
        }
    }

    /**
     * getDisplay() and getField() must not be null, since equals is called on them directly.
     */
    protected void bindConflict(final ConflictHolder holder, final ModelWarningDataConfict item) {
        holder.updateTime.setText(GeneralUtils.formatTimestamp(item.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.nullOrEmptyToDash(item.getTitle()));
        // Display "1" shows a red untreated label with firstLayout. Display "2" shows a gray
        // treated label with secondLayout, whose button shows cancel_info. Any other value hides
        // only the label and leaves both layouts as the recycled holder had them.
        if (item.getDisplay().equals("1")) {
            holder.validStatus.setVisibility(View.VISIBLE);
            holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.red_DC4949));
            holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.untreated));
            holder.firstLayout.setVisibility(View.VISIBLE);
            holder.secondLayout.setVisibility(View.GONE);
        } else if (item.getDisplay().equals("2")) {
            holder.validStatus.setVisibility(View.VISIBLE);
            holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.treated));
            holder.solvedButton.setText(GeneralUtils.nullOrEmptyToDash(item.getCancel_info()));
            holder.firstLayout.setVisibility(View.GONE);
            holder.secondLayout.setVisibility(View.VISIBLE);
        } else {
            holder.validStatus.setVisibility(View.GONE);
        }

        // Joins flight number, aircraft, line and parking with slashes, then appends the parking
        // suffix string; an empty piece becomes nullOrEmptyToDash's placeholder.
        holder.flightInterval.setText(
                GeneralUtils.nullOrEmptyToDash(item.getFnum()) +
                "/" +
                GeneralUtils.nullOrEmptyToDash(item.getAircraft_num()) +
                "/" +
                GeneralUtils.nullOrEmptyToDash(item.getLine()) +
                "/" +
                GeneralUtils.nullOrEmptyToDash(item.getParking()) +
                GOMSApplication.appContext.getString(R.string.parking_number));

        // field names the column that shows both values, marked (F) and (J). In every branch but
        // aircraft_num, zenverio_value and airport_value must parse as long, or NumberFormatException
        // is thrown.
        if (item.getField().equals("estimated_deptime")) {//计划起飞
            // Each branch first resets all five detail fields to black, so a red left by an
            // earlier bind of this recycled holder is cleared. Only the conflicting field is then
            // turned red, and only while display is "1".
            applyBlackText(holder, item);
            holder.flightNumber.setText(GeneralUtils.nullOrEmptyToDash(item.getAircraft_num()));
            // Unlike the three time branches below, this branch passes the parsed number to
            // formatTimestamp without multiplying it by 1000.
            holder.planFly.setText(GeneralUtils.formatTimestamp(Long.parseLong(item.getZenverio_value()), "HHmm")
                    + "(F)" + "/"
                    + GeneralUtils.formatTimestamp(Long.parseLong(item.getAirport_value()), "HHmm")
                    + "(J)");
            if (item.getDisplay().equals("1")) {
                holder.planFly.setTextColor(holder.planFly.getContext().getResources().getColor(R.color.red_DC4949));
            }
            // The non-conflicting fields come from their own properties, so exactly one field
            // shows the (F)/(J) pair.
            holder.planArrive.setText(GeneralUtils.formatTimestamp(item.getEstimated_arrtime(), "HHmm"));
            holder.actualFly.setText(GeneralUtils.formatTimestamp(item.getActual_deptime(), "HHmm"));
            holder.actualArrive.setText(GeneralUtils.formatTimestamp(item.getActual_arrtime(), "HHmm"));
        } else if (item.getField().equals("estimated_arrtime")) {//计划到达
            applyBlackText(holder, item);
            holder.flightNumber.setText(GeneralUtils.nullOrEmptyToDash(item.getAircraft_num()));
            holder.planFly.setText(GeneralUtils.formatTimestamp(item.getEstimated_deptime(), "HHmm"));
            // The raw values are scaled by 1000 before DateUtil.formatDate, so "1700000000"
            // becomes 1700000000000L. The 1000L literal keeps the product in long arithmetic.
            holder.planArrive.setText(DateUtil.formatDate("HHmm",
                    Long.parseLong(item.getZenverio_value()) * 1000L) + "(F)" + "/"
                    + DateUtil.formatDate("HHmm", Long.parseLong(item.getAirport_value())*1000L) + "(J)");
            if (item.getDisplay().equals("1")) {
                holder.planArrive.setTextColor(holder.planArrive.getContext().getResources().getColor(R.color.red_DC4949));
            }
            holder.actualFly.setText(GeneralUtils.formatTimestamp(item.getActual_deptime(), "HHmm"));
            holder.actualArrive.setText(GeneralUtils.formatTimestamp(item.getActual_arrtime(), "HHmm"));
        } else if (item.getField().equals("actual_deptime")) {//实际起飞
            applyBlackText(holder, item);
            holder.flightNumber.setText(GeneralUtils.nullOrEmptyToDash(item.getAircraft_num()));
            // The planned times here come from their own properties and are formatted the same way
            // as in the other branches.
            holder.planFly.setText(GeneralUtils.formatTimestamp(item.getEstimated_deptime(), "HHmm"));
            holder.planArrive.setText(GeneralUtils.formatTimestamp(item.getEstimated_arrtime(), "HHmm"));
            // For actual_deptime both values are written to actualFly, and actualFly is the
            // field turned red.
            holder.actualFly.setText(DateUtil.formatDate("HHmm",
                    Long.parseLong(item.getZenverio_value())*1000L) + "(F)" + "/" +
                    DateUtil.formatDate("HHmm", Long.parseLong(item.getAirport_value())*1000L) + "(J)");
            if (item.getDisplay().equals("1")) {
                holder.actualFly.setTextColor(holder.actualFly.getContext().getResources().getColor(R.color.red_DC4949));
            }
            holder.actualArrive.setText(GeneralUtils.formatTimestamp(item.getActual_arrtime(), "HHmm"));
        } else if (item.getField().equals("actual_arrtime")) {//实际到达
            applyBlackText(holder, item);
            holder.flightNumber.setText(GeneralUtils.nullOrEmptyToDash(item.getAircraft_num()));
            holder.planFly.setText(GeneralUtils.formatTimestamp(item.getEstimated_deptime(), "HHmm"));
            holder.planArrive.setText(GeneralUtils.formatTimestamp(item.getEstimated_arrtime(), "HHmm"));
            holder.actualFly.setText(GeneralUtils.formatTimestamp(item.getActual_deptime(), "HHmm"));
            // This is the actual-arrival conflict: the pair goes into actualArrive, and the other
            // four fields keep their single values.
            holder.actualArrive.setText(DateUtil.formatDate("HHmm", Long.parseLong(item.getZenverio_value())*1000L) + "(F)" + "/"
                    + DateUtil.formatDate("HHmm", Long.parseLong(item.getAirport_value())*1000L) + "(J)");
            if (item.getDisplay().equals("1")) {
                holder.actualArrive.setTextColor(holder.actualArrive.getContext().getResources().getColor(R.color.red_DC4949));
            }
        } else if (item.getField().equals("aircraft_num")) {
            // The aircraft values are concatenated unparsed, for example "B1234(F)/B5678(J)"; a
            // null value appears as the text "null" through string concatenation. If field matches
            // none of the five names, nothing below the route line is rewritten.
            applyBlackText(holder, item);
            holder.flightNumber.setText(item.getZenverio_value() + "(F)" + "/" + item.getAirport_value() + "(J)");
            if (item.getDisplay().equals("1")) {
                holder.flightNumber.setTextColor(holder.flightNumber.getContext().getResources().getColor(R.color.red_DC4949));
            }
            holder.planFly.setText(GeneralUtils.formatTimestamp(item.getEstimated_deptime(), "HHmm"));
            holder.planArrive.setText(GeneralUtils.formatTimestamp(item.getEstimated_arrtime(), "HHmm"));
            holder.actualFly.setText(GeneralUtils.formatTimestamp(item.getActual_deptime(), "HHmm"));
            holder.actualArrive.setText(GeneralUtils.formatTimestamp(item.getActual_arrtime(), "HHmm"));
        }

        //采纳vari
        holder.conflictOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click builds a new dialog and overwrites the shared dialog field. The
                // final argument (1 here, 2 for the other button) is what tells the two dialogs
                // apart. The strings are looked up through the updateTime view's context.
                dialog = new DataConflictDialog(holder.conflictOneButton.getContext(), R.style.dialog_data_conflict,
                        holder.updateTime.getContext().getString(R.string.as_variflight),
                        holder.updateTime.getContext().getString(R.string.data_conflict_three),
                        holder.updateTime.getContext().getString(R.string.data_conflict_five), 1);
                // The confirm listener is registered before show, so a confirmation from this
                // dialog always reaches onConfirm.
                dialog.setOnConfirmListener(DataConflictAdapter.this);
                dialog.show();
                // This overwrites the shared holder field. If rows are clicked one after another,
                // only the last one clicked is what onConfirm reports.
                DataConflictAdapter.this.holder = holder;
            }
        });

        //采纳综合
        holder.conflictTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the first button with the "integrate" strings and the value 2. It
                // too overwrites the shared dialog and holder fields.
                dialog = new DataConflictDialog(holder.conflictTwoButton.getContext(), R.style.dialog_data_conflict,
                        holder.updateTime.getContext().getString(R.string.as_integrate),
                        holder.updateTime.getContext().getString(R.string.data_conflict_four),
                        holder.updateTime.getContext().getString(R.string.data_conflict_six), 2);
                dialog.setOnConfirmListener(DataConflictAdapter.this);
                dialog.show();
                DataConflictAdapter.this.holder = holder;
            }
        });
    }

    @Override
    public void onConfirm(String id) {
        // Dismisses the dialog from the most recent click, which is the one whose confirm
        // triggered this call.
        dialog.dismiss();
        // The position passed on is whatever getPosition(holder) returns for the remembered row.
        listener.onConflictAction(id, getPosition(holder));
    }

    /**
     * Holds the five detail fields, the two status layouts toggled by display, and the two adopt
     * buttons plus the solved button.
     */
    static class ConflictHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, validStatus, flightInterval, flightNumber, planFly,
                planArrive, actualFly, actualArrive;
        LinearLayout firstLayout, secondLayout;
        Button conflictOneButton, conflictTwoButton, solvedButton;

        ConflictHolder(View view) {
            super(view);
            updateTime = (TextView) view.findViewById(R.id.update_time);
            title = (TextView) view.findViewById(R.id.title);
            validStatus = (TextView) view.findViewById(R.id.valid);
            flightInterval = (TextView) view.findViewById(R.id.flight_interval);
            flightNumber = (TextView) view.findViewById(R.id.flight_number);
            planFly = (TextView) view.findViewById(R.id.plan_fly);
            planArrive = (TextView) view.findViewById(R.id.plan_arrive);
            actualFly = (TextView) view.findViewById(R.id.actual_fly);
            actualArrive = (TextView) view.findViewById(R.id.actual_arrive);
            firstLayout = (LinearLayout) view.findViewById(R.id.layout1);
            secondLayout = (LinearLayout) view.findViewById(R.id.layout2);
            conflictOneButton = (Button) view.findViewById(R.id.radiobutton_conflict_one);
            conflictTwoButton = (Button) view.findViewById(R.id.radiobutton_conflict_two);
            solvedButton = (Button) view.findViewById(R.id.radiobutton_conflict_solved);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflateHolder(inflater, viewGroup);
    }

    /**
     * Sets all five detail fields back to the default black colour. Each field branch in
     * bindConflict calls it before possibly marking one field red.
     */
    public void applyBlackText(final ConflictHolder holder, final ModelWarningDataConfict item) {
        holder.flightNumber.setTextColor(holder.flightNumber.getContext()
                .getResources().getColor(R.color.black_333945));
        holder.planFly.setTextColor(holder.planFly.getContext()
                .getResources().getColor(R.color.black_333945));
        holder.planArrive.setTextColor(holder.planArrive.getContext()
                .getResources().getColor(R.color.black_333945));
        holder.actualFly.setTextColor(holder.actualFly.getContext()
                .getResources().getColor(R.color.black_333945));
        holder.actualArrive.setTextColor(holder.actualArrive.getContext()
                .getResources().getColor(R.color.black_333945));
    }

    /**
     * Receives the id chosen in the dialog and the list position of the last clicked row.
     */
    public interface ConflictActionListener {
        void onConflictAction(String id, int position);
    }
}
