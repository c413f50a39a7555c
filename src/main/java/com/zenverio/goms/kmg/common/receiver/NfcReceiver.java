package com.zenverio.goms.kmg.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NfcReceiver extends BroadcastReceiver {

    public NfcReceiver() {
    }

    /**
     * Every broadcast is ignored; onReceive has no effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
