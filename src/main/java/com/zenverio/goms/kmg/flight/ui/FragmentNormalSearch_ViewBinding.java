/*
 * Fills the four view fields of FragmentNormalSearch from the inflated layout when constructed,
 * and sets them back to null in unbind. A lookup that is missing or has the wrong type fails at
 * construction. A second unbind throws IllegalStateException because the first call clears target.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class FragmentNormalSearch_ViewBinding implements Unbinder {
    private FragmentNormalSearch target;

    public FragmentNormalSearch_ViewBinding(FragmentNormalSearch target, View source) {
        this.target = target;

        // Throws if the id is absent from the layout; the text names the field in the error
        // message.
        target.mRcRecentSearch = Utils.findRequiredViewAsType(source, R.id.rcRecentSearch, "field 'mRcRecentSearch'", RecyclerView.class);
        target.mTvSearchTips = Utils.findRequiredViewAsType(source, R.id.tvSearchTips, "field 'mTvSearchTips'", TextView.class);
        target.mTvSearchTipsOne = Utils.findRequiredViewAsType(source, R.id.tvSearchTipsOne, "field 'mTvSearchTipsOne'", TextView.class);
        target.mTvSearchTipsTwo = Utils.findRequiredViewAsType(source, R.id.tvSearchTipsTwo, "field 'mTvSearchTipsTwo'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentNormalSearch target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind is detected by the null check above.
        this.target = null;

        target.mRcRecentSearch = null;
        target.mTvSearchTips = null;
        target.mTvSearchTipsOne = null;
        target.mTvSearchTipsTwo = null;
    }
}
