/*
 * Renders hourly stand-usage data as a combined chart: stacked bars with the in value above zero
 * and the out value negated below it, a dashed plan line, a solid actual line and horizontal
 * threshold lines on the left axis. render is the public entry point; it configures both axes and
 * their formatters, then calls buildLineData and buildBarData on the same parking-hours array and
 * sets the combined result. Both builders use the array position as the x value, which the x-axis
 * formatter relies on to look up each hour's timestamp. Elements whose is_sch is non-zero get
 * light bar colours and are left out of the actual line.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.statistics.data.ModelResourceUse;
import com.zenverio.goms.kmg.view.chart.GOMSLineChart;
import com.github.mikephil.charting.components.AxisBase;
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

public class CustomCombinedChart extends CombinedChartBase {

    /**
     * Column index and width are plain holders exposed through overrides of the base class
     * getters; only the setters assign them here.
     */
    int columnIndex;
    float columnWidth;
    private Context context;

    public CustomCombinedChart(Context context) {
        super(context);
        setNoDataText(context);
    }

    public CustomCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoDataText(context);
    }

    public CustomCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNoDataText(context);
    }

    /**
     * Builds up to two line sets from the parking-hours array, using each element's index as x: a
     * plan line with a point for every element and an actual line with points only where is_sch is
     * 0. For is_sch values [0,0,1] the plan set gets x 0,1,2 and the actual set x 0,1. Returns
     * null when neither set has entries, which happens when the array is empty.
     */
    private LineData buildLineData(ModelResourceUse.StandUseBean modelResourceUse) {
        //整点时间曲线
        int arrayCount = modelResourceUse.getParking_hours().getArray().size();
        //计划线
        ArrayList<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < arrayCount; i++) {
            yVals1.add(new Entry(i, modelResourceUse.getParking_hours().getArray().get(i).getPlan(), "line_chart"));
        }

        LineDataSet plandataSet = null;
        if (yVals1.size() > 0) {
            plandataSet = new LineDataSet(yVals1, "");
            plandataSet.setHighlightEnabled(false);
            plandataSet.setColor(GOMSApplication.getAppContext().getResources().getColor(R.color.blue_299aff));
            plandataSet.setLineWidth(1f);
            plandataSet.setCircleColor(GOMSApplication.getAppContext().getResources().getColor(R.color.blue_299aff));
            plandataSet.setCircleRadius(2.5f);
            plandataSet.setCircleColorHole(GOMSApplication.getAppContext().getResources().getColor(R.color.white));
            plandataSet.setDrawValues(false);
            // Dashes of 8 with gaps of 6 and no phase set the plan line apart from the actual
            // line, which shares its colour and circle style.
            plandataSet.enableDashedLine(8f, 6f, 0f);
            plandataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        }
        //实际线
        ArrayList<Entry> yVals2 = new ArrayList<>();

        for (int i = 0; i < arrayCount; i++) {
            //只添加 is_sch 为 0 的实际数据
            if (modelResourceUse.getParking_hours().getArray().get(i).getIs_sch() == 0) {
                yVals2.add(new Entry(i, modelResourceUse.getParking_hours().getArray().get(i).getActual(), "line_chart"));
            }
        }

        LineDataSet actualDataSet = null;
        if (yVals2.size() > 0) {
            actualDataSet = new LineDataSet(yVals2, "");
            actualDataSet.setHighlightEnabled(false);
            actualDataSet.setColor(GOMSApplication.getAppContext().getResources().getColor(R.color.blue_299aff));
            actualDataSet.setLineWidth(1f);
            actualDataSet.setCircleColor(GOMSApplication.getAppContext().getResources().getColor(R.color.blue_299aff));
            actualDataSet.setCircleRadius(2.5f);
            actualDataSet.setCircleColorHole(GOMSApplication.getAppContext().getResources().getColor(R.color.white));
            actualDataSet.setDrawValues(false);
            actualDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        }
        LineData d = new LineData();
        if (plandataSet != null) {
            d.addDataSet(plandataSet);
        }
        if (actualDataSet != null) {
            d.addDataSet(actualDataSet);
        }

        if (d.getDataSetCount() <= 0) {
            return null;
        }
        return d;
    }

    /**
     * Adds a grey baseline at zero, which separates the in bars above from the negated out bars
     * below, then one coloured line per legend threshold. A threshold of zero or less is skipped,
     * and when legend_arr is null only the zero line is added.
     */
    private void addLegendLimitLines(YAxis leftAxis, ModelResourceUse.StandUseBean modelResourceUse) {
        LimitLine limitLineZero = new LimitLine(0f);
        limitLineZero.setLineColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_a8a8a8));
        leftAxis.addLimitLine(limitLineZero);
        if (modelResourceUse.getParking_hours().getLegend_arr() != null) {
            //总数
            if (modelResourceUse.getParking_hours().getLegend_arr().getTotal_parking() > 0) {
                LimitLine limitLineGreen = new LimitLine(modelResourceUse.getParking_hours().getLegend_arr().getTotal_parking());
                limitLineGreen.setLineColor(GOMSApplication.getAppContext().getResources().getColor(R.color.black_333945));
                leftAxis.addLimitLine(limitLineGreen);
            }

            //正常
            if (modelResourceUse.getParking_hours().getLegend_arr().getNormal_level() > 0) {
                LimitLine limitLineGreen = new LimitLine(modelResourceUse.getParking_hours().getLegend_arr().getNormal_level());
                limitLineGreen.setLineColor(GOMSApplication.getAppContext().getResources().getColor(R.color.green_00c97c));
                leftAxis.addLimitLine(limitLineGreen);
            }

            //A类接近
            if (modelResourceUse.getParking_hours().getLegend_arr().getA_alert() > 0) {
                LimitLine limitLineRed = new LimitLine(modelResourceUse.getParking_hours().getLegend_arr().getA_alert());
                limitLineRed.setLineColor(GOMSApplication.getAppContext().getResources().getColor(R.color.red_b90017));
                leftAxis.addLimitLine(limitLineRed);
            }

            //B类接近
            if (modelResourceUse.getParking_hours().getLegend_arr().getB_alert() > 0) {
                LimitLine limitLineRed = new LimitLine(modelResourceUse.getParking_hours().getLegend_arr().getB_alert());
                limitLineRed.setLineColor(GOMSApplication.getAppContext().getResources().getColor(R.color.red_de520e));
                leftAxis.addLimitLine(limitLineRed);
            }

            //C类接近
            if (modelResourceUse.getParking_hours().getLegend_arr().getC_alert() > 0) {
                LimitLine limitLineRed = new LimitLine(modelResourceUse.getParking_hours().getLegend_arr().getC_alert());
                limitLineRed.setLineColor(GOMSApplication.getAppContext().getResources().getColor(R.color.yellow_f5a623));
                leftAxis.addLimitLine(limitLineRed);
            }
        }
    }

    /**
     * Builds one stacked bar per hour with values [in, -out], so the in part rises above zero and
     * the out part hangs below it. The colour list holds two colours per hour in stack order:
     * position i belongs to hour i/2, even positions take the in colour and odd ones the out
     * colour, and hours whose is_sch is non-zero get the light pair. Two hours with is_sch [0,1]
     * give blue, green, light blue, light green.
     */
    private BarData buildBarData(ModelResourceUse.StandUseBean modelResourceUse) {
        int arrayCount = modelResourceUse.getParking_hours().getArray().size();
        ArrayList<BarEntry> barEntryList = new ArrayList<>();
        for (int i = 0; i < arrayCount; i++) {
            barEntryList.add(new BarEntry(i, new float[]{modelResourceUse.getParking_hours().getArray().get(i).getIn(), -modelResourceUse.getParking_hours().getArray().get(i).getOut()}));
        }
        //设置BAR颜色
        int[] colorArr = new int[2];
        colorArr[0] = GOMSApplication.getAppContext().getResources().getColor(R.color.blue_299aff);
        colorArr[1] = GOMSApplication.getAppContext().getResources().getColor(R.color.green_00c97c);
        int[] colorLightArr = new int[2];
        colorLightArr[0] = GOMSApplication.getAppContext().getResources().getColor(R.color.blue_a9d7ff);
        colorLightArr[1] = GOMSApplication.getAppContext().getResources().getColor(R.color.green_a3e6c8);
        List<Integer> barColorArr = new ArrayList<>();
        //is_sch 不为 0 时使用浅色
        for (int i = 0, l = arrayCount * 2; i < l; i++) {
            if (modelResourceUse.getParking_hours().getArray().get(i / 2).getIs_sch() == 0) {
                barColorArr.add(i % 2 == 0 ? colorArr[0] : colorArr[1]);
            } else {
                barColorArr.add(i % 2 == 0 ? colorLightArr[0] : colorLightArr[1]);
            }
        }
        BarDataSet set = new BarDataSet(barEntryList, "");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColors(barColorArr);

        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Labels show magnitudes: -3.7 becomes 3 because the cast truncates before abs,
                // 2.9 becomes 2, and a zero segment gets no label text.
                return value < 0 ? Math.abs((int) value) + "" : (value == 0) ? ("" + "") : (int) value + "";
            }
        });

        BarData barData = new BarData();
        // Bar width is in x units, so each bar takes a fifth of the one-unit step between hours.
        barData.setBarWidth(0.2f);
        barData.addDataSet(set);
        return barData;
    }

    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_3));
    }

    /**
     * Applies all chart settings and data for one stand-usage bean; limit lines and formatters are
     * reset on each call, so repeated calls do not stack lines. A null bean or null parking_hours
     * clears the chart and shows the no-data text instead.
     */
    public void render(final Context context, final ModelResourceUse.StandUseBean modelResourceUse) {
        if (modelResourceUse == null || modelResourceUse.getParking_hours() == null) {
            clear();
            setNoDataText(context.getResources().getString(R.string.no_data));
            return;
        }
        this.context = context;
        getDescription().setEnabled(false);
        setDrawGridBackground(false);

        setDrawBarShadow(false);

        getLegend().setEnabled(false);

        moveViewToX(20.5f);

        // Bars come first in the draw order so the plan and actual lines are painted over them.
        setDrawOrder(new CombinedChartBase.DrawOrder[]{
                CombinedChartBase.DrawOrder.BAR, CombinedChartBase.DrawOrder.BUBBLE, CombinedChartBase.DrawOrder.CANDLE, CombinedChartBase.DrawOrder.LINE, CombinedChartBase.DrawOrder.SCATTER
        });


        YAxis rightAxis = getAxisRight();
        rightAxis.setDrawGridLines(false);

        final YAxis leftAxis = getAxisLeft();
        // Forcing five labels spaces them evenly across the axis range instead of at rounded
        // steps.
        leftAxis.setLabelCount(5, true);
        leftAxis.setTextColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_9f9f9f));
        leftAxis.setAxisLineColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_d6d6d6));
        if (modelResourceUse.getParking_hours().getLegend_arr() != null) {
            // The left axis top is fixed 20 above the total parking value, leaving room above the
            // total limit line.
            leftAxis.setAxisMaximum(modelResourceUse.getParking_hours().getLegend_arr().getTotal_parking() + 20);
        }
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGranularity(1f);

        rightAxis.setEnabled(false);

        // Existing limit lines are removed before addLegendLimitLines, otherwise each render would
        // append another copy of every threshold.
        leftAxis.removeAllLimitLines();
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Out values are plotted negative, so the axis prints their magnitude; the cast
                // truncates, e.g. -4.5 is labelled 4.
                return (int) (value < 0 ? Math.abs(value) : value) + "";
            }
        });
        addLegendLimitLines(leftAxis, modelResourceUse);


        XAxis xAxis = getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(GOMSApplication.getAppContext().getResources().getColor(R.color.gray_9f9f9f));
        xAxis.setYOffset(5.0f);
        xAxis.setLabelCount(7);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // The x-axis limit lines are cleared here; the formatter below adds the now marker back
        // when it labels the current hour.
        xAxis.removeAllLimitLines();

        final List<ModelResourceUse.StandUseBean.ParkingHoursBean.ArrayBean> parkingArray = modelResourceUse.getParking_hours().getArray();
        final String nowLabel = GOMSApplication.appContext.getString(R.string.now);//记录下“现在”的文字显示，避免重复加载
        // Taken once per render so every label is compared against the same instant rather than
        // the moment each label is drawn.
        final long nowMillis = System.currentTimeMillis();

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Label positions map to array indices by truncation, which relies on both
                // builders using the element index as x; positions past the end of the array get
                // an empty label.
                int index = (int) value;
                if (parkingArray != null && parkingArray.size() > index) {
                    // getDate is in seconds; the cast to long comes before the multiplication, so
                    // the scaling to milliseconds is done in long arithmetic.
                    String text = DateUtil.formatHourDifference(getContext(), (long) parkingArray.get(index).getDate() * 1000L, nowMillis);
                    // When the relative label equals the localized now text, the axis is left with
                    // a single limit line at this index and the label becomes the hour of day in
                    // HH form followed by the hour suffix string.
                    if (nowLabel.equalsIgnoreCase(text)) {//现在标记
                        axis.removeAllLimitLines();
                        axis.addLimitLine(GOMSLineChart.createLimitLine(index));
                        text = (DateUtil.formatDate("HH", (long) parkingArray.get(index).getDate() * 1000 )+ GOMSApplication.getAppContext().getResources().getString(R.string.hour_2));//显示当前小时
                    }
                    return text;
                }
                return "";
            }
        });
        CombinedData data = new CombinedData();

        // Line and bar data come from the same array, so their x positions line up hour for hour.
        LineData lineData = buildLineData(modelResourceUse);
        data.setData(lineData);
        BarData barData = buildBarData(modelResourceUse);
        data.setData(barData);

        setData(data);
        // Padding the x range by half a unit on each side keeps the first and last bars whole:
        // hours 0 to 23 give an axis from -0.5 to 23.5.
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        //最多横向显示
        setVisibleXRangeMaximum(7);

        invalidate();
    }

    @Override
    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    @Override
    public float getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(float columnWidth) {
        this.columnWidth = columnWidth;
    }
}
