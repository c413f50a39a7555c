/*
 * Records a selected entry by its id, with the flags isLostType and isSameSelected. The mask
 * constructor supplies defaults, and the no-argument constructor goes through it.
 */
package com.zenverio.goms.kmg.model.json;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ModelLostSelected {
    private String id;
    private boolean isLostType;
    private boolean isSameSelected;

    public ModelLostSelected() {
        // Mask 7 sets bits 1, 2 and 4. id becomes the empty string instead of null, and isLostType
        // becomes true even though false is passed here. isSameSelected stays false.
        this(null, false, false, 7, null);
    }

    public ModelLostSelected(String id, boolean isLostType, boolean isSameSelected) {
        super();
        this.id = id;
        this.isLostType = isLostType;
        this.isSameSelected = isSameSelected;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public ModelLostSelected(String id, boolean isLostType, boolean isSameSelected, int defaultsMask, DefaultConstructorMarker marker) {
        // The default for isLostType is true, unlike the other boolean defaults in these mask
        // constructors, which are false. marker is never read.
        this((defaultsMask & 1) != 0 ? "" : id,
                (defaultsMask & 2) != 0 ? true : isLostType,
                (defaultsMask & 4) != 0 ? false : isSameSelected);
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isLostType() {
        return this.isLostType;
    }

    public final boolean isSameSelected() {
        return this.isSameSelected;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLostType(boolean isLostType) {
        this.isLostType = isLostType;
    }

    public final void setSameSelected(boolean isSameSelected) {
        this.isSameSelected = isSameSelected;
    }
}
