/*
 * Carries a single selected flag, which is false until setSelected changes it.
 */
package com.zenverio.goms.kmg.common.adapter;

public final class SelectionStateModel extends me.drakeet.multitype.MultiTypeAdapter {
    private boolean selected;

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }
}
