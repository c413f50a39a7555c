/*
 * Shows one process-ranking entry as a row in a MultiType RecyclerView list. onCreateViewHolder
 * inflates the item_my_process_rank_info layout, and the holder looks up its six child views once.
 * onBindViewHolder then refills those cached views from a ModelRankMyProcess each time the row is
 * shown or reused.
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
import com.zenverio.goms.kmg.model.json.ModelRankMyProcess;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class MyProcessRankAdapter extends ItemViewBinder<ModelRankMyProcess, MyProcessRankAdapter.MyProcessRankHolder> {

    /**
     * Keeps the row's child views found once at creation, so binding a recycled row doesn't search
     * the view tree again.
     */
    static class MyProcessRankHolder extends RecyclerView.ViewHolder {

        public TextView nameAndDepartment;

        public CircleImageView photo;

        public TextView rank;

        public TextView rankTitle;

        public TextView recordCount;

        public TextView gotMoneyCount;

        public MyProcessRankHolder(View itemView) {
            super(itemView);

            nameAndDepartment = itemView.findViewById(R.id.tv_name_and_department);
            photo = itemView.findViewById(R.id.iv_photo);
            rank = itemView.findViewById(R.id.tv_rank);
            rankTitle = itemView.findViewById(R.id.tv_rank_title);
            recordCount = itemView.findViewById(R.id.tv_record_count);
            gotMoneyCount = itemView.findViewById(R.id.tv_got_money_count);
        }

    }

    @Override
    protected MyProcessRankHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View root = inflater.inflate(R.layout.item_my_process_rank_info, parent, false);

        return new MyProcessRankHolder(root);
    }

    @Override
    protected void onBindViewHolder(MyProcessRankHolder holder, ModelRankMyProcess process) {

        // Any view in the row gives a Context for the string resources and the image loader.
        final Context context = holder.rank.getContext();

        // Name and department each pass through nullToEmpty, then are joined with two spaces,
        // giving for example "Alice  Ops".
        holder.nameAndDepartment.setText(GeneralUtils.nullToEmpty(process.getTruename())
                + "  "
                + GeneralUtils.nullToEmpty(process.getDepartment_name()));

        ImageUtils.loadUserHintImage(context, holder.photo, process.getImage());

        // The rank number is filled into the sign_in_rank format string, the same resource the
        // sign-in ranking row uses.
        holder.rank.setText(context.getResources().getString(R.string.sign_in_rank, process.getRank()));
        holder.rankTitle.setText(GeneralUtils.getValueOrNoData(process.getRank_name()));

        holder.recordCount.setText(String.valueOf(process.getCount()));
        // The total amount is formatted by formatTwoDecimals before being turned into text with
        // String.valueOf.
        holder.gotMoneyCount.setText(String.valueOf(GeneralUtils.formatTwoDecimals(process.getTotal_amount())));
    }
}
