/*
 * Holds the red-envelope switch and its detail block from one response.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 获取红包参数
 */
public final class RedEnvelopeModel {

    /**
     * Fixed at 1 and never assigned again, so getRedEnvelopeEnable always returns 1.
     */
    private final int redEnvelopeEnable = 1;
    private int red_envelope_switch;
    private RedEnvelopeDetailModel red_envelope_info;


    public final int getRedEnvelopeEnable() {
        return this.redEnvelopeEnable;
    }

    public final RedEnvelopeDetailModel getRed_envelope_info() {
        return this.red_envelope_info;
    }

    public final int getRed_envelope_switch() {
        return this.red_envelope_switch;
    }

    /**
     * Counts as empty only when the switch is 0 and no detail block is present. A 0 switch that
     * comes with details is not empty.
     */
    public final boolean isEmpty() {
        return this.red_envelope_switch == 0 && this.red_envelope_info == null;
    }

    public final void setRed_envelope_info(RedEnvelopeDetailModel red_envelope_info) {
        this.red_envelope_info = red_envelope_info;
    }

    public final void setRed_envelope_switch(int red_envelope_switch) {
        this.red_envelope_switch = red_envelope_switch;
    }
}
