/*
 * Holds the new avatar address as one string, null until set.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 上传头像的返回：新头像地址。
 */
public class ModelUpdateUserAvatarResponse {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
