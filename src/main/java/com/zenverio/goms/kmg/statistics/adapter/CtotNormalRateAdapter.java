/*
 * Binds a model that holds two optional chart sections to one list row with two titled bar charts.
 * For each section, bindItem sets the title and hands the label and value lists to setupChart,
 * which either builds a percent bar chart or clears the chart to a no-data state. Values are drawn
 * against a fixed 0 to 100 left axis. A LineMarkerView shows the selected bar's value, and a
 * ColumnSelectionListener tracks which column is selected. onCreateViewHolder and onBindViewHolder
 * are the untyped entry points; they cast their arguments and delegate to the typed methods.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.CtotNormalRateModel;
import com.zenverio.goms.kmg.statistics.view.ChartMarkerView;
import com.zenverio.goms.kmg.statistics.view.CustomBarChart;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CtotNormalRateAdapter extends ItemViewBinder {

  public static final class CtotViewHolder extends RecyclerView.ViewHolder {

    public CtotViewHolder(View itemView) {
      super(itemView);
    }
  }

  protected CtotViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
    // Passes false so the row is not attached to parent here, because the RecyclerView attaches
    // rows itself.
    View root = inflater.inflate(R.layout.item_ctot_normal_rate, parent, false);
    return new CtotViewHolder(root);
  }

  /**
   * The two sections are handled independently. A null chart1 or chart2 gives a no-data title and
   * passes nulls to setupChart, which then clears only that chart.
   */
  protected void bindItem(CtotViewHolder holder, CtotNormalRateModel model) {
    TextView tvName1 = holder.itemView.findViewById(R.id.tvName_1);
    tvName1.setText(GeneralUtils.getValueOrNoData(model.getChart1() != null ? model
        .getChart1().getTitle() : null));
    Context context = holder.itemView.getContext();
    CustomBarChart chart1 = holder.itemView.findViewById(R.id.chart_1);
    setupChart(context, chart1, model.getChart1() != null ? model.getChart1().getX_axis()
        : null, model.getChart1() != null ? model.getChart1().getValue() : null);
    TextView tvName2 = holder.itemView.findViewById(R.id.tvName_2);
    tvName2.setText(GeneralUtils.getValueOrNoData(model.getChart2() != null ? model
        .getChart2().getTitle() : null));
    CustomBarChart chart2 = holder.itemView.findViewById(R.id.chart_2);
    setupChart(context, chart2, model.getChart2() != null ? model.getChart2().getX_axis()
        : null, model.getChart2() != null ? model.getChart2().getValue() : null);
  }

  /**
   * Draws only when both lists are non-empty and equal in size, because bar i pairs value i with
   * label i. In every other case it clears the chart and sets the no-data text.
   */
  private final void setupChart(Context context, CustomBarChart chart, ArrayList<String> xAxisDatas,
      ArrayList<String> yAxisDatas) {
    if (xAxisDatas != null && !xAxisDatas.isEmpty()) {
      if (yAxisDatas != null && !yAxisDatas.isEmpty()) {
        if (xAxisDatas.size() == yAxisDatas.size()) {
          Description description = chart.getDescription();
          description.setEnabled(false);
          chart.setScaleEnabled(false);
          chart.setDrawGridBackground(false);
          Legend legend = chart.getLegend();
          legend.setFormSize(0.0f);
          legend.setYOffset(-2.0f);
          XAxis xAxis = chart.getXAxis();
          xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
          xAxis.setDrawGridLines(false);
          xAxis.setGranularity(1.0f);
          xAxis.setLabelCount(7);
          xAxis.setYOffset(13.0f);
          xAxis.setXOffset(2.0f);
          xAxis.setTextColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_9f9f9f));
          // The formatter maps each whole x position back to the label at the same index in
          // xAxisDatas.
          xAxis.setValueFormatter(new XAxisLabelFormatter(xAxisDatas));
          ArrayList<BarEntry> yVals = new ArrayList<>();
          // Bar i is placed at x = i, so three values give bars at x 0, 1 and 2, lining up with
          // labels 0, 1 and 2.
          int index = 0;
          for (String value : yAxisDatas) {
            yVals.add(new BarEntry(index, GeneralUtils.parsePercent(value).floatValue()));
            index++;
          }
          BarDataSet dataSet = new BarDataSet(yVals, "");
          dataSet.setDrawValues(false);
          dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
          dataSet.setColor(context.getResources().getColor(R.color.green_00c97c));
          dataSet.setValueFormatter(PercentValueFormatter.INSTANCE);
          BarData data = new BarData();
          data.addDataSet(dataSet);
          data.setBarWidth(0.2f);
          chart.setData(data);
          // These read the data's x bounds, so the data must be set first. With 4 bars (x 0 to 3)
          // the axis spans -0.5 to 3.8, so the end bars are not cut off. The padded positions get
          // empty labels from XAxisLabelFormatter.
          xAxis.setAxisMinimum(data.getXMin() - 0.5f);
          xAxis.setAxisMaximum(data.getXMax() + 0.8f);
          // The marker must be given the chart because its offsets are computed from the chart's
          // width.
          LineMarkerView marker = new LineMarkerView(context);
          marker.setChartView(chart);
          chart.setMarker(marker);
          YAxis leftAxis = chart.getAxisLeft();
          YAxis rightAxis = chart.getAxisRight();
          rightAxis.setDrawGridLines(false);
          rightAxis.setDrawAxisLine(false);
          rightAxis.setDrawLabels(false);
          leftAxis.setDrawGridLines(true);
          leftAxis.setDrawAxisLine(false);
          // Fixes the scale at 0 to 100 and forces 5 labels, which gives 0, 25, 50, 75 and 100,
          // each with a % suffix.
          leftAxis.setAxisMaximum(100.0f);
          leftAxis.setAxisMinimum(0.0f);
          leftAxis.setLabelCount(5, true);
          leftAxis.setGridColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_d6d6d6));
          leftAxis.setTextColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_9f9f9f));
          leftAxis.setValueFormatter(PercentAxisFormatter.INSTANCE);
          // Long labels get narrower bars and fewer visible columns
          boolean restrictOfLongLabel = false;
          Iterator<String> labels = xAxisDatas.iterator();
          while (true) {
            if (!labels.hasNext()) {
              break;
            }
            String label = labels.next();
            // A single label of 7 or more characters is enough: the loop stops there and switches
            // to narrow bars and 3 visible columns.
            if (label.length() > 6) {
              restrictOfLongLabel = true;
              break;
            }
          }
          data.setBarWidth(restrictOfLongLabel ? 0.2f : 0.4f);
          // Setting the minimum and maximum to the same value fixes the visible window at exactly
          // that many x units, because scaling is disabled.
          chart.setVisibleXRangeMinimum(restrictOfLongLabel ? 3.0f : 6.0f);
          chart.setVisibleXRangeMaximum(restrictOfLongLabel ? 3.0f : 6.0f);
          // A new listener is attached on each bind, so it always points at the chart being
          // filled.
          chart.setOnChartValueSelectedListener(new ColumnSelectionListener(chart));
          return;
        }
      }
    }
    // Reached on null, empty or mismatched lists. Clearing matters because a recycled row can
    // still hold an earlier item's data.
    chart.clear();
    chart.setNoDataText(context.getString(R.string.no_data));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
    // An item of any other type throws ClassCastException here.
    bindItem((CtotViewHolder) holder, (CtotNormalRateModel) item);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  /**
   * Marker that shows the selected bar's value as a percent. It places itself beside the touched
   * point and lifts itself by its own height.
   */
  public static final class LineMarkerView extends ChartMarkerView {

    private HashMap viewCache;

    /**
     * Caches views by id so each lookup runs once. A null result is stored but looked up again on
     * the next call, because get returns null.
     */
    public View findCachedView(int id) {
      if (viewCache == null) {
        viewCache = new HashMap<>();
      }
      View view = (View) viewCache.get(id);
      if (view == null) {
        view = findViewById(id);
        viewCache.put(id, view);
      }
      return view;
    }

    @Override
    public MPPointF getOffset() {
      Chart chartView = getChartView();
      // The width is divided as an int before conversion, so a 1000 px chart gives 62, not 62.5.
      // The marker sits that far right of the point, with its bottom edge at the point.
      float x = chartView.getWidth() / 16;
      float y = -getHeight();
      return new MPPointF(x, y);
    }

    @Override
    public MPPointF getOffsetRight() {
      int negativeWidth = -getWidth();
      Chart chartView = getChartView();
      // Mirrors getOffset. The marker is moved left by its own width plus the same 1/16-width gap,
      // so it ends on the left of the point.
      float x = negativeWidth - chartView.getWidth() / 16;
      float y = -getHeight();
      return new MPPointF(x, y);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
      // A null entry shows 0 instead of failing.
      String text = GeneralUtils.formatOneDecimal(e != null ? e.getY() : 0.0f);
      TextView tv_info = (TextView) this.findCachedView(R.id.tv_info);
      tv_info.setText(text + "%");
      super.refreshContent(e, highlight);
    }

    public LineMarkerView(Context context) {
      super(context, R.layout.chart_view_line_marker);
    }
  }
}
