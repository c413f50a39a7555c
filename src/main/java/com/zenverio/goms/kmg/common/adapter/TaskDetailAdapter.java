/*
 * Shows a task message's detail as one RecyclerView list of mixed rows: a flight row, the message
 * content with its confirm button, sender details, and a confirmation section with a top row, one
 * row per receiving department and a bottom row. getItemViewType picks a row type from the item's
 * class, and a ModelMsgUndo supplies its own type. onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills it through one bind method per type. Binding the top
 * confirmation row records its position in headerPosition, which the department rows use to
 * alternate their backgrounds. A successful confirmation from the content row calls
 * notifyDataSetChanged so every row is rebound.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

import java.util.Map;

public class TaskDetailAdapter extends LoadMoreAdapter {

    /**
     * Position of the confirmation top row, updated each time that row is bound; department rows
     * compare their parity against it. It stays 1 until the top row has been bound.
     */
    private int headerPosition = 1;
    /**
     * Kept as an Activity because AppUtil.confirmTask takes one, while the inherited context is
     * used for resources and markers.
     */
    private Activity activity;

    public TaskDetailAdapter(Activity context) {
        super(context);
        activity = context;
    }

    /**
     * Fills one department row with its name, the user name (hidden when empty) and the confirm
     * time. Rows with the same parity as the top row get the shaded background and the others
     * white; with the top row at 5, rows 6 and 8 are white and 7 is shaded.
     */
    private void bindMiddleHolder(ConfirmMiddleHolder holder, int position) {
        ModelMsgUndo.ToDepartmentInfo info = (ModelMsgUndo.ToDepartmentInfo) getItems().get(position);
        holder.tvDepartment.setText(GeneralUtils.getValueOrNoData(info.getTo_department_cn()));
        if (TextUtils.isEmpty(info.getConfirmed_user())) {
            holder.tvUserName.setVisibility(View.GONE);
        } else {
            holder.tvUserName.setVisibility(View.VISIBLE);
            holder.tvUserName.setText(info.getConfirmed_user());
        }
        // Multiplying by 1000L turns the seconds value into milliseconds as a long.
        holder.tvTime.setText(DateUtil.formatTimeWithDate(info.getConfirmed_time() * 1000L, true));
        if (position % 2 == headerPosition % 2) {
            holder.layoutBackground.setBackgroundResource(R.drawable.shape_bg_f2f6fa);
        } else {
            holder.layoutBackground.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Shows the message text and, when the message needs confirmation, a status button whose text
     * and colour come from AppUtil.
     */
    private void bindContentHolder(final ContentHolder holder, int position) {
        final ModelMsgUndo undo = (ModelMsgUndo) getItems().get(position);
        holder.tvContent.setText(GeneralUtils.nullToEmpty(undo.getContent()));
        // A need_confirm of 0 hides the whole confirm area; any other value shows it.
        if (undo.getNeed_confirm() == 0) {
            holder.layoutConfirm.setVisibility(View.GONE);
        } else {
            holder.layoutConfirm.setVisibility(View.VISIBLE);
            // The map holds the status text under "status" and, under "task_to_me", the
            // ToDepartmentInfo that a click passes to AppUtil.confirmTask.
            Map<String, Object> map = AppUtil.buildUndoStatus(undo);
            String status = (String) map.get("status");
            final ModelMsgUndo.ToDepartmentInfo taskToMe = (ModelMsgUndo.ToDepartmentInfo) map.get("task_to_me");

            holder.btnConfirm.setText(status);
            AppUtil.setStatusColor(context, holder.btnConfirm, status);

            // Only a status equal to the confirm2 string makes the button active: the area is
            // highlighted, the hint shown and a click confirms.
            if (status.equals(context.getResources().getString(R.string.confirm2))) {
                holder.layoutConfirm.setBackgroundResource(R.drawable.shape_bg_fff7f5);
                holder.tvNeedConfirmHint.setVisibility(View.VISIBLE);
                holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On failure nothing is rebound, so the row keeps its current status.
                        AppUtil.confirmTask(activity, taskToMe, new AppUtil.ResultCallback() {
                            @Override
                            public void onResult(boolean confirmSuccess) {
                                //重新设置各个item的值，加载各确认单位的信息
                                if (confirmSuccess) {
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            } else {
                // Resetting background, hint and listener matters because a reused holder could
                // otherwise keep an active button from an earlier row.
                holder.layoutConfirm.setBackgroundColor(Color.TRANSPARENT);
                holder.tvNeedConfirmHint.setVisibility(View.GONE);
                holder.btnConfirm.setOnClickListener(null);
            }
        }

    }

    /**
     * Fills the sender row with name and department when the from-department info is present, and
     * always with the send time converted from seconds to milliseconds.
     */
    private void bindDetailHolder(DetailHolder holder, int position) {
        ModelMsgUndo undo = (ModelMsgUndo) getItems().get(position);
        ModelMsgUndo.FromDepartmentInfo info = undo.getFrom_department_confirm_info();
        if (info != null) {
            holder.tvSender.setText(GeneralUtils.nullToEmpty(info.getTruename()));
            holder.tvDepartment.setText(GeneralUtils.nullToEmpty(info.getDepartment()));
        }
        holder.tvTime.setText(DateUtil.formatTimeWithDate(undo.getSend_time() * 1000L, false));
    }

    /**
     * Fills the flight row; flight number, aircraft number and parking each fall back to
     * GeneralUtils' no-data value.
     */
    private void bindFlightHolder(FlightHolder holder, int position) {
        ModelMsgUndo.Flight flight = (ModelMsgUndo.Flight) getItems().get(position);
        if (flight != null) {
            holder.tvFlightNum.setText(GeneralUtils.getValueOrNoData(flight.getFnum()));
            holder.tvAirportNum.setText(GeneralUtils.getValueOrNoData(flight.getAircraft_num()));
            holder.tvParking.setText(context.getString(R.string.parking, GeneralUtils.getValueOrNoData(flight.getParking())));
            // An is_vip of 1 or 2 shows a "V" marker in one of two colour schemes; any other value
            // hides it.
            switch (flight.getIs_vip()) {
                case 1:
                    holder.tvVip.setVisibility(View.VISIBLE);
                    ViewHelper.setMarkerText(holder.tvVip, context,
                            "V", R.color.bg_ffd200, R.color.text_bc7e11);
                    break;
                case 2:
                    holder.tvVip.setVisibility(View.VISIBLE);
                    ViewHelper.setMarkerText(holder.tvVip, context,
                            "V", R.color.bg_3b3b3b, R.color.white);
                    break;
                default:
                    holder.tvVip.setVisibility(View.GONE);
                    break;
            }

        }
    }

    /**
     * Maps an item to a row type: a Flight is 0 and a ToDepartmentInfo is 4, and items of other
     * classes get the LoadMoreAdapter type. These numbers must match the cases in
     * onCreateViewHolder and onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItems().get(position);
        if (item instanceof ModelMsgUndo) {
            return ((ModelMsgUndo) item).getAdapterType();
        } else if (item instanceof ModelMsgUndo.Flight) {
            return 0;
        } else if (item instanceof ModelMsgUndo.ToDepartmentInfo) {
            return 4;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binds first; the switch then binds only the row types this adapter
        // creates.
        super.onBindViewHolder(holder, position);
        switch (holder.getItemViewType()) {
            case 0: {
                bindFlightHolder((FlightHolder) holder, position);
                break;
            }
            case 1: {
                bindContentHolder((ContentHolder) holder, position);
                break;
            }
            case 2: {
                bindDetailHolder((DetailHolder) holder, position);
                break;
            }
            // The top row has no data to show; binding it only records its position for the
            // department-row shading.
            case 3: {
                headerPosition = position;
                break;
            }
            case 4: {
                bindMiddleHolder((ConfirmMiddleHolder) holder, position);
                break;
            }
        }
    }

    /**
     * Inflates the layout for types 0 to 5; types 3 and 5 are fixed layouts with nothing bound,
     * and any other type goes to LoadMoreAdapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0: {
                view = inflater.inflate(R.layout.item_task_detail_flight, parent, false);
                return new FlightHolder(view);
            }
            case 1: {
                view = inflater.inflate(R.layout.item_task_detail_msg_content, parent, false);
                return new ContentHolder(view);
            }
            case 2: {
                view = inflater.inflate(R.layout.item_task_detail_msg_detail, parent, false);
                return new DetailHolder(view);
            }
            case 3: {
                view = inflater.inflate(R.layout.item_task_detail_msg_confirm_top, parent, false);
                return new ConfirmTopHolder(view);
            }
            case 4: {
                view = inflater.inflate(R.layout.item_task_detail_msg_confirm_middle, parent, false);
                return new ConfirmMiddleHolder(view);
            }
            case 5: {
                view = inflater.inflate(R.layout.item_task_detail_msg_confirm_bottom, parent, false);
                return new ConfirmBottomHolder(view);
            }
            default: {
                return super.onCreateViewHolder(parent, viewType);
            }
        }
    }

    public static class FlightHolder extends RecyclerView.ViewHolder {
        TextView tvVip;
        TextView tvFlightNum;
        TextView tvAirportNum;
        TextView tvParking;

        public FlightHolder(View view) {
            super(view);
            tvVip = (TextView) view.findViewById(R.id.tv_vip);
            tvFlightNum = (TextView) view.findViewById(R.id.tv_flight_num);
            tvAirportNum = (TextView) view.findViewById(R.id.tv_airport_num);
            tvParking = (TextView) view.findViewById(R.id.tv_parking);
        }
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {
        TextView tvContent;
        TextView tvNeedConfirmHint;
        RelativeLayout layoutConfirm;
        TextView btnConfirm;

        public ContentHolder(View view) {
            super(view);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvNeedConfirmHint = (TextView) view.findViewById(R.id.tv_need_confirm_hint);
            layoutConfirm = (RelativeLayout) view.findViewById(R.id.layout_confirm);
            btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        }
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        TextView tvDepartment;
        TextView tvSender;
        TextView tvTime;

        public DetailHolder(View view) {
            super(view);
            tvDepartment = (TextView) view.findViewById(R.id.tv_department);
            tvSender = (TextView) view.findViewById(R.id.tv_sender);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * The top and bottom confirmation rows keep no view references because nothing in them is
     * bound.
     */
    public static class ConfirmTopHolder extends RecyclerView.ViewHolder {

        public ConfirmTopHolder(View view) {
            super(view);
        }
    }

    public static class ConfirmMiddleHolder extends RecyclerView.ViewHolder {
        /**
         * The view whose background alternates between shaded and white.
         */
        PercentFrameLayout layoutBackground;
        TextView tvDepartment;
        TextView tvTime;
        TextView tvUserName;

        public ConfirmMiddleHolder(View view) {
            super(view);
            layoutBackground = (PercentFrameLayout) view.findViewById(R.id.layout_background);
            tvDepartment = (TextView) view.findViewById(R.id.tv_department);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        }
    }

    public static class ConfirmBottomHolder extends RecyclerView.ViewHolder {

        public ConfirmBottomHolder(View view) {
            super(view);
        }
    }
}
