/*
 * Describes one record with an account, a float amount, two long times, a description, a merchant
 * number, an order number, and int status and type codes.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelExtractMoneyRecordItem {
    /**
     * account, merchant_no and order_sn are free strings with no format check here.
     */
    private String account;
    private float amount;
    /**
     * arrive_time and create_time are longs with no unit fixed by this class, and nothing here
     * checks that one comes after the other.
     */
    private long arrive_time;
    private long create_time;
    private String description;

    private String merchant_no;
    private String order_sn;
    /**
     * status and type are bare ints with no named constants in this class, so their meanings are
     * set by whoever produces or reads the record.
     */
    private int status;
    private int type;

    public String getAccount() {
        return account;
    }

    public float getAmount() {
        return amount;
    }

    public long getArrive_time() {
        return arrive_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getMerchant_no() {
        return merchant_no;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setArrive_time(long arrive_time) {
        this.arrive_time = arrive_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMerchant_no(String merchant_no) {
        this.merchant_no = merchant_no;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
