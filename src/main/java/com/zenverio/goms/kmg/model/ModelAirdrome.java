/*
 * Holds one airport in an airport list, with codes, names, pinyin, coordinates, an attention value
 * and list-UI flags. Display helpers derive values on demand: a Chinese name chosen by fallback,
 * pinyin with spaces removed or lowercased, and search initials computed lazily from pinyin2 and
 * cached in all_first_letter. pinyin2 feeds all of these helpers, so setting it changes their
 * results, except that cached initials are kept once non-empty.
 */
package com.zenverio.goms.kmg.model;

import android.text.TextUtils;

import com.zenverio.goms.kmg.util.PinYinUtils;
import com.zenverio.goms.kmg.model.green.BaseAirport;

/**
 * 机场列表
 */
public class ModelAirdrome {
	/**
	 * Values of is_attension; isAttention compares against the literal 1, which equals ATTENTION.
	 */
	public final static int ATTENTION = 1;//关注
	public final static int NON_ATTENTION = 0;//未关注
	private String id;//机场id
	private String airport_iata;//  	引用接口	机场3字码  如PEK
	private String cn_name;//   引用接口 机场中文名称 如首都机场
	private String en_name;//   引用接口 机场英文名称 如：Capital International Airport
	private String pinyin;//   机场中文拼音 如：senzhen bao'an
	private String pinyin2;//   机场中文拼音 如：shenzhen' bao'an
	private String cn_name_short;// 机场中文短名称
	private String code4;// 模糊匹配对应的4字码
	private int weidht;
	private String localAirdromeThreeCode;


	private String firstLetter;//用来作拼音排序分组的键值
	
	private String all_first_letter;//用来作搜索缩写的字段;
	private String country_code;//机场所属国家二字码
	private String airport_lon;//机场经度
	private String airport_lat;//机场纬度
	private int  is_foreign;//是否是国际机场   0：国内； 1：国际
	
	private boolean isLetterLabel;//这个字段仅用于sideBar的rightLeteer是否包含这个index
	
	private boolean isSelected;
	
	private BaseAirport baseAirport; 


	public String getAirport_iata() {
		return airport_iata;
	}

	public String getAirport_lat() {
		return airport_lat;
	}

	public String getAirport_lon() {
		return airport_lon;
	}

	/**
	 * Computes initials from pinyin2 only while the cached value is null or empty, then stores
	 * them, so a value given to setAll_first_letter wins and later pinyin2 changes are not
	 * reflected.
	 */
	public String getAll_first_letter() {
		// 生成缩写
        if (TextUtils.isEmpty(all_first_letter)) {
            all_first_letter = PinYinUtils.getInitials(pinyin2);
        }
		return all_first_letter;
	}
	
	
	public BaseAirport getBaseAirport(){
		return baseAirport;
	}
	
	/**
	 * Returns the first non-empty of cn_name_short, cn_name, pinyin2 and airport_iata, else an
	 * empty string; e.g. an airport with an empty short name but a full Chinese name yields the
	 * full name. Never returns null.
	 */
	public String getChineseName() {
		if(!TextUtils.isEmpty(cn_name_short)) {
			return cn_name_short;
		}else if(!TextUtils.isEmpty(cn_name)) {
			return cn_name;
		}else if(!TextUtils.isEmpty(pinyin2)) {
			return pinyin2;
		}else if(!TextUtils.isEmpty(airport_iata)) {
			return airport_iata;
		}else {
			return "";
		}
	}

	public String getCn_name() {
		return cn_name;
	}

	public String getCn_name_short() {
		return cn_name_short;
	}

	public String getCode4() {
		return code4;
	}

	/**
	 * Strips only spaces, keeping apostrophes: "shenzhen' bao'an" becomes "shenzhen'bao'an"; null
	 * or empty pinyin2 gives "".
	 */
	public String getCompactPinYin(){
		if (!TextUtils.isEmpty(pinyin2)){
			return pinyin2.replace(" ","");
		}
		return "";
	}

	public String getCountry_code() {
		return country_code;
	}

	public String getEn_name() {
		return en_name;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public String getId() {
		return id;
	}

	public int getIs_attension() {
		return is_attension;
	}

	public int getIs_foreign() {
		return is_foreign;
	}

	public String getLocalAirdromeThreeCode() {
		return localAirdromeThreeCode;
	}

	/**
	 * Same as getCompactPinYin but also lowercased, e.g. "Shenzhen Baoan" becomes "shenzhenbaoan".
	 */
	public String getLowerPinYin() {
		return TextUtils.isEmpty(pinyin2)?"":pinyin2.replace(" ","").toLowerCase();
	}
 
	public String getPinyin() {
		return pinyin;
	}

	public String getPinyin2(){
		return pinyin2;
	}

	public int getWeidht() {
		return weidht;
	}

	/**
	 * Only the value 1 counts as followed; 0 or any other value reads as not followed.
	 */
	public boolean isAttention() {
		return is_attension == 1;
	}

	public boolean isLetterLabel() {
		return isLetterLabel;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAirport_iata(String airport_iata) {
		this.airport_iata = airport_iata;
	}

	public void setAirport_lat(String airport_lat) {
		this.airport_lat = airport_lat;
	}

	public void setAirport_lon(String airport_lon) {
		this.airport_lon = airport_lon;
	}

	public void setAll_first_letter(String all_first_letter) {
		this.all_first_letter = all_first_letter;
	}
	
	public void setBaseAirport(BaseAirport baseAirport) {
		this.baseAirport = baseAirport;
	}

	public void setCn_name(String cn_name) {
		this.cn_name = cn_name;
	}

	public void setCn_name_short(String cn_name_short) {
		this.cn_name_short = cn_name_short;
	}

	public void setCode4(String code4) {
		this.code4 = code4;
	}

	public void setCountry_code(String country_code) {
		this.country_code = country_code;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_attension(int is_attension) {
		this.is_attension = is_attension;
	}

	public void setIs_foreign(int is_foreign) {
		this.is_foreign = is_foreign;
	}

	public void setLetterLabel(boolean isLetterLabel) {
		this.isLetterLabel = isLetterLabel;
	}

	public void setLocalAirdromeThreeCode(String localAirdromeThreeCode) {
		this.localAirdromeThreeCode = localAirdromeThreeCode;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setPinyin2(String pinyin2) {
		this.pinyin2 = pinyin2;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Declared after the methods but an ordinary field; it stays 0, i.e. NON_ATTENTION, until set.
	 */
	private int is_attension;//0 未关注  1关注


	public void setWeidht(int weidht) {
		this.weidht = weidht;
	}
}
