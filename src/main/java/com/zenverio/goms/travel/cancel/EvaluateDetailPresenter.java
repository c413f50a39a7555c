/*
 * Loads the evaluation for one order and passes it to the view. loadEvaluate sends the user id and
 * order id through ITravelApi.evaluateDetail on the schedulers RxSchedulerUtils applies, and the
 * result reaches showEvaluate through handleEvaluate. Subscriptions are collected in a lazily
 * created CompositeDisposable that onCancel disposes. showLoading controls both the loading toggle
 * and whether errors are displayed.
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
import com.zenverio.goms.travel.model.EvaluateBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价详情获取
 */
public final class EvaluateDetailPresenter implements EvaluateDetailContract.EvaluateDetailPresenterContract {

	private final EvaluateDetailContract.EvaluateDetailView view;

	public EvaluateDetailPresenter(EvaluateDetailContract.EvaluateDetailView view) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		this.view = view;
	}

	@Override
	public void onConfirm() {

	}

	@SuppressWarnings("unchecked")
	public void loadEvaluate(final int orderId, final boolean showLoading) {
		// With showLoading false the view gets no toggle calls before, after success or after
		// failure.
		if ((showLoading)) {
			view.onToggle(true);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("uid", TravelSession.getUserId());
		params.put("oid", orderId);

		RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class).evaluateDetail(RequestParams.addRequiredParams(params, null))).subscribe(new NetworkObserver() {


			@Override
			public void onSubscribe(Disposable d) {
				super.onSubscribe(d);
				// Adding the subscription to the shared container lets onCancel stop a pending
				// request; after that dispose, RxJava disposes every later addition at once.
				getCompositeDisposable().add(d);
			}

			@Override
			public void onSuccess(Object response) {
				// A response that is not an EvaluateBO throws ClassCastException here, before the
				// view is touched.
				handleEvaluate((EvaluateBO) response);
			}

			public void handleEvaluate(EvaluateBO evaluateBO) {
				if ((showLoading)) {
					getView().onToggle(false);
				}
				// A null EvaluateBO is passed on to the view unchanged.
				getView().showEvaluate(evaluateBO);
			}

			@Override
			public void onError(Throwable e) {
				Intrinsics.checkParameterIsNotNull(e, "e");
				// A failed silent load shows nothing and leaves the view as it was.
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
		// Runs before the constructor body; the container itself is built on the first
		// getCompositeDisposable call.
		this.compositeDisposableLazy = LazyKt.lazy(EvaluateDetailDisposableFactory.INSTANCE);
	}

	public final EvaluateDetailContract.EvaluateDetailView getView() {
		return this.view;
	}

}
