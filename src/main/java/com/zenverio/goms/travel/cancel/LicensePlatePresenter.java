/*
 * Sends a license-plate query for the current user and passes the raw response object to the view.
 * queryLicensePlate always turns the loading toggle on, calls ITravelApi.licensePlate on the
 * schedulers RxSchedulerUtils applies, and turns it off again on success or error. Every
 * subscription goes into a lazily created CompositeDisposable so that onCancel can stop pending
 * queries.
 */
package com.zenverio.goms.travel.cancel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 车牌查询
 */
public final class LicensePlatePresenter implements EvaluateListContract.EvaluateListPresenterContract {

	private final EvaluateListContract.EvaluateListView view;

	public LicensePlatePresenter(EvaluateListContract.EvaluateListView view) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		this.view = view;
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		getCompositeDisposable().dispose();
	}

	public void queryLicensePlate(String licensePlate) {
		// A null plate throws here, before the loading toggle is switched on.
		Intrinsics.checkParameterIsNotNull(licensePlate, "licensePlate");
		view.onToggle(true);
		Map<String, Object> params = new HashMap<>();
		params.put("uid", TravelSession.getUserId());
		params.put("license_plate", licensePlate);

		// Each call starts a separate request; overlapping queries are not cancelled and each
		// delivers its own result.
		RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class).licensePlate(
				RequestParams.addRequiredParams(params, null))).subscribe(new NetworkObserver<Object>() {

			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				// After onCancel disposes the container, RxJava disposes anything added later at
				// once, so later queries never deliver.
				getCompositeDisposable().add(d);
			}

			@Override
			public void onError(Throwable e) {
				Intrinsics.checkParameterIsNotNull(e, "e");
				getView().onToggle(false);
				// Unlike the other presenters here, errors are always shown.
				ErrorHandler.showError(ZenverioApplication.getAppContext(), e);
			}

			@Override
			public void onSuccess(Object response) {
				// Loading is hidden before the result is shown, so the view never receives a
				// result while still in its loading state.
				getView().onToggle(false);
				getView().showResult(response);
			}
		});
	}


	private final Lazy compositeDisposableLazy;

	public final CompositeDisposable getCompositeDisposable() {
		return (CompositeDisposable) this.compositeDisposableLazy.getValue();
	}

	{
		// Runs before the constructor body, so the Lazy exists before any query.
		this.compositeDisposableLazy = LazyKt.lazy(LicensePlateDisposableFactory.INSTANCE);
	}


	public final EvaluateListContract.EvaluateListView getView() {
		return this.view;
	}
}
