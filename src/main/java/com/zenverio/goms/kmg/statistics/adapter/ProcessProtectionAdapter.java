/*
 * Binds a FlightProcessModel into a titled grid card. Each bind clears the GridLayout and adds one
 * centred TextView per item, with the value above the name. createCell and ViewHolder are
 * package-visible so that ProcessEfficiencyAdapter builds the same card from them. valueColor must
 * be set before binding to take effect on the new cells.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.FlightProcessModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 运行实况: 航班保障(各保障环节的航班数), 数值用当前 tab 的颜色显示
 */
public class ProcessProtectionAdapter extends ItemViewBinder<FlightProcessModel, ProcessProtectionAdapter.ViewHolder> {

    /** 日期类型 */
    private int dateType;
    /** 数值颜色(标题栏颜色) */
    private int valueColor;

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    /**
     * 0 keeps the default text colour, since createCell skips setTextColor for it.
     */
    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_run_live_grid, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FlightProcessModel model) {
        holder.tvTitle.setText(R.string.process_protection);
        // Recycled holders still carry the previous item's cells, so they are removed before
        // adding.
        holder.gridLayout.removeAllViews();
        if (model.getItems() == null) {
            return;
        }
        for (FlightProcessModel.GridItemModel item : model.getItems()) {
            // A null value shows "--"; any other value, 0 included, is printed with
            // String.valueOf, while the name goes through getValueOrNoData.
            holder.gridLayout.addView(createCell(holder.gridLayout, GeneralUtils.getValueOrNoData(item.getName()),
                    item.getValue() == null ? "--" : String.valueOf(item.getValue()), valueColor));
        }
    }

    /**
     * Called once per grid item. The new TextView carries its own GridLayout.LayoutParams, so the
     * caller only has to add it.
     */
    static View createCell(ViewGroup parent, String name, String value, int valueColor) {
        TextView cell = new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        // Padding is 12 raw pixels top and bottom, not dp.
        cell.setPadding(0, 12, 0, 12);
        cell.setText(value + "\n" + name);
        if (valueColor != 0) {
            cell.setTextColor(valueColor);
        }
        // Weight 1 on both the column and row spec, together with the width of 0 below, lets
        // GridLayout share the width equally. With three columns, each cell gets a third of the
        // grid whatever its text length.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        cell.setLayoutParams(params);
        return cell;
    }

    /**
     * Looks up tvTitle and gridLayout in the inflated item, so any layout passed in must contain
     * both ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final GridLayout gridLayout;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            gridLayout = itemView.findViewById(R.id.gridLayout);
        }
    }
}
