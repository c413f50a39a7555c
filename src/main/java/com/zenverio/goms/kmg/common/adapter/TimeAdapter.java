/*
 * Binds the time rows of a process node: each ElectronicProcessModel.TimeModel shows either a
 * tappable no-time hint, or its start time, end time, duration and an add-or-delete button. The
 * item stores times in epoch seconds, and they are converted to milliseconds for display and for
 * the picker. Tapping a time passes two permission checks, then opens TimePickerHelper's picker. A
 * picked value must pass isValidTimeRange before it is stored on the item, the row is rebound and
 * the listener is told. Adding and removing rows is left to the TimeActionListener, which must be
 * set with setListener before any of these clicks can happen.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.util.TimePickerHelper;
import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

/**
 * 时间
 **/
public final class TimeAdapter extends ItemViewBinder {


    /**
     * Holds no view references; every bind looks its views up again.
     */
    public static final class TimeViewHolder extends RecyclerView.ViewHolder {
        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks to the owner: onTimeChanged after a validated start or end edit, and onAddClicked
     * or onDeleteClicked(position) from the row's button.
     */
    public interface TimeActionListener {
        void onTimeChanged();
        void onAddClicked();
        void onDeleteClicked(int position);
    }
    /**
     * The click handlers use this without a null check, so it must be set before the user can tap
     * a row.
     */
    private TimeActionListener listener;

    @Override
    @SuppressLint("InflateParams")
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected TimeViewHolder createHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_node_time_part, parent, false);
        return new TimeViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, Object item) {
        bindTime((TimeViewHolder) holder, (ElectronicProcessModel.TimeModel) item);
    }

    public final void setListener(@NonNull TimeActionListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    protected void bindTime(@NonNull TimeViewHolder holder, @NonNull final ElectronicProcessModel.TimeModel item) {
        final Context context = holder.itemView.getContext();
        // In hint mode only tvNoTimeHint shows; the duration, time layout and button are all GONE.
        boolean enterProcessHint = item.isEnterProcessHintVisibility();
        ((TextView) holder.itemView.findViewById(R.id.tvDuration)).setVisibility(enterProcessHint ? View.GONE : View.VISIBLE);
        ((TextView) holder.itemView.findViewById(R.id.tvNoTimeHint)).setVisibility(enterProcessHint ? View.VISIBLE : View.GONE);
        ((LinearLayout) holder.itemView.findViewById(R.id.layoutTime)).setVisibility(enterProcessHint ? View.GONE : View.VISIBLE);

        ((ImageButton) holder.itemView.findViewById(R.id.btnAddOrDelete)).setVisibility(enterProcessHint ? View.GONE : View.VISIBLE);
        if (item.isEnterProcessHintVisibility()) {
            ((TextView) holder.itemView.findViewById(R.id.tvNoTimeHint)).setOnClickListener(new EnterTimeHintListener(context));
            // Returns before the texts and the other click listeners are set, so a hint row gets
            // only the hint's click handler.
            return;
        }
        ((TextView) holder.itemView.findViewById(R.id.tvDuration)).setText(item.getTimeValue(context));
        ((ImageButton) holder.itemView.findViewById(R.id.btnAddOrDelete)).setImageResource(item.isDeleteButton(getPosition(holder)) ? R.drawable.delete_circle : R.drawable.add_circle);
        ((TextView) holder.itemView.findViewById(R.id.tvStartTime)).setText(item.getNode_start_time() > 0 ? DateUtil.formatTimeWithDate(item.getNode_start_time() * 1000, false) : context.getString(R.string.enter_start_time));
        ((TextView) holder.itemView.findViewById(R.id.tvEndTime)).setText(item.getNode_end_time() > 0 ? DateUtil.formatTimeWithDate(item.getNode_end_time() * 1000, false) : context.getString(R.string.enter_end_time));

        //点击起始时间，选择起始时间
        ((TextView) holder.itemView.findViewById(R.id.tvStartTime)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry permission is checked first, then whether times are editable; each failed
                // check shows its own toast.
                if (item.getMEnterEnable()) {
                    if (item.isTimeEditEnable()) {
                        TimePickerHelper.Companion.showTimePicker(context, item.getNode_start_time() * 1000, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // A null date becomes 0, which is an unset time; otherwise
                                // milliseconds are truncated to whole seconds, e.g. 90500 ms
                                // becomes 90 s.
                                long tmpTime = (date != null ? date.getTime() : 0L) / 1000;
                                // Checks the new start against the stored end; the item, the row
                                // and the listener are updated only when the check passes.
                                if (isValidTimeRange(context, tmpTime, item.getNode_end_time())) {
                                    item.setNode_start_time(tmpTime);
                                    getAdapter().notifyItemChanged(getPosition(holder));
                                    listener.onTimeChanged();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(context, context.getString(R.string.process_node_time_non_edit), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show();
                }
            }
        });

        //点击结束时间，选择结束时间
        ((TextView) holder.itemView.findViewById(R.id.tvEndTime)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getMEnterEnable()) {
                    if (item.isTimeEditEnable()) {
                        TimePickerHelper.Companion.showTimePicker(context, item.getNode_end_time() * 1000, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                long tmpTime = (date != null ? date.getTime() : 0L) / 1000;
                                // Mirrors the start handler: the stored start is paired with the
                                // new end.
                                if (isValidTimeRange(context, item.getNode_start_time(), tmpTime)) {
                                    item.setNode_end_time(tmpTime);
                                    getAdapter().notifyItemChanged(getPosition(holder));
                                    listener.onTimeChanged();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(context, context.getString(R.string.process_node_time_non_edit), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show();
                }
            }
        });

        //添加或删除时间条
        ((ImageButton) holder.itemView.findViewById(R.id.btnAddOrDelete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getMEnterEnable()) {
                    // The position is read at click time, so a row that moved since binding still
                    // reports where it is now.
                    if (item.isDeleteButton(getPosition(holder))) {
                        listener.onDeleteClicked(getPosition(holder));
                    } else {
                        listener.onAddClicked();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.no_permission_for_node), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Checks a start/end pair given in epoch seconds and toasts the reason when it fails. A time
     * more than 86400 s (one day) after now is rejected first. Otherwise, when both times are set
     * (positive), they are compared by whole minute: start 600 and end 590 fall in minutes 10 and
     * 9, so the pair is rejected, while start 605 and end 600 both fall in minute 10 and pass. If
     * either side is unset, the order check is skipped.
     */
    private boolean isValidTimeRange(Context mContext, long startTime, long endTime) {
        boolean isValid = false;
        int toastResId = 0;
        long now = System.currentTimeMillis() / 1000;
        if ((startTime - now > 24 * 60 * 60) || (endTime - now > 24 * 60 * 60)) {
            toastResId = R.string.not_ahead_of_time_one_day;
        } else if (startTime > 0 && endTime > 0 && (startTime / 60 > endTime / 60)) {
            toastResId = R.string.invalid_time;
        } else {
            isValid = true;
        }
        if (!isValid) {
            // toastResId is always set here, because each failing branch assigns it.
            Toast.makeText(mContext, mContext.getString(toastResId), Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }
}
