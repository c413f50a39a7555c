/*
 * Hourly wind chart built on WeatherChartBaseActivity. Each entry's y is the wind value and x the
 * list index, and the chart draws its dots as DotType.WIND. Each entry carries a map holding the
 * orientation, value and direction text. The orientation is the opposite of the reported wind
 * angle, as computed by GeneralUtils.getOppositeAngle. The marker view is created in onCreate and
 * takes its unit from the first item.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.ValueMarkerView;
import com.zenverio.goms.kmg.view.chart.GOMSLineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeatherWindChartActivity extends WeatherChartBaseActivity {

  /**
   * The threeCode extra is read by the base onCreate as the airport to request.
   */
  public static Intent createIntent(Context context, String threeCode) {
    Intent intent = new Intent(context, WeatherWindChartActivity.class);
    intent.putExtra("threeCode", threeCode);
    return intent;
  }

  @Override
  LineData buildLineData() {
    // The first item's wind unit labels the marker for every point; the base calls this only with
    // a non-empty list.
    markerView.setUnit(weatherInfos.get(0).getWind_unit());

    // Unlike the pressure chart's CUSTOM dots, points here use the WIND dot type.
    lineChart.setDotType(GOMSLineChart.DotType.WIND);

    lineData = new LineData();
    ArrayList<Entry> entries = new ArrayList<>();

    for (int i = 0; i < weatherInfos.size(); i++) {
      Map<String, Object> data = new HashMap<>();
      // Stores GeneralUtils.getOppositeAngle of the item's wind_angle, not the raw angle.
      data.put("orientation", GeneralUtils.getOppositeAngle(weatherInfos.get(i).getWind_angle()));
      data.put("y", weatherInfos.get(i).getWind());
      data.put("desc", weatherInfos.get(i).getWind_direction());
      // The map is attached as the entry's data, so it travels with the point inside the chart.
      entries.add(new Entry(i, weatherInfos.get(i).getWind(), data));
    }
    lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        // Positions outside the list, such as one past the last index, get an empty label.
        if (index < 0 || index >= weatherInfos.size()) {
          return "";
        }
        return weatherInfos.get(index).getTimeLabel(WeatherWindChartActivity.this);
      }
    });

    LineDataSet dataSet = new LineDataSet(entries, "");

    dataSet.setLineWidth(1f);
    // Circles here use radius 8, twice the radius of the pressure and visibility charts.
    dataSet.setCircleRadius(8f);
    dataSet.setColor(getResources().getColor(R.color.weather_chart_line));
    dataSet.setCircleColor(getResources().getColor(R.color.weather_chart_line));
    dataSet.setCircleColorHole(Color.WHITE);
    dataSet.setDrawValues(false);


    LineData data = new LineData();
    data.addDataSet(dataSet);

    return data;
  }

  @Override
  String getChartTitle() {
    return getString(R.string.wind_chart);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must exist before the data callback calls buildLineData, which sets its unit.
    markerView = new ValueMarkerView(this, R.layout.pop_view_weather_chart, 1);
    lineChart.setMarkerView(markerView);
  }
}
