/*
 * Loads the current user's evaluation list for an EvaluateListView. loadEvaluateList shows the
 * overlay, sends uid with the requested view type and passes lastId as the paging value, then
 * calls ITravelApi.evaluateList through RxSchedulerUtils. The DialogNetworkObserver hides the
 * overlay in both outcomes, handing the model to showEvaluateList on success or showing the error
 * on failure. onConfirm and onCancel hold no state and do nothing.
 */
package com.zenverio.goms.travel.driver;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.travel.model.EvaluateListModel;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EvaluateListPresenter implements UserInfoContract.ActionPresenterContract {

    /**
     * Receives overlay toggles and results, and is set once in the constructor after a null check.
     */
    private final UserInfoContract.EvaluateListView view;

    @Override
    public void loadEvaluateList(final int lastId, int viewType) {
        view.onToggle(true);
        Map params = new HashMap<String, Object>();
        params.put("uid", TravelSession.getUserId());
        // "view" carries viewType. The id travels in the separate second map.
        params.put("view", viewType);

        Map<String, Object> others = new HashMap<>();
        others.put("id", lastId);
        RxSchedulerUtils.applySchedulers(RetrofitClient
                .createRetrofit()
                .create(ITravelApi.class)
                .evaluateList(RequestParams.addRequiredParams(params, others)))
                .subscribe(new DialogNetworkObserver<EvaluateListModel>() {
                    // Hides the overlay before handing over the list, so the view shows the result
                    // without the loading layer.
                    public void onEvaluateListLoaded(EvaluateListModel evaluateList) {

                        view.onToggle(false);
                        view.showEvaluateList(evaluateList);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Throws if e is null. Otherwise the error is shown with the application
                        // context, which does not depend on the view still being attached.
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        view.onToggle(false);
                        ErrorHandler.showError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSuccess(EvaluateListModel evaluateList) {
                        onEvaluateListLoaded(evaluateList);
                    }
                });
    }


    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    public EvaluateListPresenter(final UserInfoContract.EvaluateListView viewEvaluateList) {
        super();
        // Rejects a null view by throwing, so every later call on view has a target.
        Intrinsics.checkParameterIsNotNull(viewEvaluateList, "viewEvaluateList");
        this.view = viewEvaluateList;
    }


    public final UserInfoContract.EvaluateListView getView() {
        return this.view;
    }
}
