/*
 * Draws one month as a header with the month title and year over a grid of week rows, each cell
 * holding the day number and a holiday or lunar label, and turns taps into day selections.
 * setMonthParams must be called first: it stores the month, year, selection and week start,
 * derives the first weekday, day count and row count, and tags the view with its parameter map.
 * onMeasure sizes the height from rowCount, and onDraw paints the header and days using viewWidth
 * from onSizeChanged. onTouchEvent maps a lifted finger to a date with getDayAt and forwards it
 * through notifyDayClick when it is not before minCalendar.
 */
package com.zenverio.goms.kmg.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.MotionEvent;
import android.view.View;

import com.zenverio.goms.appfmk.util.LogUtil;

import java.security.InvalidParameterException;
import java.util.Calendar;
import java.util.HashMap;

/**
 * A MonthView renders a month's calendar in a {@link android.view.View} and
 * allows the user to select a day of the month.
 */
public class SimpleMonthView extends View {

	/**
	 * Listener for the event of the user selecting a day in the month view.
	 */
	public interface OnDayClickListener {

		/**
		 * Called when the user clicks on a day.
		 * 
		 * @param simpleMonthView
		 *            The view whose day was clicked
		 * @param day
		 *            the day that was clicked
		 */
		void onDayClick(SimpleMonthView simpleMonthView, SimpleMonthAdapter.CalendarDay2 day);

	}

	// Positioning constants for drawing the month labels.
	public float headerHeight = 0;
	public float monthTextSize = 0;
	public float yearTextSize = 0;

	public float yearMargin = 0;

	// Positioning constants for the rows.
	public int minRowHeight = 0;
	public int rowHeight = 0;
	/**
	 * Number of week rows needed for the current month; it drives the measured height.
	 */
	public int rowCount = 0;
	// These paint objects are used for drawing
	public Paint yearPaint;
	public Paint monthPaint;
	public Paint dividerPaint;

	public Paint dayPaint;
	public Paint lunarPaint;
	public Paint linePaint;

	public Paint selectedPaint;
	public float viewWidth;
	/**
	 * weekStart and firstDay use Calendar's DAY_OF_WEEK numbering (1-7), and together they give
	 * the first day's column.
	 */
	public int weekStart = 0;
	public int firstDay = 0;
	public int daysPerWeek = 0;

	/**
	 * 0-based month being drawn, set by setMonthParams.
	 */
	public int month;
	public boolean hasToday = false;

	/**
	 * Day of month that is today, or -1 when today is not in this month.
	 */
	public int todayNumber = -1;

	public boolean isPast = false;
	public float dayTextSize = 0;
	public float lunarTextSize = 0;
	public float extraTextSize = 0;
	public float horizontalPadding = 0;
	public int year;
	public int daysInMonth;
	/**
	 * Selected date parts, -1 until setMonthParams supplies them; a day is highlighted only when
	 * all three match.
	 */
	public int selectedDay = -1;

	public int selectedMonth = -1;
	public int selectedYear = -1;

	/**
	 * Earliest date for which taps are forwarded; while it is null, no tap is forwarded.
	 */
	private Calendar minCalendar;
	public float borderWidth = 0;

	public OnDayClickListener onDayClickListener;

	private float textSpacing;

	/**
	 * Reused to find the first weekday and to build the header title for the current month.
	 */
	public Calendar calendar = Calendar.getInstance();

	/**
	 * Set to now once, at construction, and then used for the today checks.
	 */
	public Time today = new Time(Time.getCurrentTimezone());

	/**
	 * initDimens must run before initPaints, because the paints read the text sizes it sets.
	 */
	public SimpleMonthView(Context context) {
		super(context);
		today.setToNow();
		initDimens(context);
		initPaints();
	}

