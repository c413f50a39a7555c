/*
 * Mutable record pairing an inbound flight (in_ fields) with an outbound flight (out_ fields) and
 * old_gate, plus status, title, warning_id, warning_info text and an update time. Each side
 * carries a flight number and origin and destination codes, with _cn companion strings for some of
 * them: the inbound side has in_forg_cn but no in_fdst_cn, while the outbound side has both.
 * Accessors pass values straight through with no validation.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningBoardingMismatch {

    String in_fdst;
    String in_fnum;
    String in_forg;
    String in_forg_cn;
    /**
     * Only the old gate is stored; no field here holds a new gate value.
     */
    String old_gate;
    String out_fdst;
    String out_fdst_cn;
    String out_fnum;
    String out_forg;
    String out_forg_cn;
    int status;
    String title;
    long update_time;
    /**
     * Called warning_id here, while the baggage and gate conflict records call their key id, so
     * code reading several warning kinds must pick the right getter per class.
     */
    int warning_id;
    String warning_info;

    public String getIn_fdst() {
        return in_fdst;
    }

    public String getIn_fnum() {
        return in_fnum;
    }

    public String getIn_forg() {
        return in_forg;
    }

    public String getIn_forg_cn() {
        return in_forg_cn;
    }

    public String getOld_gate() {
        return old_gate;
    }

    public String getOut_fdst() {
        return out_fdst;
    }

    public String getOut_fdst_cn() {
        return out_fdst_cn;
    }

    public String getOut_fnum() {
        return out_fnum;
    }

    public String getOut_forg() {
        return out_forg;
    }

    public String getOut_forg_cn() {
        return out_forg_cn;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public int getWarning_id() {
        return warning_id;
    }

    public String getWarning_info() {
        return warning_info;
    }

    public void setIn_fdst(String in_fdst) {
        this.in_fdst = in_fdst;
    }

    public void setIn_fnum(String in_fnum) {
        this.in_fnum = in_fnum;
    }

    public void setIn_forg(String in_forg) {
        this.in_forg = in_forg;
    }

    public void setIn_forg_cn(String in_forg_cn) {
        this.in_forg_cn = in_forg_cn;
    }

    public void setOld_gate(String old_gate) {
        this.old_gate = old_gate;
    }

    public void setOut_fdst(String out_fdst) {
        this.out_fdst = out_fdst;
    }

    public void setOut_fdst_cn(String out_fdst_cn) {
        this.out_fdst_cn = out_fdst_cn;
    }

    public void setOut_fnum(String out_fnum) {
        this.out_fnum = out_fnum;
    }

    public void setOut_forg(String out_forg) {
        this.out_forg = out_forg;
    }

    public void setOut_forg_cn(String out_forg_cn) {
        this.out_forg_cn = out_forg_cn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setWarning_id(int warning_id) {
        this.warning_id = warning_id;
    }

    public void setWarning_info(String warning_info) {
        this.warning_info = warning_info;
    }
}
