/*
 * Holds one image entry: img, thumb and an is_place_holder flag kept as an int.
 * ModelSuiPai.isImageAllCompressed reads only thumb here and treats null or empty as not yet done.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSuiPaiImage {
    private String img;
    private int is_place_holder;
    private String thumb;

    public String getImg() {
        return img;
    }

    public int getIs_place_holder() {
        return is_place_holder;
    }

    public String getThumb() {
        return thumb;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_place_holder(int is_place_holder) {
        this.is_place_holder = is_place_holder;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
