/*
 * Assigns ActivityGroup's tvTitle from the title_name view when constructed, and unbind nulls that
 * field again.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class ActivityGroup_ViewBinding implements Unbinder {
    private ActivityGroup target;

    public ActivityGroup_ViewBinding(ActivityGroup target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityGroup target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
