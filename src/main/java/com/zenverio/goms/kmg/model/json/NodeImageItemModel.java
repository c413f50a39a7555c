/*
 * An upload image entry that can also stand as an empty placeholder slot, with JSON names for its
 * server id and URL and a display path that prefers the local original.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

public final class NodeImageItemModel extends ImageUploadModel {
    /**
     * Boxed Integer so an image without a server id stays null instead of 0.
     */
    @SerializedName("node_pic_id")
    private Integer nodeImageId = null;

    /**
     * True marks the add-image placeholder, which the edit model skips when listing images.
     */
    public final boolean isEmpty() {
        return isEmpty;
    }

    public final void setEmpty(boolean value) {
        this.isEmpty = value;
    }

    public final boolean isNewImage() {
        return isNewImage;
    }

    public final void setNewImage(boolean value) {
        this.isNewImage = value;
    }

    /**
     * Defaults to "" rather than null, so callers reading the URL get a string even when none was
     * set.
     */
    @SerializedName("node_pic")
    private String imageUrl = "";

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public final Integer getNodeImageId() {
        return nodeImageId;
    }

    public final void setNodeImageId(Integer value) {
        this.nodeImageId = value;
    }

    private boolean isEmpty;
    private boolean isNewImage;

    @Override
    public void setImageUrl(String x) {
        imageUrl = x;
    }

    /**
     * Prefers the inherited original path for a not-yet-uploaded picture and falls back to the URL
     * only when that path is null.
     */
    public final String getDisplayImage() {
        String imageOriginalPath = this.getImageOriginalPath();
        return imageOriginalPath != null ? imageOriginalPath : this.getImageUrl();
    }
}
