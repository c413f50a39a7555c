/*
 * Holds one AOC notice entry: when it was entered, the id and name of the user who entered it, and
 * the notice text. It is a plain bean; each field is read and written only through its own getter
 * and setter.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFAoc {

    /**
     * A primitive long, so an entry whose time was never set reads back as 0 rather than null.
     */
    private long aoc_notice_entry_time;   //录入时间戳
    private String aoc_notice_entry_uid;    //录入者ID
    private String aoc_notice_entry_uname;   //录入者
    private String aoc_notice_info;  //AOC通告内容

    public long getAoc_notice_entry_time() {
        return aoc_notice_entry_time;
    }

    public String getAoc_notice_entry_uid() {
        return aoc_notice_entry_uid;
    }

    public String getAoc_notice_entry_uname() {
        return aoc_notice_entry_uname;
    }

    public String getAoc_notice_info() {
        return aoc_notice_info;
    }

    public void setAoc_notice_entry_time(long aoc_notice_entry_time) {
        this.aoc_notice_entry_time = aoc_notice_entry_time;
    }

    public void setAoc_notice_entry_uid(String aoc_notice_entry_uid) {
        this.aoc_notice_entry_uid = aoc_notice_entry_uid;
    }

    public void setAoc_notice_entry_uname(String aoc_notice_entry_uname) {
        this.aoc_notice_entry_uname = aoc_notice_entry_uname;
    }

    public void setAoc_notice_info(String aoc_notice_info) {
        this.aoc_notice_info = aoc_notice_info;
    }
}
