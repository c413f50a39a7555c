/*
 * Lets the list handle each touch normally, then on ACTION_UP calls
 * ViewHelper.requestDisallowIntercept with false so ancestors may intercept later gestures again.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zenverio.goms.kmg.util.ViewHelper;

public class TouchListView extends ListView {

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The list's own result is kept and returned, so the extra step does not change what the
        // list reports.
        boolean onInterval = super.onTouchEvent(ev);

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            ViewHelper.requestDisallowIntercept(this, false);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            ViewHelper.requestDisallowIntercept(this, false);
        }
        return onInterval;
    }
}
