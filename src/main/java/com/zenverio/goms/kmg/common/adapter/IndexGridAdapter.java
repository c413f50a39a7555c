/*
 * Fills a grid of index cells from ModelDACell entries, drawing divider lines between cells from
 * the column count given at construction. getView caches each cell's divider views and texts in an
 * IndexGridHolder tag, then decides from the position which vertical and bottom lines show. It
 * then writes either a single value or a use/all pair. Divider placement is computed only from
 * position and columns, so this count must match the grid's real column count.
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
 * 指标项的GridView适配器
 */

public class IndexGridAdapter extends BaseListAdapter {

    /**
     * Column count for the divider math. With 0, every left line is hidden and bottom lines are
     * left as the layout or a previous bind set them.
     */
    private int columns;

    public IndexGridAdapter(Context context, int columns) {
        super(context);
        this.columns = columns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexGridHolder holder;
        if (convertView == null) {
            holder = new IndexGridHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_index_gridview, null);

            holder.leftLine = convertView.findViewById(R.id.left_line);
            holder.bottomLineLeft = convertView.findViewById(R.id.bottom_line_left);
            holder.bottomLineMiddle = convertView.findViewById(R.id.bottom_line_middle);
            holder.bottomLineRight = convertView.findViewById(R.id.bottom_line_right);
            holder.itemNum = convertView.findViewById(R.id.item_num);
            holder.itemNum2 = convertView.findViewById(R.id.item_num_2);
            holder.itemDescribe = convertView.findViewById(R.id.item_describe);
            convertView.setTag(holder);
        } else {
            holder = (IndexGridHolder) convertView.getTag();
        }
        ModelDACell itemData = (ModelDACell) getList().get(position);

        // 控制竖线的显示隐藏
        if (columns == 0 || position % columns == 0) {
            // The first column, where position % columns is 0, has no left line; with 3 columns,
            // positions 0, 3 and 6 hide it. Testing columns == 0 first avoids an integer division
            // by zero in the modulo.
            holder.leftLine.setVisibility(View.GONE);
        } else
            holder.leftLine.setVisibility(View.VISIBLE);

        //控制横线的显示隐藏
        if (columns != 0) {
            // The row is position / columns, and a cell shows bottom lines unless it is in the
            // last row. With 3 columns and 7 items the bound is 7 / 3.0 - 1, about 1.33, so rows 0
            // and 1 (positions 0 to 5) show lines and position 6 does not. With 6 items the bound
            // is exactly 1, so row 1 hides them. Row 0 always shows lines whenever there is more
            // than one row.
            if (getCount() > columns) {
                // 除最后一行外，左、中、右全部显示横线
                if ((position / columns == 0) || (position / columns < getCount() / (double) columns - 1)) {
                    holder.bottomLineMiddle.setVisibility(View.VISIBLE);
                    holder.bottomLineLeft.setVisibility(View.VISIBLE);
                    holder.bottomLineRight.setVisibility(View.VISIBLE);
                    // 第一列不显示左边的横线
                    if (position % columns == 0) {
                        // INVISIBLE keeps the hidden segment's space in the layout, unlike the
                        // GONE used for the last row.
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
        holder.itemDescribe.setText(GeneralUtils.getValueOrNoData(itemData.getX()));

        //显示具体的数字/具体的百分比
        if (itemData.getY() >= 0) {
            holder.itemNum2.setText("");
            try {
                if (itemData.getT() == 1) {
                    holder.itemNum.setText(GeneralUtils.formatTwoDecimals(itemData.getY() * 100.0) + "%");
                } else {
                    holder.itemNum.setText((int) itemData.getY() + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If formatting throws, the cell shows "---" in place of a number.
                holder.itemNum.setText("---");
            }

        } else {
            // A negative getY() switches to a pair split over two TextViews: the use value, then
            // "/" followed by the total, each passed through getValueOrNoData.
            holder.itemNum.setText(GeneralUtils.getValueOrNoData(String.valueOf(itemData.getUse())));
            holder.itemNum2.setText("/" + GeneralUtils.getValueOrNoData(String.valueOf(itemData.getAll())));
        }

        return convertView;
    }

    class IndexGridHolder {
        View leftLine;
        View bottomLineLeft;
        View bottomLineMiddle;
        View bottomLineRight;
        TextView itemNum;
        TextView itemNum2;
        TextView itemDescribe;
    }
}
