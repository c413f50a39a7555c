/*
 * Binds a ModelResourceUse.GateUseModel to a list row that shows two ring charts, each with used
 * and free counts beside it. The multitype adapter calls onCreateViewHolder to inflate
 * item_statistic_gate_use, then onBindViewHolder, which hands off to bindHolder. Entry 0 of
 * getGate_use() fills the first ring and the domestic_ text views, and entry 1 fills the second
 * ring and the international_ text views. Each ring takes its percent from getUsePercent and its
 * color from an 80 percent threshold, while formatUse and formatFree supply the text or "--".
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.custom.RoundPercentView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 资源使用情况
 */
public class GateUseViewBinder extends ItemViewBinder<ModelResourceUse.GateUseModel, GateUseViewBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_statistic_gate_use, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ModelResourceUse.GateUseModel item) {
        bindHolder(holder, item);
    }

    protected void bindHolder(ViewHolder holder, ModelResourceUse.GateUseModel item) {
        final RoundPercentView mRoundViewOne = holder.roundPercentViewOne;
        mRoundViewOne.setPercent(getUsePercent(item, 0));
        // The threshold is in percent, since getUsePercent returns values from 0 to 100. A value
        // of 80.0 or more turns the ring yellow, so 75.0 stays blue here and green on the second
        // ring.
        if (getUsePercent(item, 0) >= 80) {
            mRoundViewOne.setProgressColor(GOMSApplication.getAppContext().getResources().getColor(R.color.yellow_fda50c));
        } else {
            mRoundViewOne.setProgressColor(GOMSApplication.getAppContext().getResources().getColor(R.color.blue_299aff));
        }
        // Asks the ring to redraw with the percent and color just set.
        mRoundViewOne.invalidate();
        holder.domesticUse.setText(formatUse(item, 0));
        holder.domesticFree.setText(formatFree(item, 0));

        final RoundPercentView mRoundViewTwo = holder.roundPercentViewTwo;
        mRoundViewTwo.setPercent(getUsePercent(item, 1));
        if (getUsePercent(item, 1) >= 80) {
            mRoundViewTwo.setProgressColor(GOMSApplication.getAppContext().getResources().getColor(R.color.yellow_fda50c));
        } else {
            mRoundViewTwo.setProgressColor(GOMSApplication.getAppContext().getResources().getColor(R.color.green_00c97c));
        }
        mRoundViewTwo.invalidate();
        holder.internationalUse.setText(formatUse(item, 1));
        holder.internationalFree.setText(formatFree(item, 1));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.roundPercentView_one)
        RoundPercentView roundPercentViewOne;
        @BindView(R.id.roundPercentView_two)
        RoundPercentView roundPercentViewTwo;
        @BindView(R.id.domestic_use)
        TextView domesticUse;
        @BindView(R.id.domestic_free)
        TextView domesticFree;
        @BindView(R.id.international_use)
        TextView internationalUse;
        @BindView(R.id.international_free)
        TextView internationalFree;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Divides used by used plus free, scales the result to a percent, and cuts it to one decimal
     * by formatting with GeneralUtils.formatOneDecimal and parsing back with StringUtil.toFloat.
     * Example: use 3 and free 1 give 0.75, which becomes 75.0. A missing model, list or entry
     * yields 0, so the ring is drawn empty.
     */
    private float getUsePercent(ModelResourceUse.GateUseModel item, int index) {
        float use = 0;
        if (item != null && item.getGate_use() != null && item.getGate_use().get(index) != null) {
            use = (float) item.getGate_use().get(index).getUse()
                    / (item.getGate_use().get(index).getUse() + item.getGate_use().get(index).getFree());
            String percent = GeneralUtils.formatOneDecimal(use * 100.0);
            return StringUtil.toFloat(percent);
        }
        return use;
    }


    /**
     * Shows the raw used count, or "--" when the model, the list or the entry at index is null;
     * formatFree does the same for the free count.
     */
    private String formatUse(ModelResourceUse.GateUseModel item, int index) {
        String use = "--";
        if (item != null && item.getGate_use() != null && item.getGate_use().get(index) != null) {
            use = "" + item.getGate_use().get(index).getUse();
        }
        return use;
    }

    private String formatFree(ModelResourceUse.GateUseModel item, int index) {
        String free = "--";
        if (item != null && item.getGate_use() != null && item.getGate_use().get(index) != null) {
            free = "" + item.getGate_use().get(index).getFree();
        }
        return free;
    }
}
