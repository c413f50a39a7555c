package com.zenverio.goms.kmg.statistics.adapter;

import com.zenverio.goms.kmg.util.GeneralUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

final class XAxisLabelFormatter implements IAxisValueFormatter {

  final ArrayList values;

  @Override
  public final String getFormattedValue(float value, AxisBase axis) {
    // Truncates x to an index. Positions past the last label, such as the padded right end, get an
    // empty label.
    return (int) value < this.values.size() ? GeneralUtils.getValueOrNoData((String) this.values.get((int) value))
        : "";
  }

  XAxisLabelFormatter(ArrayList values) {
    this.values = values;
  }
}
