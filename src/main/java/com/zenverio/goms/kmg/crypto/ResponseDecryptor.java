/*
 * Turns an encrypted server response into plain JSON and then into a response model.
 * decryptResponse unwraps the RSA-encrypted AES key with a private key read from the app's assets,
 * then uses that key with the response's IV to decrypt the data; parseResponse calls it and hands
 * the text to Gson.
 */
package com.zenverio.goms.kmg.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.android.http.crypto.AesUtils;
import com.zenverio.android.http.crypto.RsaUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.model.json.ModelOriginalResponse;
import com.zenverio.goms.kmg.model.json.ModelResponseBase;

import java.io.InputStream;
import java.security.PrivateKey;

public class ResponseDecryptor {


    /**
     * 解密响应数据
     */
    public static String decryptResponse(Context context, ModelOriginalResponse responseData) throws Exception {

        //加载私钥
        InputStream in = context.getClass().getClassLoader().getResourceAsStream("assets/pkcs8_private_key.pem");
        // The private key is loaded again from the resource on every call rather than kept between
        // calls.
        PrivateKey privateKey = RsaUtils.loadPrivateKey(in);

        //解密AES_KEY
        byte[] encryptedAesKey = Base64Utils.decode(responseData.getKey());
        byte[] aesKey = RsaUtils.decrypt(encryptedAesKey, privateKey);

        //AES解密
        String iv = responseData.getIv();
        String content = responseData.getData();

        return AesUtils.decryptToString(aesKey, iv, content);
    }

    public static ModelResponseBase parseResponse(Context context, ModelOriginalResponse responseData) throws Exception {
        String response = decryptResponse(context, responseData);
        // Null or empty plaintext yields null instead of a parsed object; decryption errors are
        // not caught and reach the caller.
        ModelResponseBase responseBase =
                (response == null || TextUtils.isEmpty(response))
                        ? null
                        : GsonHolder.getGson().fromJson(response, ModelResponseBase.class);

        LogUtil.logJson("httpResponse",response);

        return responseBase;
    }

}
