/*
 * Shows the current user, fetching it only when TravelSession has none cached, and starts a
 * site-list download. onConfirm either shows the cached UserBO at once, or requests
 * ITravelApi.userInfo, caches a non-null result and shows it. loadSiteList sends getSiteList's
 * result to a SiteListObserver, which stores the sites. User-info subscriptions share a lazily
 * created CompositeDisposable that onCancel disposes.
 */
package com.zenverio.goms.travel.driver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.travel.TravelActionListener;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;

public final class UserInfoPresenter implements TravelActionListener {

	private final UserContract.View2 view;

	public UserInfoPresenter(UserContract.View2 view) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		this.view = view;
	}

	public final UserContract.View2 getView() {
		return this.view;
	}

	@Override
	public void onCancel() {
		// After this, RxJava disposes any subscription added later at once, so a later onConfirm
		// that has to fetch never delivers.
		this.getCompositeDisposable().dispose();
	}

	@Override
	public void onConfirm() {
		UserBO user = TravelSession.getUser();
		// The network is used only when the session has no cached user; after one successful
		// fetch, later calls take the else branch.
		if (user == null) {
			Map<String, Object> params = new HashMap<>();
			params.put("uid", TravelSession.getUserId());
			this.view.onToggle(true);
			RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(
					ITravelApi.class).userInfo(RequestParams.addRequiredParams(params, null)))
					.subscribe(new DialogNetworkObserver() {
						@Override
						public void onSubscribe(Disposable d) {
							super.onSubscribe(d);
							getCompositeDisposable().add(d);
						}


						// A null user is neither cached nor shown; loading ends either way.
						public void handleUser(UserBO user) {
							if ((user != null)) {
								TravelSession.setUser(user);
								getView().showUser(user);
							}
							getView().onToggle(false);
						}

						@Override
						public void onSuccess(Object response) {
							handleUser((UserBO) response);
						}

						@Override
						public void onFailure(Throwable e) {
							Intrinsics.checkParameterIsNotNull(e, "e");
							getView().onToggle(false);
							ErrorHandler.showError(ZenverioApplication.getAppContext(), e);
						}
					});
		} else {
			// A cached user is shown directly, with no loading toggle and no request.
			view.showUser(user);
		}
	}

	private final Lazy compositeDisposableLazy;

	private final CompositeDisposable getCompositeDisposable() {
		return (CompositeDisposable) this.compositeDisposableLazy.getValue();
	}

	{
		// Runs before the constructor body; the container itself is built on the first onConfirm
		// that fetches, or on onCancel.
		this.compositeDisposableLazy = LazyKt.lazy(UserInfoDisposableFactory.INSTANCE);
	}

	public final void loadSiteList(long taxiSite) {
		Map<String, Object> param = new HashMap<>();
		// The uid here comes from SessionManager, while onConfirm takes it from TravelSession.
		param.put("uid", SessionManager.instance.getUserId());

		// This call does not go through RxSchedulerUtils, and its subscription is not added to the
		// CompositeDisposable, so onCancel does not stop it.
		RetrofitClient.createRetrofit().create(ITravelApi.class).getSiteList(RequestParams.addRequiredParams(param, null))
				.subscribeOn(Schedulers.io())
				.subscribe(new SiteListObserver(taxiSite));
	}
}
