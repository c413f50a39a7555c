/*
 * Shows message entries from MyNewsModel.DataBean, one per row, with the message text and its
 * creation time. The holder constructor stores the row Context on the adapter, and bindItem fills
 * the two text views from the item.
 */
package com.zenverio.goms.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.model.MyNewsModel;
import com.zenverio.goms.travel.utils.TravelUtils;

public class MyNewsAdapter extends ItemViewBinder {

    private Context context;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((NewsHolder) holder, (MyNewsModel.DataBean) item);
    }

    protected NewsHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.didi_item_my_news, parent, false);
        return new NewsHolder(view, view.getContext());
    }

    protected void bindItem(NewsHolder holder, final MyNewsModel.DataBean item) {
        // Missing text falls back to the placeholder from orNoDataText.
        holder.newsText.setText(TravelUtils.orNoDataText(item.getText()));
        // created is in seconds, and multiplying by the long 1000L gives milliseconds in long
        // arithmetic, so 1700000000 becomes 1700000000000 before it is formatted as year-month-day
        // hour:minute.
        holder.newsTime.setText(DateUtil.formatDate("yyyy-MM-dd HH:mm", item.getCreated() * 1000L));
    }

    public class NewsHolder extends RecyclerView.ViewHolder {
        TextView newsText;

        TextView newsTime;

        public NewsHolder(View itemView, Context context) {
            super(itemView);
            // Each new holder replaces the adapter's stored context.
            MyNewsAdapter.this.context = context;
            newsText = itemView.findViewById(R.id.news_text);
            newsTime = itemView.findViewById(R.id.news_time);
        }
    }
}
