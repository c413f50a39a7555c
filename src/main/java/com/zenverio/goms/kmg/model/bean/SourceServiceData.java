/*
 * Holds an encrypted, compressed payload with its key, iv and version. parseJson decrypts the
 * data, inflates the result and returns it as text. The getters store a default in place of null,
 * so later reads see the same value.
 */
package com.zenverio.goms.kmg.model.bean;

import com.zenverio.android.util.InflaterUtil;
import com.zenverio.goms.kmg.network.api.AesCipher;

public class SourceServiceData {
    private String key;
    private String iv;
    private String data;
    private String version;


    private String getIv() {
        if (null == iv) {
            iv = "";
        }
        return iv;
    }

    public String getData() {
        if (null == data) {
            data = "";
        }
        return data;
    }

    public String getKey() {
        if (null == key) {
            key = "";
        }
        return key;
    }

    public String getVersion() {
        if(null == version){
            version = "1";
        }
        return version;
    }

    /**
     * Decryption runs first because the compressed bytes are what was encrypted. A failure in
     * either step propagates as the declared Exception, and new String uses the platform default
     * charset.
     */
    public String parseJson() throws Exception {
        byte[] bs = InflaterUtil.inflate(AesCipher.decrypt(getData(), getIv(), getKey()));
        return new String(bs);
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
