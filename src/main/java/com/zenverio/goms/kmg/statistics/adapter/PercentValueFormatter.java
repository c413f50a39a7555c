/*
 * Formats bar values as whole numbers. A negative value shows its truncated absolute value, zero
 * shows nothing, and a positive value is truncated. For example, -3.7 gives "3", 0 gives "" and
 * 42.9 gives "42".
 */
package com.zenverio.goms.kmg.statistics.adapter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

final class PercentValueFormatter implements IValueFormatter {

  public static final PercentValueFormatter INSTANCE;

  @Override
  public final String getFormattedValue(float value, Entry entry, int dataSetIndex,
      ViewPortHandler viewPortHandler) {
    return value < 0
        ? String.valueOf((int) Math.abs(value))
        : value == 0.0F ? "" : String.valueOf((int) value);
  }

  static {
    INSTANCE = new PercentValueFormatter();
  }
}
