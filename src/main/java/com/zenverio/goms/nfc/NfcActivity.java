/*
 * Activity that reads the ID of an NFC tag from its launching or new intent and sends it as a
 * package-restricted broadcast, then finishes. While resumed it holds NFC foreground dispatch
 * through NfcTagReader, so tags scanned in that window come back to it through onNewIntent.
 */
package com.zenverio.goms.nfc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class NfcActivity extends Activity{

    private NfcTagReader nfcHelper;

    private void handleIntent(Intent intent) {
        long id = nfcHelper.getTagId(intent);
        // getTagId returns 0 for non-NFC intents, and a tag whose ID bytes are all zero also
        // yields 0, so no broadcast is sent in either case.
        if(id != 0){
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("com.zenverio.acdm.intent.nfc.discovered");
            // Limits delivery to receivers in this app's own package.
            broadcastIntent.setPackage(getPackageName());
            broadcastIntent.putExtra("id", id);
            sendBroadcast(broadcastIntent);
        }

        Log.e("nfc","id is "+id);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nfcHelper = new NfcTagReader(this);
        handleIntent(getIntent());
    }
    


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nfcHelper.disableForeground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcHelper.enableForeground();
    }
}
