/*
 * Reloads the signed-in user's profile each time refresh is called. refresh switches the view's
 * loading toggle on, requests ITravelApi.userInfo with the TravelSession user id through a
 * DialogNetworkObserver, then shows the result and caches a non-null user in TravelSession. Only
 * the latest subscription is kept, in one Disposable field, and onCancel disposes it if it is
 * still live.
 */
package com.zenverio.goms.travel.driver;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息获取执行器
 */
public final class UserInfoLoader implements UserInfoContract.UserInfoPresenterContract {

	final private UserInfoContract.UserInfoView view;

	public UserInfoLoader(UserInfoContract.UserInfoView view) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		this.view = view;
	}

	public final UserInfoContract.UserInfoView getView() {
		return this.view;
	}

	/**
	 * Holds only the newest subscription; calling refresh twice overwrites the first, so onCancel
	 * then stops only the second request.
	 */
	private Disposable disposable;

	public final void setDisposable(Disposable disposable) {
		this.disposable = disposable;
	}

	@Override
	public void onCancel() {
		// Before any refresh the field is null, and cancelling does nothing.
		if ((disposable != null)) {
			if (!disposable.isDisposed()) {
				disposable.dispose();
			}
		}

	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void refresh() {
		this.view.onToggle(true);
		Map<String, Object> params = new HashMap<>();
		params.put("uid", TravelSession.getUserId());

		RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class)
				.userInfo(RequestParams.addRequiredParams(params, null)))
				.subscribe(new DialogNetworkObserver() {

					@Override
					public void onSubscribe(Disposable d) {
						super.onSubscribe(d);
						// Storing the subscription as soon as it starts lets onCancel stop the
						// request before a response arrives.
						setDisposable(d);
					}

					@Override
					public void onFailure(Throwable e) {
						Intrinsics.checkParameterIsNotNull(e, "e");
						// Loading is switched off before the error is shown.
						view.onToggle(false);
						ErrorHandler.showError(ZenverioApplication.getAppContext(), e);
					}

					@Override
					public void onSuccess(Object user) {
						handleUser((UserBO) user);
					}

					public void handleUser(UserBO user) {
						view.onToggle(false);
						// The view is given the user even when it is null; only the session cache
						// skips a null user.
						view.showUserInfo(user);
						if ((user != null)) {
							TravelSession.setUser(user);
						}

					}
				});
	}
}
