/*
 * Holds a text label that starts as an empty string and an enabled flag that the constructor sets
 * to true, each with a plain getter and setter.
 */
package com.zenverio.goms.kmg.common.adapter;

public final class LabeledToggleModel extends me.drakeet.multitype.MultiTypeAdapter {
    private String text = "";
    private boolean enabled;

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public LabeledToggleModel() {
        super();
        this.enabled = true;
    }
}
