/*
 * Binds the time entries of one process node into editable rows for FlightProcessNodeEditActivity.
 * Each row shows the node name, the formatted node time and a source message, plus an edit button
 * and, for some rows, a delete button. The edit button opens a date-time picker that writes the
 * chosen time into the row text and the model's temp_edit_node_time in seconds, leaving node_time
 * unchanged. The delete button opens a confirmation dialog whose confirm button calls
 * activity.deleteNode. maxTextWidth is computed from the screen width when the first holder is
 * created and then caps the node name width in every row.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.dialog.MessageDialogHelper;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity;
import com.zenverio.goms.kmg.model.json.NodeItemModel;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.picker.DatePickerBuilder;

import java.util.Calendar;
import java.util.Date;

import me.grantland.widget.AutofitTextView;

public class ProcessNodeEditAdapter extends me.drakeet.multitype.ItemViewBinder {
    private FlightProcessNodeEditActivity activity;
    private ProcessNodeModel processNode;
    /**
     * A value of 0 means the width is not computed yet; createItemHolder fills it once.
     */
    int maxTextWidth = 0;

    public ProcessNodeEditAdapter(FlightProcessNodeEditActivity activity, ProcessNodeModel processNode) {
        this.activity = activity;
        this.processNode = processNode;
    }

    /**
     * Only the confirm button acts. The cancel button gets a null listener, so it just closes the
     * dialog.
     */
    private void showDeleteConfirm(final int position, final long id) {
        DialogInterface.OnClickListener positiveButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.deleteNode(position, id);
            }
        };
        MessageDialogHelper.getInstance().showMessageDialog(
                activity,
                null,
                activity.getResources().getString(R.string.confirm_delete_process_node),
                activity.getResources().getString(R.string.confirm),
                positiveButtonClickListener,
                activity.getResources().getString(R.string.cancel),
                null);
    }

    protected ProcessNodeHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_process_node_edit_time, parent, false);
        if (maxTextWidth == 0) {
            initMaxWidth(activity);
        }
        return new ProcessNodeHolder(root);
    }

    /**
     * Every row shows the name of the process node passed to the constructor.
     */
    String getNodeName(NodeItemModel nodeItem) {
        return processNode.getNode_name();
    }

    /**
     * The width is the screen width minus 220dp. For example, a 1080px screen where 220dp is 660px
     * gives a 420px cap.
     */
    void initMaxWidth(Context context) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        maxTextWidth = screenWidth - DisplayUtils.dpToPx(context, 220);
    }

    /**
     * The picker allows dates from one year before to one year after the current moment.
     */
    public void showTimePicker(Context context, final ProcessNodeHolder holder, final NodeItemModel nodeItem) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) + 1);

        Calendar selectedDate = Calendar.getInstance();
        // The start value is chosen in order: node_time if positive, else temp_edit_node_time if
        // positive, else now. The stored values are in seconds and are multiplied by 1000, so 1000
        // s becomes 1,000,000 ms.
        long now;
        if ((nodeItem.getNode_time()) > 0) {
            now = nodeItem.getNode_time() * 1000;
        } else {
            if ((nodeItem.getTemp_edit_node_time()) > 0) {
                now = nodeItem.getTemp_edit_node_time() * 1000;
            } else {
                now = System.currentTimeMillis();
            }
        }
        selectedDate.setTimeInMillis(now);

        //时间选择器
        com.bigkoo.pickerview.builder.TimePickerBuilder builder = (new com.bigkoo.pickerview.builder.TimePickerBuilder(this.activity, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A time more than 86,400,000 ms (24 hours) after the current moment is rejected
                // with a toast. Earlier times, past ones included, are accepted.
                if ((date.getTime()) - System.currentTimeMillis() > (24 * 60 * 60 * 1000)) {
                    Toast.makeText(context, context.getResources().getString(R.string.not_ahead_of_time_one_day), Toast.LENGTH_LONG).show();
                } else {
                    holder.processNodeTime.setText(DateUtil.formatTimeWithDate(date.getTime(), true));
                    // Integer division stores whole seconds and drops the milliseconds.
                    nodeItem.setTemp_edit_node_time((date.getTime()) / 1000);
                }
            }
        })).isCyclic(true).setOutSideCancelable(true).setType(new boolean[]{true, true, true, true, true, false}).setRangDate(startDate, endDate).setDate(selectedDate).setCancelColor(context.getResources().getColor(R.color.bg_title)).setSubmitColor(context.getResources().getColor(R.color.bg_title)).isDialog(true);
        com.bigkoo.pickerview.view.TimePickerView pickerView = builder.build();

        // The dialog layout is applied after build and before show.
        DatePickerBuilder.Companion.applyDialogLayout(pickerView);
        pickerView.show();
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ProcessNodeHolder) holder, (NodeItemModel) item);
    }

    protected void bindItem(final ProcessNodeHolder holder, final NodeItemModel model) {
        Context context = holder.itemView.getContext();
        holder.label.setTypeface(Typeface.DEFAULT_BOLD);

        // A row can be edited when no time is recorded yet (node_time 0) or when the entry is
        // marked as the user's own.
        boolean editable = model.getNode_time() == 0 || model.is_mine();
        holder.editLayout.setVisibility(editable ? View.VISIBLE : View.GONE);

        // The delete button appears only for entries with a positive from_time.
        final boolean deleteable = model.getFrom_time() > 0;
        holder.deleteLayout.setVisibility(deleteable ? View.VISIBLE : View.GONE);
        if (deleteable) {
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the button is tapped, not when the row is bound,
                    // so it reflects the current layout.
                    showDeleteConfirm(holder.getLayoutPosition(), model.getNode_data_id());
                }
            });
        }
        String fromMsg = model.getFromMsg();
        String nodeName = getNodeName(model);
        // Both texts drop to 12sp only on a small screen with a node name over 6 characters and a
        // non-null fromMsg. Otherwise the holder's original pixel sizes are restored, which a
        // recycled row needs after it was shrunk.
        if (DisplayUtils.isSmallScreen(context) && nodeName != null && nodeName.length() > 6 && fromMsg != null) {
            int len = nodeName.length();
            holder.processNodeText.setTextSize(12);
            holder.processNodeTime.setTextSize(12);
        } else {
            holder.processNodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNodeTextSize);
            holder.processNodeTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNodeTimeSize);
        }
        holder.processNodeText.setMaxWidth(maxTextWidth);
        holder.processNodeText.setText(GeneralUtils.formatName(nodeName));
        // node_time is in seconds and is converted to milliseconds for formatting.
        holder.processNodeTime.setText(DateUtil.formatTimeWithDate(model.getNode_time() * 1000, true));
        holder.fromText.setText(fromMsg);
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(activity, holder, model);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row outside its buttons only hides the soft keyboard.
                GeneralUtils.hideKeyboard(activity);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    public static class ProcessNodeHolder extends RecyclerView.ViewHolder {
         TextView label;
         LinearLayout editLayout;
         LinearLayout deleteLayout;
         TextView processNodeText;
         TextView processNodeTime;
         AutofitTextView fromText;
         float defaultNodeTextSize;
         float defaultNodeTimeSize;

        ProcessNodeHolder(final View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_label);
            editLayout = itemView.findViewById(R.id.layout_edit);
            deleteLayout = itemView.findViewById(R.id.layout_delete);
            processNodeText = itemView.findViewById(R.id.tv_process_node);
            processNodeTime = itemView.findViewById(R.id.tv_process_node_time);
            fromText = itemView.findViewById(R.id.tv_from);
            // The sizes are captured in pixels at creation, before any bind changes them. That is
            // why the restore in bindItem passes COMPLEX_UNIT_PX.
            defaultNodeTextSize = processNodeText.getTextSize();
            defaultNodeTimeSize = processNodeTime.getTextSize();
        }
    }
}
