/*
 * Shows a list of NotifyBO notices as a timeline in a RecyclerView: onCreateViewHolder and
 * onBindViewHolder forward to createNoticeViewHolder and bindNoticeViewHolder, which inflate the
 * single item layout and fill its time, title and content. The adapter keeps the caller's list
 * reference and reads it on every count and bind.
 */
package com.zenverio.goms.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.task.model.NotifyBO;

import java.util.List;

// 通知列表
public class NoticeListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NotifyBO> notices;

    public NoticeListAdapter(Context context, List<NotifyBO> notices) {
        this.context = context;
        this.notices = notices;
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does no lookups.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {

        View lineTop;
        View lineBottom;
        TextView timeView;
        TextView titleView;
        TextView contentView;

        NoticeViewHolder(View itemView) {
            super(itemView);
            lineTop = itemView.findViewById(R.id.item_line_top);
            lineBottom = itemView.findViewById(R.id.item_line_bottom);
            timeView = itemView.findViewById(R.id.item_notice_time);
            titleView = itemView.findViewById(R.id.item_notice_title);
            contentView = itemView.findViewById(R.id.item_notice_content);
        }
    }

    public void bindNoticeViewHolder(NoticeViewHolder holder, int position) {
        NotifyBO notice = notices.get(position);
        // 时间轴：首条无上方连线，末条无下方连线
        holder.lineTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the connector's space so every row keeps the same
        // layout; a single notice hides both lines.
        holder.lineBottom.setVisibility(position == notices.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // The time shown is getLut formatted as year-month-day hour:minute through DateUtil.
        holder.timeView.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", notice.getLut()));
        holder.titleView.setText(notice.getTypeText());
        holder.contentView.setText(notice.getContent());
    }

    public NoticeViewHolder createNoticeViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it, since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.task_item_notice_list, parent, false);
        return new NoticeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns NoticeViewHolder, whatever
        // the viewType.
        bindNoticeViewHolder((NoticeViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createNoticeViewHolder(parent, viewType);
    }
}
