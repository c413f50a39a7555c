/*
 * Fills the initial takeoff and landing time distribution grid from ModelDACell entries, drawing
 * dividers from the column count given at construction. Each cell caches its divider views and two
 * texts in an InitialDepartHolder tag. Every bind sets line visibility from the position, then
 * writes a count or percentage and a label.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDACell;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * “初起降时间分布”的gridview
 */

public class InitialDepartGridAdapter extends BaseListAdapter {
    /**
     * Column count for the divider math. With 0, every left line is hidden and bottom-line
     * visibility is not touched.
     */
    private int columns;

    public InitialDepartGridAdapter(Context context, int columns) {
        super(context);
        this.columns = columns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InitialDepartHolder holder;
        if (convertView == null) {
            holder = new InitialDepartHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout
                    .item_data_analysis_initial_depart_grid_view, null);

            holder.leftLine = convertView.findViewById(R.id.left_line);
            holder.bottomLineLeft = convertView.findViewById(R.id.bottom_line_left);
            holder.bottomLineMiddle = convertView.findViewById(R.id.bottom_line_middle);
            holder.bottomLineRight = convertView.findViewById(R.id.bottom_line_right);
            holder.count = convertView.findViewById(R.id.count);
            holder.type = convertView.findViewById(R.id.type);
            convertView.setTag(holder);
        } else {
            holder = (InitialDepartHolder) convertView.getTag();
        }

        ModelDACell itemData = (ModelDACell) getList().get(position);

        // 控制竖线的显示隐藏
        if (columns == 0 || position % columns == 0) {
            // Cells where position % columns is 0 start a row and get no left line; with 4 columns
            // these are positions 0, 4 and 8. Checking columns == 0 first avoids an integer
            // division by zero.
            holder.leftLine.setVisibility(View.GONE);
        } else
            holder.leftLine.setVisibility(View.VISIBLE);

        //控制横线的显示隐藏
        if (columns != 0) {
            // With 4 columns and 10 items the bound is 10 / 4.0 - 1 = 1.5, so rows 0 and 1
            // (positions 0 to 7) show bottom lines and row 2 (positions 8 and 9) hides them. With
            // 4 items or fewer there is only one row and no bottom lines at all.
            if (getCount() > columns) {
                // 除最后一行外，左、中、右全部显示横线
                if ((position / columns == 0) || (position / columns < getCount() / (double) columns - 1)) {
                    holder.bottomLineMiddle.setVisibility(View.VISIBLE);
                    holder.bottomLineLeft.setVisibility(View.VISIBLE);
                    holder.bottomLineRight.setVisibility(View.VISIBLE);
                    // 第一列不显示左边的横线
                    if (position % columns == 0) {
                        // INVISIBLE hides the edge segment but keeps its space in the layout,
                        // while the last row uses GONE.
                        holder.bottomLineLeft.setVisibility(View.INVISIBLE);
                    }
                    // 最后一列不显示右边的横线
                    if (position % columns == columns - 1) {
                        holder.bottomLineRight.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // 最后一行不显示横线
                    holder.bottomLineMiddle.setVisibility(View.GONE);
                    holder.bottomLineLeft.setVisibility(View.GONE);
                    holder.bottomLineRight.setVisibility(View.GONE);
                }
            } else {
                // 如果总条目数，不超过一行的数量，则不需要横线了
                holder.bottomLineMiddle.setVisibility(View.GONE);
                holder.bottomLineLeft.setVisibility(View.GONE);
                holder.bottomLineRight.setVisibility(View.GONE);
            }
        }
        //显示具体的数字/具体的百分比
        if (itemData.getT() == 1) {
            holder.count.setText(GeneralUtils.formatTwoDecimals(itemData.getY() * 100.0) + "%");
        } else {
            holder.count.setText((int) itemData.getY() + "");
        }

        // The label comes from getX() through getValueOrNoData and is rewritten on each bind, so
        // recycled cells show the current item's label.
        holder.type.setText(GeneralUtils.getValueOrNoData(itemData.getX()));
        return convertView;
    }

    class InitialDepartHolder {
        View leftLine;
        View bottomLineLeft;
        View bottomLineMiddle;
        View bottomLineRight;
        TextView count;
        TextView type;
    }
}
