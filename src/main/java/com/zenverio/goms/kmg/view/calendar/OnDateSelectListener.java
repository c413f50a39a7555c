/*
 * Callback that receives the year, month and day chosen in the calendar.
 */
package com.zenverio.goms.kmg.view.calendar;

/**
 * 选择日期(Date)后的回调
 */
public interface OnDateSelectListener {
	void onDateSelected(int year, int month, int day);
}
