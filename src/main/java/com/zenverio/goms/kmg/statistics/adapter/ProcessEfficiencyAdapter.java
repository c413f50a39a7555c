/*
 * Binds a ProcessEfficiencyModel into the same grid card that ProcessProtectionAdapter uses,
 * reusing its ViewHolder, layout and createCell. Each bind sets the title, clears the grid and
 * adds one cell per item. Each cell shows the y value above the x name in valueColor.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ProcessEfficiencyModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 运行实况: 流程效率(各环节名称 x 与数值 y), 数值用当前 tab 的颜色显示
 */
public class ProcessEfficiencyAdapter extends ItemViewBinder<ProcessEfficiencyModel, ProcessProtectionAdapter.ViewHolder> {

    /** 日期类型 */
    private int dateType;
    /** 数值颜色(标题栏颜色) */
    private int valueColor;

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    /**
     * A value of 0 keeps the cells' default text colour, because createCell only applies a
     * non-zero colour.
     */
    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
    }

    @NonNull
    @Override
    protected ProcessProtectionAdapter.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ProcessProtectionAdapter.ViewHolder(inflater.inflate(R.layout.item_run_live_grid, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ProcessProtectionAdapter.ViewHolder holder, @NonNull ProcessEfficiencyModel model) {
        holder.tvTitle.setText(R.string.process_efficiency);
        // Holders are recycled, so the old cells must be removed first, or a rebound card would
        // show both lists.
        holder.gridLayout.removeAllViews();
        // With no items, the card keeps its title and an empty grid.
        if (model.getItems() == null) {
            return;
        }
        for (ProcessEfficiencyModel.ItemModel item : model.getItems()) {
            // Both x and y go through getValueOrNoData, so null or blank parts show as "--".
            View cell = ProcessProtectionAdapter.createCell(holder.gridLayout, GeneralUtils.getValueOrNoData(item.getX()),
                    GeneralUtils.getValueOrNoData(item.getY()), valueColor);
            holder.gridLayout.addView(cell);
        }
    }
}
