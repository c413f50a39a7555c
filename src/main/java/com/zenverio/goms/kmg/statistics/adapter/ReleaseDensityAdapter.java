/*
 * Binds one ReleaseDensityModel into the item_release_density row of a multitype list:
 * onCreateViewHolder inflates the row, and onBindViewHolder copies the model's outbound values
 * into its text views and its density chart. Every nested part of the model may be null, so each
 * read is guarded and falls back to a no-data text, an empty list or "--".
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.zenverio.android.chart.AirportInOutDensityView;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ReleaseDensityModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @ClassName: ReleaseDensityAdapter
 * @Description: 放行密度chart
 */
public final class ReleaseDensityAdapter extends ItemViewBinder<ReleaseDensityModel, ReleaseDensityAdapter.ReleaseDensityViewHolder> {

   /**
    * Holds no view references, so each bind looks every view up again with findViewById.
    */
   public static final class ReleaseDensityViewHolder extends RecyclerView.ViewHolder {

      public ReleaseDensityViewHolder(View itemView) {
         super(itemView);
         Intrinsics.checkParameterIsNotNull(itemView, "itemView");
      }
   }

   @NotNull
   @Override
   protected ReleaseDensityViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      // Inflates with attachToRoot false so that the RecyclerView attaches the row itself while
      // the parent's layout params still apply.
      View root = inflater.inflate(R.layout.item_release_density, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(root, "root");
      return new ReleaseDensityViewHolder(root);
   }

   @Override
   protected void onBindViewHolder(@NotNull ReleaseDensityViewHolder holder, @NotNull ReleaseDensityModel model) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      Intrinsics.checkParameterIsNotNull(model, "model");

      ((TextView) holder.itemView.findViewById(R.id.tvCurrent)).setText(GeneralUtils.getValueOrNoData(model.getCurrent_speed() == null ? null : model.getCurrent_speed().getOut()));
      ((TextView) holder.itemView.findViewById(R.id.tvReference)).setText(GeneralUtils.getValueOrNoData(model.getHistory_speed() == null ? null : model.getHistory_speed().getOut()));
      // A null list part or a null series becomes an empty list, so the chart always gets two
      // non-null lists: hour points first, then density values.
      List<Long> out_density = model.getList() == null ? null : model.getList().getOut_density();
      if (out_density == null) out_density = new ArrayList<Long>();
      String out_rate = model.getRate() == null ? null : model.getRate().getOut();
      if (out_rate == null) out_rate = "--";
      List<Long> hour_point = model.getList() == null ? null : model.getList().getHour_point();
      // The chart is told to end at the current time in seconds, which is currentTimeMillis
      // divided by 1000.
      if (hour_point == null) hour_point = new ArrayList<Long>();
      ((AirportInOutDensityView) holder.itemView.findViewById(R.id.densityView)).setDataEndingAt(hour_point,
              out_density, System.currentTimeMillis() / 1000);
      ((TextView) holder.itemView.findViewById(R.id.tvReleaseNormalRate)).setText(out_rate);
      // Builds the last-takeoff text as the flight number, two spaces, then HH:mm; a missing
      // flight number shows "--", but the time part is still appended.
      String label = (model.getLast_time() == null || model.getLast_time().getOut() == null || model.getLast_time().getOut().getFlight_number() == null)
              ? "--" : model.getLast_time().getOut().getFlight_number();
      // A missing time falls back to 0, so the formatter receives epoch zero instead of failing
      // while unboxing a null.
      long time = model.getLast_time() == null || model.getLast_time().getOut() == null || model.getLast_time().getOut().getTime() == null ?
              0L : model.getLast_time().getOut().getTime();
      // The model time is in seconds and is scaled to milliseconds for the formatter, for example
      // 1700000000 becomes 1700000000000, and the long multiplier keeps the product in long
      // arithmetic.
      label = label + "  " + DateUtil.formatDate("HH:mm", time * 1000L);
      ((TextView) holder.itemView.findViewById(R.id.tvLastTakeOff)).setText(label);
   }
}
