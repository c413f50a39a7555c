/*
 * Multitype item binder for rows listing a previous flight's process nodes, each showing the node
 * name and its time as HH:mm. onCreateViewHolder inflates the row, the ButterKnife-bound holder
 * supplies the two text views, and onBindViewHolder casts the item and fills them.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightDetails;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class PreviousFlightProcessViewBinder extends ItemViewBinder {

    protected ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_previous_flight_process, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object relatedDetailBean) {
        // Only RelatedDetailBean items and this binder's holders may reach here, or the casts
        // throw.
        bindData((ViewHolder) holder, (ModelFlightDetails.FlightInfoBean.ProcessInfoBean.RelatedDetailBean) relatedDetailBean);
    }

    protected void bindData(ViewHolder holder, ModelFlightDetails.FlightInfoBean.ProcessInfoBean.RelatedDetailBean item) {
        // The item is dereferenced directly, so a null item throws here.
        holder.tvName.setText(GeneralUtils.getValueOrNoData(item.node_name));
        // node_time is treated as seconds and multiplied by 1000L, which makes the product a long
        // in milliseconds before HH:mm formatting; for example 90 becomes 90000 ms.
        holder.tvTime.setText(GeneralUtils.getValueOrNoDataTime(GeneralUtils.getValueOrNoDataTime(DateUtil.formatDate("HH:mm",item.node_time*1000L))));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
