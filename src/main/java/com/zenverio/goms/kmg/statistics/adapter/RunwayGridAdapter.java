/*
 * Binds a single name and value cell of the runway summary grid, setting both TextViews directly
 * from the model.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.RunwayModel;

import me.drakeet.multitype.ItemViewBinder;

public final class RunwayGridAdapter
        extends ItemViewBinder<com.zenverio.goms.kmg.statistics.data.RunwayModel.GridItemModel, com.zenverio.goms.kmg.statistics.adapter.RunwayGridAdapter.RunwayGridHolder> {

    @Override
    protected RunwayGridHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_runway_grid, parent, false);
        return new RunwayGridHolder(view);
    }

    @Override
    protected void onBindViewHolder(RunwayGridHolder holder, RunwayModel.GridItemModel model) {

        TextView tvName = (TextView) holder.itemView.findViewById(R.id.tvName);
        // Name and value are set as given, without the getValueOrNoData fallback that the other
        // adapters in this package use, so whatever the model holds is shown unchanged.
        tvName.setText(model.getName());

        TextView tvValue = (TextView) holder.itemView.findViewById(R.id.tvValue);
        tvValue.setText(model.getValue());
    }

    public final class RunwayGridHolder extends RecyclerView.ViewHolder {
        public RunwayGridHolder(View itemView) {
            super(itemView);
        }
    }
}
