/*
 * Extends ModelHttpResponseMsg with an int switch flag and a rule page URL string. Gson's
 * SerializedName maps red_switch to the JSON key "switch", because switch is a Java keyword and
 * cannot name a field.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

public class ModelRedEnvelopeSetup extends ModelHttpResponseMsg {


    /**
     * switch : 1
     */

    @SerializedName(value = "switch")
    private int red_switch;
    /**
     * Stored as a plain string; nothing here checks its format.
     */
    private String red_envelope_rule_html_url;

    public int getRed_switch() {
        return red_switch;
    }

    public void setRed_switch(int red_switch) {
        this.red_switch = red_switch;
    }

    public String getRed_envelope_rule_html_url() {
        return red_envelope_rule_html_url;
    }

    public void setRed_envelope_rule_html_url(String red_envelope_rule_html_url) {
        this.red_envelope_rule_html_url = red_envelope_rule_html_url;
    }
}
