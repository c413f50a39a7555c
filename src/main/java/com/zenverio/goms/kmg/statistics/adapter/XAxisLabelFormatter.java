package com.zenverio.goms.kmg.statistics.adapter;

import com.zenverio.goms.kmg.util.GeneralUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

final class XAxisLabelFormatter implements IAxisValueFormatter {

  final ArrayList<String> values;

  @Override
  public final String getFormattedValue(float value, AxisBase axis) {
    // Truncates x to an index. Positions outside the labels, such as the padded ends, get an
    // empty label.
    return (int) value >= 0 && (int) value < this.values.size() ? GeneralUtils.getValueOrNoData(this.values.get((int) value))
        : "";
  }

  XAxisLabelFormatter(ArrayList<String> values) {
    this.values = values;
  }
}
