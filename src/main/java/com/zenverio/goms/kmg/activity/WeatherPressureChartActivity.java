/*
 * Hourly air-pressure chart built on WeatherChartBaseActivity. It supplies the title and one line
 * data set whose y values are each item's hpa reading, using the list index as x. The x-axis
 * formatter maps an index back to that item's time label. The marker view is created in onCreate
 * and takes its unit from the first item.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.ValueMarkerView;
import com.zenverio.goms.kmg.view.chart.GOMSLineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class WeatherPressureChartActivity extends WeatherChartBaseActivity {

  /**
   * The threeCode extra is read by the base onCreate as the airport code for the request.
   */
  public static Intent createIntent(Context context, String threeCode) {
    Intent intent = new Intent(context, WeatherPressureChartActivity.class);
    intent.putExtra("threeCode", threeCode);
    return intent;
  }


  @Override
  LineData buildLineData() {
    // The unit is taken from the first item only; the caller guarantees the list is non-empty.
    markerView.setUnit(weatherInfos.get(0).getHpa_unit());

    lineChart.setDotType(GOMSLineChart.DotType.CUSTOM);

    lineData = new LineData();
    ArrayList<Entry> entries = new ArrayList<>();

    for (int i = 0; i < weatherInfos.size(); i++) {
      // x is the list index, so x = 2 stands for the third reading and the axis formatter can find
      // its time label.
      entries.add(new Entry(i, weatherInfos.get(i).getHpa()));
    }

    LineDataSet dataSet = new LineDataSet(entries, "");

    lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        // Axis positions outside the list, such as one past the last index, get an empty label.
        int index = (int) value;
        return index < 0 || index >= weatherInfos.size() ? "" : weatherInfos.get(index).getTimeLabel(WeatherPressureChartActivity.this);
      }
    });

    dataSet.setLineWidth(1f);
    dataSet.setCircleRadius(4f);
    dataSet.setColor(getResources().getColor(R.color.weather_chart_line));
    dataSet.setCircleColor(getResources().getColor(R.color.weather_chart_line));
    dataSet.setCircleColorHole(Color.WHITE);
    dataSet.setDrawValues(false);

    // This object, not the lineData field, is what the base sets on the chart and uses for the
    // axis range.
    LineData data = new LineData();
    data.addDataSet(dataSet);
    return data;
  }

  @Override
  String getChartTitle() {
    return getString(R.string.pressure_chart);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // markerView must exist before buildLineData runs. That happens in the network
    // callback, which is delivered on the main thread after onCreate returns.
    markerView = new ValueMarkerView(this, R.layout.pop_view_weather_chart, "", 3);
    lineChart.setMarkerView(markerView);
  }
}
