/*
 * Lists sites as single-text rows, showing each SiteBO's name. onCreateViewHolder inflates the row
 * into a SitePositionHolder, and onBindViewHolder casts the item to SiteBO for bindItem.
 */
package com.zenverio.goms.travel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.appfmk.util.TextPlaceholder;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.model.SiteBO;

public class SitePositionAdapter extends ItemViewBinder {

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((SitePositionHolder) holder, (SiteBO) item);
    }

    protected SitePositionHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.didi_item_travel_select_position, parent, false);
        return new SitePositionHolder(view);
    }

    protected void bindItem(SitePositionHolder holder, final SiteBO item) {
        // TextPlaceholder.orPlaceholder supplies substitute text when the site name is missing.
        holder.searchText.setText(TextPlaceholder.orPlaceholder(item.getSname()));
    }

    /**
     * Static because it needs nothing from the adapter; it only keeps the text view found in the
     * row layout.
     */
    static class SitePositionHolder extends RecyclerView.ViewHolder {

        TextView searchText;

        SitePositionHolder(View itemView) {
            super(itemView);
            searchText = itemView.findViewById(R.id.search_text_history);
        }
    }
}
