/*
 * Fetches the cancel reasons for one order and hands them to the view. loadCancelReasons builds a
 * uid/oid parameter map, sends it through ITravelApi.getCancelReason on the schedulers
 * RxSchedulerUtils applies, and routes the result to showCancelReasons. Each subscription is added
 * to a lazily created CompositeDisposable that onCancel disposes. The showLoading flag decides
 * whether the view's loading toggle is switched on and off around the request.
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
import com.zenverio.goms.travel.model.CancelReasonBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取消原因获取
 */
public final class CancelReasonPresenter implements CancelReasonContract.CancelReasonPresenterContract {

	private final  CancelReasonContract.CancelReasonView view;

	public CancelReasonPresenter(CancelReasonContract.CancelReasonView view) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		this.view = view;
	}

	@Override
	public void onConfirm() {

	}

	@SuppressWarnings("unchecked")
	public void loadCancelReasons(final int orderId, final boolean showLoading) {
		// With showLoading false the view gets no toggle calls at all, neither here nor on success
		// or failure.
		if ((showLoading)) {
			view.onToggle(true);
		}

		Map<String, Object> params = new HashMap<>();
		// The user id comes from TravelSession; it is not checked for null before being sent.
		params.put("uid", TravelSession.getUserId());
		params.put("oid", orderId);

		RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class
		).getCancelReason(RequestParams.addRequiredParams(params, null)))
				.subscribe(new NetworkObserver() {

					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						// Registering the subscription lets onCancel stop an in-flight request;
						// once the container is disposed, RxJava disposes anything added later at
						// once, so loads after onCancel deliver nothing.
						getCompositeDisposable().add(d);
					}

					@Override
					public void onSuccess(Object response) {
						// The unchecked cast only verifies that the response is a List; element
						// types are not checked here.
						handleReasons((List<CancelReasonBO>) response);
					}

					public void handleReasons(List<CancelReasonBO> reasons) {
						if ((showLoading)) {
							getView().onToggle(false);
						}
						getView().showCancelReasons(reasons);
					}

					@Override
					public void onError(Throwable e) {
						Intrinsics.checkParameterIsNotNull(e, "e");
						// Errors are shown only when showLoading is true; with it false, a failure
						// leaves the view as it was.
						if ((showLoading)) {
							getView().onToggle(false);
							ErrorHandler.showError(ZenverioApplication.getAppContext(), e);
						}
					}
				});
	}

	@Override
	public void onCancel() {
		getCompositeDisposable().dispose();
	}

	private final Lazy compositeDisposableLazy;

	public final CompositeDisposable getCompositeDisposable() {
		return (CompositeDisposable) this.compositeDisposableLazy.getValue();
	}

	{
		// Instance initializers run before the constructor body, so the Lazy exists before any
		// load; the container itself is built on the first getCompositeDisposable call.
		this.compositeDisposableLazy = LazyKt.lazy(CancelReasonDisposableFactory.INSTANCE);
	}

	public final CancelReasonContract.CancelReasonView getView() {
		return this.view;
	}
}
