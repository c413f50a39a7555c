/*
 * Installs a ClassicRefreshHeader in every constructor and exposes it, passing the last-update key
 * and the load-previous flag through to it.
 */
package com.zenverio.goms.appfmk.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 航班列表的下拉刷新布局，头部为 ClassicRefreshHeader（可下拉加载前一天）
 */
public class PtrFlightListFrameLayout extends PtrFrameLayout {

    private ClassicRefreshHeader header;

    public PtrFlightListFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrFlightListFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrFlightListFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * The header is set as the pull view and also added as a UI handler, so it is notified of pull
     * and refresh state changes rather than only shown.
     */
    private void initHeader() {
        header = new ClassicRefreshHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public ClassicRefreshHeader getHeader() {
        return header;
    }

    /**
     * Both setters do nothing while header is null.
     */
    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    public void setIsLoadPreviousData(boolean isLoadPrevious) {
        if (header != null) {
            header.setIsLoadPreviousData(isLoadPrevious);
        }
    }
}
