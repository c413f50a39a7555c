/*
 * Binds a ReleaseNormalRateModel into a chart row with four parts: a four-column grid of rate
 * items, a pie chart whose centre shows the abnormal rate, a legend list, and a detail list whose
 * grouping the user can switch through a popup. The grouping lives in the binder's filterType
 * field, so every row this binder instance binds shares it, and it survives rebinding. Each bind
 * creates fresh MultiTypeAdapters. The click listener keeps its own list adapter and binder, so a
 * later selection reloads only that list.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.PopupAdapter;
import com.zenverio.goms.kmg.common.popup.ModelListPopup;
import com.zenverio.goms.kmg.model.json.PopupModel;
import com.zenverio.goms.kmg.statistics.data.ReleaseNormalRateModel;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @ClassName: ReleaseNormalRateAdapter2
 * @Description: 脱港放行-放行正常率
 */
public final class ReleaseNormalRateAdapter2 extends ItemViewBinder<ReleaseNormalRateModel, ReleaseNormalRateAdapter2.ReleaseNormalRateViewHolder> {


   /**
    * Holds no view references, so views are found again with findViewById on each bind and inside
    * the click listener.
    */
   public static final class ReleaseNormalRateViewHolder extends RecyclerView.ViewHolder {

      public ReleaseNormalRateViewHolder(View itemView) {
         super(itemView);
         Intrinsics.checkParameterIsNotNull(itemView, "itemView");
      }
   }

   @NotNull
   @Override
   protected ReleaseNormalRateViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      Intrinsics.checkParameterIsNotNull(parent, "parent");
      View root = inflater.inflate(R.layout.item_release_normal_rate_chart, parent, false);
      Intrinsics.checkExpressionValueIsNotNull(root, "root");
      return new ReleaseNormalRateViewHolder(root);
   }

   @Override
   protected void onBindViewHolder(@NotNull final ReleaseNormalRateViewHolder holder, @NotNull final ReleaseNormalRateModel rateModel) {
      Intrinsics.checkParameterIsNotNull(holder, "holder");
      Intrinsics.checkParameterIsNotNull(rateModel, "model");
      final Context context = holder.itemView.getContext();

      // 计算中率GridView
      MultiTypeAdapter gridItemAdapter = new MultiTypeAdapter();
      gridItemAdapter.register(ReleaseNormalRateModel.GridItemModel.class, new ReleaseNormalRateGridViewBinder());
      ReleaseNormalRateModel.Item1Model item1 = rateModel.getItem1();
      // A null item1 or a null item list gives an empty grid, so setItems never receives null.
      List<ReleaseNormalRateModel.GridItemModel> dataOfGrid = item1 == null || item1.getItem() == null ? new ArrayList<>() : item1.getItem();
      gridItemAdapter.setItems(dataOfGrid);
      // Four columns per row, so eight grid items fill two rows.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
      ((RecyclerView) holder.itemView.findViewById(R.id.gridView)).setLayoutManager(gridLayoutManager);
      ((RecyclerView) holder.itemView.findViewById(R.id.gridView)).setAdapter(gridItemAdapter);

      // 正常率chart
      ((CustomPieChart) holder.itemView.findViewById(R.id.pieChart)).setData(rateModel.getPieChartData());
      ((CustomPieChart) holder.itemView.findViewById(R.id.pieChart)).getLegend().setEnabled(false);
      ((CustomPieChart) holder.itemView.findViewById(R.id.pieChart)).setCenterText(context.getString(R.string.abnormal_rate) + "\n" + rateModel.getAbnormalRate(context));

      // 正常率chart主标注
      MultiTypeAdapter legendItemAdapter = new MultiTypeAdapter();
      // The pie chart's built-in legend is turned off above, and this list draws the legend
      // entries from getPieLegend instead.
      legendItemAdapter.register(ReleaseNormalRateModel.LegendModel.class, new ReleaseNormalRateLegendViewBinder());
      legendItemAdapter.setItems(rateModel.getPieLegend());
      ((RecyclerView) holder.itemView.findViewById(R.id.legendRecyclerView)).setAdapter(legendItemAdapter);
      ((TextView) holder.itemView.findViewById(R.id.tvSwitch)).setText(rateModel.getListLabel(context, filterType));
      final MultiTypeAdapter listItemAdapter = new MultiTypeAdapter();
      final ReleaseNormalRateAdapter listAdapter = new ReleaseNormalRateAdapter();
      // The list binder gets the current mode before the data for that mode is loaded, so the rows
      // render with the grouping that produced them.
      listAdapter.setMode(filterType);
      listItemAdapter.register(ReleaseNormalRateModel.ListItemModel.class, listAdapter);
      listItemAdapter.setItems(rateModel.getListData(filterType));
      ((RecyclerView) holder.itemView.findViewById(R.id.listRecyclerView)).setAdapter(listItemAdapter);
      // 切换列表的分类方式
      ((TextView) holder.itemView.findViewById(R.id.tvSwitch)).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Runs when a popup option is picked. It stores the option value as the new grouping,
            // then refreshes the label, the binder's mode and the list data in that order. Only
            // then does it notify the adapter, so the rebound rows see the new mode.
            PopupAdapter.PopupSelectListener listener = new PopupAdapter.PopupSelectListener() {
               @Override
               public void onSelect(@NotNull PopupModel item) {
                  Intrinsics.checkParameterIsNotNull(item, "item");
                  // Writes the binder-wide field, so the choice also applies to rows bound later.
                  filterType = item.getValue();
                  ((TextView) holder.itemView.findViewById(R.id.tvSwitch)).setText(rateModel.getListLabel(context, filterType));
                  listAdapter.setMode(filterType);
                  listItemAdapter.setItems(rateModel.getListData(filterType));
                  listItemAdapter.notifyDataSetChanged();
               }
            };
            ArrayList<PopupModel> options = new ArrayList<>();
            // The option values 1 and 2 match the filterType codes, and the boolean marks the
            // active grouping as selected.
            options.add(new PopupModel(holder.itemView.getContext().getString(R.string.airline_2), 1, filterType == 1));
            options.add(new PopupModel(holder.itemView.getContext().getString(R.string.parking2), 2, filterType == 2));
            ModelListPopup popup = new ModelListPopup();
            // The popup is anchored to the switch text view and reports the choice through the
            // listener built above.
            popup.show(holder.itemView.getContext(), options, holder.itemView.findViewById(R.id.tvSwitch), 5, listener);
         }
      });
   }

   //1-航路 2-停机位

   private int filterType = 1;
}
