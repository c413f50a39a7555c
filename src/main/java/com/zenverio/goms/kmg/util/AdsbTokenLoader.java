/*
 * Fetches the Adsb token for the signed-in user and passes it to the shared SocketManager
 * singleton. The request is signed with the stored user id and runs on the IO scheduler. Its
 * response arrives on the main thread, and only a successful reply changes the socket manager.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.android.adsb.SocketManager;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.AdsbTokenModel;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AdsbTokenLoader {

    public static void requestAdsbToken() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        RequestSigner.request(ApiUrls.getAdsbTokenUrl(), params, null, AdsbTokenModel.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.Observer<ModelHttpResponse<AdsbTokenModel>>() {

                    @Override
                    public void onNext(ModelHttpResponse<AdsbTokenModel> response) {
                        // A reply counts as a success only when its code is 0 and its body is
                        // non-null. Any other reply leaves the socket manager's key and token as
                        // they were.
                        int code = response.getCode();
                        AdsbTokenModel data = response.getData();
                        if (code == 0 && data != null) {
                            SocketManager.getInstance().setKey(data.getAppid());
                            SocketManager.getInstance().setToken(data.getToken());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Errors are dropped here. A failed request leaves no trace, and the earlier
                    // key and token stay in place.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }
                });
    }
}
