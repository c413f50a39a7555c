/*
 * Adds no behaviour: each of the three standard View constructors forwards to
 * PtrClassicFrameLayout, so the layout can be built in code or inflated from XML.
 */
package com.zenverio.goms.appfmk.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 通用下拉刷新布局：Ultra-PTR 的经典头部（含上次更新时间）
 */
public class MyPtrFrameLayout extends PtrClassicFrameLayout {

    public MyPtrFrameLayout(Context context) {
        super(context);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
