/*
 * Area chart view that splits one series at a current x value into two filled curves, a current
 * part up to that x and a future part after it, each with its own colour and alpha. The
 * constructor fixes the axis, legend and empty-text styling. appendData builds data sets through
 * createDataSet and either creates the chart data or adds to the data already there, so repeated
 * calls stack series. setCurrentXValue marks the current x with a vertical limit line and scrolls
 * toward it; clear drops the data and those lines.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.zenverio.goms.kmg.R;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public final class FillLineChart extends BaseLineChart {

    private int textColor;
    private int lineColor;
    private int limitLineColor;
    private IAxisValueFormatter valueFormatter;

    public FillLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Colours are read once here; textColor and lineColor are applied to the axes only in this
        // constructor, while limitLineColor is read again by each setCurrentXValue call.
        textColor = ContextCompat.getColor(context, R.color.chart_line_text);
        lineColor = ContextCompat.getColor(context, R.color.chart_line_color);
        limitLineColor = ContextCompat.getColor(context, R.color.chart_limit_line);

        // 关闭图表描述
        getDescription().setEnabled(false);
        // 关闭缩放
        setScaleEnabled(false);

        {   // x轴
            XAxis xAxis = getXAxis();
            // x轴位于图表底部
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // 不绘制x轴网格线
            getXAxis().setDrawGridLines(false);
            // 设置x轴文本颜色
            xAxis.setTextColor(textColor);
            // 设置标签的最小间隔为1
            xAxis.setGranularity(1);
            xAxis.setYOffset(13f);
        }
        {   // y轴
            // 左侧y轴
            YAxis leftAxis = getAxisLeft();

            leftAxis.setAxisLineWidth(0.1f);
            leftAxis.setAxisLineColor(lineColor);

            // 设置y轴文本颜色
            leftAxis.setTextColor(textColor);
            // Whole-number steps from a fixed 0, so each fill reaches down to the axis.
            leftAxis.setGranularity(1);
            leftAxis.setAxisMinimum(0);

            getAxisLeft().setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            // 关闭右侧y轴
            YAxis rightAxis = getAxisRight();
            rightAxis.setEnabled(false);
        }

        {   // 图例
            Legend legend = getLegend();
            // 不绘制图例图形
            legend.setFormSize(0f);
            // 图例纵向偏移
            legend.setYOffset(-3f);
        }

        // 设置空数据时文本的颜色
        setNoDataTextColor(getResources().getColor(R.color.gray_9f9f9f));
        // 设置加载中展示的文本
        setNoDataText(context.getString(R.string.loading_3));
    }

    private LineDataSet createDataSet(List<? extends Entry> values, int fillColor, int fillAlpha) {
        // The cast is unchecked but works because every element is an Entry; LineDataSet takes a
        // List<Entry>.
        LineDataSet dataSet = new LineDataSet((List<Entry>) values, "");
        // 填充数据线下方区域，数据线的模式为贝塞尔曲线
        dataSet.setDrawFilled(true);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        // 不绘制圆点
        dataSet.setDrawCircles(false);
        // 不绘制数据值
        dataSet.setDrawValues(false);
        // Zero line width leaves only the filled area visible, and the line colour still follows
        // fillColor.
        dataSet.setLineWidth(0f);
        // 填充颜色
        dataSet.setColor(fillColor);
        dataSet.setFillColor(fillColor);
        dataSet.setFillAlpha(fillAlpha);
        return dataSet;
    }

    public final void appendData(List<? extends Entry> values, float currentX, int colorCurrent, int colorFuture, int colorAlphaCurrent, int colorAlphaFuture) {
        // Empty input leaves the chart unchanged.
        if (values.isEmpty()) return;

        // x值不超过currentX的数据为当前数据
        List<Entry> currentValues = new ArrayList<>();
        // Entries are expected sorted by x so the current entries form a prefix of values;
        // startFutureIndex then points at the last current entry.
        for (Entry entry : values) {
            if (entry.getX() <= currentX) {
                currentValues.add(entry);
            }
        }
        // 区分当前数据和未来数据时执行的操作
        int startFutureIndex = 0;
        // Example: x = 0..5 and currentX = 2 give three current entries, so the future set is
        // values from index 2 on, sharing the point x = 2 so the two fills meet. With zero or one
        // current entry the index stays 0 and the whole list is drawn only in the future colour.
        if (currentValues.size() > 1) {
            startFutureIndex = currentValues.size() - 1;
        }

        if (startFutureIndex != 0) {
            // With no data yet, the chart data is built from the new sets and the method returns
            // before notifyDataSetChanged; otherwise the sets are appended to existing data.
            if (getData() == null) {  // 当前仅有图例数据时执行的操作
                setData(new LineData(createDataSet(currentValues, colorCurrent, colorAlphaCurrent),
                        createDataSet(values.subList(startFutureIndex, values.size()), colorFuture, colorAlphaFuture)));

                return;
            }

            getData().addDataSet(createDataSet(currentValues, colorCurrent, colorAlphaCurrent));
        } else {
            if (getData() == null) {   //当前仅有图例数据时执行的操作
                setData(new LineData(createDataSet(values, colorFuture, colorAlphaFuture)));
                return;
            }
        }
        // 创建dataSet
        getData().addDataSet(createDataSet(values.subList(startFutureIndex, values.size()), colorFuture, colorAlphaFuture));
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Set before clearing so the empty chart shows the no-data text instead of the loading
        // text. Limit lines live on the axis, not in the data, so they are removed separately.
        setNoDataText(getContext().getString(R.string.no_data));
        super.clear();
        getXAxis().removeAllLimitLines();
    }

    public final int getLimitLineColor() {
        return limitLineColor;
    }

    public final int getLineColor() {
        return lineColor;
    }

    public final int getTextColor() {
        return textColor;
    }

    public final IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public final void setCurrentXValue(float position) {
        // A negative position adds no limit line but still scrolls. Each call adds another line;
        // only clear removes them.
        if (position >= 0) {
            LimitLine limit = new LimitLine(position);

            limit.setLineColor(limitLineColor);
            limit.setLineWidth(0f);
            getXAxis().addLimitLine(limit);
        }

        XAxis xAxis = getXAxis();
        // getLabelCount is an int, so halving it is integer division: 6 labels and position 10
        // give targetX 7, placing the position about mid-view over a one-second animation.
        float targetX = position - xAxis.getLabelCount() / 2;
        moveViewToAnimated(targetX, 0.0F, null, 1000L);
    }

    public final void setLimitLineColor(int limitLineColor) {
        this.limitLineColor = limitLineColor;
    }

    public final void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public final void setValueFormatter(IAxisValueFormatter newValue) {
        // Null is ignored, and the previous formatter stays on the x axis.
        if (newValue != null) {
            valueFormatter = newValue;
            XAxis xAxis = getXAxis();

            xAxis.setValueFormatter(valueFormatter);
        }

    }
}
