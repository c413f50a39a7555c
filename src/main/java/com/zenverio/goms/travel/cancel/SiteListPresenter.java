/*
 * Loads the site list for a SiteView, reading the local database cache first and requesting the
 * list over the network only when the cache is empty. A cached list reaches the view through the
 * outer observable's consumer. A network list goes straight to the view from the request's
 * observer. When isToggle is true, the view's loading indicator is switched on first and off again
 * before the list or an error is shown. The network request's subscription is kept in disposable
 * so that onCancel can stop it.
 */
package com.zenverio.goms.travel.cancel;

import android.content.Context;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.model.db.TravelDatabase;
import com.zenverio.goms.travel.utils.TravelSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SiteListPresenter implements SiteContract.SitePresenter {

    private final SiteContract.SiteView view;
    /**
     * Set only from the network observer's onSubscribe, so it stays null while sites come from the
     * cache.
     */
    private Disposable disposable;

    public SiteListPresenter(SiteContract.SiteView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
    }

    public final void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void loadSites(final boolean isToggle) {
        if (isToggle) {
            view.onToggle(true);
        }
        // This body runs only when the subscribe call below is made, so the database read happens
        // on whatever thread applySchedulers subscribes on.
        Observable<List<SiteBO>> observable = Observable.create(new ObservableOnSubscribe<List<SiteBO>>() {
            @Override
            public final void subscribe(ObservableEmitter<List<SiteBO>> emitter) {
                TravelDatabase.Companion companion = TravelDatabase.Companion;
                Context context = BaseApplication.getContext();
                List<SiteBO> cacheSiteList = companion.getDatabase(context).siteDao().getList();
                // On this path the emitter is never used, so the outer consumer receives nothing
                // and the network observer updates the view itself.
                if (cacheSiteList.isEmpty()) {   // 缓存数据为空
                    Map<String, Object> params = new HashMap<>();
                    // The request sends the current user's id as uid, plus whatever
                    // RequestParams.addRequiredParams adds.
                    params.put("uid", TravelSession.getUserId());
                    ITravelApi api = RetrofitClient.createRetrofit().create(ITravelApi.class);
                    Observable<List<SiteBO>> next = api.getSiteList(RequestParams.addRequiredParams(params, null));
                    RxSchedulerUtils.applySchedulers(next).subscribe(new NetworkObserver<List<SiteBO>>() {
                        @Override
                        public void onSuccess(final List<SiteBO> siteBOs) {
                            if (isToggle) {
                                view.onToggle(false);
                            }
                            view.showSites(siteBOs);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Keeping the subscription lets onCancel dispose of a request that is
                            // still in flight.
                            setDisposable(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isToggle) {
                                // Silent loads swallow errors; the indicator is hidden before the
                                // error is shown.
                                view.onToggle(false);
                                ErrorHandler.showError(BaseApplication.getContext(), e);
                            }
                        }
                    });
                } else {
                    // 缓存数据不为空
                    emitter.onNext(cacheSiteList);
                }
            }
        });
        RxSchedulerUtils.applySchedulers(observable).subscribe(new Consumer<List<SiteBO>>() {
            @Override
            public void accept(List<SiteBO> siteBOs) {
                if (isToggle) {
                    view.onToggle(false);
                }
                view.showSites(siteBOs);
            }
        });
    }

    @Override
    public void onCancel() {
        // Does nothing if no request was started or the request has already ended, so repeated
        // calls do no harm.
        if (this.disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final SiteContract.SiteView getView() {
        return this.view;
    }
}
