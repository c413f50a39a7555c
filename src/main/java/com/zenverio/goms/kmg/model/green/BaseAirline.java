/*
 * Mutable holder for one airline dictionary entry, with one getter and one setter per field and no
 * logic, defaults or validation between them.
 */
package com.zenverio.goms.kmg.model.green;

/**
 * 基础信息-航空公司字典表
 */

public class BaseAirline {
    /*
    * 主键
    */
    private Long id;
    /*
     * 航司中文名称
     */
    private String airline_name;
    /*
     * 航司英文名称
     */
    private String english_name;
    /*
     * 航司IATA二字码
     */
    private String code;
    /*
     * 航司ICAO三字码
     */
    private String icao;
    /*
     * 航司简称
     */
    private String short_name;
    /*
     * 是否中国航空公司
     */
    private String is_china;
    /*
     * 首字母
     */
    private String letter;
    /**
     * 等级
     */
    private int level;
    /*
     * 拼音
     */
    private String pinyin;
    /*
     * 区域
     */
    private String country;


    public String getAirline_name() {
        return airline_name;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public String getIcao() {
        return icao;
    }

    /**
     * id is a boxed Long, so it reads null until setId is called, unlike level, which reads 0.
     */
    public Long getId() {
        return id;
    }

    /**
     * is_china is kept as text, not a boolean, so callers must compare the string value themselves
     * and handle null.
     */
    public String getIs_china() {
        return is_china;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * level is a primitive int, so an unset level reads as 0, and that cannot be told apart from
     * an explicit 0.
     */
    public int getLevel() {
        return level;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getShort_name() {
        return short_name;
    }

    /**
     * Each setter stores the value as given, with no null check, trimming, or check of code length
     * or case.
     */
    public void setAirline_name(String airline_name) {
        this.airline_name = airline_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public void setIcao(String icao) {
        this.icao = icao;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_china(String is_china) {
        this.is_china = is_china;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }
}
