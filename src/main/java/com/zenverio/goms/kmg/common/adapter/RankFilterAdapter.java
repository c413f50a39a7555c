/*
 * Recycler adapter for the rank filter dialog's airport list. Every row is a single view type,
 * showing the airport name, a tinted check icon when selected, and a divider on all rows but the
 * last. Row clicks go to this adapter as the click listener.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelRankFilter;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class RankFilterAdapter extends LoadMoreAdapter {

    /**
     * The only type returned, so onCreateViewHolder always builds a RankFilterHolder.
     */
    private final int defaultViewType = 0;

    public RankFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // No position is given another type, so each bound holder can be cast to RankFilterHolder.
        return defaultViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RankFilterHolder rankFilterHolder = (RankFilterHolder) holder;
        bindItem(rankFilterHolder, position);
    }

    private void bindItem(RankFilterHolder holder, int position) {
        Object data = getItems().get(position);
        // Entries that are not ModelRankFilter are skipped, leaving a recycled row's previous
        // contents unchanged.
        if (data != null && data instanceof ModelRankFilter) {
            ModelRankFilter item = (ModelRankFilter) data;
            holder.airportName.setText(GeneralUtils.getValueOrNoData(item.getAirport_name()));
            if (item.isSelected()) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }

            // Example: with 5 items, only position 4 hides its divider.
            if (position == getItems().size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dialog_rank_filter, parent, false);
        // The adapter itself handles clicks on every row.
        view.setOnClickListener(this);
        RankFilterHolder holder = new RankFilterHolder(view);
        return holder;
    }

    static class RankFilterHolder extends RecyclerView.ViewHolder {

        public TextView airportName;
        public ImageView selectedIcon;
        public View divider;

        public RankFilterHolder(View itemView) {
            super(itemView);
            this.airportName = (TextView) itemView.findViewById(R.id.tv_airdrome_name);
            this.selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            this.divider = itemView.findViewById(R.id.line);

            // The check icon is tinted once per holder, using the application context, so binds
            // only toggle its visibility.
            this.selectedIcon.setColorFilter(GOMSApplication.appContext.getResources().getColor(R.color.bg_title), PorterDuff.Mode.SRC_IN);
        }
    }

}
