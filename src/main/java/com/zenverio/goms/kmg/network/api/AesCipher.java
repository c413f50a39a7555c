/*
 * Supplies source data as RxJava streams. fetchSourceData builds a GET request to the given
 * address, runs it on a client from HttpClientFactory once subscribed, and parses the body with
 * the shared Gson into SourceServiceData. decrypt is a separate static step: it hands the
 * encrypted fields to DataDecryptor together with RetrofitClient's private key.
 */
package com.zenverio.goms.kmg.network.api;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.crypto.DataDecryptor;
import com.zenverio.goms.kmg.model.bean.SourceServiceData;
import com.zenverio.goms.kmg.network.HttpClientFactory;
import com.zenverio.goms.kmg.util.GsonHolder;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 机场、航司源数据：按软件配置给出的版本（即源数据文件的地址）下载加密的源数据，解密用
 * 应用的私钥（RSA 解出 AES key，再 AES/CBC 解 data），解密后再由 SourceServiceData 解压。
 */
public class AesCipher {

    /**
     * Single shared instance; the class keeps no state of its own.
     */
    private static final AesCipher INSTANCE = new AesCipher();

    public static AesCipher getInstance() {
        return INSTANCE;
    }

    public Observable<SourceServiceData> fetchSourceData(final String version) {
        // fromCallable defers the blocking execute() until subscription and delivers any thrown
        // exception as onError, so the caller picks the thread with subscribeOn.
        return Observable.fromCallable(new Callable<SourceServiceData>() {
            @Override
            public SourceServiceData call() throws Exception {
                Request request = new Request.Builder().url(version).get().build();
                // try-with-resources closes the response once the body has been read.
                try (Response response = HttpClientFactory.createClient().newCall(request).execute()) {
                    return GsonHolder.getGson().fromJson(response.body().string(), SourceServiceData.class);
                }
            }
        });
    }

    public static byte[] decrypt(String data, String iv, String key) throws Exception {
        return DataDecryptor.decrypt(data, iv, key, RetrofitClient.getPrivateKey());
    }
}
