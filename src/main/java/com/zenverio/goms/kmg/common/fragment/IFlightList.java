package com.zenverio.goms.kmg.common.fragment;

/**
 * 航班列表页（各 tab 列表、关注列表）
 */
public interface IFlightList {

    /**
     * 列表所在的 tab 可见时调用，列表自行决定是否刷新
     */
    default void notifyCurrentTabVisible() {
    }
}
