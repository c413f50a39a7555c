/*
 * Plain Serializable holder for one user's profile; every field is public, so it can be read or
 * set directly as well as through the accessors, and serialization copies all of them.
 */
package com.zenverio.goms.appfmk.model;

import java.io.Serializable;

/**
 * 用户资料（姓名、部门、职务、邮箱、性别、生日、头像）
 */
public class AcdmUserModel implements Serializable {
    public String truename;
    public String department;
    public String duty;
    public String email;
    /**
     * 2 为女
     */
    public int sex;
    /**
     * 秒
     */
    public long birthday;
    public String image;

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getBirthday() {
        return birthday;
    }

    /**
     * Takes seconds; a millisecond value such as System.currentTimeMillis() must be divided by
     * 1000 first.
     */
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
