/*
 * Draws a parking-stand chart with one stacked bar per time point, arrivals above zero and
 * departures below it as negatives. On the same left axis it adds a dashed planned line, a solid
 * actual line, and horizontal limit lines for capacity and alert levels. showParkingPlace is the
 * entry point and must run before the builders, because it stores the Context field they read
 * colors from. Every builder places item i at x = i, so bars, line points and x labels share
 * positions. The touch override keeps parent views from taking over the chart's drag gestures.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingPlace;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingPlaceDetail;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingPlaceLine;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 停机位现状分析折线图
 */

public class GOMSAnalysisCombinedChart extends CombinedChart {

    /**
     * Set only in showParkingPlace; createLineData and createStackedBarData read their colors
     * through it.
     */
    private Context context;

    public GOMSAnalysisCombinedChart(Context context) {
        super(context);
        setNoDataText(context);
    }

    public GOMSAnalysisCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoDataText(context);
    }

    public GOMSAnalysisCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNoDataText(context);
    }

    /**
     * 构造LineData（曲线、折线数据）
     */
    private LineData createLineData(List<ModelDAIndexParkingPlaceDetail> dataList) {

        // x starts at 0 and steps by 1 per item, matching the bar positions.
        float start = 0.0f;
        int count = dataList.size();

        LineDataSet yuqiSet = null; //预期
        List<Entry> yqyu = new ArrayList<>();
        for (int i = 0; i < count; i++) { //此处选择记录的 X 轴位置
            yqyu.add(new Entry(start, dataList.get(i).getPlan(), "line_chart"));
            start = start + 1;
        }


        // With an empty list both sets stay null.
        if (yqyu.size() > 0) {
            yuqiSet = new LineDataSet(yqyu, "");
            yuqiSet.setColor(context.getResources().getColor(R.color.bg_a73ee2)); //线条颜色
            yuqiSet.setLineWidth(1.0f); //线条宽度
            yuqiSet.setCircleColor(context.getResources().getColor(R.color.bg_a73ee2));
            yuqiSet.setCircleRadius(2.5f);
            yuqiSet.setCircleColorHole(context.getResources().getColor(R.color.white)); //设置空心圆的颜色
            yuqiSet.setDrawValues(false);//不显示值
            // The planned line is dashed, 8 long and 6 gap, while the actual line below is solid.
            yuqiSet.enableDashedLine(8, 6, 0); //虚线 -
            yuqiSet.setAxisDependency(YAxis.AxisDependency.LEFT); //Y轴绘制房左边
        }

        LineDataSet shizhiSet = null; //实际值
        List<Entry> sjshj = new ArrayList<>();
        start = 0.0f;
        // The actual line keeps every item with is_sch 0, plus the first non-zero one so it
        // reaches the dashed plan, then stops. For is_sch 0,0,1,1 the actual points sit at x 0,1,2
        // and the plan at 0 to 3. x matches the item index only while all is_sch 0 items come
        // first.
        boolean isAddOne = true;
        for (int index = 0; index < count; index++) { //此处选择记录的 X 轴位置

            if (dataList.get(index).getIs_sch() == 0) {
                sjshj.add(new Entry(start, dataList.get(index).getActual(), "line_chart"));
                start = start + 1;
            } else {
                if (isAddOne) {

                    sjshj.add(new Entry(start, dataList.get(index).getActual(), "line_chart")); //把未来数据中的第一个数据加上
                    start = start + 1;
                    isAddOne = false;
                } else {
                    break;
                }
            }

        }

        if (sjshj.size() > 0) {
            shizhiSet = new LineDataSet(sjshj, "");
            shizhiSet.setColor(context.getResources().getColor(R.color.bg_ed55aa)); //线条颜色
            shizhiSet.setLineWidth(1.0f); //线条宽度
            shizhiSet.setCircleColor(context.getResources().getColor(R.color.bg_ed55aa));
            shizhiSet.setCircleRadius(2.5f);
            shizhiSet.setCircleColorHole(context.getResources().getColor(R.color.white)); //设置空心圆的颜色
            shizhiSet.setDrawValues(false);//不显示值
            shizhiSet.setAxisDependency(YAxis.AxisDependency.LEFT); //Y轴绘制房左边
        }

        LineData lineData = new LineData();


        if (yuqiSet != null) lineData.addDataSet(yuqiSet);
        if (shizhiSet != null) lineData.addDataSet(shizhiSet);

        // Returns null when neither set was built, i.e. an empty list.
        if (lineData.getDataSetCount() > 0) {
            return lineData;
        }

        return null;

    }

    private void addLimitLines(YAxis leftAxis, ModelDAIndexParkingPlaceLine line) {
        // The zero line is always drawn as the baseline between arrivals above and departures
        // below.
        LimitLine zeroLine = new LimitLine(0);
        zeroLine.setLineColor(getResources().getColor(R.color.text_date_day));
        leftAxis.addLimitLine(zeroLine);

        //总高 22AC38
        if (line.getTotal_parking() > 0) {
            // Each threshold is drawn only when positive, so a zero value in the legend model
            // hides that line.
            LimitLine totalParkingLine = new LimitLine(line.getTotal_parking());
            totalParkingLine.enableDashedLine(10f, 5f, 0f);
            totalParkingLine.setLineColor(getResources().getColor(R.color.bg_22ac38));
            leftAxis.addLimitLine(totalParkingLine);
        }

        //一般高 9E1338
        if (line.getNormal_level() > 0) {
            LimitLine normalLevelLine = new LimitLine(line.getNormal_level());
            normalLevelLine.setLineColor(getResources().getColor(R.color.bg_9e1338));
            leftAxis.addLimitLine(normalLevelLine);
        }


        //提醒0 e5004f
        if (line.getA_alert() > 0) {
            LimitLine aAlertLine = new LimitLine(line.getA_alert());
            aAlertLine.setLineColor(getResources().getColor(R.color.bg_e5004f));
            leftAxis.addLimitLine(aAlertLine);
        }


        //提醒1 ec8b2c
        if (line.getB_alert() > 0) {
            LimitLine bAlertLine = new LimitLine(line.getB_alert());
            bAlertLine.setLineColor(getResources().getColor(R.color.bg_ec8b2c));
            leftAxis.addLimitLine(bAlertLine);
        }

        //预告1 ffff00
        if (line.getC_alert() > 0) {
            LimitLine cAlertLine = new LimitLine(line.getC_alert());
            cAlertLine.setLineColor(getResources().getColor(R.color.bg_ffff00));
            leftAxis.addLimitLine(cAlertLine);
        }
    }

    /**
     * 构造堆叠BarData（堆叠柱图数据）
     */
    private BarData createStackedBarData(List<ModelDAIndexParkingPlaceDetail> dataList) {

        int count = dataList.size();
        List<BarEntry> greenEntries = new ArrayList<BarEntry>();
        // In each pair, index 0 colors the arrival segment and index 1 the departure segment;
        // items with a non-zero is_sch use the second pair.
        int[] notSchColor = new int[]{context.getResources().getColor(R.color.bg_25A03A), context.getResources().getColor(R.color.bg_00a0e9)};
        int[] schColor = new int[]{context.getResources().getColor(R.color.bg_52DD69), context.getResources().getColor(R.color.bg_8ad4f6)};
        List<Integer> colorList = new ArrayList<>();
        for (int index = 0; index < count; index++) {

            // Departures are negated so that segment grows below zero, e.g. in 5 and out 3 give
            // {5, -3}.
            float[] values = new float[]{dataList.get(index).getIn(), -dataList.get(index).getOut()}; //出港数负数显示

            BarEntry entry = new BarEntry(index, values);
            greenEntries.add(entry);
        }

        // The color list holds two entries per item, one per stack segment in order. Position p
        // belongs to item p / 2, and p % 2 picks arrival (even) or departure (odd), e.g. p = 5 is
        // item 2's departure color.
        for (int index = 0; index < count * 2; index++) {
            if (dataList.get(index / 2).getIs_sch() == 0) {//未规划
                colorList.add(index % 2 == 0 ? notSchColor[0] : notSchColor[1]);

            } else { //己规划
                colorList.add(index % 2 == 0 ? schColor[0] : schColor[1]);
            }

        }

        BarDataSet set = new BarDataSet(greenEntries, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColors(colorList);
        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Labels show magnitudes only: -3 gives "3", 0 gives an empty label, and 4.0 gives
                // "4".
                return value < 0 ? (int) Math.abs(value) + "" : (value == 0f ? "" : (int) value + "");
            }
        });

        BarData data = new BarData();
        data.addDataSet(set);

        return data;
    }

    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_2));
    }

    public void showParkingPlace(Context context, ModelDAIndexParkingPlace place) {
        // Stored first because the data builders called below read resources through it.
        this.context = context;

        if (place == null) {
            // A null place clears the data and returns before any styling is applied.
            clear();
            return;
        }

        Description description = getDescription();
        description.setEnabled(false);
        setDrawGridBackground(false); //不设置背景
        setDrawBarShadow(false); //不设置阴影
        //关闭下面的点击提示tag
        Legend legend = getLegend();
        legend.setEnabled(false);
        moveViewToX(15);

        //顺序
        setDrawOrder(new DrawOrder[]{
                DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.CANDLE, DrawOrder.LINE, DrawOrder.SCATTER
        });


        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawGridLines(false);

        //左边 Y轴值设置
        YAxis leftAxis = getAxisLeft();
        leftAxis.setDrawGridLines(false);
        // The right axis is hidden, and every data set is plotted against the left.
        rightAxis.setEnabled(false);

        // Clearing first stops thresholds from an earlier call from piling up.
        leftAxis.removeAllLimitLines(); //去掉之前限制线
        addLimitLines(leftAxis, place.getLegend());

        //左边 Y轴值格式
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The sign is dropped so the departure side reads as positive counts, e.g. -12
                // shows "12".
                if (value < 0) {
                    value = Math.abs(value);
                }
                return "" + (int) value;
            }
        });

        XAxis xAxis = getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //X标签位置
        xAxis.removeAllLimitLines();
        xAxis.setDrawGridLines(false);

        //设置 Marker
        setMarker(new LineMarkerView(context, R.layout.pop_data_analysis_index_chart));

        //X轴时间
        final long now = System.currentTimeMillis();
        // now is captured once, so every label in this chart measures against the same instant.
        final String nowText = GOMSApplication.appContext.getString(R.string.now);
        final List<ModelDAIndexParkingPlaceDetail> chartList = place.getArray();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                int index = (int) value;
                if (chartList != null && chartList.size() > index) {
                    // Item dates are in seconds, hence the multiplication by 1000L to get millis
                    // before comparing with now.
                    String elapsed = DateUtil.formatHourDifference(getContext(), chartList.get(index).getDate() * 1000L, now);

                    // Only the first label that reads as now adds a limit line; the isEmpty check
                    // stops later redraws from adding more, and the axis was cleared of limit
                    // lines above.
                    if (nowText.equalsIgnoreCase(elapsed) && axis.getLimitLines().isEmpty()) {
                        //添加现在时间的标识
                        axis.addLimitLine(GOMSLineChart.createLimitLine(index));
                    }
                    return elapsed;
                }
                return "";
            }
        });

        // With a null or empty list no new data is set, and the chart is cleared.
        if (chartList != null && chartList.size() > 0) {

            //显示数据
            CombinedData data = new CombinedData();
            data.setData(createLineData(chartList));
            data.setData(createStackedBarData(chartList));

            setData(data);
            //设置最大最小
            xAxis.setAxisMinimum(data.getXMin() - 0.5f);
            xAxis.setAxisMaximum(data.getXMax() + 0.5f);
            // At most 20 positions show at once; the rest are reached by dragging.
            setVisibleXRangeMaximum(20f);//X上显示数量
            invalidate();
        } else {
            clear();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {

        //阻止父控件拦截触摸事件
        evt.getAction();
        // Asks the parent chain not to intercept this gesture, so an enclosing scroll container
        // leaves drags to the chart, which then handles the event itself.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(evt);
    }
}
