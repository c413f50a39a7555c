/*
 * Supplies a scrolling list of month views that starts at a fixed start month and runs through the
 * eleventh month after the current one. The constructor works out count from the start month and
 * the current date. getView turns each list position into a year and 0-based month, packs them
 * with the selected day and week start into a parameter map, and hands that map to a recycled or
 * new SimpleMonthView. Taps come back through onDayClick, which forwards the day to the
 * OnDateSelectListener and stores it as the selection; notifyDataSetChanged then redraws the
 * highlight.
 */
package com.zenverio.goms.kmg.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zenverio.goms.appfmk.util.LogUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * An adapter for a list of {@link SimpleMonthView} items.
 */
public class SimpleMonthAdapter extends BaseAdapter implements
		SimpleMonthView.OnDayClickListener {

	/**
	 * Year/month/day holder whose month is 0-based like Calendar.MONTH wherever this code creates
	 * one: the adapter subtracts 1 from the caller's 1-12 month, and getDayAt passes the view's
	 * 0-based month.
	 */
	public static class CalendarDay2 implements Serializable {
		private Calendar calendar;
		int day;
		int month;
		int year;

		public CalendarDay2() {
			updateFromMillis(System.currentTimeMillis());
		}

		public CalendarDay2(int year, int month, int day) {
			setDate(year, month, day);
		}


		/**
		 * The Calendar is created lazily and only splits the millisecond time into fields; setDate
		 * and copyFrom never update it.
		 */
		private void updateFromMillis(long timeInMillis) {
			if (calendar == null) {
				calendar = Calendar.getInstance();
			}
			calendar.setTimeInMillis(timeInMillis);
			month = calendar.get(Calendar.MONTH);
			year = calendar.get(Calendar.YEAR);
			day = calendar.get(Calendar.DAY_OF_MONTH);
		}

		public void setDate(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}

		/**
		 * Copies only the three date fields, so the adapter keeps one selectedDay instance and
		 * overwrites it in place.
		 */
		public void copyFrom(final CalendarDay2 other) {
			this.year = other.year;
			this.month = other.month;
			this.day = other.day;
		}
	}

	public Context context;
	public OnDateSelectListener listener;
	public CalendarDay2 selectedDay;
	/**
	 * First month shown, at list position 0; it is also passed to each view as the earliest date
	 * that accepts taps.
	 */
	public Calendar startMonth;
	public Calendar today;
	public int monthsInYear = 12;

	/**
	 * Number of months in the list; it starts at monthsInYear, and the constructor adds the value
	 * returned by monthsBetween.
	 */
	private int count = monthsInYear;

	public SimpleMonthAdapter(Context context, OnDateSelectListener listener, int year, int month, int day) {
		this.context = context;
		this.listener = listener;

		// Converts the caller's 1-12 month to the 0-based form used by Calendar and the month
		// views.
		selectedDay = new CalendarDay2(year, month - 1, day);
		today = Calendar.getInstance();

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

		startMonth = Calendar.getInstance();

		try {
			// 起始日期暂定为20141101
			startMonth.setTime(simpleDateFormat.parse("2014-11-01"));

			// monthsBetween advances startMonth in place, so the start date is parsed again
			// afterwards to restore position 0.
			int months = monthsBetween(today, startMonth);
			LogUtil.logDefault("距20141101 = " + months + "月");

			// 再次修改 startMonth
			startMonth.setTime(simpleDateFormat.parse("2014-11-01"));
			// Example: if today lies in the third month counting the start month, monthsBetween
			// returns 2 and count becomes 14, so the list ends eleven months after the current
			// month.
			count += months;

		} catch (ParseException e) {
			// If the first parse fails, startMonth stays at the current time and count stays at
			// 12.
			e.printStackTrace();
		}

	}

	/**
	 * Counts the month steps for which startMonth is not after instance, then subtracts one; a
	 * start month already after instance gives -1. The loop moves the passed startMonth forward.
	 */
	private int monthsBetween(final Calendar instance, Calendar startMonth) {
		int months = 0;
		while (!startMonth.after(instance)) {
			months++;
			startMonth.add(Calendar.MONTH, 1);
		}

		// 最小从上个月开始
		return months - 1;

	}

	public CalendarDay2 getSelectedDay() {
		return selectedDay;
	}

	/**
	 * Set the selected day
	 * 
	 * @param calendarDay
	 */
	protected void selectDay(CalendarDay2 calendarDay) {
		// The listener gets the 0-based month stored in calendarDay, and it is called before the
		// selection is stored.
		listener.onDateSelected(calendarDay.year, calendarDay.month, calendarDay.day);
		setSelectedDay(calendarDay);
	}

	@Override
	public void onDayClick(SimpleMonthView simpleMonthView, CalendarDay2 calendarDay) {
		if (calendarDay != null) {
			selectDay(calendarDay);
		}
	}

	/**
	 * Overwrites the shared selectedDay in place, then notifies the list so getView rebuilds the
	 * views with the new selection parameters.
	 */
	public void setSelectedDay(CalendarDay2 day) {
		this.selectedDay.copyFrom(day);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int i) {
		// Items carry no data object; each view derives its month from its position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleMonthView v;
		HashMap<String, Integer> drawingParams;
		// A recycled view carries its previous parameter map as its tag, set by setMonthParams;
		// that map is cleared and refilled instead of allocating a new one.
		if (convertView != null) {
			v = (SimpleMonthView) convertView;
			// We store the drawing parameters in the view so it can be recycled
			drawingParams = (HashMap<String, Integer>) v.getTag();
		} else {
			drawingParams = new HashMap<String, Integer>();
			v = new SimpleMonthView(context);
			// Set up the new view
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			v.setLayoutParams(params);
			v.setClickable(true);

			// The adapter receives only the taps that pass the view's minimum-date check.
			v.setOnDayClickListener(this);
		}

		drawingParams.clear();

		// year，month，day的计算
		int month = (startMonth.get(Calendar.MONTH) + position % monthsInYear) % monthsInYear;
		// The month index wraps within 0-11: start index 10 at position 3 gives (10+3)%12 = 1.
		LogUtil.logDefault("SimpleMonthAdapter position=" + position + " month=" + month);

		
		// The year adds whole years of position, plus one when the start month plus position%12
		// passes 11. Example: start index 10 at position 14 gives start+1+(10+2)/12 = start+2,
		// with month 0.
		int year = startMonth.get(Calendar.YEAR) + position / monthsInYear 
              + ((startMonth.get(Calendar.MONTH) + position % monthsInYear)) / monthsInYear;
        LogUtil.logDefault("SimpleMonthAdapter position=" + position + " year=" + year);

		// -1 means no selection and matches no real day.
		int selectedBeginDay = -1;
		int selectedBeginMonth = -1;
		int selectedBeginYear = -1;

		if (selectedDay != null) {
			selectedBeginYear = selectedDay.year;
			selectedBeginMonth = selectedDay.month;
			selectedBeginDay = selectedDay.day;
		}

		// Invokes requestLayout() to ensure that the recycled view is set with
		// the appropriate height/number of weeks before being displayed.
		v.reset();

		// These keys are the ones setMonthParams reads, and month and year are the ones it insists
		// on.
		drawingParams.put("selected_begin_year",
				selectedBeginYear);
		drawingParams.put("selected_begin_month",
				selectedBeginMonth);
		drawingParams.put("selected_begin_day",
				selectedBeginDay);
		drawingParams.put("year", year);
		drawingParams.put("month", month);
		drawingParams.put("week_start",
				this.today.getFirstDayOfWeek());

		// Views drop taps on days before startMonth.
		v.setMinCalendar(startMonth);
		v.setMonthParams(drawingParams);
		v.invalidate();

		return v;

	}
}
