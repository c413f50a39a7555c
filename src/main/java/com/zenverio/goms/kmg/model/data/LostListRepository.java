/*
 * Provides three lost-item lookups: categories, the tip text and a paged item list. Each one
 * builds a uid parameter map, converts it with RxUtil.getParamsV1 and subscribes to an ILostReport
 * call. Results reach the caller's ParcelModel in two ways: the category and tip calls set the
 * parcel's own value, while the list call writes its inner mModel or mResponseError. Failures in
 * this file show no toast and never touch the request-type live data. The repository holds no
 * fields, so instances are interchangeable.
 */
package com.zenverio.goms.kmg.model.data;

import com.zenverio.android.http.NetClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.application.GOMSPreference;
import com.zenverio.goms.kmg.model.api.ILostReport;
import com.zenverio.goms.kmg.model.json.ModelLostCategory;
import com.zenverio.goms.kmg.model.json.ModelLostList;
import com.zenverio.goms.kmg.model.json.ModelLostTip;
import com.zenverio.goms.kmg.network.RxUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LostListRepository {
    public static final Companion Companion = new Companion();
    private static final LostListRepository INSTANCE = null;

    public final static class Companion {

            private Companion() {

            }

            // INSTANCE is never assigned, so every call creates a new repository
            public final synchronized LostListRepository getInstance() {
                LostListRepository instance = LostListRepository.INSTANCE;
                if (instance == null) {
                    instance = new LostListRepository();
                }
                return instance;

            }


    }


    /**
     * Sends only the uid, as a necessary parameter with no normal parameters. On failure the
     * parcel itself receives null and the Throwable is dropped.
     */
    public final void getLostCategory(final ParcelModel<List<ModelLostCategory>> categoryModel) {
        Map<String , Object> necessaryParams;
        necessaryParams = new HashMap<String, Object>();
        necessaryParams.put("uid", GOMSPreference.getInstance().getUserId());
        ILostReport service = NetClient.getRetrofit().create(ILostReport.class);

        Map<String , Object> param = RxUtil.getParamsV1(necessaryParams, null);
        RxSchedulerUtils.applySchedulers(service.getLostCategory(param))
                .subscribe(new DialogNetworkObserver<List<ModelLostCategory>>() {

                   public void onSuccess(List<ModelLostCategory> t) {
                       categoryModel.setValue(t);
                   }

                    public void onFailure(Throwable e) {
                        categoryModel.setValue(null);
                    }
        });

    }

    public final void getLostTip(final ParcelModel<ModelLostTip> lostTipModel) {
        Map<String , Object> necessaryParams;
        necessaryParams = new HashMap<String, Object>();
        necessaryParams.put("uid", GOMSPreference.getInstance().getUserId());
        ILostReport service = NetClient.getRetrofit().create(ILostReport.class);
        // Here the uid map goes in the normal-parameter slot and the necessary slot is null, the
        // reverse of getLostCategory.
        Map<String , Object> param = RxUtil.getParamsV1(null, necessaryParams);
        RxSchedulerUtils.applySchedulers(service.getContentDesc(param)).subscribe(new DialogNetworkObserver<ModelLostTip>() {

            public void onSuccess(ModelLostTip t) {
                lostTipModel.setValue(t);
            }

            public void onFailure(Throwable e) {
                lostTipModel.setValue(null);
            }
        });
    }


    /**
     * startTime and page are boxed into the map. pId, cateId and type go in unchanged, and HashMap
     * accepts them even when they are null.
     */
    public final void getModel(final ParcelModel<List<ModelLostList>> parcelModel, long startTime, String pId, String cateId, int page, String type) {
        Map<String , Object> necessaryParams;
        necessaryParams = new HashMap<String, Object>();
        necessaryParams.put("uid", GOMSPreference.getInstance().getUserId());

        Map<String , Object> normalParams= new HashMap<String, Object>();
        normalParams.put("start_time", Long.valueOf(startTime));
        normalParams.put("p_id", pId);
        normalParams.put("cate_id", cateId);
        normalParams.put("page", Integer.valueOf(page));
        normalParams.put("type", type);
        ILostReport service = NetClient.getRetrofit().create(ILostReport.class);
        Map<String , Object> param = RxUtil.getParamsV1(necessaryParams, normalParams);

        RxSchedulerUtils.applySchedulers(service.getAllLost(param)).subscribe(new DialogNetworkObserver<List<ModelLostList>>() {

            public void onSuccess(List<ModelLostList> t) {
                parcelModel.getMModel().setValue(t);
            }

            public void onFailure(Throwable e) {
                // Only the error is published; mModel keeps whatever list it held before, so a
                // failed page does not clear earlier results.
                parcelModel.getMResponseError().setValue(e);
            }
        });

    }
}
