/*
 * Submits scanned bus information for the current user and reports the outcome to the view. The
 * busy toggle stays on during the request and turns off afterwards, and loading is set true on
 * success and false on failure. Each request's Disposable joins a lazily built CompositeDisposable
 * that onCancel disposes.
 */
package com.zenverio.goms.travel.cancel;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ScanPresenter implements ScanContract.Presenter {
   private final ScanContract.View2 view;
   private final Lazy compositeDisposableLazy;

   /**
    * Confirm needs no setup here; requests start only through submitScan.
    */
   @Override
   public void onConfirm() {
   }

   /**
    * Sends uid and bus_info as required parameters with no optional ones.
    */
   public void submitScan(String busInfo) {
      this.view.onToggle(true);
      Map<String, Object> params = new HashMap<>();
      params.put("uid", TravelSession.getUserId());
      params.put("bus_info", busInfo);
      RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class)
            .scanCode(RequestParams.addRequiredParams(params, null)))
            .subscribe(new NetworkObserver<Object>() {
         @Override
         public void onError(Throwable e) {
            ScanPresenter.this.getView().onToggle(false);
            ScanPresenter.this.getView().setLoading(false);
            ErrorHandler.showError(BaseApplication.getContext(), e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            ScanPresenter.this.getCompositeDisposable().add(d);
         }

         @Override
         public void onSuccess(Object result) {
            ScanPresenter.this.getView().onToggle(false);
            // Success sets loading to true; only an error sets it back to false.
            ScanPresenter.this.getView().setLoading(true);
         }
      });
   }

   /**
    * Once disposed, the container also disposes anything added later, so submitScan calls made
    * afterwards are cancelled as soon as they subscribe.
    */
   @Override
   public void onCancel() {
      this.getCompositeDisposable().dispose();
   }

   public final CompositeDisposable getCompositeDisposable() {
      return (CompositeDisposable) this.compositeDisposableLazy.getValue();
   }

   public final ScanContract.View2 getView() {
      return this.view;
   }

   public ScanPresenter(ScanContract.View2 view) {
      this.view = view;
      this.compositeDisposableLazy = LazyKt.lazy(ScanDisposablesFactory.INSTANCE);
   }
}
