/*
 * Keeps a flight's identity (number, plan id, origin, destination) together with two pairs of
 * attention flags stored as 1 or 0. mIsFlightQueryModel chooses which pair the flight and schedule
 * attention getters and setters use. The Context-based methods turn the current state into the
 * matching toggle label, such as "cancel attention" while the flight is attended. Set the
 * query-mode flag before reading or writing attention, because flipping it afterwards points the
 * same calls at the other pair of fields.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;

import com.zenverio.goms.kmg.R;

public class ModelFlightBase {

    /**
     * The only values the setters ever write. Reads test for exactly 1 or 0, so a stored value
     * such as 2 counts as neither attended nor un-attended.
     */
    public final static int ATTENTION = 1;//航班关注、航班计划关注
    public final static int NON_ATTENTION = 0;//取消关注
    private int is_attention_fid;//关注计划
    private int is_attention_fnum;//关注航班
    //航班查询界面的关注和未关注
    private int is_attention;
    private int is_fnum_attention;
    /**
     * Defaults to false, which makes the attention accessors use is_attention_fid and
     * is_attention_fnum. When true they use is_attention and is_fnum_attention instead.
     */
    private boolean mIsFlightQueryModel; // 航班查询

    private String fnum; //航班号
    private String fid;  //计划id
    private String forg;                       //出发三字码
    private String fdst;                       //目的地三字码


    /**
     * Returns the cancel string while the flight is attended and the attend string otherwise, so
     * the label always names the action a tap would perform.
     */
    public String getAttentionFlightStr(Context context) {
        return isFlightAttention() ? context.getString(R.string.cancel_attention_flight) : context.getString(R.string.attention_flight);
    }

    public String getAttentionScheduleStr(Context context) {
        return isFlightSchedultAttention() ? context.getString(R.string.cancel_attention_flight_schedule) : context.getString(R.string.attention_flight_schedule);
    }

    public String getFdst() {
        return fdst;
    }

    public String getFid() {
        return fid;
    }

    public String getFnum() {
        return fnum;
    }

    public String getForg() {
        return forg;
    }

    //全部未关注
    public boolean isAllNotAttention() {
        // Reads only the fid and fnum pair, whatever the query mode. It is true only when both are
        // exactly 0, so fid=0 and fnum=2 gives false.
        return is_attention_fid == NON_ATTENTION && is_attention_fnum == NON_ATTENTION;
    }

    public boolean isFlightAttention() {
        // In query mode this reads is_attention; otherwise it reads is_attention_fid. For example,
        // with the mode false and is_attention_fid=1, the result is true even if is_attention is
        // 0.
        return mIsFlightQueryModel ? is_attention == ATTENTION : is_attention_fid == ATTENTION;
    }

    public boolean isFlightSchedultAttention() {
        // Reads is_fnum_attention in query mode and is_attention_fnum otherwise, mirroring how
        // setFlightSchedultAttention picks its field.
        return mIsFlightQueryModel ? is_fnum_attention == ATTENTION : is_attention_fnum == ATTENTION;
    }

    //两种关注中恰好只关注了一种
    public boolean isNewAttention() {
        // True only when exactly one of the fid and fnum flags is 1 and the other is 0. For
        // example, (1,0) and (0,1) give true, while (1,1), (0,0) and (1,2) give false. It ignores
        // the query-mode pair.
        return (is_attention_fid == ATTENTION && is_attention_fnum == NON_ATTENTION) || (is_attention_fid == NON_ATTENTION && is_attention_fnum == ATTENTION);
    }


    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Writes to the same field that isFlightAttention reads in the current mode. The other mode's
     * field keeps its old value.
     */
    public void setFlightAttention(boolean mIsAttention) {
        if (mIsFlightQueryModel) {
            this.is_attention = mIsAttention ? ATTENTION : NON_ATTENTION;
        } else {
            is_attention_fid = mIsAttention ? ATTENTION : NON_ATTENTION;
        }
    }

    public void setFlightSchedultAttention(boolean isFlightSchedultAttention) {
        if (mIsFlightQueryModel) {
            this.is_fnum_attention = isFlightSchedultAttention ? ATTENTION : NON_ATTENTION;
        } else {
            is_attention_fnum = isFlightSchedultAttention ? ATTENTION : NON_ATTENTION;
        }
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    /**
     * Changing this after flags are set does not move any values. Later reads then see the other
     * pair of fields, which may hold different values.
     */
    public void setmIsFlightQueryModel(boolean mIsFlightQueryModel) {
        this.mIsFlightQueryModel = mIsFlightQueryModel;
    }
}
