/*
 * Adds nothing to MyPtrFrameLayout beyond its own type; disableWhenHorizontalMove is inherited
 * from PtrFrameLayout, and the constructors only forward.
 */
package com.zenverio.goms.appfmk.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 含横向滑动内容（ViewPager、图表）的页面所用的下拉刷新布局；页面调用
 * disableWhenHorizontalMove(true) 让横向滑动不触发下拉
 */
public class PagerPtrLayout extends MyPtrFrameLayout {

    public PagerPtrLayout(Context context) {
        super(context);
    }

    public PagerPtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerPtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
