/*
 * Airline record built on the HTTP response message. It holds codes and names, an is_foreign
 * string, letter and pinyin strings, an int weight, an optional linked BaseAirline and three
 * list-state booleans (selected, title, letter label). Every member is a plain accessor with no
 * derived logic.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.model.green.BaseAirline;

public class ModelAirline extends ModelHttpResponseMsg {

    private String airlines_iata;
    private String cn_name;
    private String en_name;
    /**
     * Held as a String rather than a boolean, so callers must compare string values.
     */
    private String is_foreign;
    private String allFirstLetter;
    private String firstLetter;
    /**
     * Read through getPinyin; this class defines no setter for it.
     */
    private String pinyin;
    /**
     * Defaults to 0 when never set.
     */
    private int weight;
    /**
     * Null until setBaseAirline is called.
     */
    private BaseAirline baseAirline;
    /**
     * The three flags default to false. Their setters are named setSelected, setTitle and
     * setLetterLabel, while the getters keep the is prefix.
     */
    private boolean isSelected;
    private boolean isTitle;
    private boolean isLetterLabel;

    public String getAirlines_iata() {
        return airlines_iata;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getIs_foreign() {
        return is_foreign;
    }

    public String getAllFirstLetter() {
        return allFirstLetter;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getWeight() {
        return weight;
    }

    public void setAirlines_iata(String airlines_iata) {
        this.airlines_iata = airlines_iata;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setIs_foreign(String is_foreign) {
        this.is_foreign = is_foreign;
    }

    public void setAllFirstLetter(String allFirstLetter) {
        this.allFirstLetter = allFirstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


    public BaseAirline getBaseAirline() {
        return baseAirline;
    }

    public void setBaseAirline(BaseAirline baseAirline) {
        this.baseAirline = baseAirline;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public boolean isLetterLabel() {
        return isLetterLabel;
    }

    public void setLetterLabel(boolean letterLabel) {
        isLetterLabel = letterLabel;
    }
}
