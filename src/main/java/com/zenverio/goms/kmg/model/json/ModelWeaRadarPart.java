/*
 * One radar image frame with lazily derived values: the URL falls back to the raw image address,
 * and the display time is formatted from a seconds timestamp.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.appfmk.util.DateUtil;

public class ModelWeaRadarPart {

    private String img;  //部分点图片地址

    private String img_url;

    private String showTime ; // 展现时间

    private long time; //部分点时间

    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public String getImg_url() {
        // The first read with no URL set copies img into img_url, so the fallback is cached and a
        // later change to img would not show.
        if (img_url == null) {
            img_url = img;
        }
        return img_url;
    }

    public String getShowTime() {
        if (showTime == null){
            // time is in seconds, so multiplying by 1000 gives milliseconds; for example 3600
            // becomes 3600000 before "HH:mm" formatting, and the result is cached, so a later
            // setTime leaves showTime unchanged.
            showTime = DateUtil.formatDate("HH:mm", time *1000 );
        }
        return showTime;
    }

    public long getTime() {
        return time;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
