/*
 * RecyclerView that reports touch-gesture state to a SlideListener: true when a finger goes down
 * and false when it lifts. A listener must be registered before the first touch, since both
 * overrides call it unconditionally.
 */
package com.zenverio.goms.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomIsSlideRecycleView extends RecyclerView {
    
    CustomIsSlideRecycleView.SlideListener slideListener;
    
    public CustomIsSlideRecycleView(Context context) {
        super(context);
    }
    
    public CustomIsSlideRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CustomIsSlideRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down event is caught at dispatch, so the listener hears every gesture start even if
        // a child view later consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            slideListener.onSlideChanged(true);
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The up event is caught in onTouchEvent, so false is reported only when the event reaches
        // this view's own handling, and the call runs before scrolling logic processes it.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            slideListener.onSlideChanged(false);
        }
        return super.onTouchEvent(e);
    }
    
    /**
     * Null listeners are ignored rather than clearing the current one.
     */
    public void setRecycleViewSlideListener(CustomIsSlideRecycleView.SlideListener listener) {
        if (listener != null) {
            this.slideListener = listener;
        }
    }
    
    public interface SlideListener {
        void onSlideChanged(boolean isSlide);
    }
}
