/*
 * Binds one name/value cell of a release normal rate grid in a multi-type list. onCreateViewHolder
 * inflates the cell layout. Each bind then finds the key and value text views and sets the item's
 * name and value, both passed through GeneralUtils.getValueOrNoData first.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ReleaseNormalRateModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 放行正常率
 */
public final class ReleaseNormalRateGridViewBinder extends ItemViewBinder<ReleaseNormalRateModel.GridItemModel, ReleaseNormalRateGridViewBinder.GridViewHolder> {

    @Override
    protected GridViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_normal_rate_grid, parent, false);
        return new GridViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, @NonNull ReleaseNormalRateModel.GridItemModel item) {
        bindGridItem(holder, item);
    }

    protected void bindGridItem(GridViewHolder holder, ReleaseNormalRateModel.GridItemModel model) {
        // Views are looked up on every bind rather than cached, because the holder keeps nothing
        // beyond its item view.
        TextView tvKey = holder.itemView.findViewById(R.id.tvKey);
        tvKey.setText(GeneralUtils.getValueOrNoData(model.getName()));

        TextView tvValue = holder.itemView.findViewById(R.id.tvValue);
        tvValue.setText(GeneralUtils.getValueOrNoData(model.getValue()));
    }


    /**
     * Plain holder; the binding code reaches its views through itemView.
     */
    public static final class GridViewHolder extends RecyclerView.ViewHolder {
        public GridViewHolder(View itemView) {
            super(itemView);
        }
    }
}
