/*
 * Decrypts hex-encoded AES-CBC ciphertext with a raw key and a hex IV, and returns either the
 * bytes or a trimmed string.
 */
package com.zenverio.android.http.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * 返回的加密数据解密
     */
    public static String decryptToString(byte[] aesKey, String ivHex, String decryptStr) throws Exception {
        SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
        // NoPadding requires the ciphertext to be a whole number of 16-byte blocks and leaves any
        // fill bytes in the output. The IV must decode to 16 bytes.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(HexUtils.hexStringToBytes(ivHex)));
        byte[] decryptBytes = cipher.doFinal(HexUtils.hexStringToBytes(decryptStr));
        // Bytes are decoded with the platform default charset. trim then drops leading and
        // trailing characters at or below U+0020, such as zero bytes.
        return new String(decryptBytes).trim();
    }

    public static byte[] decryptToBytes(byte[] aesKey, String ivHex, String decryptStr) throws Exception {
        SecretKeySpec key = new SecretKeySpec(aesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(HexUtils.hexStringToBytes(ivHex)));
        return cipher.doFinal(HexUtils.hexStringToBytes(decryptStr));
    }

}
