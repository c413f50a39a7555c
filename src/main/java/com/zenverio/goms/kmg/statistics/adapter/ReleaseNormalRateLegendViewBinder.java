/*
 * Binds one legend entry of the release normal rate chart in a multi-type list. The legend layout
 * is inflated per holder. Each bind tints the colour swatch with the item's colour and sets the
 * combined name-and-value label from the item's text.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ReleaseNormalRateModel;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 放行正常率
 */
public final class ReleaseNormalRateLegendViewBinder extends ItemViewBinder<ReleaseNormalRateModel.LegendModel, ReleaseNormalRateLegendViewBinder.LegendViewHolder> {

    @Override
    protected LegendViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_release_normal_rate_legend, parent, false);
        return new LegendViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull LegendViewHolder holder, @NonNull ReleaseNormalRateModel.LegendModel item) {
        bindLegendItem(holder, item);
    }

    protected void bindLegendItem(LegendViewHolder holder, ReleaseNormalRateModel.LegendModel model) {
        ImageView imgColor = holder.itemView.findViewById(R.id.imgColor);
        // setColorFilter with a colour int applies SRC_ATOP blending, so the swatch keeps its
        // shape but shows the item's colour.
        imgColor.setColorFilter(model.getColor());

        TextView tvNameAndValue = holder.itemView.findViewById(R.id.tvNameAndValue);
        tvNameAndValue.setText(model.getText());
    }

    /**
     * Holds only the item view; its child views are found again on each bind.
     */
    public static final class LegendViewHolder extends RecyclerView.ViewHolder {
        public LegendViewHolder(View itemView) {
            super(itemView);
        }
    }
}
