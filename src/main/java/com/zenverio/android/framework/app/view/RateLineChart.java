/*
 * A LineChart that builds up its lines one LineDataSet at a time: the first addLine creates the
 * LineData and sets it, later ones append to it and tell the data and the chart to recompute.
 * setCurrentXValue keeps the value and replaces the x-axis limit lines with one gray dashed line
 * at that x.
 */
package com.zenverio.android.framework.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * 正常率折线图: 每次 addDataSets/addLine 加一条线, clear 清空; currentXValue 处画一条虚线标出当前时刻
 */
public class RateLineChart extends LineChart {

    /**
     * Stays -1 until setCurrentXValue is called; no marker line is drawn before then.
     */
    private float currentXValue = -1f;

    public RateLineChart(Context context) {
        super(context);
    }

    public RateLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IMarker getMarkerView() {
        return getMarker();
    }

    public float getCurrentXValue() {
        return currentXValue;
    }

    /**
     * 当前时刻在 x 轴上的位置
     */
    public void setCurrentXValue(float currentXValue) {
        this.currentXValue = currentXValue;
        // Removes every x-axis limit line, not just the previous marker, so only the new one
        // remains.
        getXAxis().removeAllLimitLines();
        LimitLine line = new LimitLine(currentXValue);
        line.setLineColor(Color.parseColor("#999999"));
        line.setLineWidth(1f);
        line.enableDashedLine(6f, 6f, 0f);
        getXAxis().addLimitLine(line);
    }

    public void addDataSets(List<Entry> entries, int color) {
        addLine(entries, color, false);
    }

    /**
     * @param drawCircles 点少时(按周)画出每个点
     */
    public void addLine(List<Entry> entries, int color, boolean drawCircles) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(color);
        dataSet.setLineWidth(1.5f);
        dataSet.setDrawCircles(drawCircles);
        dataSet.setCircleColor(color);
        dataSet.setDrawValues(false);
        LineData data = getData();
        if (data == null) {
            data = new LineData();
            data.addDataSet(dataSet);
            setData(data);
        } else {
            data.addDataSet(dataSet);
            // Both calls are needed when appending to existing data: the data recomputes its
            // ranges, then the chart recomputes its axes.
            data.notifyDataChanged();
            notifyDataSetChanged();
        }
        invalidate();
    }
}
