/*
 * Describes one image slot in a lost-item form: an image string, flags for a placeholder slot and
 * for a camera source, and an ImageUploadModel for its upload. The mask constructor lets callers
 * leave out arguments, and the no-argument constructor goes through it.
 */
package com.zenverio.goms.kmg.model.json;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ModelLostImage {
    private String img;
    private boolean isFromCamera;
    private boolean isPlaceHolder;
    private ImageUploadModel uploadModel;

    /**
     * Mask 15 sets bits 1, 2, 4 and 8. img becomes the empty string rather than the null passed
     * here, both flags become false, and uploadModel stays null.
     */
    public ModelLostImage() {
        this(null, false, false, null, 15, null);
    }

    public ModelLostImage(String img, boolean isPlaceHolder, boolean isFromCamera, ImageUploadModel uploadModel) {
        super();
        this.img = img;
        this.isPlaceHolder = isPlaceHolder;
        this.isFromCamera = isFromCamera;
        this.uploadModel = uploadModel;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public ModelLostImage(String img, boolean isPlaceHolder, boolean isFromCamera, ImageUploadModel uploadModel, int defaultsMask, DefaultConstructorMarker marker) {
        // The marker argument is never read; only defaultsMask decides. Bits above 8 have no
        // effect.
        this((defaultsMask & 1) != 0 ? "" : img,
                (defaultsMask & 2) != 0 ? false : isPlaceHolder,
                (defaultsMask & 4) != 0 ? false : isFromCamera,
                (defaultsMask & 8) != 0 ? null : uploadModel);
    }

    public final String getImg() {
        return this.img;
    }

    public final ImageUploadModel getUploadModel() {
        return this.uploadModel;
    }

    public final boolean isFromCamera() {
        return this.isFromCamera;
    }

    public final boolean isPlaceHolder() {
        return this.isPlaceHolder;
    }

    public final void setFromCamera(boolean isFromCamera) {
        this.isFromCamera = isFromCamera;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setPlaceHolder(boolean isPlaceHolder) {
        this.isPlaceHolder = isPlaceHolder;
    }

    public final void setUploadModel(ImageUploadModel uploadModel) {
        this.uploadModel = uploadModel;
    }
}
