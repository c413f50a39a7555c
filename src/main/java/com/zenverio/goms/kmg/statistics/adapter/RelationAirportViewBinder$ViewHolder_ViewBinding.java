/*
 * Looks up the five views of the related-airport item layout, a horizontal chart and four status
 * blocks, and assigns them to a RelationAirportViewBinder.ViewHolder; unbind nulls them again.
 * Each lookup uses Utils.findRequiredViewAsType, which fails with the quoted field name when the
 * id is absent or the view has another type. Only these five fields are handled here; the holder
 * finds its clickable airport view itself.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.view.HorizontalProgressChart;

public class RelationAirportViewBinder$ViewHolder_ViewBinding implements Unbinder {

    private RelationAirportViewBinder.ViewHolder target;

    public RelationAirportViewBinder$ViewHolder_ViewBinding(RelationAirportViewBinder.ViewHolder target, View view) {
        this.target = target;

        target.mProgressChart = Utils.findRequiredViewAsType(view, R.id.progress_chart,
                "field 'mProgressChart'", HorizontalProgressChart.class);
        target.mStatusNormal = Utils.findRequiredViewAsType(view, R.id.status_normal,
                "field 'mStatusNormal'", LinearLayout.class);
        target.mStatusSmallDelay = Utils.findRequiredViewAsType(view, R.id.status_small_delay,
                "field 'mStatusSmallDelay'", LinearLayout.class);
        target.mStatusMassDelay = Utils.findRequiredViewAsType(view, R.id.status_mass_delay,
                "field 'mStatusMassDelay'", LinearLayout.class);
        target.mStatusInformant = Utils.findRequiredViewAsType(view, R.id.status_Informant,
                "field 'mStatusInformant'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind throw, so each binding can be released only once.
        RelationAirportViewBinder.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProgressChart = null;
        target.mStatusNormal = null;
        target.mStatusSmallDelay = null;
        target.mStatusMassDelay = null;
        target.mStatusInformant = null;
    }
}
