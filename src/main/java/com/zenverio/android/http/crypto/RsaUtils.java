/*
 * Reads an RSA private key from PEM text and decrypts single RSA blocks with it; loadPrivateKey
 * expects PKCS#8, since the joined Base64 body goes straight into a PKCS8EncodedKeySpec.
 */
package com.zenverio.android.http.crypto;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * 从 PKCS#8 PEM 流加载私钥
     */
    public static PrivateKey loadPrivateKey(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // The BEGIN/END lines are not part of the Base64 body.
                if (!line.startsWith("-----")) {
                    sb.append(line.trim());
                }
            }
        } finally {
            // Closes the caller's stream as well, because the reader wraps it.
            reader.close();
        }
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(sb.toString(), Base64.DEFAULT));
        return KeyFactory.getInstance("RSA").generatePrivate(spec);
    }

    /**
     * 私钥解密（RSA/ECB/PKCS1Padding）
     */
    public static byte[] decrypt(byte[] data, PrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // data must be one ciphertext block no longer than the key's modulus; longer input throws.
        return cipher.doFinal(data);
    }

}
