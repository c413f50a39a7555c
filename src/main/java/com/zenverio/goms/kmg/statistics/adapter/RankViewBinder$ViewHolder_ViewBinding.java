/*
 * Looks up the seven views of the rank item layout, the row container and five text columns, and
 * assigns them to a RankViewBinder.ViewHolder; unbind nulls them again. Each lookup uses
 * Utils.findRequiredViewAsType, which fails with the quoted field name when the id is absent or
 * the view has another type.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

/**
 * 排名页-item
 */
public class RankViewBinder$ViewHolder_ViewBinding implements Unbinder {

    private RankViewBinder.ViewHolder target;

    public RankViewBinder$ViewHolder_ViewBinding(RankViewBinder.ViewHolder target, View view) {
        this.target = target;

        target.layoutItem = Utils.findRequiredViewAsType(view, R.id.layout_item,
                "field 'layoutItem'", LinearLayout.class);
        target.mText1 = Utils.findRequiredViewAsType(view, R.id.text1,
                "field 'mText1'", TextView.class);
        target.mText2 = Utils.findRequiredViewAsType(view, R.id.text2,
                "field 'mText2'", TextView.class);
        target.mText3 = Utils.findRequiredViewAsType(view, R.id.text3,
                "field 'mText3'", TextView.class);
        target.mText4 = Utils.findRequiredViewAsType(view, R.id.text4,
                "field 'mText4'", TextView.class);
        target.mText5 = Utils.findRequiredViewAsType(view, R.id.text5,
                "field 'mText5'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        RankViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields leaves the holder with no references to the inflated row.
        target.layoutItem = null;
        target.mText1 = null;
        target.mText2 = null;
        target.mText3 = null;
        target.mText4 = null;
        target.mText5 = null;
    }
}
