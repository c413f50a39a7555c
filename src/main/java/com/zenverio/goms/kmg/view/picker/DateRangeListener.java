/*
 * Callback receiving the chosen start date, end date and time type.
 */
package com.zenverio.goms.kmg.view.picker;

import java.util.Date;

public interface DateRangeListener {
  void onRangeSelected(Date startDate, Date endDate, int timeType);
}
