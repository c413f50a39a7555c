/*
 * Binds one ranking entry to a table-like row of five columns: order, name, two rates shown as
 * percents, and a trend value with an arrow. onCreateViewHolder inflates item_rank and builds a
 * ViewHolder. The ViewHolder constructor stores the row's Context in the binder and loads the
 * medal and arrow drawables into binder fields shared by every row. bindHolder then reads those
 * shared fields, so it depends on at least one holder having been created first, which
 * RecyclerView's create-before-bind order provides. Rows are striped by position, and the first
 * three positions get medal icons and colors.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ModelNational;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 排名页-item
 */
public class RankViewBinder extends ItemViewBinder<ModelNational.ReleaseRateBean.MillionBean.ListBean, RankViewBinder.ViewHolder> {

    /**
     * Written by every ViewHolder constructor, so it holds the context of the most recently
     * created row.
     */
    private Context context;
    Drawable iconRank1;
    Drawable iconRank2;
    Drawable iconRank3;
    Drawable iconArrowUp;
    Drawable iconArrowDown;

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_rank, parent, false);
        return new ViewHolder(root, root.getContext());
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ModelNational.ReleaseRateBean.MillionBean.ListBean item) {
        bindHolder(holder, item);
    }

    protected void bindHolder(ViewHolder holder, ModelNational.ReleaseRateBean.MillionBean.ListBean item) {
        int position = holder.getLayoutPosition();
        // Even positions are white and odd ones gray, so rows 0, 1 and 2 go white, gray, white.
        // Every call sets a color, so a recycled row never keeps its old stripe.
        holder.layoutItem.setBackgroundColor(context.getResources().getColor(position % 2 == 0 ? R.color.white : R.color.gray_f0f3f6));

        // Concatenating with "" passes a String; a bare int would go to the setText overload that
        // takes a string resource id.
        holder.mText1.setText(item.getOrder() + "");
        holder.mText2.setText(item.name);
        holder.mText3.setText(formatPercent(item.now_day_rate));
        holder.mText4.setText(formatPercent(item.rate));

        // trend -1 shows a red down arrow and trend 1 a green up arrow. trend 0 clears the arrow
        // and restores the default color. In all three cases prev is shown as a percent.
        if (item.trend == -1) {
            holder.mText5.setCompoundDrawables(iconArrowDown, null, null, null);
            holder.mText5.setTextColor(context.getResources().getColor(R.color.red_e75951));
            holder.mText5.setText(formatPercent(String.valueOf(item.prev)));
        } else if (item.trend == 1) {
            holder.mText5.setCompoundDrawables(iconArrowUp, null, null, null);
            holder.mText5.setTextColor(context.getResources().getColor(R.color.green_00c97c));
            holder.mText5.setText(formatPercent(String.valueOf(item.prev)));
        } else if (item.trend == 0) {
            holder.mText5.setCompoundDrawables(null, null, null, null);
            holder.mText5.setTextColor(holder.defaultColor5);
            holder.mText5.setText(formatPercent(String.valueOf(item.prev)));
        }
        
        // Every branch sets both the drawable and the color. A recycled row that moves out of the
        // top three therefore loses its medal and gets back the layout's color saved in
        // defaultColor1.
        switch (holder.getPosition()) {
            case 0:
                holder.mText1.setCompoundDrawables(null, iconRank1, null, null);
                holder.mText1.setTextColor(context.getResources().getColor(R.color.yellow_fda50c));
                break;
            case 1:
                holder.mText1.setCompoundDrawables(null, iconRank2, null, null);
                holder.mText1.setTextColor(context.getResources().getColor(R.color.green_00c97c));
                break;
            case 2:
                holder.mText1.setCompoundDrawables(null, iconRank3, null, null);
                holder.mText1.setTextColor(context.getResources().getColor(R.color.blue_299aff));
                break;
            default:
                holder.mText1.setCompoundDrawables(null, null, null, null);
                holder.mText1.setTextColor(holder.defaultColor1);
                break;
        }
    }

    /**
     * Inner, not static, so that its constructor can fill the binder's context and drawable
     * fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        @BindView(R.id.text1)
        TextView mText1;
        @BindView(R.id.text2)
        TextView mText2;
        @BindView(R.id.text3)
        TextView mText3;
        @BindView(R.id.text4)
        TextView mText4;
        @BindView(R.id.text5)
        TextView mText5;
        ColorStateList defaultColor1;
        ColorStateList defaultColor5;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding, before bindHolder changes any color, so these are the
            // layout's own colors, later used to reset rows.
            defaultColor1 = mText1.getTextColors();
            defaultColor5 = mText5.getTextColors();

            RankViewBinder.this.context = context;
            iconRank1 = RankViewBinder.this.context.getResources().getDrawable(R.drawable.ic_rank_1);
            // setCompoundDrawables uses each drawable's own bounds, so every icon is given its
            // minimum width and height here before bindHolder places it.
            iconRank1.setBounds(0, 0, iconRank1.getMinimumWidth(), iconRank1.getMinimumHeight());
            iconRank2 = RankViewBinder.this.context.getResources().getDrawable(R.drawable.ic_rank_2);
            iconRank2.setBounds(0, 0, iconRank2.getMinimumWidth(), iconRank2.getMinimumHeight());
            iconRank3 = RankViewBinder.this.context.getResources().getDrawable(R.drawable.ic_rank_3);
            iconRank3.setBounds(0, 0, iconRank3.getMinimumWidth(), iconRank3.getMinimumHeight());
            iconArrowDown = RankViewBinder.this.context.getResources().getDrawable(R.mipmap.ic_arrow_down);
            iconArrowDown.setBounds(0, 0, iconArrowDown.getMinimumWidth(), iconArrowDown.getMinimumHeight());
            iconArrowUp = RankViewBinder.this.context.getResources().getDrawable(R.mipmap.ic_arrow_up);
            iconArrowUp.setBounds(0, 0, iconArrowUp.getMinimumWidth(), iconArrowUp.getMinimumHeight());

        }
    }

    /**
     * Parses the text with StringUtil.toFloat and prints it with one decimal followed by a percent
     * sign; for example, "87.56" becomes "87.6%".
     */
    private String formatPercent(String percent) {
        return String.format("%.1f%%", StringUtil.toFloat(percent));
    }
}
