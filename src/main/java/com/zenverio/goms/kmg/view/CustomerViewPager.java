/*
 * Reports swipes as forward or backward by comparing each newly selected page with the last one
 * recorded in lastPage. The silent flag is set only around setCurrentItemWithoutListener and mutes
 * that report for moves made in code. Touches pass through a GestureDetector before the pager sees
 * them, and scrollEnable decides whether the pager reacts to drags at all.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The swipe pager of a process node: swiping to a later page calls onPageForward, to an earlier
 * one onPageBackward; setCurrentItemWithoutListener moves without calling either. Swiping can be
 * switched off, and a long press is reported.
 */
public class CustomerViewPager extends ViewPager {

    public interface OnPageChangeListener {
        void onPageForward(int page);

        void onPageBackward(int page);
    }

    public interface OnPageLongClickListener {
        void onLongClick();
    }

    private boolean scrollEnable = true;
    private boolean silent;
    private int lastPage;
    private OnPageChangeListener pageChangeListener;
    private OnPageLongClickListener longClickListener;
    private final GestureDetector gestureDetector;

    public CustomerViewPager(Context context) {
        this(context, null);
    }

    public CustomerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // lastPage is updated even when no callback follows, so the next comparison uses
                // the page actually shown. Example: from page 2, selecting 3 calls
                // onPageForward(3), and selecting 1 calls onPageBackward(1).
                int previous = lastPage;
                lastPage = position;
                if (silent || pageChangeListener == null || position == previous) {
                    return;
                }
                if (position > previous) {
                    pageChangeListener.onPageForward(position);
                } else {
                    pageChangeListener.onPageBackward(position);
                }
            }
        });
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public void setCurrentItemWithoutListener(int item) {
        silent = true;
        setCurrentItem(item, false);
        // Recording the page afterwards means the next swipe is compared with the page jumped to,
        // not the one before the jump.
        lastPage = getCurrentItem();
        silent = false;
    }

    public void setOnMyPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnMyLongClickListener(OnPageLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the pager, so long presses are reported even while
        // swiping is switched off.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is disabled, super is not called and false is returned, so the pager
        // neither intercepts its children's touches nor starts a drag.
        return scrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnable && super.onTouchEvent(ev);
    }
}
