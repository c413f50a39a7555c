/*
 * Binds one row of a release punctuality table in a MultiType list, either as a ranking row with
 * rank and airline columns or as a parking row, depending on the binder-wide mode. The column
 * header is part of each row layout and is shown only on the row at position 0, so the list needs
 * no separate header item. Every bind sets each toggled view's visibility both ways, because
 * holders are recycled between positions and modes. The statistic columns are filled the same way
 * in both modes, with each value passed through GeneralUtils.getValueOrNoData.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ReleaseNormalRateModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public final class ReleaseNormalRateAdapter
        extends ItemViewBinder<com.zenverio.goms.kmg.statistics.data.ReleaseNormalRateModel.ListItemModel, com.zenverio.goms.kmg.statistics.adapter.ReleaseNormalRateAdapter.ReleaseNormalRateHolder> {

    // 1: ranking mode (rank and airline columns), otherwise parking column
    private int mode = 1;

    /**
     * Affects only rows bound after the call; rows already on screen keep their columns until the
     * list rebinds them.
     */
    public final void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected ReleaseNormalRateHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_release_normal_rate_list, parent, false);
        return new ReleaseNormalRateHolder(view);
    }

    @Override
    protected void onBindViewHolder(ReleaseNormalRateHolder holder, ReleaseNormalRateModel.ListItemModel model) {
        Context context = holder.itemView.getContext();
        // The position comes from the binder's adapter and drives both the header (shown only at
        // 0) and the rank number, so the list order is the ranking order.
        int position = getPosition(holder);
        boolean showRank = mode == 1;

        // region: 只有第一项时显示表头
        LinearLayout labelLayout = (LinearLayout) holder.itemView.findViewById(R.id.labelLayout);
        // Set to GONE explicitly for every other position, because a holder that once showed the
        // header at position 0 may be reused further down the list.
        labelLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // The header labels follow the same mode switch as the row cells, so the visible labels
        // line up with the visible columns.
        if (position == 0) {
            TextView tvRankLabel = (TextView) holder.itemView.findViewById(R.id.tvRankLabel);
            tvRankLabel.setVisibility(showRank ? View.VISIBLE : View.GONE);

            TextView tvAirlineLabel = (TextView) holder.itemView.findViewById(R.id.tvAirlineLabel);
            tvAirlineLabel.setVisibility(showRank ? View.VISIBLE : View.GONE);

            TextView tvParkingLabel = (TextView) holder.itemView.findViewById(R.id.tvParkingLabel);
            tvParkingLabel.setVisibility(showRank ? View.GONE : View.VISIBLE);
        }
        // endregion

        if (showRank) {

            // Ranks start at one: position 0 gives rank 1 and position 4 gives rank 5.
            int rank = position + 1;
            // region: 名次
            ImageView imgRank = (ImageView) holder.itemView.findViewById(R.id.imgRank);
            // Only the top three ranks get a medal image; for rank 4 and below the image is
            // hidden, so a drawable left over from a recycled top-three row is never seen.
            imgRank.setVisibility(rank <= 3 ? View.VISIBLE : View.GONE);

            TextView tvRank = (TextView) holder.itemView.findViewById(R.id.tvRank);
            // The text color is chosen per rank by the model's companion helper.
            tvRank.setTextColor(ReleaseNormalRateModel.Companion.getItemRankColor(context, rank));

            TextView tvRankNum = (TextView) holder.itemView.findViewById(R.id.tvRank);
            tvRankNum.setText(String.valueOf(rank));
            // endregion

            // region: 航司
            TextView tvAirline = (TextView) holder.itemView.findViewById(R.id.tvAirline);
            tvAirline.setText(GeneralUtils.getValueOrNoData(model.getName()));
            // endregion

            switch (rank) {
                // Cases 1 to 3 match the ranks for which imgRank was made visible above; any other
                // rank leaves the image untouched while it stays hidden.
                case 1:
                    ((ImageView) holder.itemView.findViewById(R.id.imgRank)).setImageResource(R.drawable.ic_rank_1);
                    break;
                case 2:
                    ((ImageView) holder.itemView.findViewById(R.id.imgRank)).setImageResource(R.drawable.ic_rank_2);
                    break;
                case 3:
                    ((ImageView) holder.itemView.findViewById(R.id.imgRank)).setImageResource(R.drawable.ic_rank_3);
                    break;
            }
        } else {
            // region: 停机位
            TextView tvParking = (TextView) holder.itemView.findViewById(R.id.tvParking);
            tvParking.setText(GeneralUtils.getValueOrNoData(model.getName()));
            // endregion
        }

        // region: 排名
        RelativeLayout rankLayout = (RelativeLayout) holder.itemView.findViewById(R.id.rankLayout);
        // These toggles run in both modes: parking mode hides the rank cell and the airline
        // column, and ranking mode hides the parking column, so a holder that switches modes shows
        // only one name column.
        rankLayout.setVisibility(showRank ? View.VISIBLE : View.GONE);

        TextView tvAirline = (TextView) holder.itemView.findViewById(R.id.tvAirline);
        tvAirline.setVisibility(showRank ? View.VISIBLE : View.GONE);

        TextView tvParking = (TextView) holder.itemView.findViewById(R.id.tvParking);
        tvParking.setVisibility(showRank ? View.GONE : View.VISIBLE);
        // endregion

        // region: 实际正常率
        TextView tvNormalRate = (TextView) holder.itemView.findViewById(R.id.tvNormalRate);
        // The percent sign is appended to whatever text the helper returns.
        tvNormalRate.setText(GeneralUtils.getValueOrNoData(model.getNormal_rate()) + "%");
        // endregion

        // region: 计划放行数
        TextView tvPlanRelease = (TextView) holder.itemView.findViewById(R.id.tvPlanRelease);
        // The remaining columns each map one model getter to one TextView with no further
        // calculation.
        tvPlanRelease.setText(GeneralUtils.getValueOrNoData(model.getPlan()));
        // endregion

        // region: 已放行数
        TextView tvHadOut = (TextView) holder.itemView.findViewById(R.id.tvHadOut);
        tvHadOut.setText(GeneralUtils.getValueOrNoData(model.getActual()));
        // endregion

        // region: 正常放行数
        TextView tvNormalOut = (TextView) holder.itemView.findViewById(R.id.tvNormalOut);
        tvNormalOut.setText(GeneralUtils.getValueOrNoData(model.getNormal()));
        // endregion

        // region: 延误放行数
        TextView tvDelayOut = (TextView) holder.itemView.findViewById(R.id.tvDelayOut);
        tvDelayOut.setText(GeneralUtils.getValueOrNoData(model.getDelay()));
        // endregion

        // region: 取消放行数
        TextView tvCancelOut = (TextView) holder.itemView.findViewById(R.id.tvCancelOut);
        tvCancelOut.setText(GeneralUtils.getValueOrNoData(model.getCancel()));
        // endregion

        // region: 返航数
        TextView tvBack = (TextView) holder.itemView.findViewById(R.id.tvBack);
        tvBack.setText(GeneralUtils.getValueOrNoData(model.get_return()));
        // endregion

        // region: 不放飞机数
        TextView tvNoOut = (TextView) holder.itemView.findViewById(R.id.tvNoOut);
        tvNoOut.setText(GeneralUtils.getValueOrNoData(model.getLocal()));
        // endregion
    }

    public static final class ReleaseNormalRateHolder extends RecyclerView.ViewHolder {

        public ReleaseNormalRateHolder(View itemView) {
            super(itemView);
        }
    }
}
