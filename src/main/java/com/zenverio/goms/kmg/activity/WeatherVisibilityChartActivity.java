/*
 * Hourly visibility chart built on WeatherChartBaseActivity. It supplies the title and one line
 * data set whose y values are each item's visibility, using the list index as x. The x-axis
 * formatter turns an index back into that item's time label. The marker view is created in
 * onCreate and gets its unit from the first item when the data is built.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.ValueMarkerView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class WeatherVisibilityChartActivity extends WeatherChartBaseActivity {

  /**
   * The threeCode extra becomes the airport code the base activity requests data for.
   */
  public static Intent createIntent(Context context, String threeCode) {
    Intent intent = new Intent(context, WeatherVisibilityChartActivity.class);
    intent.putExtra("threeCode", threeCode);
    return intent;
  }

  @Override
  LineData buildLineData() {
    LogUtil.logDefault("weather_chart_line.setDotType(LineChart.DotType.CUSTOM);");
    // Only the first item's unit is used for the whole chart; the list is non-empty whenever this
    // runs.
    markerView.setUnit(weatherInfos.get(0).getVisibility_unit());

    lineData = new LineData();
    ArrayList<Entry> entries = new ArrayList<>();
    for (int i = 0; i < weatherInfos.size(); i++) {
      // Entry x is the list index, which the axis formatter below maps back to a reading.
      entries.add(new Entry(i, weatherInfos.get(i).getVisibility()));
    }

    lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
      @Override
      public String getFormattedValue(float value, AxisBase axis) {
        // A truncated axis value outside 0 to size - 1 produces an empty label instead of an index
        // error.
        int index = (int) value;
        return index < 0 || index >= weatherInfos.size() ? "" : weatherInfos.get(index).getTimeLabel(WeatherVisibilityChartActivity.this);
      }
    });

    com.github.mikephil.charting.data.LineDataSet dataSet = new com.github.mikephil.charting.data.LineDataSet(entries, "");
    dataSet.setLineWidth(1f);
    dataSet.setCircleSize(4f);
    dataSet.setColor(getResources().getColor(R.color.weather_chart_line));
    dataSet.setCircleColor(getResources().getColor(R.color.weather_chart_line));
    dataSet.setCircleColorHole(Color.WHITE);
    dataSet.setDrawValues(false);

    // The returned data is what the base sets on the chart and uses to pad the y-axis range.
    LineData data = new LineData();
    data.addDataSet(dataSet);

    return data;
  }

  @Override
  String getChartTitle() {
    return getString(R.string.visibility_chart);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created after super.onCreate but before the data callback runs, because
    // buildLineData dereferences markerView.
    markerView = new ValueMarkerView(this, R.layout.pop_view_weather_chart, "", 3);
    lineChart.setMarkerView(markerView);
  }
}
