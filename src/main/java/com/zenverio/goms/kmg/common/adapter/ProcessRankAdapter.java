/*
 * Binds ModelRankProcessItem entries into ranking rows. Each row shows a rank number and rank
 * color taken from the row's layout position, an avatar loaded through ImageUtils, the name
 * followed by the airport code, the department, and the amount and record count formatted through
 * string resources. The framework creates each holder through createItemHolder, which looks its
 * views up once, and binds it through bindItem.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelRankProcessItem;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

public class ProcessRankAdapter extends me.drakeet.multitype.ItemViewBinder {

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ProcessRankHolder) holder, (ModelRankProcessItem) item);
    }

    protected ProcessRankHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_process_rank,parent,false);
        return new ProcessRankHolder(root);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    protected void bindItem(final ProcessRankHolder holder, ModelRankProcessItem model) {
        Context context = holder.photo.getContext();
        // The number shown is the layout position itself, so the row at position 3 shows "3".
        // ViewHelper picks the text color from the same position.
        holder.rankNum.setText(String.valueOf(holder.getLayoutPosition()));
        holder.rankNum.setTextColor(ViewHelper.getStatusColor(holder.getLayoutPosition()));
        ImageUtils.loadImage(context, holder.photo, model.getImage());
        // The formatted name and the formatted airport code are joined with one space.
        holder.name.setText(GeneralUtils.formatName(model.getTruename()) + " " + GeneralUtils.formatLabel(model.getAirport_iata()));
        holder.department.setText(GeneralUtils.formatLabel(model.getDepartment_name()));
        // The amount and the count fill format arguments of string resources, so the surrounding
        // wording comes from resources.
        holder.money.setText(context.getResources().getString(R.string.money_count, model.getTotal_amount()));
        holder.processCount.setText(context.getResources().getString(R.string.record_time, model.getCount()));
    }

    /**
     * The holder looks up its six views once, so binding only sets their values.
     */
    static class ProcessRankHolder extends RecyclerView.ViewHolder {
        public TextView rankNum;
        public CircleImageView photo;
        public TextView name;
        public TextView department;
        public TextView money;
        public TextView processCount;

        ProcessRankHolder(final View itemView) {
            super(itemView);
            rankNum = itemView.findViewById(R.id.tv_rank_num);
            photo = itemView.findViewById(R.id.iv_photo);
            name = itemView.findViewById(R.id.tv_name);
            department = itemView.findViewById(R.id.tv_department);
            money = itemView.findViewById(R.id.tv_money);
            processCount = itemView.findViewById(R.id.tv_process_count);
        }
    }

}
