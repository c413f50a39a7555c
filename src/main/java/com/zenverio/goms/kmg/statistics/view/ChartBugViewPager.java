/*
 * ViewPager whose two touch entry points swallow IllegalArgumentException, so touch handling
 * continues instead of throwing out of the view.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面里有图表时, ViewPager 在多指触摸下会抛出 IllegalArgumentException (pointerIndex out of range), 这里吞掉该异常
 */
public class ChartBugViewPager extends ViewPager {

    public ChartBugViewPager(Context context) {
        super(context);
    }

    public ChartBugViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not intercept the event, so the child chart
            // keeps the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false reports the event as not consumed by the pager.
            return false;
        }
    }
}
