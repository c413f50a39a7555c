/*
 * Binds one service-quality table row. The chart view gets the item's boundary and count, and two
 * text views show the item's two text values, with the first one coloured by a 3.8 threshold. The
 * row layout is inflated per holder, and ButterKnife fills the holder fields in its constructor.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ModelServiceQualityTabelItem;
import com.zenverio.goms.kmg.view.chart.StatisticsTableView;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceQualityTableViewBinder extends ItemViewBinder<ModelServiceQualityTabelItem, ServiceQualityTableViewBinder.ViewHolder> {


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_fragment_resource_use_table_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ModelServiceQualityTabelItem item) {
        bindTableItem(holder, item);
    }


    protected void bindTableItem(ViewHolder holder, ModelServiceQualityTabelItem item) {
        holder.tableView.setBoundary(item.getBoundary());
        holder.tableView.setCount(item.getCount());

        // Green when the text is not "--" and parses to at least 3.8, yellow otherwise: "4.1" is
        // green, while "3.79" and "--" are yellow. getTabel_view1 must not be null, since equals
        // is called on it.
        if(!item.getTabel_view1().equals("--") && !(StringUtil.toDouble(item.getTabel_view1()) < 3.8)) {
            holder.tableViewText1.setTextColor(holder.tableViewText1.getContext().getResources().getColor(R.color.green_00c97c));
        } else {
            holder.tableViewText1.setTextColor(holder.tableViewText1.getContext().getResources().getColor(R.color.yellow_f9a73c));
        }
        // The colour is set on every bind in both branches, so a recycled row never keeps the
        // previous item's colour.
        holder.tableViewText1.setText(item.getTabel_view1());
        holder.tableViewText2.setText(item.getTabel_view2());
    }




    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.table_view)
        StatisticsTableView tableView;
        @BindView(R.id.table_view_text1)
        TextView tableViewText1;
        @BindView(R.id.table_view_text2)
        TextView tableViewText2;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
