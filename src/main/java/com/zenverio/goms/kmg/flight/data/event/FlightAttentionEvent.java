/*
 * Immutable message pairing a flight's unique id with its new attention flag. Both values are
 * fixed at construction and are only read afterwards.
 */
package com.zenverio.goms.kmg.flight.data.event;

/**
 * 设置列表的关注标记，同步列表关注标记；
 */
public final class FlightAttentionEvent {
    private final String fid; //航班唯一 id
    private final boolean isAttention;

    @SuppressWarnings("unused")
    public FlightAttentionEvent(String fid, boolean isAttention) {
        this.fid = fid;
        this.isAttention = isAttention;
    }

    public String getFid() {
        return fid;
    }

    @SuppressWarnings("unused")
    public boolean isAttention() {
        return isAttention;
    }
}
