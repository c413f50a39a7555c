/*
 * Holds the encrypted envelope that Gson fills from the iv, data, key and version fields. It turns
 * the envelope into plaintext with the private key stored in RetrofitClient.
 */
package com.zenverio.android.http.modules;

import android.text.TextUtils;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.crypto.DataDecryptor;
import com.zenverio.android.util.InflaterUtil;

import java.security.PrivateKey;

public class BaseServiceData {

    private final String TAG = BaseServiceData.class.getSimpleName();

    private String data;
    private String iv;
    private String key;
    private String version;

    public BaseServiceData() {
    }

    public String getData() {
        // Each getter replaces a null field with an empty string and stores it back, so the
        // decryptor never receives null.
        return data = data == null ? "" : data;
    }

    public String getIv() {
        return iv = iv == null ? "" : iv;
    }

    public String getKey() {
        return key = key == null ? "" : key;
    }

    public byte[] getResponseBytes() throws Exception {
        // This stays null until RetrofitClient.loadPrivateKey succeeds, and decryption then fails
        // with an exception.
        PrivateKey privateKey = RetrofitClient.getPrivateKey();
        byte[] bytes = DataDecryptor.decrypt(getData(), getIv(), getKey(), privateKey);
        // A non-empty version runs the decrypted bytes through InflaterUtil. A missing or empty
        // version returns them unchanged.
        if (!TextUtils.isEmpty(getVersion())) {
                return InflaterUtil.inflate(bytes);
        }
        return bytes;
    }

    public String getResponseString() throws Exception {
        return new String(getResponseBytes()).trim();
    }

    public String getVersion() {
        return version = version == null ? "" : version;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
