/*
 * Wraps an NfcAdapter for one activity: it turns foreground dispatch on and off and converts a
 * tag's ID bytes from an NFC intent into a long. Foreground dispatch sends tags to a pending
 * intent that reopens the same activity class with SINGLE_TOP, so a running instance gets them as
 * new intents.
 */
package com.zenverio.goms.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * Common functionality for reading an NFC tag.
 *
 */
public class NfcTagReader {

    private NfcAdapter adapter;
    private Activity activity;
    private PendingIntent pendingIntent;

    public NfcTagReader(Activity activity) {
        this.activity = activity;

        // May be null on devices without NFC; both dispatch methods check for that.
        adapter = NfcAdapter.getDefaultAdapter(activity);
        pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }
    
    /**
     * Little-endian: the first byte is least significant. Example: {0x01, 0x02} gives 1 + 2*256 =
     * 513. After eight bytes factor wraps to 0, so later bytes add nothing, and an eighth byte of
     * 0x80 or more makes the result negative.
     */
    private long bytesToLong(byte[] b) {
        long result = 0;
        long factor = 1;
        for (int i = 0; i < b.length; i++) {      
            result += (b[i] & 0xFFL) * factor;
            factor *= 256;
        }      
        return result;      
    }  

    public long getTagId(Intent intent) {
        long result = 0;
        
        String action = intent.getAction();
        // Only the three NFC discovery actions are read; any other action returns 0.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) 
         || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
         || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            result = bytesToLong(intent.getByteArrayExtra(NfcAdapter.EXTRA_ID));
        }
        
        return result;
    }

    public void enableForeground() {
        // Dispatch is enabled only when the adapter exists and NFC is switched on.
        if ((adapter != null) && adapter.isEnabled()) {
            adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    public void disableForeground() {
        if (adapter != null) {
            adapter.disableForegroundDispatch(activity);
        }
    }

}
