package com.zenverio.goms.kmg.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenverio.goms.kmg.activity.ActivityLogin;

public class NfcReceiver extends BroadcastReceiver {

    public NfcReceiver() {
    }

    /**
     * NfcActivity's tag id goes to the login as ActivityMain forwards it: "action_nfc_login", the id under "id".
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent login = new Intent(context, ActivityLogin.class);
        login.putExtra("key_action_type", "action_nfc_login");
        login.putExtra("id", intent.getLongExtra("id", 0));
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(login);
    }
}
