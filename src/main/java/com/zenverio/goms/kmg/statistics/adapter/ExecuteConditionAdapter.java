/*
 * Binds each ChartItemModel to a list row that shows a round percentage view and a name.
 * onCreateViewHolder inflates the row layout. onBindViewHolder casts the untyped holder and item
 * before bindItem fills the row. The percent comes from getRateValue, and the name comes from
 * getX, with a missing name replaced through GeneralUtils.getValueOrNoData.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ExecuteConditionModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.custom.RoundPercentView;
import me.drakeet.multitype.ItemViewBinder;

public final class ExecuteConditionAdapter extends ItemViewBinder {

  public static final class RateViewHolder extends RecyclerView.ViewHolder {

    public RateViewHolder(View view) {
      super(view);
    }
  }

  protected RateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    View rootView =
        inflater.inflate(R.layout.item_rate_percent, parent, false);
    return new RateViewHolder(rootView);
  }

  protected void bindItem(RateViewHolder holder, ExecuteConditionModel.ChartItemModel item) {
    RoundPercentView roundPercentview = (RoundPercentView)
        holder.itemView.findViewById(R.id.roundPercentView);
    // Calls invalidate so the view is redrawn with the new percent. A recycled row may still show
    // another item's value.
    roundPercentview.setPercent(item.getRateValue()).invalidate();
    TextView tvName = holder.itemView.findViewById(R.id.tvName);
    tvName.setText(GeneralUtils.getValueOrNoData(item.getX()));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    bindItem((RateViewHolder) holder, (ExecuteConditionModel.ChartItemModel) item);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }
}
