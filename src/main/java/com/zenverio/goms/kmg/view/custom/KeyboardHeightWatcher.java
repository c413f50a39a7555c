/*
 * Reports whether the soft keyboard looks open by checking the window's visible height on every
 * global layout pass of the activity's content view. The visible frame height is compared with the
 * root view height. Only when that height differs from the last one seen is onKeyboardChanged
 * called with the result and a relayout requested.
 */
package com.zenverio.goms.kmg.view.custom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardHeightWatcher {
    private View contentView;
    private int lastHeight;
    private FrameLayout.LayoutParams contentParams;

    public KeyboardHeightWatcher(Activity activity) {
        // setContentView must already have run, since the first child of the content frame is
        // taken and its tree observer is used.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                checkKeyboard();
            }
        });

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void checkKeyboard() {
        int height = getVisibleHeight();
        // lastHeight starts at 0, so the first layout pass always reports a state.
        if (height != lastHeight) {
            // Example: root 2000 and visible 1400 leave a gap of 600, which is above 2000 / 4 =
            // 500, so the keyboard counts as open.
            final int rootHeight = contentView.getRootView().getHeight();
            // 可见高度比根视图少四分之一以上时认为软键盘弹起
            if (rootHeight - height > rootHeight / 4) {
                onKeyboardChanged(true);
            } else {
                onKeyboardChanged(false);
            }
            // Asks the content to lay out again against the new visible frame before the height is
            // remembered.
            contentView.requestLayout();
            lastHeight = height;
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Empty here; a subclass overrides it to react. It is called only when the visible height has
     * changed.
     */
    public void onKeyboardChanged(boolean visible) {
    }
}
