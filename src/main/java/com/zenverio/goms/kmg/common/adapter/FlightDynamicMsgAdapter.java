/*
 * Renders flight dynamic messages as a vertical timeline in item_flight_dynamic_msg rows. Each row
 * shows the message text and its formatted time. The top, horizontal and bottom connector lines
 * are switched on or off from the row's adapter position and the item count, so the first and last
 * rows close the timeline.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightDynamicMsgItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class FlightDynamicMsgAdapter extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ViewHolder) holder, (ModelFlightDynamicMsgItem) item);
    }

    protected void bindItem(ViewHolder viewHolder, ModelFlightDynamicMsgItem item) {
        // The first row hides the top connector with INVISIBLE, which keeps its space, and drops
        // the horizontal line. Only the row at getAdapter().getItems().size() - 1 shows the bottom line.
        viewHolder.lineTop.setVisibility(viewHolder.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
        viewHolder.lineHorizontal.setVisibility(viewHolder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        viewHolder.lineBottom.setVisibility(viewHolder.getAdapterPosition() == getAdapter().getItems().size() - 1 ? View.VISIBLE : View.GONE);
        viewHolder.msgText.setText(GeneralUtils.getValueOrNoData(item.getMsg()));
        // The time is in seconds and is scaled to milliseconds; the long literal keeps the product
        // from overflowing int, since 1,700,000,000 × 1000 is far past int range.
        viewHolder.timeText.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", item.getTime() * 1000L));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Views are found once in the ViewHolder constructor instead of on every bind.
        return new ViewHolder(inflater.inflate(R.layout.item_flight_dynamic_msg, parent, false));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private View lineTop;
        private View lineBottom;
        private View lineHorizontal;

        private TextView msgText;
        private TextView timeText;

        ViewHolder(View itemView) {
            super(itemView);
            lineTop = itemView.findViewById(R.id.line_top);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            lineHorizontal = itemView.findViewById(R.id.line_horizontal);
            msgText = itemView.findViewById(R.id.tv_msg);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }
}
