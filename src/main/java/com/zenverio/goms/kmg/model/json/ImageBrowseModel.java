/*
 * Immutable pair of an image's original and thumbnail address strings, both fixed in the
 * constructor and read through getters.
 */
package com.zenverio.goms.kmg.model.json;

public final class ImageBrowseModel {

    /**
     * 原图
     */
    private final String mOriginalUrl;//原图

    /**
     * 缩略图
     */
    private final String mThumbnailUrl;//缩略图


    public ImageBrowseModel(String originalUrl, String thumbnailUrl) {
        mOriginalUrl = originalUrl;
        mThumbnailUrl = thumbnailUrl;
    }

    public final String getMOriginalUrl() {
        return this.mOriginalUrl;
    }

    public final String getMThumbnailUrl() {
        return this.mThumbnailUrl;
    }
}
