/*
 * Formats left-axis values as one-decimal percentages with a % sign. It holds no state, so the
 * single shared INSTANCE serves every chart.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import com.zenverio.goms.kmg.util.GeneralUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

final class PercentAxisFormatter implements IAxisValueFormatter {

  public static final PercentAxisFormatter INSTANCE;

  @Override
  public final String getFormattedValue(float value, AxisBase axis) {
    // Negative positions, such as -3, are labelled as 0.
    if (value < 0) {
      value = 0;
    }

    StringBuilder builder = new StringBuilder();
    builder.append(GeneralUtils.formatOneDecimal(value));
    builder.append("%");
    return builder.toString();
  }

  static {
    INSTANCE = new PercentAxisFormatter();
  }
}
