/*
 * Fetches the duty book for one date and publishes the result through a ParcelModel that the
 * caller supplies. getModel puts the stored user id in a necessary-parameter map and the date in a
 * normal-parameter map, then merges them with RxUtil.getParamsV1. It subscribes to
 * IDutyApi.getDutyInfo, and the observer writes the outcome into the parcel's inner live data
 * instead of returning it. The repository holds no state, so separate instances behave alike.
 */
package com.zenverio.goms.kmg.model.data;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.NetClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.model.api.IDutyApi;
import com.zenverio.goms.kmg.model.json.DutyBookModel;
import com.zenverio.goms.kmg.network.RxUtil;

import java.util.HashMap;
import java.util.Map;

public final class DutyBookRepository {
    /**
     * Callers reach the repository through this holder, as
     * DutyBookRepository.Companion.getInstance().
     */
    public static final Companion Companion = new Companion();
    private static final DutyBookRepository INSTANCE = null;

    public final static class Companion {


        private Companion() {
        }

        // INSTANCE is never assigned, so every call creates a new repository
        public final synchronized DutyBookRepository getInstance() {
            DutyBookRepository instance = DutyBookRepository.INSTANCE;
            if (instance == null) {
                instance = new DutyBookRepository();
            }
            return instance;

        }
    }


    /**
     * Returns at once; the result arrives later in parcelModel, so callers observe its mModel and
     * mResponseError rather than reading a return value.
     */
    public final void getModel(ParcelModel<DutyBookModel> parcelModel, String date) {
        Map<String , Object> necessaryParams;

        necessaryParams = new HashMap<String, Object>();
        necessaryParams.put("uid", GOMSPreference.getInstance().getUserId());
        Map<String , Object> normalParams= new HashMap<String, Object>();
        normalParams.put("date", date);
        RxSchedulerUtils.applySchedulers(NetClient.getRetrofit().create(IDutyApi .class).getDutyInfo(RxUtil.getParamsV1(necessaryParams, normalParams))).subscribe(new DialogNetworkObserver<DutyBookModel>() {
            public void onSuccess(DutyBookModel dutyBookModel) {
                // The request type is reset to 0 on both outcomes, before the model is written.
                parcelModel.getMHttpRequestType().setValue(0);
                parcelModel.getMModel().setValue(dutyBookModel);
            }

            public void onFailure(Throwable e) {
                parcelModel.getMHttpRequestType().setValue(0);
                // The error is published before the model is cleared, so an observer reacting to
                // the null model can already read mResponseError.
                parcelModel.getMResponseError().setValue(e);
                parcelModel.getMModel().setValue(null);
                ToastUtil.showToastDebounced(ErrorHandler.getErrorMessage(ZenverioApplication.getAppContext(), e));
            }
        });

    }
}
