/*
 * Renders one cancelled-flight statistics item as a 24-hour stacked bar chart, with arrivals above
 * the axis and departures below it. onCreateViewHolder inflates the row. onBindViewHolder styles
 * the CustomBarChart, builds one stacked entry per hour from the item's in and out lists, and
 * installs the formatters, marker and selection listener. It then calls scrollToCurrentHour, which
 * reads the X axis label count, so the scroll has to run after the axis setup in onBindViewHolder.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.ModelServiceQuality;
import com.zenverio.goms.kmg.statistics.view.CancelFlightMarkerView;
import com.zenverio.goms.kmg.statistics.view.CustomBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class CancelFlightViewBinder extends ItemViewBinder<ModelServiceQuality.CancelledFlightBean, CancelFlightViewBinder.ViewHolder> {

    /**
     * Number of hourly bars. onBindViewHolder reads indices 0 to barCount-1 from both lists, so
     * each list must hold at least this many values.
     */
    int barCount = 24;


    /**
     * 滚动到当前小时所在的x坐标点
     */
    private void scrollToCurrentHour(ViewHolder holder) {

        //X轴表示第多少个小时
        float currentX = StringUtil.toFloat(DateUtil.formatDate("HH", System.currentTimeMillis()))  - holder.barChart.getXAxis().getLabelCount()/2 -0.5f;
        // The left edge is placed so the current hour sits near the middle of the visible window.
        // At hour 14 with 7 labels this is 14 - 3 - 0.5 = 10.5, because integer division halves
        // the label count. The view then animates there over 1000 ms.
        holder.barChart.moveViewToAnimated(currentX, 0, null, 1000);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.im_flight_in)
        ImageView imFlightIn;
        @BindView(R.id.flight_out)
        ImageView flightOut;
        @BindView(R.id.barChart)
        CustomBarChart barChart;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_statistic_cancel_flight, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ModelServiceQuality.CancelledFlightBean item) {


        // Without both lists the chart is cleared to show the no-data text, and the method returns
        // before any styling, data, marker or listener is applied.
        if (item == null || item.getIn_data() == null || item.getOut_data() == null) {
            // The no-data text is set before clear() so the emptied chart draws it instead of a
            // previous item's bars.
            holder.barChart.setNoDataText(holder.barChart.getContext().getResources().getString(R.string.no_data));
            holder.barChart.clear();
            return;
        }

        // The icons are tinted with the same two colours used for the arrival and departure stacks
        // below.
        holder.imFlightIn.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.yellow_fda50c));
        holder.flightOut.setColorFilter(GOMSApplication.getAppContext().getResources().getColor(R.color.red_e75951));

        //2. 不能缩放
        holder.barChart.setScaleEnabled(false);

        //3. 设置图例
        holder.barChart.getLegend().setEnabled(false); //顶部的图例不显示
        holder.barChart.getDescription().setEnabled(false); //默认的label不显示， 也可以设置为空字符串

        //4. 设置网格
        holder.barChart.setDrawGridBackground(false);

        //5. 设置X轴
        XAxis xAxis = holder.barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // scrollToCurrentHour uses this count of 7 to offset its scroll target.
        xAxis.setLabelCount(7);
        xAxis.setYOffset(5f);
        xAxis.setTextColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_9f9f9f));

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Hours below 10 get a leading zero, except 0 itself: 0 gives "0", 5 gives "05",
                // 13 gives "13".
                int intvalue = (int) value;
                if (intvalue < 10) {
                    if (intvalue == 0) {
                        return "0";
                    }
                    return "0" + intvalue;
                }
                return intvalue + "";
            }
        });

        //7. 设置数据
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < barCount; i++) {
            // Each hour is one stacked entry, with arrivals positive and departures negated so
            // they stack downward; 3 in and 2 out gives {3, -2}.
            yVals.add(new BarEntry(i, new float[]{item.getIn_data().get(i), -item.getOut_data().get(i)}));
        }

        int[] colorValue = {GOMSApplication.getAppContext().getResources().getColor(R.color.yellow_fda50c), GOMSApplication.getAppContext().getResources().getColor(R.color.red_e75951)};

        List<Integer> colors = new ArrayList<>();
        // Colours alternate yellow and red so stack index 0 (arrivals) and index 1 (departures)
        // get distinct colours; the 48 entries cover two per bar.
        for (int i = 0; i < barCount * 2; i++) {
            colors.add(i % 2 == 0 ? colorValue[0] : colorValue[1]);
        }

        BarDataSet set1 = new BarDataSet(yVals, "");

        set1.setDrawValues(true);//是否在柱子上显示数值
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColors(colors);

        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Bar labels show magnitudes: -2 becomes "2", 3 stays "3", and zero stacks get no
                // label.
                if (value < 0) {
                    return (int) Math.abs(value) + "";
                } else if (value == 0) {
                    return "";
                } else
                    return (int) value + "";
            }
        });

        BarData data = new BarData();
        data.addDataSet(set1);
        // Each hour occupies one x unit, so a width of 0.2 leaves wide gaps between bars.
        data.setBarWidth(0.2f);

        //8-1.设置柱状图的数据
        holder.barChart.setData(data);
        // At most 8 hours are visible at once. The rest are reached by scrolling, since scaling
        // was turned off above.
        holder.barChart.setVisibleXRangeMaximum(8f); //可见最大宽度

        //9. 左侧Y轴
        YAxis yAxisLeft = holder.barChart.getAxisLeft();

        //右侧Y轴
        YAxis rightYAxis = holder.barChart.getAxisRight(); //右侧Y轴
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setDrawAxisLine(false);// 不显示轴线
        rightYAxis.setDrawLabels(false);  // 不显示刻度标签

        //左侧Y轴
        yAxisLeft.setDrawGridLines(true); //网格
        yAxisLeft.setDrawAxisLine(false); // 不显示轴线
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setXOffset(8f);
        yAxisLeft.setGridColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_d6d6d6));
        yAxisLeft.setTextColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_9f9f9f));


        yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Like the bar labels, the axis shows absolute counts, so departure grid lines
                // below zero read as positive; for example, -4 shows as "4".
                int count = (int)(value<0? Math.abs(value):value);
                return count+"";
            }
        });

        // 默认跳到当前时间
        scrollToCurrentHour(holder);

        // The marker receives the raw hourly lists rather than the negated stack values.
        CancelFlightMarkerView mv = new CancelFlightMarkerView(holder.barChart.getContext(), item.getIn_data(), item.getOut_data());
        mv.setChartView(holder.barChart); // 为了使标记来定位限制在图表视图的表面，去调整自己的位置
        holder.barChart.setMarkerView(mv);
        // With the 0.2 bar width this passes 0.5 to the chart.
        holder.barChart.setColumnWidth(data.getBarWidth() * 2.5f); //设置选中的柱状图宽度
        holder.barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                holder.barChart.setDrawBarShadow(true); //显示选中柱子的阴影
                // The entry's x is its hour index, which is handed to the chart as the selected
                // column.
                holder.barChart.setColumnIndex((int) e.getX());
            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection only turns the shadow off; the column index keeps its
                // last value.
                holder.barChart.setDrawBarShadow(false);  //去掉柱状图表的黑影

            }
        });

    }


}
