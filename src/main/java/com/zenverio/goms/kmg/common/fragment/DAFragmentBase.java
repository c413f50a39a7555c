/*
 * Fragment base that adds a lazy id-to-view lookup cache and, on creation, resets a stored long
 * keyed by className. The cache is emptied in onDestroyView, so cached views never outlive the
 * view hierarchy they came from.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.View;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.kmg.application.AppPreferences;

import java.util.HashMap;

public class DAFragmentBase extends BaseFragment {
    protected String tag = "h";

    private HashMap viewCache;

    /**
     * Looks an id up in the root view on first use and reuses the result afterwards. With no view
     * yet, it returns null without caching, so a later call tries again.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View v = getView();
            if (v == null) {
                return null;
            }

            view = v.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences.getInstance().resetLong(className);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
