/*
 * Describes one ranked entry: a name, several values held as strings, an int rank and a double
 * rate. Only the return value needs a JSON name that differs from its field, and Gson's
 * SerializedName handles that.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

public class ModelDAInitialDepartRank {
    /**
     * These values are strings, not numbers, so any arithmetic on them needs parsing first.
     */
    private String cancel;
    private String delay;
    private String finish;
    private String name;
    private String normal;
    private String plan;
    /**
     * rank starts at -1, so an entry with no rank set keeps -1 rather than 0 when Gson fills it
     * through the no-argument constructor.
     */
    private int rank = -1;
    private double rate;
    /**
     * return is a Java keyword and cannot be used as a field name, so the field is named
     * return_num and this annotation makes Gson read and write it under the key return.
     */
    @SerializedName("return")
    private String return_num;
    private String unfinish;

    public String getCancel() {
        return cancel;
    }

    public String getDelay() {
        return delay;
    }

    public String getFinish() {
        return finish;
    }

    public String getName() {
        return name;
    }

    public String getNormal() {
        return normal;
    }

    public String getPlan() {
        return plan;
    }

    public int getRank() {
        return rank;
    }

    public double getRate() {
        return rate;
    }

    public String getReturn_num() {
        return return_num;
    }

    public String getUnfinish() {
        return unfinish;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setReturn_num(String return_num) {
        this.return_num = return_num;
    }

    public void setUnfinish(String unfinish) {
        this.unfinish = unfinish;
    }
}
