/*
 * Pull-to-refresh container that builds a LoadPreviousHeader in every constructor, installs it as
 * the header view and registers it for UI callbacks. Its two last-update setters pass straight
 * through to that header.
 */
package com.zenverio.goms.kmg.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrLoadPreviousFrameLayout extends PtrFrameLayout {
    
    private LoadPreviousHeader header;

    public PtrLoadPreviousFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrLoadPreviousFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrLoadPreviousFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        // Registering as a UI handler is what makes the header receive the prepare, position,
        // begin, complete and reset calls.
        header = new LoadPreviousHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public LoadPreviousHeader getHeader() {
        return header;
    }

    public void setLastUpdateTimeKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null) {
            header.setLastUpdateTimeRelateObject(object);
        }
    }

}
