/*
 * Binds one country normal-rate item to a ranked list row. The striped background, the rank
 * number, its colour and the medal image all come from getPosition(holder). The text comes from
 * the item's two name and rate pairs, each passed through GeneralUtils.getValueOrNoData so that a
 * missing value shows that helper's placeholder. The binder keeps no state of its own.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.CountryNormalRateModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * 国内国际航班正常率Adapter
 *
 */
public final class CountryNormalRateAdapter extends me.drakeet.multitype.ItemViewBinder<CountryNormalRateModel.ListModel.ItemModel, CountryNormalRateAdapter.ViewHolder> {


	@NotNull
	@Override
	protected ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
		View root = inflater.inflate(R.layout.item_country_normal_rate_list, parent, false);
		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(@NotNull ViewHolder holder, @NotNull CountryNormalRateModel.ListModel.ItemModel model) {
		Context context = holder.itemView.getContext();
		// Even positions get bg_f6f8fa and odd ones get white, which is the opposite order to
		// FlightAdapter. For example, position 2 is bg_f6f8fa and position 3 is white.
		int bgItemColor = getPosition(holder) % 2 == 0 ? R.color.bg_f6f8fa : R.color.white;
		holder.itemView.setBackgroundColor(context.getResources().getColor(bgItemColor));

		ImageView imgRank = holder.itemView.findViewById(R.id.imgRank);
		// The medal is shown for every position up to 3 and hidden otherwise, which also resets
		// recycled rows. The switch picks an image only for positions 1, 2 and 3.
		imgRank.setVisibility(getPosition(holder) <= 3 ? View.VISIBLE : View.GONE);
		switch (getPosition(holder)) {
			case 1: {
				((ImageView) holder.itemView.findViewById(R.id.imgRank)).setImageResource(R.drawable.ic_rank_1);
			}
			break;
			case 2: {
				((ImageView) holder.itemView.findViewById(R.id.imgRank)).setImageResource(R.drawable.ic_rank_2);
			}
			break;
			case 3: {
				((ImageView) holder.itemView.findViewById(R.id.imgRank)).setImageResource(R.drawable.ic_rank_3);
			}
			break;
		}

		TextView tvRank = holder.itemView.findViewById(R.id.tvRank);
		// The rank text, medal and colour all use the same getPosition(holder) value, so they stay
		// consistent.
		tvRank.setText(String.valueOf(getPosition(holder)));
		int rankColor = CountryNormalRateModel.Companion.getItemRankColor(context, getPosition(holder));
		((TextView) holder.itemView.findViewById(R.id.tvRank)).setTextColor(rankColor);

		// name1 and rate1 fill the internal column, and name2 and rate2 fill the international
		// column.
		TextView tvInternal = holder.itemView.findViewById(R.id.tvInternal);
		tvInternal.setText(GeneralUtils.getValueOrNoData(model.getName1()));

		TextView tvInternalNormlaRate = holder.itemView.findViewById(R.id.tvInternalNormlaRate);
		tvInternalNormlaRate.setText(GeneralUtils.getValueOrNoData(model.getRate1()));

		TextView tvInternational = holder.itemView.findViewById(R.id.tvInternational);
		tvInternational.setText(GeneralUtils.getValueOrNoData(model.getName2()));

		TextView tvInternationalNormalRate = holder.itemView.findViewById(R.id.tvInternationalNormalRate);
		tvInternationalNormalRate.setText(GeneralUtils.getValueOrNoData(model.getRate2()));

	}

	/**
	 * The holder adds no fields, so onBindViewHolder looks up every child view by id on each bind.
	 */
	public static final class ViewHolder extends RecyclerView.ViewHolder {

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
