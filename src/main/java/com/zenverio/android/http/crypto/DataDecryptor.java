/*
 * RSA with the private key recovers the AES key from its hex form, and that key then decrypts the
 * hex data with the hex IV.
 */
package com.zenverio.android.http.crypto;

import java.security.PrivateKey;

public class DataDecryptor {

    /**
     * 返回的加密数据解密 rsa 解aes key 再用 aes 解data
     */
    public static byte[] decrypt(String data, String iv, String key, PrivateKey privateKey) throws Exception {
        byte[] bytes;
        try {
            bytes = RsaUtils.decrypt(HexUtils.hexStringToBytes(key), privateKey);
            return AesUtils.decryptToBytes(bytes, iv, data);
        } catch (Exception e) {
            throw new Exception("数据解密异常");
        }
    }

}
