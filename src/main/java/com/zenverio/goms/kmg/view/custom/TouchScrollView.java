/*
 * Lets the scroll view handle every touch and always claims the event. During a move while
 * scrolled to the top (offset 0 or less), it lets the parent intercept again, so a drag at the top
 * can pass to an outer container.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

public class TouchScrollView extends ScrollView {

    public TouchScrollView(Context context) {
        super(context);
    }

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The result of super is ignored; returning true below keeps the rest of the gesture
        // coming here.
        super.onTouchEvent(ev);
        float scrollY = getScrollY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE && (scrollY <= 0)) {
            // 当滑动顶部的时候,上下滑动转发到parent View去处理
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        // 把所有对滑动的响应都交给自己处理,parent,or superParent不再对滑动事件做响应
        return true;
    }
}
