/*
 * Opens a screen for one flight group, identified by an id and a title passed as Intent extras.
 * Companion.start stores both extras under fidKey and titleKey, and onCreate reads them back under
 * the same keys. onCreate then fills the header through GeneralUtils.getValueOrNoData and places a
 * FragmentFlightGroupOld built from the id into R.id.layoutFragment. findCachedView memoizes view
 * lookups by id in a map that is created on first use.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentFlightGroupOld;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.HashMap;

public final class OldFlightGroupActivity extends BaseActivity {
    private HashMap viewCache;
    private static String fidKey = "key_fid";
    private static String titleKey = "key_title";

    public static final Companion Companion = new Companion();

    /**
     * Returns the cached view for an id, or else calls findViewById and stores the result. A null
     * result is stored too, but get then returns null again, so that id is looked up again on each
     * call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getFidKey() {
            return OldFlightGroupActivity.fidKey;
        }

        public final String getTitleKey() {
            return OldFlightGroupActivity.titleKey;
        }

        /**
         * Builds the Intent with both extras under the same keys that onCreate reads, so a fid or
         * title passed here reaches the header and the fragment unchanged.
         */
        public final void start(Context context, String fid, String title) {
            Intent intent = new Intent(context, OldFlightGroupActivity.class);
            intent.putExtra(getFidKey(), fid);
            intent.putExtra(getTitleKey(), title);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_old_flight_group);
        TextView textView = (TextView) findCachedView(R.id.title_name);
        // A missing or null title extra is passed through getValueOrNoData rather than shown
        // directly.
        textView.setText(GeneralUtils.getValueOrNoData(getIntent().getStringExtra(titleKey)));
        // The fid extra is handed to the fragment as is, and may be null if the caller left it
        // out.
        FragmentFlightGroupOld newInstance = FragmentFlightGroupOld.newInstance(getIntent().getStringExtra(fidKey));
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever fragment is in the container, so calling this again on
        // recreation does not stack a second fragment on top.
        beginTransaction.replace(R.id.layoutFragment, (Fragment) newInstance);
        beginTransaction.commit();
    }
}
