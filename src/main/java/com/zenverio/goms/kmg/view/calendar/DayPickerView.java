package com.zenverio.goms.kmg.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * This displays a list of months in a calendar format with selectable days.
 */
public class DayPickerView extends ListView implements AbsListView.OnScrollListener {
	private Context context;
	private SimpleMonthAdapter adapter;
	private OnDateSelectListener listener;

	public DayPickerView(Context context) {
		this(context, null);
	}

	public DayPickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT));
		setDrawSelectorOnTop(false);
		// Every constructor ends here, so setupListView always configures the divider, the scroll
		// listener and the scrollbars.
		setContext(context);
	}

	protected void setupListView() {
		setCacheColorHint(0);
		setDivider(null);
		setItemsCanFocus(true);
		setFastScrollEnabled(false);
		setVerticalScrollBarEnabled(false);
		setOnScrollListener(this);
		setFadingEdgeLength(0);
	}

	/**
	 * The adapter is built only on the first call. Later calls keep the first year, month and day
	 * and only trigger a redraw.
	 */
	protected void updateAdapter(int year, int month, int day) {
		if (null == adapter) {
			adapter = new SimpleMonthAdapter(getContext(), listener, year,
					month, day);
		}
		adapter.notifyDataSetChanged();
	}

	public void setContext(Context context) {
		this.context = context;
		setupListView();
	}

	/**
	 * Provide the current date.
	 * 
	 * @param listener
	 *            Receives the date that gets selected
	 * @param year
	 *            Year of the date that will be highlighted
	 * @param month
	 *            Month (1-12) of the date that will be highlighted
	 * @param day
	 *            Day of the date that will be highlighted
	 */
	public void setDate(OnDateSelectListener listener, int year, int month,
			int day) {
		this.listener = listener;
		updateAdapter(year, month, day);
		setAdapter(adapter);
	}

	/**
	 * The adapter exists only after setDate has run, so calling this earlier throws
	 * NullPointerException.
	 */
	public SimpleMonthAdapter.CalendarDay2 getSelectedDay() {
		return adapter.getSelectedDay();
	}

	private int position = 0;

	/**
	 * Scroll offset of the first visible month.
	 */
	private long scrollOffset;

	private int previousScrollOffset = 0;

	private boolean needsRelayout;

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (this.needsRelayout) {
			this.needsRelayout = false;
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int pastTopItemNumber) {
		// This cast assumes every child is a SimpleMonthView. An empty list has no child 0 and
		// returns early.
		SimpleMonthView currentItem = (SimpleMonthView) absListView
				.getChildAt(0);
		if (currentItem == null)
			return;

		final int height = currentItem.getHeight();
		// This is month height times the first visible position, minus the first child's bottom.
		// For example, height 400, position 2 and bottom 150 give 650. The product is int
		// arithmetic, widened to long only on assignment.
		this.scrollOffset = height * absListView.getFirstVisiblePosition()
				- currentItem.getBottom();
		this.previousScrollOffset = this.position;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