	/**
	 * Drops taps on days before minCalendar by comparing year, then month, then day.
	 */
	private void notifyDayClick(SimpleMonthAdapter.CalendarDay2 calendarDay) {
		if (onDayClickListener != null && minCalendar != null) {
			LogUtil.logDefault("calendarDay.year=" + calendarDay.year
					+ " calendarDay.month=" + calendarDay.month);
			int minYear = minCalendar.get(Calendar.YEAR);
			int minMonth = minCalendar.get(Calendar.MONTH);
			if (calendarDay.year < minYear
					|| (calendarDay.year == minYear && (calendarDay.month < minMonth
					|| (calendarDay.month == minMonth && calendarDay.day < minCalendar.get(Calendar.DAY_OF_MONTH))))) {
				// 不处理最小日期之前的点击
			} else {
				onDayClickListener.onDayClick(this, calendarDay);
			}
		}
	}

	/**
	 * The month comparison relies on Time.month being 0-based like the view's month.
	 */
	private boolean isToday(int day, final Time time) {
		return this.year == time.year && this.month == time.month
				&& day == time.monthDay;
	}

	/**
	 * 该日是否在指定日期之前
	 * 
	 * @param day
	 * @param time
	 * @return
	 */
	private boolean isPastDate(int day, final Time time) {

		// Compares year, then month, then day against time.
		return this.year < time.year
				|| (this.year == time.year && this.month < time.month)
				|| (this.year == time.year && this.month == time.month && day < time.monthDay);
	}

	/**
	 * Ceiling of (offset + days) / daysPerWeek. Example: offset 3 and 31 days gives 34/7 = 4, plus
	 * 1 for the remainder 6, so 5 rows.
	 */
	private int computeRowCount() {
		int firstDayIdx = computeColumnOffset();
		int rows = (firstDayIdx + daysInMonth) / daysPerWeek
				+ (((firstDayIdx + daysInMonth) % daysPerWeek > 0) ? 1 : 0);
		return rows;
	}

	/**
	 * Calculates the day index of the first day in the month.
	 */
	private int computeColumnOffset() {
		// Moves firstDay forward a week when it comes before weekStart, so the result is 0-6.
		// Example: firstDay 1 with weekStart 2 gives 1+7-2 = 6.
		int offset = firstDay < weekStart ? firstDay + daysPerWeek : firstDay;
		return offset - weekStart;
	}

	/**
	 * Reads the calendar set by setMonthParams and returns the year first and the 1-based month
	 * label second.
	 */
	private String[] getMonthTitle() {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);

