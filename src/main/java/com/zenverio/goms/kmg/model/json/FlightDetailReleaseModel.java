/*
 * Groups three release sections of a flight's detail, each a FlightReleaseItemModel. There are
 * getters only, so the values come solely from whatever fills the fields directly.
 */
package com.zenverio.goms.kmg.model.json;

public class FlightDetailReleaseModel {
    /**
     * 航班基本信息，默认展示
     */
    private FlightReleaseItemModel sch_or_latest;

    /**
     * 航班动态实时，可能为空
     */
    private FlightReleaseItemModel act_or_spare;

    /**
     * 行李，值机，特殊服务，异常，可能为空
     */
    private FlightReleaseItemModel situation;

    public FlightReleaseItemModel getAct_or_spare() {
        return act_or_spare;
    }

    public FlightReleaseItemModel getSch_or_latest() {
        return sch_or_latest;
    }

    public FlightReleaseItemModel getSituation() {
        return situation;
    }
}
