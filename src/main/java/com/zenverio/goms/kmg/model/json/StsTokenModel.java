/*
 * Holds the credential fields of an STS reply. Gson fills them from the capitalized JSON keys, and
 * isSuccess turns the status code into a yes or no.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.annotations.SerializedName;

/**
 * 阿里云 OSS 的 STS 临时凭证（StatusCode 为200时有效）。
 */
public class StsTokenModel {

    /**
     * The annotations map the reply's capitalized keys, such as StatusCode, onto these fields, so
     * renaming a field does not change which key it reads.
     */
    @SerializedName("StatusCode")
    private int statusCode;
    @SerializedName("AccessKeyId")
    private String accessKeyId;
    @SerializedName("AccessKeySecret")
    private String accessKeySecret;
    @SerializedName("SecurityToken")
    private String securityToken;
    @SerializedName("Expiration")
    private String expiration;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    /**
     * Only exactly 200 passes, and a missing StatusCode reads 0 and fails; expiration is not
     * checked here.
     */
    public boolean isSuccess() {
        return statusCode == 200;
    }
}
