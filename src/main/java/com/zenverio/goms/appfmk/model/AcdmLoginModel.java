/*
 * Holds the login response as a serializable bean: user identity fields, the current airport's
 * details in AirportInfoBean, the API and IM domains, an API public key and the airports the user
 * may switch to in CanSwitchAirportListBean. Fields are public and also have matching getters and
 * setters. A few methods derive values. getTestDomainName reduces api_domain to its host.
 * getHeadImage lazily copies the image from the attached AcdmUserModel. isTargetAirportModel
 * compares the airport prefix, and isNewLoginModelJson probes raw JSON for a marker string.
 */
package com.zenverio.goms.appfmk.model;

import android.text.TextUtils;

import com.zenverio.goms.appfmk.util.UrlUtils;

import java.io.Serializable;
import java.util.List;

/**
 * ACDM 登陆返回的模型
 */

public class AcdmLoginModel implements Serializable {
    /**
     * Literal text searched for by isNewLoginModelJson; it is a final instance field, so the check
     * needs a model object even though the value is fixed.
     */
    private final String newLoginModelMarker = "newLoginModelMarker";

    /**
     * User model linked to this login; getHeadImage reads its image and setHeadImage writes back
     * into it, and both skip that step when it is null.
     */
    private AcdmUserModel mAcdmUserModel;
    public int uid;
    public int sex;
    public String user_id;
    public String image;
    public int is_psw;
    public String mobile;
    public String truename;
    public String airport_iata;
    public AirportInfoBean airport_info;
    public String api_domain;
    /**
     * Unlike most fields here it is private, so it is reached only through getIm_domain and
     * setIm_domain.
     */
    private String im_domain;
    public String api_public_key;
    public List<CanSwitchAirportListBean> can_switch_airport_list;
    public String splash_screen;

    public String getApi_domain() {
        return api_domain;
    }

    /**
     * 由 api_domain 获取域名，api_domain 为空时返回 null
     */
    public String getTestDomainName() {
        // A null or empty api_domain short-circuits to null, so callers must handle null before
        // using the host.
        if (TextUtils.isEmpty(api_domain)) {
            return null;
        }
        UrlUtils urlUtils = UrlUtils.INSTANCE;
        return urlUtils.getHost(api_domain);
    }

    public int getUid() {
        return uid;
    }

