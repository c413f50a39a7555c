/*
 * A scrollable line chart showing percentages over time. init sets up the axes and styling once,
 * when the chart is built. updateData swaps in new data, caps the visible x range and redraws.
 * onTouchEvent keeps parent views from taking over touch gestures while the chart handles them.
 */
package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenverio.goms.kmg.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class OnTimeLineChart extends LineChart {

    public OnTimeLineChart(Context context) {
        super(context);
        setNoDataText(context);
    }

    public OnTimeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoDataText(context);
    }

    public OnTimeLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNoDataText(context);
    }

    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_2));
    }

    /**
     * The data is set before the visible range limit, so the cap of 20 x-units applies to the new
     * data. Wider data can then be scrolled.
     */
    public void updateData(LineData lineData) {
        this.setData(lineData);

        // limit the number of visible entries
        this.setVisibleXRangeMaximum(20);

        invalidate();
    }

    @Override
    protected void init() {
        // The styling runs here, from the chart's constructor path, so it is in place before any
        // data arrives.
        super.init();

        //隐藏 desc
        getDescription().setEnabled(false);
        //隐藏右侧 Y轴
        getAxisRight().setEnabled(false);
        //隐藏图例
        getLegend().setEnabled(false);
        //隐藏四周边框
        setDrawBorders(false);

        //动画
        animateX(2000);

        int color = getResources().getColor(R.color.bg_title);

        YAxis axisLeft = this.getAxisLeft();

        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextColor(color);
        axisLeft.setGridColor(getResources().getColor(R.color.bg_89ded9));
        axisLeft.setGridLineWidth(0.5f);

        // 虚线参数
        axisLeft.enableGridDashedLine(10.0f, 10.0f, 0.0f);

        // The left axis minimum follows the data instead of being pinned at zero.
        axisLeft.setStartAtZero(false);

        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // For example, 42.7 is shown as "42%". Zero and negative values are shown as "0"
                // with no percent sign.
                if (value > 0) {
                    return ((int)value) + "%";
                } else {
                    return "0";
                }
            }
        });

        XAxis xAxis = this.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(color);
        xAxis.setAxisLineColor(color);
        xAxis.setDrawAxisLine(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

            } break;
            case MotionEvent.ACTION_MOVE: {

            } break;
        }

        // Asking the parent not to intercept lets the chart keep horizontal drags inside scrolling
        // containers. This happens for every action.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
