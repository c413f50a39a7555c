/*
 * Base screen for an hourly weather line chart of one airport, shared by the pressure, visibility
 * and wind subclasses. onCreate inflates the layout, takes the title from getChartTitle, styles
 * the chart and axes, reads the "threeCode" extra into airportCode and requests the hourly data.
 * On a non-empty result the list is sorted by time and stored in weatherInfos. The subclass's
 * buildLineData then turns weatherInfos into chart data. The left axis is padded by one unit on
 * each side of the first data set, and the update label shows the last item's time. Subclasses
 * share weatherInfos, lineChart and markerView with this class and must create markerView in their
 * own onCreate.
 */
package com.zenverio.goms.kmg.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.bean.WeatherInfo;
import com.zenverio.goms.kmg.view.ValueMarkerView;
import com.zenverio.goms.kmg.view.chart.GOMSLineChart;
import com.zenverio.goms.kmg.view.chart.WeatherTimeComparator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WeatherChartBaseActivity extends BaseActivity {

  /**
   * Called only after weatherInfos has been filled and sorted and is non-empty, so implementations
   * may read its first item.
   */
  abstract LineData buildLineData();

  /**
   * Called during onCreate, before any data has arrived.
   */
  abstract String getChartTitle();

  /**
   * Captured when the activity is created; the date label shows this moment, not a time taken from
   * the data.
   */
  Date date = new Date();
  String dateText;
  TextView dateView;
  TextView titleNameView;
  TextView updateTimeView;
  GOMSLineChart lineChart;

  LineData lineData;
  List<WeatherInfo> weatherInfos = new ArrayList<>();

  String airportCode = "";

  ValueMarkerView markerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_weather_chart_base);

    dateView = (TextView) findViewById(R.id.weather_chart_title);
    titleNameView = (TextView) findViewById(R.id.title_name);
    updateTimeView = (TextView) findViewById(R.id.weather_chart_update_time);
    lineChart = (GOMSLineChart) findViewById(R.id.weather_chart_line);

    dateText = DateUtil.formatDate("yyyy-MM-dd", date.getTime());
    dateView.setText(dateText);

    titleNameView.setText(getChartTitle());

    lineChart.setTouchEnabled(true);

    // enable scaling and dragging
    lineChart.setDragEnabled(true);
    lineChart.setScaleEnabled(true);

    lineChart.setDrawBorders(false);

    Description description = new Description();
    description.setText("");
    lineChart.setDescription(description);

    // 设置图表是否绘制背景图
    lineChart.setDrawGridBackground(false);
    lineChart.getAxisRight().setEnabled(false);

    lineChart.setDrawMarkers(true);

    // 获取图例
    Legend legend = lineChart.getLegend();
    legend.setEnabled(false);

    lineChart.setDrawBorders(false);

    XAxis xAxis = lineChart.getXAxis();
    xAxis.setDrawAxisLine(true);
    xAxis.setAxisLineColor(getResources().getColor(R.color.weather_chart_axis_text));
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setTextSize(11);
    xAxis.setTextColor(getResources().getColor(R.color.weather_chart_axis_text));
    xAxis.setDrawGridLines(false);

    YAxis leftAxis = lineChart.getAxisLeft();
    // Zero is not forced as the minimum; the real range is set from the data once it arrives.
    leftAxis.setStartAtZero(false);
    leftAxis.setDrawAxisLine(false);
    leftAxis.setTextSize(11);
    leftAxis.setTextColor(getResources().getColor(R.color.weather_chart_axis_text));
    leftAxis.setGridColor(getResources().getColor(R.color.weather_chart_axis_line));
    leftAxis.setGridLineWidth(0.5f);

    try {
      String temp = getIntent().getStringExtra("threeCode");
      // The code sent as the "airport" parameter of the hourly-data request.
      airportCode = temp;
    } catch (Exception e) {

    }

    // Runs last so the chart is fully configured before any data can be set on it.
    loadWeatherData();
  }

  /**
   * Takes the lowest y of the first data set minus 1, clamped at 0: a minimum of 3.5 gives 2.5,
   * while 0.4 gives -0.6 and so 0. Without a data set the result is 0.
   */
  private float getYAxisMin(LineData lineData) {
    float min = 0;
    if (lineData != null) {
      List<ILineDataSet> dataSets = lineData.getDataSets();
      if (dataSets != null && dataSets.size() > 0) {
        ILineDataSet iLineDataSet = dataSets.get(0);
        if (iLineDataSet != null) {
          min = iLineDataSet.getYMin() - 1;
          if (min < 0) {
            min = 0;
          }
        }
      }
    }
    return min;
  }

  /**
   * Takes the highest y of the first data set plus 1, so a maximum of 1013 gives 1014; the initial
   * value is returned only when there is no data set.
   */
  private float getYAxisMax(LineData lineData) {
    float max = 10100;
    if (lineData != null) {
      List<ILineDataSet> dataSets = lineData.getDataSets();
      if (dataSets != null && dataSets.size() > 0) {
        ILineDataSet iLineDataSet = dataSets.get(0);
        if (iLineDataSet != null) {
          max = iLineDataSet.getYMax() + 1;
        }
      }
    }
    return max;
  }

  private void loadWeatherData() {
    Map<String, Object> params = new HashMap<>();
    params.put("airport", airportCode);
    // The response is parsed as a list of WeatherInfo, and the subscription is kept in
    // firstDisposable and handed to bindDisposable.
    firstDisposable = RequestSigner.request(ApiUrls.getWeatherHourDataUrl(),
        params, null, new TypeToken<List<WeatherInfo>>() {
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(1, true) {
          @Override
          public void onData(Object data) {
            super.onData(data);
            // A null or empty list leaves the chart and update label as they were.
            weatherInfos = (List<WeatherInfo>) data;
            if (weatherInfos != null && weatherInfos.size() != 0) {
              // Sorting comes first so that entry index i, used as the x value by the subclasses,
              // follows time order.
              weatherInfos = WeatherTimeComparator.sortByTime(weatherInfos);
              LineData lineData = buildLineData();
              lineChart.setData(lineData);
              lineChart.animateX(800);

              // The padded range is computed from the same data just set on the chart and replaces
              // the axis range.
              lineChart.getAxisLeft().setAxisMinValue(getYAxisMin(lineData));
              lineChart.getAxisLeft().setAxisMaxValue(getYAxisMax(lineData));

              // The last item is the latest after sorting; its time is multiplied by 1000L to turn
              // seconds into milliseconds as a long before formatting.
              String updateTextFormat = WeatherChartBaseActivity.this.getString(R.string.weather_update_time, DateUtil.formatDate("yyyy-MM-dd HH:mm",
                  weatherInfos.get(weatherInfos.size() - 1).getTime() * 1000L));
              updateTimeView.setText(updateTextFormat);
            }
          }
        });
    bindDisposable(firstDisposable);
  }

}
