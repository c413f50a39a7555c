/*
 * Reports taps and long presses on RecyclerView items to a subclass by running a GestureDetector
 * over the touch events offered for interception. onInterceptTouchEvent records the touched child
 * and the RecyclerView. The gesture callbacks then call onItemClick or onItemLongClick with its
 * adapter position, skipping empty space and the load-more footer.
 */
package com.zenverio.goms.appfmk.base;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.R;

public abstract class RecyclerItemTouchListener extends GestureDetector.SimpleOnGestureListener implements RecyclerView.OnItemTouchListener {
    private View mTouchedView;
    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    public RecyclerItemTouchListener(Context context) {
        // Uses the application context; this object is its own gesture listener.
        mGestureDetector = new GestureDetector(context.getApplicationContext(), this);
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        // The detector sees the event before mTouchedView is updated, so a tap fired on ACTION_UP
        // uses the child recorded at the earlier down or move event.
        mGestureDetector.onTouchEvent(e);
        mTouchedView = rv.findChildViewUnder(e.getX(), e.getY());
        mRecyclerView = rv;
        // Returning false leaves every touch to the RecyclerView and its children; clicks are only
        // observed.
        return false; // 不拦截事件
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (isTouchOnItem()) {
            onItemClick(mTouchedView, mRecyclerView.getChildAdapterPosition(mTouchedView));
        }
        // True is returned even when no valid item was hit.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (isTouchOnItem()) {
            onItemLongClick(mTouchedView, mRecyclerView.getChildAdapterPosition(mTouchedView));
        }
    }

    protected abstract void onItemClick(View view, int position);

    protected void onItemLongClick(View view, int position) {
    }

    /**
     * 触摸的 View 是否为有效的 item (不为列表末尾添加的footer item)
     */
    private boolean isTouchOnItem() {
        // Rejects empty space, children without an adapter position, and the view whose id is
        // recycler_view_load_more.
        return mTouchedView != null && mRecyclerView.getChildAdapterPosition(mTouchedView) != RecyclerView.NO_POSITION && mTouchedView.getId() != R.id.recycler_view_load_more;
    }

}
