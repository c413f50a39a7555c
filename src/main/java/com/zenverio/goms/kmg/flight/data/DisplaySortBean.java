/*
 * Pairs a sort label with a mutable selected flag, and since the constructor sets both, the
 * field's false initializer is always overwritten.
 */
package com.zenverio.goms.kmg.flight.data;

public class DisplaySortBean {
    private String sort;
    private boolean selected = false;

    public DisplaySortBean(String sort, boolean selected) {
        this.sort = sort;
        this.selected = selected;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