		String[] temp = new String[2];
		temp[0] = "" + year;
		temp[1] = (month + 1) + "月";
		return temp;
	}

	public SimpleMonthAdapter.CalendarDay2 getDayAt(float x, float y) {
		// Taps in the side padding or in the header map to no day.
		if (x < horizontalPadding || x > viewWidth - horizontalPadding) {
			return null;
		}

		if (y < headerHeight) {
			return null;
		}

		// The row index counts rows of rowHeight below the header.
		int row = (int) (y - headerHeight) / rowHeight;

		// 一行之间的情况
		int column = (int) ((x - horizontalPadding) * daysPerWeek / (viewWidth
				- horizontalPadding - horizontalPadding))
				- computeColumnOffset() + 1;

		// column holds the tapped cell's column minus the first day's column plus one, so adding
		// whole rows turns it into the day of month. Example: 100 px columns, offset 3 and x = 250
		// on row 1 give 2-3+1 = 0, plus 7 = day 7.
		column += row * daysPerWeek;

		// Blank cells before day 1 or after the last day come out below 1 or above the month's
		// length and are rejected.
		if (month > 11 || month < 0 || LunarCalendar.getDaysInMonth(month, year) < column || column < 1) {
			return null;
		}

		return new SimpleMonthAdapter.CalendarDay2(year, month, column);
	}

	/**
	 * 获取天下面的文字部分,优先显示节日，二是显示阴历
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public String getDayLabel(int year, int month, int day) {

		String holiday = null;
		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		// LunarCalendar turns the solar date into the key matched against the lunar list below,
		// and it supplies the fallback day name.
		LunarCalendar lunar = new LunarCalendar(c);
		String lunarStr = lunar.getLunarKey();
		String solarStr = (month + 1) + "-" + day;

		// 公历情况
		String solarHolidays = "1-1#2-14#3-8#5-1#6-1#7-1#8-1#9-10#10-1#12-25";
		// Matching is by substring of the '#'-joined list; the chain then picks the first name
		// whose key the date string contains.
		if (solarHolidays.contains(solarStr)) {
			if (solarStr.contains("1-1")) {
				holiday = "元旦";
			} else if (solarStr.contains("2-14")) {
				holiday = "情人节";
			} else if (solarStr.contains("3-8")) {
				holiday = "妇女节";
			} else if (solarStr.contains("5-1")) {
				holiday = "劳动节";
			} else if (solarStr.contains("6-1")) {
				holiday = "儿童节";
			} else if (solarStr.contains("7-1")) {
				holiday = "建党节";
			} else if (solarStr.contains("8-1")) {
				holiday = "建军节";
			} else if (solarStr.contains("9-10")) {
				holiday = "教师节";
			} else if (solarStr.contains("10-1")) {
				holiday = "国庆节";
			} else if (solarStr.contains("12-25")) {
				holiday = "圣诞节";
			}
		}

		// 阴历情况
		String lunarHolidays = "一月初一#一月十五#五月初五#七月初七#八月十五#九月初九#十二月初八#十二月廿四";
		// The lunar list is checked after the solar one, so a date found in both gets the lunar
		// holiday name.
		if (lunarHolidays.contains(lunarStr)) {
			if (lunarStr.contains("一月初一")) {
				holiday = "春节";
			} else if (lunarStr.contains("一月十五")) {
				holiday = "元宵节";
			} else if (lunarStr.contains("五月初五")) {
				holiday = "端午节";
			} else if (lunarStr.contains("七月初七")) {
				holiday = "七夕";
			} else if (lunarStr.contains("八月十五")) {
				holiday = "中秋节";
			} else if (lunarStr.contains("九月初九")) {
				holiday = "重阳节";
			} else if (lunarStr.contains("十二月初八")) {
				holiday = "腊八节";
			} else if (lunarStr.contains("十二月廿四")) {
				holiday = "小年";
			}
		}


		// With no holiday, the lunar day name from LunarCalendar is shown.
		return (holiday == null) ? lunar.getLunarDayName() : holiday;
	}

	// 利用Paint要比在画的时候new要合理
	public void initPaints() {

		// Text sizes come from the fields set by initDimens; before that call they are still 0.
		yearPaint = new Paint();
		yearPaint.setAntiAlias(true);
		yearPaint.setTextSize(yearTextSize);
		yearPaint.setColor(0xff41c0bf);
		yearPaint.setTextAlign(Paint.Align.CENTER);
		yearPaint.setStyle(Paint.Style.FILL);

		monthPaint = new Paint();
		monthPaint.setAntiAlias(true);
		monthPaint.setTextSize(monthTextSize);
		monthPaint.setColor(0xff616d6d);
		monthPaint.setTextAlign(Paint.Align.CENTER);
		monthPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setColor(0xffd6d6d6);
		dividerPaint.setStyle(Paint.Style.FILL);


		dayPaint = new Paint();
		dayPaint.setAntiAlias(true);
		dayPaint.setTextSize(dayTextSize);
		dayPaint.setTextAlign(Paint.Align.CENTER);
		dayPaint.setColor(0xff616d6d);
		dayPaint.setStyle(Paint.Style.FILL);

		lunarPaint = new Paint();
		lunarPaint.setFakeBoldText(true);
		lunarPaint.setAntiAlias(true);
		lunarPaint.setTextSize(lunarTextSize);
		lunarPaint.setColor(0xff9b9b9b);
		lunarPaint.setTextAlign(Paint.Align.CENTER);
		lunarPaint.setStyle(Paint.Style.FILL);

		// No text size is set because this paint only fills the highlight rectangle.
		selectedPaint = new Paint();
		selectedPaint.setAntiAlias(true);
		selectedPaint.setColor(0xff41c0bf);
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint.setStyle(Paint.Style.FILL);


		linePaint = new Paint();
		linePaint.setColor(0xffd6d6d6);
		linePaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 初始化各项尺寸
	 * 
	 * @param context
	 */
	public void initDimens(Context context) {
		// 头部高度是50
		headerHeight = DensityUtil.dpToPx(context, 50);

		// 文字的大小
		monthTextSize = DensityUtil.dpToPx(context, 23);
		yearTextSize = DensityUtil.dpToPx(context, 13);
		yearMargin = DensityUtil.dpToPx(context, 35);

		// Values are cast to int after dpToPx adds 0.5, so they round to the nearest pixel.
		minRowHeight = (int) DensityUtil.dpToPx(context, 50);
		rowHeight = (int) DensityUtil.dpToPx(context, 50);

		dayTextSize = (int) DensityUtil.dpToPx(context, 18);
		lunarTextSize = (int) DensityUtil.spToPx(context, 7);
		extraTextSize = (int) DensityUtil.dpToPx(context, 18);

		// 默认是6行
		rowCount = 6;
		// rowCount 6 is a default until setMonthParams computes the real count; a week has seven
		// columns.
		daysPerWeek = 7;
		borderWidth = DensityUtil.dpToPx(context, 1);

		textSpacing = DensityUtil.dpToPx(context, 5);

	}

	/**
	 * 绘制月份标题、年份和分割线
	 * 
	 * @param canvas
	 */
	public void drawHeader(Canvas canvas) {
		// Horizontal centre for the month title; with zero padding it is half the width.
		float x = ((this.viewWidth + horizontalPadding * 2) / 2);
		float y = headerHeight;

		String month = getMonthTitle()[1];
		String year = getMonthTitle()[0];

		// The baseline sits halfway between monthTextSize and the header bottom, roughly centring
		// the title in the header.
		canvas.drawText(month, x, (monthTextSize + y) / 2, monthPaint);
		canvas.drawText(year, getWidth() - yearMargin, (monthTextSize + y) / 2,
				yearPaint);

		// 画分割线
		canvas.drawLine(0, y, getWidth(), y, dividerPaint);

	}

	// 重置
	public void reset() {
		// Restores the six-row default and queues a layout pass, so a recycled view is measured
		// again using the rowCount that setMonthParams computes next.
		rowCount = 6;
		requestLayout();

	}

	// 画字
	public void drawDays(Canvas canvas) {
		// 高度加多半行即可，宽度加多半列即可
		float y = headerHeight + rowHeight / 2;
		// Half a cell width; the centre of column c is padding + (2c+1) halves.
		float dayWidthHalf = (viewWidth - horizontalPadding * 2)
				/ (daysPerWeek * 2);

		// 去除每周的开始部分
		int column = computeColumnOffset();


		for (int day = 1; day <= daysInMonth; day++) {
			// Example: 700 px wide with no padding gives a half-width of 50, so column 2 centres
			// at 250.
			float x = horizontalPadding + (1 + column * 2) * dayWidthHalf;

			// Colours are reset for every day because the selected day switches them to white.
			dayPaint.setColor(0xff616d6d);
			lunarPaint.setColor(0xff9b9b9b);

			if (month == selectedMonth && selectedDay == day
					&& selectedYear == year) {
				dayPaint.setColor(0xffffffff);
				lunarPaint.setColor(0xffffffff);

				// The highlight's half-size scales with the stacked number and label heights; its
				// lower edge reaches two border widths further from the centre than its upper
				// edge.
				float r = (dayTextSize + lunarTextSize + textSpacing) * 0.6f;
				canvas.drawRoundRect(new RectF(x - r - borderWidth * 3, y - r
						- borderWidth * 2, x + r + borderWidth * 3, y + r
						+ borderWidth * 4), 10, 10, selectedPaint);
			}

			String lunarStr = getDayLabel(year, month, day);
			if (!TextUtils.isEmpty(lunarStr)) {
				// The today suffix is added only when the label is non-empty.
				if (hasToday && todayNumber == day) {
					lunarStr += " · 今天";
				}
				canvas.drawText(lunarStr, x,
						(dayTextSize + lunarTextSize + textSpacing) / 2 + y,
						lunarPaint);
			}

			// 根据数字绘制显示位置
			canvas.drawText(String.format("%d", day), x,
					(dayTextSize - lunarTextSize - textSpacing) / 2 + y,
					dayPaint);

			// 绘制分割线
			canvas.drawLine(0, rowHeight / 2 + y + borderWidth, getWidth(),
					rowHeight / 2 + y + borderWidth, linePaint);

			// Moves to the next cell; after the last column, y drops one row. The row divider is
			// drawn once per day, so each row's line is painted repeatedly at the same y.
			column++;

			// 超出一行重置
			if (column == daysPerWeek) {
				y += rowHeight;
				column = 0;
			}
		}
	}

	public Calendar getMinCalendar() {
		return minCalendar;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing relies on setMonthParams having set month, year and daysInMonth, and on
		// onSizeChanged having set viewWidth.
		drawHeader(canvas);
		drawDays(canvas);
	}

	/**
	 * 渲染高度 = 标题 + 行高 * 行数
	 * 
	 * @param spec
	 * @param specH
	 */
	@Override
	protected void onMeasure(int spec, int specH) {
		// Example: rowHeight 150, 5 rows and a 150 header give 150*5+150+10 = 910 px; the width is
		// the parent's spec size.
		int height = rowHeight * rowCount + (int) headerHeight + 10;
		setMeasuredDimension(
				View.MeasureSpec.getSize(spec), height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		// viewWidth drives the column widths in both drawing and hit testing.
		viewWidth = w;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only the finger lift selects a day; returning true for every event keeps the gesture on
		// this view, so ACTION_UP arrives.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			SimpleMonthAdapter.CalendarDay2 date = getDayAt(event.getX(), event.getY());
			if (date != null) {
				notifyDayClick(date);
			}

		}

		return true;
	}

	public void setMinCalendar(Calendar minCalendar) {
		this.minCalendar = minCalendar;
	}

	/**
	 * Set up the params that affect the way the view is drawn.
	 * 
	 * @param params
	 *            A map of the new parameters you'd like to apply: "height",
	 *            "month", "year", "selected_begin_day",
	 *            "selected_begin_month", "selected_begin_year", "week_start"
	 */
	public void setMonthParams(HashMap<String, Integer> params) {
		if (!params.containsKey("month")
				&& !params.containsKey("year")) {
			throw new InvalidParameterException(
					"You must specify month and year for this view_flight_detail_layout_weather");
		}
		// The map is stored as the tag so the adapter can reuse it when recycling this view.
		setTag(params);
		// We keep the current value for any params not present
		if (params.containsKey("height")) {
			// An optional height overrides rowHeight but never goes below minRowHeight; keys that
			// are absent keep their earlier values.
			rowHeight = params.get("height");
			if (rowHeight < minRowHeight) {
				rowHeight = minRowHeight;
			}
		}
		if (params.containsKey("selected_begin_day")) {
			selectedDay = params.get("selected_begin_day");
		}
		if (params.containsKey("selected_begin_month")) {
			selectedMonth = params.get("selected_begin_month");
		}
		if (params.containsKey("selected_begin_year")) {
			selectedYear = params.get("selected_begin_year");
		}

		month = params.get("month");
		year = params.get("year");
		// hasToday and todayNumber are reset so a recycled view does not keep the previous month's
		// today.
		hasToday = false;
		todayNumber = -1;

		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Setting day 1 and then reading DAY_OF_WEEK gives the weekday the month starts on.
		firstDay = calendar.get(Calendar.DAY_OF_WEEK);

		// The adapter passes the first day of the week from its own Calendar instance.
		weekStart = params.containsKey("week_start") ? params
				.get("week_start") : calendar.getFirstDayOfWeek();

		// daysInMonth bounds the drawing, the hit testing and the row count.
		daysInMonth = LunarCalendar.getDaysInMonth(month, year);

		// Scans every day to find today; isPast ends up holding the result for the last day.
		for (int i = 0; i < daysInMonth; i++) {
			int day = i + 1;
			if (isToday(day, today)) {
				hasToday = true;
				todayNumber = day;
			}

			isPast = isPastDate(day, today);
		}

		// Must come after firstDay, weekStart and daysInMonth are set, since computeRowCount reads
		// them.
		rowCount = computeRowCount();


	}

	public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
		this.onDayClickListener = onDayClickListener;
	}

}