    public int getSex() {
        return sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_psw() {
        return is_psw;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTruename() {
        return truename;
    }

    public String getAirport_iata() {
        return airport_iata;
    }

    public AirportInfoBean getAirport_info() {
        return airport_info;
    }

    public String getIm_domain() {
        return im_domain;
    }

    public void setIm_domain(String im_domain) {
        this.im_domain = im_domain;
    }

    public String getApi_public_key() {
        return api_public_key;
    }

    public List<CanSwitchAirportListBean> getCan_switch_airport_list() {
        return can_switch_airport_list;
    }

    public String getSplash_screen() {
        return splash_screen;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_psw(int is_psw) {
        this.is_psw = is_psw;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public void setAirport_info(AirportInfoBean airport_info) {
        this.airport_info = airport_info;
    }

    public void setApi_domain(String api_domain) {
        this.api_domain = api_domain;
    }

    public void setApi_public_key(String api_public_key) {
        this.api_public_key = api_public_key;
    }

    public void setCan_switch_airport_list(List<CanSwitchAirportListBean> can_switch_airport_list) {
        this.can_switch_airport_list = can_switch_airport_list;
    }

    public void setSplash_screen(String splash_screen) {
        this.splash_screen = splash_screen;
    }

    public AcdmUserModel getAcdmUserModel() {
        return mAcdmUserModel;
    }

    public void setAcdmUserModel(AcdmUserModel acdmUserModel) {
        mAcdmUserModel = acdmUserModel;
    }

    /**
     * Cached head image, separate from the image field; it stays null until it is set or until
     * getHeadImage copies it from mAcdmUserModel.
     */
    public String mHeadImage;

    public String getHeadImage() {
        // Falls back only while the cache is null: an empty string set earlier is kept, and once a
        // value has been copied, later changes to the user model's image are not seen here.
        if (mHeadImage == null && mAcdmUserModel != null) {
            mHeadImage = mAcdmUserModel.getImage();
        }
        return mHeadImage;
    }

    public void setHeadImage(String headImage) {
        mHeadImage = headImage;
        // Writes through so the cache and the linked user model agree; with no model attached only
        // the cache changes.
        if (mAcdmUserModel != null) {
            mAcdmUserModel.setImage(headImage);
        }
    }

    public boolean isTargetAirportModel(String testMode) {
        // True only when airport_info and its prefix are present and equal testMode ignoring case,
        // e.g. prefix "ABC" with testMode "abc"; a null testMode throws NullPointerException once
        // a prefix exists.
        return (airport_info != null && airport_info.airport_system_prefix != null && airport_info.airport_system_prefix.toLowerCase().equals(testMode.toLowerCase()));
    }


    /**
     * One airport the user may switch to, carrying its own api_domain, independent of the outer
     * model's api_domain.
     */
    public static class CanSwitchAirportListBean implements Serializable {

        public String airport_system_name;
        public String api_domain;
        public String airport_name;

        public String getAirport_system_name() {
            return airport_system_name;
        }

        public String getApi_domain() {
            return api_domain;
        }

        public String getAirport_name() {
            return airport_name;
        }

        public void setAirport_system_name(String airport_system_name) {
            this.airport_system_name = airport_system_name;
        }

        public void setApi_domain(String api_domain) {
            this.api_domain = api_domain;
        }

        public void setAirport_name(String airport_name) {
            this.airport_name = airport_name;
        }
    }

    /**
     * Details of the current airport; airport_system_prefix is the field isTargetAirportModel
     * compares, and is_foreign is kept as a string, not a boolean.
     */
    public static class AirportInfoBean implements Serializable {

        public String airport_system_name;
        public String airport_system_prefix;
        public String airport_iata;
        public String airport_icao;
        public String airport_name;
        public double airport_lon;
        public double airport_lat;
        public String airport_runway;
        public String is_foreign;

        public String getAirport_system_name() {
            return airport_system_name;
        }

        public String getAirport_iata() {
            return airport_iata;
        }

        public String getAirport_icao() {
            return airport_icao;
        }

        public String getAirport_name() {
            return airport_name;
        }

        public double getAirport_lon() {
            return airport_lon;
        }

        public double getAirport_lat() {
            return airport_lat;
        }

        public String getAirport_runway() {
            return airport_runway;
        }

        public String getIs_foreign() {
            return is_foreign;
        }

        public void setAirport_system_name(String airport_system_name) {
            this.airport_system_name = airport_system_name;
        }

        public void setAirport_iata(String airport_iata) {
            this.airport_iata = airport_iata;
        }

        public void setAirport_icao(String airport_icao) {
            this.airport_icao = airport_icao;
        }

        public void setAirport_name(String airport_name) {
            this.airport_name = airport_name;
        }

        public void setAirport_lon(double airport_lon) {
            this.airport_lon = airport_lon;
        }

        public void setAirport_lat(double airport_lat) {
            this.airport_lat = airport_lat;
        }

        public void setAirport_runway(String airport_runway) {
            this.airport_runway = airport_runway;
        }

        public void setIs_foreign(String is_foreign) {
            this.is_foreign = is_foreign;
        }
    }

    public boolean isNewLoginModelJson(String jsonStr) {
        // Plain substring check on the raw JSON text, not a parse: null or empty input gives
        // false, and the marker matches anywhere, inside a key or a value.
        if (!TextUtils.isEmpty(jsonStr)) {
            return jsonStr.contains(newLoginModelMarker);
        } else {
            return false;
        }
    }


}
