/*
 * Adds wallet figures to the fields inherited from ModelHttpResponseMsg: an account, total amount,
 * balance, today's earnings, a type code, and text for a red-envelope notice with its URL, reward
 * rules and a tax explanation. Each field has a plain getter and setter with no validation.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

public class ModelWallet extends ModelHttpResponseMsg {

    private String account;
    /**
     * Like balance and today_earnings, this is a primitive float that defaults to 0.0f. A zero
     * therefore cannot be told apart from a value that was never set.
     */
    private float aggregate_amount;
    private float balance;
    private String red_envelope_notice;
    /**
     * Stored exactly as given. No URL format check is made.
     */
    private String red_envelope_notice_url;
    private String reward_rules;
    private String tax_explain;
    private float today_earnings;
    /**
     * An int code whose meanings are not defined in this class. It reads 0 when never set.
     */
    private int type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public float getAggregate_amount() {
        return aggregate_amount;
    }

    public void setAggregate_amount(float aggregate_amount) {
        this.aggregate_amount = aggregate_amount;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getRed_envelope_notice() {
        return red_envelope_notice;
    }

    public void setRed_envelope_notice(String red_envelope_notice) {
        this.red_envelope_notice = red_envelope_notice;
    }

    public String getRed_envelope_notice_url() {
        return red_envelope_notice_url;
    }

    public void setRed_envelope_notice_url(String red_envelope_notice_url) {
        this.red_envelope_notice_url = red_envelope_notice_url;
    }

    public String getReward_rules() {
        return reward_rules;
    }

    public void setReward_rules(String reward_rules) {
        this.reward_rules = reward_rules;
    }

    public String getTax_explain() {
        return tax_explain;
    }

    public void setTax_explain(String tax_explain) {
        this.tax_explain = tax_explain;
    }

    public float getToday_earnings() {
        return today_earnings;
    }

    public void setToday_earnings(float today_earnings) {
        this.today_earnings = today_earnings;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
