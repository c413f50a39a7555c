/*
 * Looks up the six views of the resource-use item layout, assigns them to a
 * GateUseViewBinder.ViewHolder, and clears those fields again on unbind. The constructor resolves
 * each id with Utils.findRequiredViewAsType, which fails when a view is missing or has another
 * type, naming the field in its message. unbind can succeed once per binding, since the target
 * reference is the only state and the first call drops it.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.custom.RoundPercentView;

/**
 * 资源使用情况
 */
public class GateUseViewBinder$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields this binding fills; it becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    private GateUseViewBinder.ViewHolder target;

    public GateUseViewBinder$ViewHolder_ViewBinding(GateUseViewBinder.ViewHolder target, View view) {
        this.target = target;

        target.roundPercentViewOne = Utils.findRequiredViewAsType(view, R.id.roundPercentView_one,
                "field 'roundPercentViewOne'", RoundPercentView.class);
        target.roundPercentViewTwo = Utils.findRequiredViewAsType(view, R.id.roundPercentView_two,
                "field 'roundPercentViewTwo'", RoundPercentView.class);
        target.domesticUse = Utils.findRequiredViewAsType(view, R.id.domestic_use,
                "field 'domesticUse'", TextView.class);
        target.domesticFree = Utils.findRequiredViewAsType(view, R.id.domestic_free,
                "field 'domesticFree'", TextView.class);
        target.internationalUse = Utils.findRequiredViewAsType(view, R.id.international_use,
                "field 'internationalUse'", TextView.class);
        target.internationalFree = Utils.findRequiredViewAsType(view, R.id.international_free,
                "field 'internationalFree'", TextView.class);
    }

    @Override
    public void unbind() {
        GateUseViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the view fields leaves the holder with no references to the inflated row after
        // unbind.
        target.roundPercentViewOne = null;
        target.roundPercentViewTwo = null;
        target.domesticUse = null;
        target.domesticFree = null;
        target.internationalUse = null;
        target.internationalFree = null;
    }
}
