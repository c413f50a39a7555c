package com.zenverio.goms.kmg.statistics.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Assumes a 12-span GridLayoutManager.
 */
public final class RunwaySituationSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    RunwaySituationSpanSizeLookup() {
    }

    // first three items take a third of the 12 spans, the rest a quarter
    @Override
    public int getSpanSize(int position) {
        // 3 × 4 = 12 fills the first row exactly; 4 × 3 = 12 fills each later row.
        return position <= 2 ? 4 : 3;
    }

}
