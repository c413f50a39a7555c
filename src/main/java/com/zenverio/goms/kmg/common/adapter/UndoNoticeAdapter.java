/*
 * Drives a load-more RecyclerView that mixes two item kinds: ModelMsgUndo items get view type 0,
 * ModelMsgNotice items get type 1, and anything else falls back to LoadMoreAdapter's types. Both
 * kinds share one row layout and one holder. onCreateViewHolder makes the adapter the click
 * listener for undo rows only. onBindViewHolder calls the parent first and then fills the row by
 * its type. Undo rows add an optional flight line and, when confirmation is needed, a status
 * button whose confirm action refreshes the list once AppUtil reports back.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelMsgNotice;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.Map;

public class UndoNoticeAdapter extends LoadMoreAdapter {

    /**
     * Kept as an Activity because AppUtil.confirmTask is called with it.
     */
    private Activity activity;

    public UndoNoticeAdapter(Activity context) {
        super(context);
        activity = context;
    }

    private void bindUndoItem(MessageViewHolder holder, int position) {

        // The item here is cast to ModelMsgUndo, which getItemViewType guarantees for type 0.
        ModelMsgUndo undo = (ModelMsgUndo) getItems().get(position);

        //设置发信人部门、姓名
        ModelMsgUndo.FromDepartmentInfo department_confirm = undo.getFrom_department_confirm_info();
        // Without confirm info the row shows a no-data text in place of the department and name.
        if (department_confirm != null) {
            holder.departmentText.setText(GeneralUtils.getValueOrNoData(department_confirm.getDepartment()) + "  " + GeneralUtils.nullToEmpty(department_confirm.getTruename()));
        } else {
            holder.departmentText.setText(context.getString(R.string.no_data_2));
        }

        //设置发送时间
        holder.timeText.setText(DateUtil.formatDate("MM/dd HH:mm", undo.getSend_time() * 1000L));

        //设置航班信息(需要航班才显示)
        ModelMsgUndo.Flight flight = undo.getFlight();
        // The flight line is hidden when the undo has no flight, so a recycled row becomes visible
        // again only through this branch.
        if (flight != null) {

            holder.flightText.setVisibility(View.VISIBLE);
            StringBuffer flightMessage = new StringBuffer();
            String fnum = GeneralUtils.appendIfNotNull(flight.getFnum(), "/");
            String brdno = GeneralUtils.appendIfNotNull(flight.getAircraft_num(), "/");
            // The route is origin-hyphen-destination plus a slash even when both ends are null,
            // which gives -/.
            String acl = GeneralUtils.nullToEmpty(flight.getForg_cn()) + "-" + GeneralUtils.nullToEmpty(flight.getFdst_cn()) + "/";
            String park = GeneralUtils.nullToEmpty(flight.getParking());
            flightMessage.append(fnum)
                    .append(brdno)
                    .append(acl)
                    .append(park);

            String message = flightMessage.toString();
            // Parking comes last, so when it is empty the string ends in the route's slash, and
            // one trailing slash is cut. Example: route A-B with no parking gives A-B/, shown as
            // A-B.
            if (message.endsWith("/")) {
                message = message.substring(0, message.length() - 1);
            }

            holder.flightText.setText(message);
        } else {

            holder.flightText.setVisibility(View.GONE);
        }

        //设置消息内容
        holder.contentText.setText(GeneralUtils.getValueOrNoData(undo.getContent()));

        // Rows that need no confirmation hide the confirm area and stop here, so the status lookup
        // runs only when need_confirm is non-zero.
        if (undo.getNeed_confirm() == 0) {

            holder.confirmLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.confirmLayout.setVisibility(View.VISIBLE);
        }

        // AppUtil.buildUndoStatus returns the status text under status and, under task_to_me, the
        // department entry that confirmTask later receives.
        Map<String, Object> taskStatus = AppUtil.buildUndoStatus(undo);
        String status = (String) taskStatus.get("status");

        final ModelMsgUndo.ToDepartmentInfo toDepartmentInfo = (ModelMsgUndo.ToDepartmentInfo) taskStatus.get("task_to_me");
        holder.confirmButton.setText(status);
        AppUtil.setStatusColor(context, holder.confirmButton, status);//设置按钮颜色

        // The status is matched by its localized text: only the confirm2 string highlights the
        // area, shows the hint and makes the button clickable.
        if (status.equals(context.getResources().getString(R.string.confirm2))) {

            holder.confirmLayout.setBackgroundResource(R.drawable.shape_bg_fff7f5);
            holder.confirmHintText.setVisibility(View.VISIBLE);

            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppUtil.confirmTask(activity, toDepartmentInfo, new AppUtil.ResultCallback() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            // The list is refreshed whatever isSuccess is, so the button reads its
                            // status again from the data.
                            notifyDataSetChanged();
                        }
                    });
                }
            });

        } else {

            holder.confirmLayout.setBackgroundColor(Color.TRANSPARENT);
            holder.confirmHintText.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled holder from confirming an earlier item.
            holder.confirmButton.setOnClickListener(null);
        }
    }

    private void bindNoticeItem(MessageViewHolder holder, int position) {

        ModelMsgNotice notice = (ModelMsgNotice) getItems().get(position);

        //设置发信单位
        holder.departmentText.setText(GeneralUtils.getValueOrNoData(notice.getFrom_department()));
        //设置发送时间
        holder.timeText.setText(DateUtil.formatDate("MM/dd HH:mm", notice.getMsg_time() * 1000L));
        //设置消息内容
        holder.contentText.setText(GeneralUtils.nullToEmpty(notice.getMsg_content()));
    }

    @Override
    public int getItemViewType(int position) {

        // A null item, or one of any other class, uses the parent's view type.
        Object item = getItems().get(position);
        if (item != null) {

            if (item instanceof ModelMsgUndo) {
                return 0;
            } else if (item instanceof ModelMsgNotice) {
                return 1;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent binds first, then the row is filled by its view type; any other type is bound
        // by the parent alone.
        super.onBindViewHolder(holder, position);

        switch (holder.getItemViewType()) {
            case 0: {
                bindUndoItem((MessageViewHolder) holder, position);
                break;
            }

            case 1: {
                bindNoticeItem((MessageViewHolder) holder, position);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
            case 1: {
                // Both types inflate the same layout; only undo rows get the adapter itself as
                // click listener, which requires the adapter to be a View.OnClickListener.
                View view = inflater.inflate(R.layout.item_my_message, parent, false);
                if (viewType == 0) {
                    view.setOnClickListener(this);
                }

                return new MessageViewHolder(view);
            }

            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Holds the row's children for both item kinds; notice rows bind only the department, time and
     * content texts.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        public TextView departmentText, timeText, flightText, contentText;

        //needConfirmLayout
        public RelativeLayout confirmLayout;
        TextView confirmHintText;
        public TextView confirmButton;

        public MessageViewHolder(View view) {
            super(view);

            departmentText = (TextView) view.findViewById(R.id.tv_department);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            flightText = (TextView) view.findViewById(R.id.tv_flight_message);
            contentText = (TextView) view.findViewById(R.id.tv_content);

            confirmLayout = (RelativeLayout) view.findViewById(R.id.layout_confirm);
            confirmHintText = (TextView) view.findViewById(R.id.tv_need_confirm_hint);
            confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        }
    }

}
