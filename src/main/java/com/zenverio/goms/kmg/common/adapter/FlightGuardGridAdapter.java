/*
 * Binds one grid cell, showing an icon, the item's value followed by a slash, and a localized
 * name. It also draws divider lines from the cell's position and the column count so that lines
 * fall only between cells. The left line is hidden in the first column. Bottom lines appear on
 * every row except the last, with the outer segments blanked at the row's edges.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.FlightGuardGridItemModel;

import me.drakeet.multitype.ItemViewBinder;

// 网格样式: icon数字 中文
public final class FlightGuardGridAdapter extends ItemViewBinder<FlightGuardGridItemModel, FlightGuardGridAdapter.GridViewHolder> {

    /**
     * Must equal the span count of the grid's layout manager, or lines would be placed for a
     * different row layout.
     */
    private final int columns;

    public FlightGuardGridAdapter(int columns) {
        this.columns = columns;
    }

    @Override
    protected GridViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_data_analysis_flight_guard_grid_view, parent, false);
        return new GridViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull GridViewHolder holder, @NonNull FlightGuardGridItemModel item) {

        // Index of this cell in the owning MultiTypeAdapter's item list, used for all row and
        // column maths below.
        int position = getPosition(holder);

        // The zero check comes first so the modulo never divides by zero; for example, with 3
        // columns, position 3 gives 3 % 3 == 0, so it is a first-column cell and shows no left
        // line.
        if (columns == 0 || position % columns == 0)  {
            holder.itemView.findViewById(R.id.leftLine).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.leftLine).setVisibility(View.VISIBLE);
        }

        ((ImageView) holder.itemView.findViewById(R.id.image)).setBackgroundResource(item.getImageId());
        ((TextView) holder.itemView.findViewById(R.id.count)).setText(String.valueOf(item.getValue()) + "/");
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(holder.itemView.getContext().getString(item.getNameId()));

        // Bottom lines are shown on every row except the last one
        if (getAdapter().getItems().size() > columns
                && (  position / columns == 0
                      || (position / columns < (getAdapter().getItems().size() + columns - 1) / columns - 1))) {

            // The condition above computes the row count by ceiling division; for example, 7 items
            // in 3 columns gives (7+2)/3 = 3 rows, so positions 0–5 on rows 0 and 1 get bottom
            // lines and position 6 does not; with 3 or fewer items no cell gets them.
            holder.itemView.findViewById(R.id.bottomLineMiddle).setVisibility(View.VISIBLE);

            // Both outer segments are reset to visible because a recycled holder may still be
            // invisible from an edge position it showed before.
            holder.itemView.findViewById(R.id.bottomLineLeft).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.bottomLineRight).setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE keeps the segment's space, so the middle segment stays
            // aligned.
            if (position % columns == 0) {
                holder.itemView.findViewById(R.id.bottomLineLeft).setVisibility(View.INVISIBLE);
            }

            if (position % columns == columns - 1) {
                holder.itemView.findViewById(R.id.bottomLineRight).setVisibility(View.INVISIBLE);
            }

        } else {
            // GONE on the last row removes the lines and their space entirely.
            holder.itemView.findViewById(R.id.bottomLineMiddle).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.bottomLineLeft).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.bottomLineRight).setVisibility(View.GONE);
        }
    }

    public static final class GridViewHolder extends RecyclerView.ViewHolder {

        public GridViewHolder(View itemView) {
            super(itemView);
        }
    }
}
