/*
 * Shows the activity_delay_time_analysis layout and keeps a reference to its PieChart; no data is
 * given to the chart.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.app.Activity;
import android.os.Bundle;

import com.zenverio.goms.kmg.R;
import com.github.mikephil.charting.charts.PieChart;

/**
 * 延误时长分析 + 延误航班饼状图
 */

public class ActivityDelayTimeAnalysis extends Activity {

    PieChart pieChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_time_analysis);

        initViews();
    }

    private void initViews() {
        // The cast throws if the mPieChart view is not a PieChart.
        pieChart = (PieChart) findViewById(R.id.mPieChart);
    }
}
