/*
 * Binds node type entries into RecyclerView rows through ItemViewBinder. onCreateViewHolder
 * inflates item_goods_node_type into a holder with no fields of its own, and onBindViewHolder
 * casts the item to NodeTypeModel and passes it to bindNodeType. That method shows the title, with
 * getValueOrNoData applied, and a count/total progress label when total is positive.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.NodeTypeModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * No views are cached; both text views are looked up through R.id on every bind.
 */
public final class NodeTypeAdapter extends me.drakeet.multitype.ItemViewBinder {

    protected NodeTypeViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent){
        View view = inflater.inflate(R.layout.item_goods_node_type, parent, false);
        return new NodeTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindNodeType((NodeTypeViewHolder) holder, (NodeTypeModel) item);
    }

    protected void bindNodeType(final NodeTypeViewHolder holder, final NodeTypeModel model){
        TextView tvNodeType = (TextView) holder.itemView.findViewById(R.id.tvNodeType);
        tvNodeType.setText(GeneralUtils.getValueOrNoData(model.getTitle()));

        TextView tvProgress = (TextView) holder.itemView.findViewById(R.id.tvProgress);
        // Progress appears only when total > 0. A count of 3 with a total of 5 reads "3/5", while
        // a total of 0 hides the view and leaves its old text in place.
        tvProgress.setVisibility(model.getTotal() > 0 ? View.VISIBLE : View.GONE);
        if (model.getTotal() > 0) {
            TextView tvProgress2 = (TextView) holder.itemView.findViewById(R.id.tvProgress);
            tvProgress2.setText(String.valueOf(model.getCount()) + "/" + model.getTotal());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return createViewHolder(inflater, group);
    }

    /**
     * Keeps only itemView, and every child view is found from it during bind.
     */
    public static final class NodeTypeViewHolder extends RecyclerView.ViewHolder {
        public NodeTypeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
