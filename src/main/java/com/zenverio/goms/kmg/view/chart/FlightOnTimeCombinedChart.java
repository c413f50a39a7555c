/*
 * Draws an airport's on-time chart with one six-segment stacked bar per time slot on the right
 * axis. Over the bars, a solid line shows the measured on-time rate for past slots and a dashed
 * line shows the estimated rate for future slots, both on the left axis. showAirport is the public
 * entry point: it styles the axes and installs an x-axis formatter that labels the slot matching
 * the current time as "now" and moves a limit line there. It then combines createLineData and
 * createBarData. Both builders use the item's index in the statistic list as x, so bars and points
 * line up.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.model.json.ModelDAFlightOnTimeAirport;
import com.zenverio.goms.kmg.model.json.ModelDAFlightOnTimeAirportChart;
import com.zenverio.goms.kmg.view.ValueMarkerView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightOnTimeCombinedChart extends CombinedChart {

    /**
     * Every constructor sets the loading text, which the chart shows until showAirport supplies
     * data.
     */
    public FlightOnTimeCombinedChart(Context context) {
        super(context);
        setNoDataText(context);
    }


    public FlightOnTimeCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoDataText(context);
    }

    public FlightOnTimeCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNoDataText(context);
    }

    /**
     * 构造BarData（柱状图数据）
     */
    private BarData createBarData(List<ModelDAFlightOnTimeAirportChart> dataList) {

        // Each list item becomes one stacked bar at x equal to its index, the same x the line
        // builder uses.
        int count = dataList.size();
        String[] xVals = new String[count];
        List<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < count; index++) {
            xVals[index] = "";
            ModelDAFlightOnTimeAirportChart time = dataList.get(index);
            float one = time.getAct();
            float two = time.getSch();
            float three = time.getOne_two_hour();
            float footr = time.getTwo_four_hour();
            float five = time.getFour_hour();
            float six = time.getCancel();

            // Segment order follows the getters getAct, getSch, getOne_two_hour, getTwo_four_hour,
            // getFour_hour, getCancel. The six colors below must stay in the same order and count,
            // since color i paints segment i.
            float[] values = new float[]{one, two, three, footr, five, six};
            entries.add(new BarEntry(index, values));
        }

        int[] colors = new int[]{
                getResources().getColor(R.color.bg_48cdc5),
                getResources().getColor(R.color.bg_a3e6e2),
                getResources().getColor(R.color.bg_fed67b),
                getResources().getColor(R.color.bg_f89679),
                getResources().getColor(R.color.bg_fc744c),
                getResources().getColor(R.color.bg_ed2f41)
        };

        // Bars hang on the right axis so their counts get their own scale, apart from the
        // percentage scale on the left.
        BarDataSet set = new BarDataSet(entries, "");
        set.setAxisDependency(YAxis.AxisDependency.RIGHT); //绘制在右边
        set.setColors(colors);
        set.setStackLabels(new String[]{"", "", "", "", "", ""});
        set.setHighlightEnabled(false);
        set.setValueTextColor(Color.WHITE);
        set.setDrawValues(false);

        return new BarData(set);
    }


    /**
     * 构造LineData（曲线、折线数据）
     */
    private LineData createLineData(List<ModelDAFlightOnTimeAirportChart> dataList, String currentHourMinite) {

        int count = dataList.size();
        List<Entry> onTime = new ArrayList<>(); //单数值
        List<Entry> onTimeSch = new ArrayList<>(); //计划值
        List<Integer> onTimeCircleColor = new ArrayList<>(); //正点率数据圆点颜色
        List<Integer> onTimeSchCircleColor = new ArrayList<>(); //正点率计划数据圆点颜色

        //与现在时间比较，截取当前的正点率，于预计正点率值
        long hourMinuteState = DateUtil.roundTripMillis(currentHourMinite,  System.currentTimeMillis());
        // Both now and each item's date go through DateUtil with the same pattern
        // currentHourMinite, so the comparisons below sort each slot into past, future, or the
        // current slot.
        for (int index = 0; index < count; index++) {
            ModelDAFlightOnTimeAirportChart time = dataList.get(index);
            long hourMinuteLocal = DateUtil.parseToMillis(currentHourMinite, time.getDate());

            if (hourMinuteLocal < hourMinuteState) { //现在时间以前的正点率（单值）
                // Rates arrive as fractions: 0.853 becomes 85.3f on the chart, and the int cast
                // gives 85 for colorForScore, which picks that point's circle color.
                float ontime = (float) (time.getRate() * 100);
                onTimeCircleColor.add(AppUtil.colorForScore((int)ontime));
                onTime.add(new Entry(index, ontime)); //x为索引号

            } else if (hourMinuteLocal > hourMinuteState) { //现在时间以后的正点率（单值）
                // Future slots plot the estimated rate instead, and it goes into the dashed set.
                float ontimeSch = (float) (time.getEstimate_rate() * 100);
                onTimeSchCircleColor.add(AppUtil.colorForScore((int)ontimeSch));
                onTimeSch.add(new Entry(index, ontimeSch)); //x为索引号

            } else {//当前为时间的正点率
                // The current slot is added to both sets, so the solid and dashed lines meet at
                // the same x.
                float ontime = (float) (time.getRate() * 100);
                float ontimeSch = (float) (time.getEstimate_rate() * 100);
                onTimeCircleColor.add(AppUtil.colorForScore((int)ontime));
                onTimeSchCircleColor.add(AppUtil.colorForScore((int)ontimeSch));

                onTime.add(new Entry(index, ontime));
                onTimeSch.add(new Entry(index, ontimeSch));
            }

        }

        // Stays null for an empty list; each set is added only if it has points, so a list of only
        // past slots yields just the solid line.
        LineData lineData = null;
        //单值 折线显示
        if (onTime.size() > 0) {
            lineData = new LineData();
            LineDataSet onTimeSet = new LineDataSet(onTime, "");
            styleLineDataSet(onTimeSet, onTimeCircleColor, false);
            lineData.addDataSet(onTimeSet);
        }

        //计划值 虚线显示
        if (onTimeSch.size() > 0) {
            // Created here when there were no past points, so the dashed set can stand alone.
            if (lineData == null) {
                lineData = new LineData();
            }
            LineDataSet onTimeSchSet = new LineDataSet(onTimeSch, "");
            styleLineDataSet(onTimeSchSet, onTimeSchCircleColor, true);
            lineData.addDataSet(onTimeSchSet);
        }

        return lineData;
    }

    /**
     * 样式
     *
     * @param dataSet
     * @param  colors 圆点颜色
     * @param  isSch is Aircraft Schdeule
     */
    private void styleLineDataSet(LineDataSet dataSet, List<Integer> colors, boolean isSch) {
        // Both sets share line color, width and circle size. They differ in circle colors and, for
        // the estimate set, a dashed pattern of 10 long and 5 gap.
        dataSet.setColor(getResources().getColor(R.color.bg_28a4f3));
        dataSet.setLineWidth(1.5F);
        dataSet.setCircleRadius(4.0F);
        // colors holds one value per point, added alongside each Entry, so point i is colored from
        // its own rate.
        dataSet.setCircleColors(colors);
        dataSet.setCircleColorHole(getResources().getColor(R.color.white));
        dataSet.setDrawValues(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        if (isSch) {
            dataSet.enableDashedLine(10F, 5F, 0F);
        }
    }

    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_2));
    }

    public void showAirport(final Context context, ModelDAFlightOnTimeAirport airport, final String currentHourMinute) {

        Description description = getDescription();
        description.setEnabled(false);
        setDrawGridBackground(false); //不设置背景
        setDrawBarShadow(false); //不设置阴影

        //关闭下面的点击提示tag
        Legend legend = getLegend();
        legend.setEnabled(false);

        //顺序
        setDrawOrder(new DrawOrder[]{
                DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.CANDLE, DrawOrder.LINE, DrawOrder.SCATTER
        });


        // One grey is shared by the label text of all three axes.
        int textColor = getContext().getResources().getColor(R.color.bg_8f8f8f);

        //左边 Y轴值设置
        YAxis leftAxis = getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10F, 5F, 0F);
        leftAxis.setGridColor(getContext().getResources().getColor(R.color.line_e3e4e8));
        leftAxis.removeAllLimitLines(); //去掉之前限制线
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(textColor);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Left axis labels are percentages, e.g. 85 becomes formatTwoDecimals(85) followed
                // by "%".
                return GeneralUtils.formatTwoDecimals(value) + "%";
            }
        });

        //右边 Y轴值设置
        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false); //Y轴刻度线不显示
        rightAxis.setTextColor(textColor);

        final XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //X标签位置
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false); //X轴刻度线不显示
        xAxis.setTextColor(textColor); //X标签文字颜色
        xAxis.setDrawAxisLine(true);
        xAxis.removeAllLimitLines(); //去掉之前限制线

        final List<ModelDAFlightOnTimeAirportChart> chartList = airport.getStatistic_data_list();
        // The current time is formatted with the same pattern as the item dates; a slot whose date
        // string equals it, ignoring case, is treated as now.
        final String todayString = new SimpleDateFormat(currentHourMinute).format(new Date());
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The int cast truncates toward zero, so the axis minimum of -0.5 maps to index 0.
                int index = (int) value;
                if (index < chartList.size() && chartList.size() != 0) {
                    ModelDAFlightOnTimeAirportChart time = chartList.get(index);
                    if (todayString.equalsIgnoreCase(time.getDate())) {
                        //添加现在时间的标识
                        xAxis.removeAllLimitLines();
                        xAxis.addLimitLine(GOMSLineChart.createLimitLine(index));
                        return context.getString(R.string.now);
                    }
                    return AppUtil.formatElapsed(currentHourMinute, time.getDate());
                }
                return "";
            }
        });

        // Lines are set before bars, but the draw order above paints bars first so the lines stay
        // on top.
        CombinedData data = new CombinedData();
        //设置数据
        data.setData(createLineData(airport.getStatistic_data_list(), currentHourMinute));
        data.setData(createBarData(airport.getStatistic_data_list()));
        setData(data);
        setMarker(new ValueMarkerView(context, R.layout.pop_view_weather_chart, 0)); //视图弹出
        //设置最大最小
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        // At most 15 slots show at once; the rest are reached by dragging.
        setVisibleXRangeMaximum(15f);//X上显示数量
        invalidate();
    }

}
