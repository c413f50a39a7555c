package com.zenverio.goms.kmg.view.photo.select.photoselector.model;

import java.io.Serializable;

/**
 * A picture picked in PhotoSelectorActivity: its file path and whether it is ticked.
 */
public class PhotoModel implements Serializable {

    private String originalPath;
    private boolean checked;

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getPath() {
        return originalPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
