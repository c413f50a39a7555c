/*
 * Mutable holder for one airport dictionary entry: names, ICAO and IATA codes, terminal, city,
 * country, coordinates, time settings and search helpers. Each field has one getter and one
 * setter, with no logic or validation.
 */
package com.zenverio.goms.kmg.model.green;

/**
 * 基础信息-机场字典表
 */

public class BaseAirport {
    /*
     * 主键
     */
    private Long id;
    /*
     * 机场中文名称
     */
    private String airport_name;
    /*
     * 机场英文名称
     */
    private String en_name;
    /*
     * ICAO代码
     */
    private String icao;
    /*
     * IATA三字码
     */
    private String iata;
    /*
     * 机场航站楼名称
     */
    private String terminal;
    /*
     * 机场所属城市
     */
    private String city;
    /*
     * 机场所属国家
     */
    private String Aptctry;
    /*
    * 经度
    */
    private String lon;
    /*
     * 纬度
     */
    private String lat;
    /*
     * 机场是否使用夏时制
     */
    private String timedst;
    /*
     * 机场时区
     */
    private String timezone;
    /*
     * 是否是中国机场
     */
    private String is_china;
    /*
     * 首字母，用于机场搜索
     */
    private String letter;
    /*
     * 机场等级
     */
    private String level;
    /*
     * 拼音
     */
    private String pinyin;

    public String getAirport_name() {
        return airport_name;
    }

    /**
     * The field is spelled Aptctry with a capital A. The setter assigns it without this, since the
     * parameter name differs in case.
     */
    public String getAptctry() {
        return Aptctry;
    }

    public String getCity() {
        return city;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getIata() {
        return iata;
    }

    public String getIcao() {
        return icao;
    }

    /**
     * id is a boxed Long and reads null until setId is called.
     */
    public Long getId() {
        return id;
    }

    /**
     * is_china is a string, not a boolean, so callers compare its text themselves.
     */
    public String getIs_china() {
        return is_china;
    }

    /**
     * Latitude and longitude are stored as strings. Numeric use must parse them and cope with null
     * or malformed text.
     */
    public String getLat() {
        return lat;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * level is a String here, whereas BaseAirline keeps its level as an int, so the two cannot be
     * compared directly.
     */
    public String getLevel() {
        return level;
    }

    public String getLon() {
        return lon;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getTerminal() {
        return terminal;
    }

    /**
     * timedst and timezone are raw strings. This class defines no format for them and does no
     * conversion.
     */
    public String getTimedst() {
        return timedst;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setAirport_name(String airport_name) {
        this.airport_name = airport_name;
    }

    public void setAptctry(String aptctry) {
        Aptctry = aptctry;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setIata(String iata) {
        this.iata = iata;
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

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * letter and pinyin are stored as given. Nothing here derives them from airport_name.
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }


    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setTimedst(String timedst) {
        this.timedst = timedst;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
