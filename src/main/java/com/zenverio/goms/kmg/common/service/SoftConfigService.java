/*
 * Fetches the software configuration from the server when started and merges it with the copy kept
 * by SessionManager. loadSoftConfig subscribes to the config request, and handleConfig compares
 * the new taxi_site value with the stored one before saving the new config. When there was no
 * stored config or the value went up, a sticky TaxiSiteUpgradeEvent carrying the previous value is
 * posted, so subscribers that register later still receive it. Request errors are ignored.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.IntentService;
import android.content.Intent;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.appfmk.model.SoftConfigBO;
import com.zenverio.goms.appfmk.model.event.TaxiSiteUpgradeEvent;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.kmg.model.api.IBasicConfigApi;
import com.zenverio.goms.kmg.network.RequestSigner;

import de.greenrobot.event.EventBus;

public final class SoftConfigService extends IntentService {
    /**
     * Holds the previously stored config during handleConfig, then the newly received one when an
     * increase is detected.
     */
    private SoftConfigBO softConfig;

    public SoftConfigService() {
        super("softconfig");
    }

    public final SoftConfigBO getSoftConfig() {
        return softConfig;
    }

    public final void setSoftConfig(SoftConfigBO config) {
        softConfig = config;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        loadSoftConfig();
    }

    private final void loadSoftConfig() {
        // Request parameters come from RequestSigner.buildParams with no extra values.
        RetrofitClient.createRetrofit().create(IBasicConfigApi.class)
                .getSoftConfig(RequestSigner.buildParams(null, null))
                .subscribe(new NetworkObserver<SoftConfigBO>() {

                    @Override
                    public void onSuccess(SoftConfigBO configBO) {
                        handleConfig(configBO);
                    }

                    private final void handleConfig(SoftConfigBO configBO) {
                        if (configBO != null) {
                            // The stored config is read before saveConfig replaces it, so oldTaxi
                            // holds the previous value; with nothing stored it stays 0.
                            SoftConfigService.this.setSoftConfig(SessionManager.instance.getConfig(SoftConfigService.this.getApplicationContext()));
                            long oldTaxi = 0L;
                            SoftConfigBO storedConfig = SoftConfigService.this.getSoftConfig();
                            if (storedConfig != null) {
                                oldTaxi = storedConfig.getTaxi_site();
                            }
                            SessionManager.instance.saveConfig(SoftConfigService.this.getApplicationContext(), configBO);
                            // Example: stored taxi_site 3 and received 5 posts an event with 3,
                            // and the in-memory config becomes the new one with taxi_site set back
                            // to 3; a received value of 3 or lower posts nothing.
                            if (SoftConfigService.this.getSoftConfig() == null || configBO.getTaxi_site() > oldTaxi) {
                                SoftConfigService.this.setSoftConfig(configBO);
                                SoftConfigService.this.getSoftConfig().setTaxi_site(oldTaxi);
                                EventBus.getDefault().postSticky(new TaxiSiteUpgradeEvent(oldTaxi));
                            }
                        }
                    }

                    // A failed request leaves the stored config untouched, and nothing is retried.
                    @Override
                    public void onError(Throwable throwable) {
                        // 获取失败时忽略
                    }
                });
    }
}
