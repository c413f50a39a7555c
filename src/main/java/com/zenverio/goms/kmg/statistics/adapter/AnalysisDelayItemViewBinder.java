/*
 * Renders delay rows in a multitype RecyclerView list, each ModelDelayItem becoming a LinearLayout
 * of cells: one title cell followed by one cell per string in its list. onCreateViewHolder
 * inflates the row, and onBindViewHolder casts the item and rebuilds every cell through
 * createDelayView. Cell sizes come from the screen width less a small margin, and value cells are
 * coloured by their position through setDelayColor.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.util.TypedValue;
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
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.ModelDelayItem;

import me.drakeet.multitype.ItemViewBinder;

public class AnalysisDelayItemViewBinder extends ItemViewBinder {

    /**
     * Holds the container that bindDelayItem empties and refills on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_analysis_delay)
        LinearLayout layoutAnalysisDelay;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * 创建时间view
     */
    public View createDelayView(String delay, boolean isTitle, int index) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The cell is inflated from the application context with no parent, so its layout params
        // are built here and set explicitly before returning.
        View delayView = LayoutInflater.from(GOMSApplication.getAppContext()).inflate(R.layout.layout_statistic_analysis_delay_item_view, null, true);
        TextView tvDelay = delayView.findViewById(R.id.delay);
        tvDelay.setText(delay);
        if (isTitle) {
            // Content width is split into 20 integer units, truncated before multiplying; e.g.
            // 1080 px screen minus a 10 px blank gives 1070 / 20 = 53, so title cells are 106 px
            // wide, value cells 159 px, and all cells 106 px high.
            params.width = getContentWidth() / 20 * 2;
            int textSize = GOMSApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.text_content_11sp);
            tvDelay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvDelay.setTextColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_9f9f9f));
        } else {
            params.width = getContentWidth() / 20 * 3;
            setDelayColor(tvDelay, index);
            // A value that StringUtil.toInt reads as 0 is shown as an empty grey cell, overriding
            // the colour setDelayColor just applied.
            if (StringUtil.toInt(delay) == 0) {
                tvDelay.setText("");
                tvDelay.setBackgroundColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_ececec));
            }

        }
        params.height = getContentWidth() / 20 * 2;
        delayView.setLayoutParams(params);

        return delayView;
    }

    /**
     * Returns the display width in pixels minus the blank_5dp dimension; re-read on every call, so
     * it follows the current display metrics.
     */
    private int getContentWidth() {
        int blankWidth = GOMSApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.blank_5dp);
        int screenWidth = GOMSApplication.getAppContext().getResources().getDisplayMetrics().widthPixels - blankWidth;
        return screenWidth;
    }


    protected ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_statistic_delay_contrast, parent, false);
        return new ViewHolder(root);
    }


    /**
     * Positions 0 to 4 get five fixed colours in that order; any other index, e.g. 5 or beyond,
     * keeps the red_c70000 default.
     */
    public void setDelayColor(TextView textView, int index) {
        int bgColor = R.color.red_c70000;
        switch (index) {
            case 0:
                bgColor = R.color.yellow_eed248;
                break;
            case 1:
                bgColor = R.color.yellow_f1a62b;
                break;
            case 2:
                bgColor = R.color.yellow_e77c20;
                break;
            case 3:
                bgColor = R.color.yellow_de5b17;
                break;
            case 4:
                bgColor = R.color.red_d63a0f;
                break;
        }
        textView.setBackgroundColor(GOMSApplication.getAppContext().getResources().getColor(bgColor));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindDelayItem((ViewHolder) holder, (ModelDelayItem) item);
    }

    protected void bindDelayItem(final ViewHolder holder, final ModelDelayItem item) {
        // Holders are recycled, so old cells must be removed first or each bind would append
        // another full set.
        holder.layoutAnalysisDelay.removeAllViews();
        // The title is passed index -1, which is ignored because title cells never call
        // setDelayColor.
        holder.layoutAnalysisDelay.addView(createDelayView(item.getTitle(), true, -1));
        for (int i = 0; i < item.getList().size(); i++) {
            holder.layoutAnalysisDelay.addView(createDelayView(item.getList().get(i), false, i));
        }

    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }


}
