/*
 * Decodes standard Base64 text into bytes using Android's DEFAULT flags.
 */
package com.zenverio.goms.kmg.crypto;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
