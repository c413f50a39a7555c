/*
 * Data for the user center header: an avatar given as bytes or as a URL, a name, a phone number,
 * and today's sign-in status and rank. The two avatar fields are independent, and nothing here
 * chooses between them.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 个人中心 头部view数据
 */

public class UserCenterHeaderModel {

    private byte[] avatar_byte; //头像的字节数据
    private String avatar_url; // 头像url
    /**
     * Starts at -1 rather than the int default 0, so a value never set can be told from an
     * explicit 0.
     */
    private int is_sign_in_today = -1;// 今日是否已签到
    private String name;//个人用户名
    private String phone;// 电话号码
    /**
     * Also starts at -1, so a missing rank differs from a real rank.
     */
    private int sign_in_rank = -1; //今日签到排名

    public byte[] getAvatar_byte() {
        return avatar_byte;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getIs_sign_in_today() {
        return is_sign_in_today;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSign_in_rank() {
        return sign_in_rank;
    }

    /**
     * Stores the array reference without copying, so changes to the caller's array show in
     * getAvatar_byte.
     */
    public void setAvatar_byte(byte[] avatar_byte) {
        this.avatar_byte = avatar_byte;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setIs_sign_in_today(int is_sign_in_today) {
        this.is_sign_in_today = is_sign_in_today;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSign_in_rank(int sign_in_rank) {
        this.sign_in_rank = sign_in_rank;
    }
}
