/*
 * Renders ranking rows from ReceiptRankModel.ListsBean with a rank badge or number, avatar, name
 * and a count. The top three positions show medal icons in place of the rank text. The count shows
 * either the order count or the grade, depending on which rank-type string the adapter was built
 * with. The holder constructor stores the row Context on the adapter for image loading and string
 * lookups, so a holder must exist before binding.
 */
package com.zenverio.goms.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.view.CircleImageView;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.model.ReceiptRankModel;
import com.zenverio.goms.travel.utils.TravelUtils;

/**
 * 排行榜
 */
public class StarRankAdapter extends ItemViewBinder {

    private Context context;

    //排行类型文本，与 didi_receipt_rank 或 didi_star_rank 比较
    private String rankType;

    public StarRankAdapter(String rankType) {
        this.rankType = rankType;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((StarRankHolder) holder, (ReceiptRankModel.ListsBean) item);
    }

    protected StarRankHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.didi_item_star_rank, parent, false);
        return new StarRankHolder(view, view.getContext());
    }

    protected void bindItem(StarRankHolder holder, final ReceiptRankModel.ListsBean item) {
        // The holder's position picks the badge: 0, 1 and 2 hide the rank number and show the
        // first, second and third medal images.
        switch (holder.getPosition()) {
            case 0:
                holder.rank.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.didi_first);
                break;
            case 1:
                holder.rank.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.didi_second);
                break;
            case 2:
                holder.rank.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setImageResource(R.drawable.didi_third);
                break;
        }

        // Positions from 3 on switch back to the rank text, which also undoes a medal left on a
        // recycled holder; position 5, for example, shows the item's rank text.
        if (holder.getPosition() >= 3) {
            holder.rank.setVisibility(View.VISIBLE);
            holder.rankIcon.setVisibility(View.GONE);
        }

        ImageUtils.loadUserHintImage(context, holder.avatar, item.getUserphoto());
        holder.name.setText(TravelUtils.orNoDataText(item.getUname()));
        // Rank text is set for every row, including medal rows where it stays hidden.
        holder.rank.setText(TravelUtils.orNoDataText(item.getRank()));

        // rankType is compared with the localized rank strings. If it matches neither, num keeps
        // whatever text it had before.
        if (rankType.equals(context.getString(R.string.didi_receipt_rank))) {
            holder.num.setText(item.getOrder_count());
        }

        if (rankType.equals(context.getString(R.string.didi_star_rank))) {
            holder.num.setText(item.getGrade());
        }
    }

    public class StarRankHolder extends RecyclerView.ViewHolder {
        TextView rank;

        CircleImageView avatar;

        TextView name;

        TextView receiptOrStar;

        TextView num;

        ImageView rankIcon;

        public StarRankHolder(View itemView, Context context) {
            super(itemView);
            // Each new holder replaces the adapter's stored context.
            StarRankAdapter.this.context = context;

            rank = itemView.findViewById(R.id.rank);
            avatar = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.name);
            receiptOrStar = itemView.findViewById(R.id.receipt_or_star);
            num = itemView.findViewById(R.id.num);
            rankIcon = itemView.findViewById(R.id.iv_rank);
        }
    }
}
