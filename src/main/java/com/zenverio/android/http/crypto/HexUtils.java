package com.zenverio.android.http.crypto;

public class HexUtils {

    /**
     * "0a1B" gives {0x0a, 0x1b}; an odd trailing character is dropped.
     */
    public static byte[] hexStringToBytes(String hex) {
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

}
