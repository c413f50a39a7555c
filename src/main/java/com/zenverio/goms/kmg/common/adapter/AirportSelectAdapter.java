/*
 * Shows a list of AcdmLoginModel entries in a RecyclerView and reports row taps to an optional
 * listener. Each row is labelled with the airport name and the IATA code, separated by a slash.
 * onCreateViewHolder inflates each row and registers the adapter itself as that row's click
 * handler. onBindViewHolder stores the row position as the view's tag, and onClick reads that tag
 * back and passes it to the listener.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.kmg.R;

import java.util.ArrayList;
import java.util.List;

public class AirportSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    List<AcdmLoginModel> airports = new ArrayList<>(); // 机场列表

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * after the next notify call. The Context argument is not stored.
     */
    public AirportSelectAdapter(List<AcdmLoginModel> airports, Context mContext) {
        this.airports = airports;
    }

    public AirportViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.airport_select_list, parent, false); // item 布局文件
        AirportViewHolder holder = new AirportViewHolder(itemView);
        //将创建的View注册点击事件
        itemView.setOnClickListener(this);
        return holder;
    }

    // 供使用者拓展Item点击事件使用
    public interface AirportSelectListener {
        void onItemClick(View view, int postion);
    }

    private AirportSelectListener listener;

    public void setListener(AirportSelectListener listener) {
        this.listener = listener;
    }

    public void bindHolder(AirportViewHolder holder, int position) {
        // An empty list skips binding. A null entry clears the tag, so a recycled view cannot
        // report the position of the item it showed before.
        if (airports.size() > 0) {
            if (null != airports.get(position)) {
                holder.airportText.setText(airports.get(position).getAirport_info().getAirport_name() + "/" + airports.get(position).getAirport_iata());
                holder.itemView.setTag(position);
            } else {
                holder.itemView.setTag(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no bind is requested for it.
        return airports == null ? 0 : airports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AirportViewHolder) holder, position);
    }

    public static class AirportViewHolder extends RecyclerView.ViewHolder {
        TextView airportText;

        public AirportViewHolder(View view) {
            super(view);
            airportText = view.findViewById(R.id.airport_list_item);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Taps are dropped when no listener is set or when the row was bound to a null entry. The
        // tag holds a boxed Integer, which the cast unboxes.
        if (listener != null && tag != null) {
            listener.onItemClick(v, (int) tag);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return inflateHolder(parent, viewType);
    }
}
