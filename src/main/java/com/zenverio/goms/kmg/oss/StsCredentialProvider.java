/*
 * Supplies temporary OSS credentials to the SDK by asking the app's server for an STS token.
 * getFederationToken sends the user id, signed by RequestSigner, to getStsToken. The observer
 * callbacks store the reply in the token field, and the method then builds an OSSFederationToken
 * from that field.
 */
package com.zenverio.goms.kmg.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.model.json.StsTokenModel;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过STS获取OSS临时凭证
 */
public class StsCredentialProvider extends OSSFederationCredentialProvider {
    private StsTokenModel token;

    @Override
    public OSSFederationToken getFederationToken() {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        RetrofitClient.createRetrofit().create(ICommonApi.class).getStsToken(RequestSigner.sign(params, null))
                .subscribe(new DialogNetworkObserver<StsTokenModel>() {
                    @Override
                    public void onSuccess(StsTokenModel stsTokenModel) {
                        token = stsTokenModel;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request clears any token kept from an earlier call.
                        token = null;
                    }
                });

        // Returns null when the field holds no token or one whose isSuccess is false; otherwise it
        // copies the token's access key id, secret, security token and expiration.
        if (token == null || !token.isSuccess()) {
            return null;
        }

        return new OSSFederationToken(token.getAccessKeyId(), token.getAccessKeySecret(), token.getSecurityToken(), token.getExpiration());
    }
}
