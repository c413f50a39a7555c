/*
 * Empty marker type, with no fields, that a list can hold to stand in for an image placeholder
 * slot.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 用于图片列表占位符
 */

public final class PlaceholderModel {

    public PlaceholderModel() {
        super();
    }

}
