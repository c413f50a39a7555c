/*
 * Loads the electronic process record for one flight id and publishes it through a ParcelModel
 * that the caller supplies. getModel sends the stored user id as a necessary parameter and fid as
 * a normal one. It merges them with RxUtil.getParamsV2 rather than the V1 form used elsewhere,
 * then subscribes to IFlightApi.getElectronicProcess. Success and failure both write into the
 * parcel's inner live data, so callers observe it instead of getting a return value.
 */
package com.zenverio.goms.kmg.model.data;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.NetClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.network.RxUtil;

import java.util.HashMap;
import java.util.Map;

public final class ElectronicSigningRepository {
    public static final Companion Companion = new Companion();
    private static volatile ElectronicSigningRepository instance;

    /**
     * Private, so instances are obtained only through Companion.getInstance.
     */
    private ElectronicSigningRepository() {
    }


    public final static class  Companion {
        private Companion() {

        }

        /**
         * Reads the volatile field once outside the lock and again inside it, and constructs a
         * repository only when both reads see null.
         */
        public final ElectronicSigningRepository getInstance() {
            ElectronicSigningRepository instance = ElectronicSigningRepository.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = ElectronicSigningRepository.instance;
                    if (instance == null) {
                        instance = new ElectronicSigningRepository();
                    }
                }
            }
            return instance;
        }
    }


    public final void getModel(String fid, ParcelModel<ElectronicProcessModel> parcelModel) {
        Map<String, Object> necessaryParams = new HashMap<String, Object>();
        necessaryParams.put("uid", GOMSPreference.getInstance().getUserId());

        Map<String, Object> normalParams = new HashMap<String, Object>();
        normalParams.put("fid", fid);
        RxSchedulerUtils.applySchedulers(NetClient.getRetrofit().create(IFlightApi.class).getElectronicProcess(RxUtil.getParamsV2(necessaryParams, normalParams))).subscribe(new DialogNetworkObserver<ElectronicProcessModel>() {

            public void onSuccess(ElectronicProcessModel electronicProcessModel) {
                // The request type goes back to 0 on both outcomes before anything else is
                // published.
                parcelModel.getMHttpRequestType().setValue(0);
                parcelModel.getMModel().setValue(electronicProcessModel);
            }

            public void onFailure(Throwable e) {
                parcelModel.getMHttpRequestType().setValue(0);
                // The error is set first and then a null model, so a model observer seeing null
                // can already read mResponseError. The toast text comes from ErrorHandler using
                // the application context.
                parcelModel.getMResponseError().setValue(e);
                parcelModel.getMModel().setValue(null);
                ToastUtil.showToastDebounced(ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e));
            }
        });

    }

}
