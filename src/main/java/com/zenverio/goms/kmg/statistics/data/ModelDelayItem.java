/*
 * Plain holder for one delay-analysis row: a title plus string counts per period.
 */
package com.zenverio.goms.kmg.statistics.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 延误分析表格的一行: 原因名称与各时段的数量
 */
public class ModelDelayItem {

    private String title;
    /**
     * Starts as an empty list and has no setter; callers fill it through getList().
     */
    private List<String> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getList() {
        return list;
    }
}
