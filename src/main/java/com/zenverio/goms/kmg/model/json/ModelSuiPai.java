/*
 * Holds one SuiPai post: its author, text, images, comments and likes, plus local fields for
 * sending, upload status and database caching. Every field has a plain getter and setter, and list
 * getters hand back the stored list itself, so callers share it. isImageAllCompressed is the only
 * method with logic: it scans image_data and reports whether each image has a thumb.
 */
package com.zenverio.goms.kmg.model.json;

import android.text.TextUtils;

import java.util.List;

public class ModelSuiPai {

    /**
     * Only stored and returned; no method here reads it, so the code that calls the setter decides
     * its meaning.
     */
    private int img_uploading_index;

    // 文字发布是否成功，成功:1,失败:-1
    private int text_upload_status;

    private String airport_iata;
    /**
     * Null until set. The getter returns this same list, not a copy, so changes made through it
     * show up here.
     */
    private List<ModelSuiPaiComment> comment_list;
    private int comments_num;
    private long create_time;
    private long id;
    /**
     * Read by isImageAllCompressed, which treats null or an empty list as not done.
     */
    private List<ModelSuiPaiImage> image_data;
    private List<ModelSuiPaiPraise> like_list;
    private int like_num;
    private int status;
    private String text;
    private long uid;
    private long upload_time;
    private String username;
    private String userphoto;
    private int i_like;// 1已点赞；0未点赞

    //说说数据库主键
    private long database_id;

    /**
     * The explicit false is also the Java default. The getter is named is_cached_in_database()
     * after the field, so callers must use that exact name.
     */
    private boolean is_cached_in_database = false;

    /**
     * Stored as an int flag; this class gives no meaning to its values.
     */
    private int is_sending;

    public String getAirport_iata() {
        return airport_iata;
    }

    public List<ModelSuiPaiComment> getComment_list() {
        return comment_list;
    }

    public int getComments_num() {
        return comments_num;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getDatabase_id() {
        return database_id;
    }

    public int getI_like() {
        return i_like;
    }

    public long getId() {
        return id;
    }

    public List<ModelSuiPaiImage> getImage_data() {
        return image_data;
    }

    public int getImg_uploading_index() {
        return img_uploading_index;
    }

    public int getIs_sending() {
        return is_sending;
    }

    public List<ModelSuiPaiPraise> getLike_list() {
        return like_list;
    }

    public int getLike_num() {
        return like_num;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public int getText_upload_status() {
        return text_upload_status;
    }

    public long getUid() {
        return uid;
    }

    public long getUpload_time() {
        return upload_time;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphoto() {
        return userphoto;
    }

    /**
     * 检查说说内的图片是否已全部压缩完成
     *
     * @return 全部完成: true 其他情况: false
     */
    public boolean isImageAllCompressed() {
        // A post without images never reports true. For example, a null list or [] both return
        // false before the loop runs.
        if (image_data == null || image_data.size() == 0) return false;
        // Elements must be non-null, because getThumb is called on each one. TextUtils.isEmpty
        // treats both null and "" as missing. With thumbs "a", "", "b", the loop stops at the
        // second image and returns false.
        for (ModelSuiPaiImage image : image_data) {
            if (TextUtils.isEmpty(image.getThumb())) {
                return false;
            }
        }
        // Reached only when the list is non-empty and every image has a thumb.
        return true;
    }

    public boolean is_cached_in_database() {
        return is_cached_in_database;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public void setComment_list(List<ModelSuiPaiComment> comment_list) {
        this.comment_list = comment_list;
    }

    public void setComments_num(int comments_num) {
        this.comments_num = comments_num;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDatabase_id(long database_id) {
        this.database_id = database_id;
    }

    public void setI_like(int i_like) {
        this.i_like = i_like;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage_data(List<ModelSuiPaiImage> image_data) {
        this.image_data = image_data;
    }

    public void setImg_uploading_index(int img_uploading_index) {
        this.img_uploading_index = img_uploading_index;
    }

    public void setIs_cached_in_database(boolean is_cached_in_database) {
        this.is_cached_in_database = is_cached_in_database;
    }

    public void setIs_sending(int is_sending) {
        this.is_sending = is_sending;
    }

    public void setLike_list(List<ModelSuiPaiPraise> like_list) {
        this.like_list = like_list;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText_upload_status(int text_upload_status) {
        this.text_upload_status = text_upload_status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpload_time(long upload_time) {
        this.upload_time = upload_time;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }
}
