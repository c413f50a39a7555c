/*
 * Draws one runway row as a horizontal strip: a title cell with the runway name, then four cells
 * that each show an in count and an out count. Each count has a background shaded by its size.
 * bindItem clears the row's LinearLayout and adds the views built by createTitleView and
 * createCountView. Both size their views from getItemWidth, so the title takes one ninth and each
 * count cell two ninths of the screen width minus padding. setCellBackground picks the shade from
 * fixed count bands, with blue tones for in counts and a second palette for out counts.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.ModelRunwayLanding;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Function: 飞机降落统计列表适配
 */
public class RunwayLandingItemViewBinder extends ItemViewBinder<ModelRunwayLanding, RunwayLandingItemViewBinder.ViewHolder> {

    /**
     * Example: a widthPixels of 1080 and blank_8dp at 24 px give 1056. The title is then 1056 / 9
     * = 117 px and each count cell 117 * 2 = 234 px, for a total of 117 + 4 * 234 = 1053, so
     * integer division leaves 3 px unused.
     */
    private int getItemWidth() {
        int padding = GOMSApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.blank_8dp);
        return  GOMSApplication.getAppContext().getResources().getDisplayMetrics().widthPixels - padding;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout)
        LinearLayout layout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    final int inType = 0;
    final int outType = 1;
    /**
     * Both types use the same bands: above 40, 21 to 40, 11 to 20, 1 to 10, and exactly 0, shaded
     * from darkest down to gray. A negative count matches no band and sets no background. Any type
     * other than inType uses the out palette.
     */
    private void setCellBackground(TextView textView, int inOrOutType, int flyCount) {

        if(inOrOutType == inType) {
            if (flyCount > 40) {
                textView.setBackgroundResource(R.color.blue_256ad4);
            } else if (flyCount > 20) {
                textView.setBackgroundResource(R.color.blue_0589ff);
            } else if (flyCount > 10) {
                textView.setBackgroundResource(R.color.blue_42a6ff);
            } else if (flyCount > 0) {
                textView.setBackgroundResource(R.color.blue_83c5ff);
            } else if (flyCount == 0) {
                textView.setBackgroundResource(R.color.gray_ececec);
            }
        } else {
            if (flyCount > 40) {
                textView.setBackgroundResource(R.color.gray_099a5a);
            } else if (flyCount > 20) {
                textView.setBackgroundResource(R.color.green_0dc172);
            } else if (flyCount > 10) {
                textView.setBackgroundResource(R.color.green_33cd89);
            } else if (flyCount > 0) {
                textView.setBackgroundResource(R.color.green_76ddaf);
            } else if (flyCount == 0) {
                textView.setBackgroundResource(R.color.gray_ececec);
            }
        }
    }

    //生成View，来展示LinearLayout对应位置的进港、出港数量
    public View createCountView(int inCount, int outCount) {
        LinearLayout.LayoutParams rwCountTextViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The division happens before the multiplication, so a count cell is exactly twice the
        // title width and the strip lines up.
        rwCountTextViewParam.width = getItemWidth() / 9 * 2;
        //生成View
        View countView = LayoutInflater.from(GOMSApplication.getAppContext()).inflate(R.layout.layout_statistic_runway_landing_item_view, null, true);
        TextView inText = (TextView) countView.findViewById(R.id.in);
        inText.setText(inCount+"");
        //根据进港数量设置背景色
        setCellBackground(inText, inType, inCount);

        TextView outText = (TextView) countView.findViewById(R.id.out);
        outText.setText(outCount+"");
            //根据出港数量设置背景色

        setCellBackground(outText, outType, outCount);

        //设置View
        countView.setLayoutParams(rwCountTextViewParam);
        return countView;
    }

    //生成View，来展示跑道标题
    public View createTitleView(String title) {
        LinearLayout.LayoutParams rwCountTextViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rwCountTextViewParam.width = getItemWidth() / 9;
        //生成View
        View countView = LayoutInflater.from(GOMSApplication.getAppContext()).inflate(R.layout.layout_statistic_runway_landing_title_view, null, true);
        TextView rw = (TextView) countView.findViewById(R.id.runway);
        rw.setText(title);

        //设置View
        countView.setLayoutParams(rwCountTextViewParam);
        return countView;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_statistic_runway_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ModelRunwayLanding item) {
        bindItem(holder, item);
    }

    protected void bindItem(final ViewHolder holder, final ModelRunwayLanding item) {
        // Clears the cells from the item this recycled holder showed before; without this, views
        // would pile up on each bind.
        holder.layout.removeAllViews();

        // getList must hold at least four entries: the title uses entry 0's runway, and the cells
        // use entries 0 to 3. A shorter list throws IndexOutOfBoundsException, and entries past
        // the fourth are not shown.
        holder.layout.addView(createTitleView(item.getList().get(0).getRunway()));

        for(int i = 0; i < 4; i++) {
            holder.layout.addView(createCountView(item.getList().get(i).getIn(), item.getList().get(i).getOut()));
        }
    }
}
