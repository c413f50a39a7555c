/*
 * Binds one airline row of a ranked normal-rate list, filling in the rank, airline name, flight
 * count, normal count and rate from an item model. The adapter position is also the rank shown: it
 * picks the stripe color, whether a medal icon shows and which one, and the rank text and its
 * color. Airline and rate values pass through GeneralUtils.getValueOrNoData before display.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.AirlineNormalRateModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

public final class AirlineRateAdapter extends ItemViewBinder<AirlineNormalRateModel.ListModel.ItemModel, AirlineRateAdapter.AirlineRateHolder> {

    @Override
    protected AirlineRateHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.item_airline_normal_rate_list, parent, false);
        return new AirlineRateHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(AirlineRateHolder holder, AirlineNormalRateModel.ListModel.ItemModel itemModel) {
        Context context = holder.itemView.getContext();
        // Alternate row backgrounds
        int color = context.getResources().getColor(getPosition(holder) % 2 == 0 ? R.color.bg_f6f8fa : R.color.white);
        holder.itemView.setBackgroundColor(color);
        ImageView imgRank = (ImageView) holder.itemView.findViewById(R.id.imgRank);
        // The medal view is visible for positions up to 3, and the switch below sets the drawable
        // for 1, 2 and 3. For example, position 2 shows ic_rank_2, while position 4 hides the
        // view.
        imgRank.setVisibility(getPosition(holder) <= 3 ? View.VISIBLE : View.GONE);
        switch (getPosition(holder)) {
            case 1:
                ((ImageView) holder.itemView.findViewById(R.id.imgRank)).setImageResource(R.drawable.ic_rank_1);
                break;
            case 2:
                ((ImageView) holder.itemView.findViewById(R.id.imgRank)).setImageResource(R.drawable.ic_rank_2);
                break;
            case 3:
                ((ImageView) holder.itemView.findViewById(R.id.imgRank)).setImageResource(R.drawable.ic_rank_3);
                break;
            default:
                break;
        }
        TextView tvRank = (TextView) holder.itemView.findViewById(R.id.tvRank);
        // The rank text is the raw adapter position, not a model field, so inserting or reordering
        // items changes the rank shown. Its color comes from getItemRankColor for that same
        // position.
        tvRank.setText(String.valueOf(getPosition(holder)));
        ((TextView) holder.itemView.findViewById(R.id.tvRank)).setTextColor(AirlineNormalRateModel.Companion.getItemRankColor(context, getPosition(holder)));
        TextView tvAirline = (TextView) holder.itemView.findViewById(R.id.tvAirline);
        tvAirline.setText(GeneralUtils.getValueOrNoData(itemModel.getAirline()));
        TextView tvFlightAmount = (TextView) holder.itemView.findViewById(R.id.tvFlightAmount);
        tvFlightAmount.setText(String.valueOf(itemModel.getCount()));
        TextView tvNormalAmount = (TextView) holder.itemView.findViewById(R.id.tvNormalAmount);
        tvNormalAmount.setText(String.valueOf(itemModel.getNormal()));
        TextView tvNormalRate = (TextView) holder.itemView.findViewById(R.id.tvNormalRate);
        // The percent sign is appended after the no-data substitution, so it follows whatever
        // getValueOrNoData returns.
        tvNormalRate.setText(GeneralUtils.getValueOrNoData(itemModel.getRate()) + "%");
    }

    public static final class AirlineRateHolder extends RecyclerView.ViewHolder {
        public AirlineRateHolder(View itemView) {
            super(itemView);
        }
    }

}
