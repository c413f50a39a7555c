/*
 * Event posted on EventBus while an image uploads, keyed by the image URL and exposing only
 * getters. AliYunImageUploadHelper sends type 1 with a progress value, type 2 on success and type
 * 3 with a failure message. Fields a given type does not use are null.
 */
package com.zenverio.goms.kmg.oss;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageUploadEvent {
    public static final ImageUploadEvent.Companion companion = new ImageUploadEvent.Companion((DefaultConstructorMarker)null);
    private int type;
    private String imageUrl;
    private Integer progress;
    private String message;

    public ImageUploadEvent(int type, String imageUrl, Integer progress, String message) {
        this.type = type;
        this.imageUrl = imageUrl;
        this.progress = progress;
        this.message = message;
    }

    public final int getType() {
        return this.type;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Integer getProgress() {
        return this.progress;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Empty companion holder; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
