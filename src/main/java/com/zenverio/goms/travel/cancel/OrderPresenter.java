/*
 * Drives one order screen. Each action (add, re-add, cancel, evaluate, load detail) posts uid,
 * order id and other fields through ITravelApi, turns the view's busy toggle on while the request
 * runs, and on success updates the cached TravelBO or builds a new one for view.showTravel. Every
 * subscription joins one lazily built CompositeDisposable, which onCancel disposes while it also
 * unregisters the status receiver. onConfirm registers that receiver, which reloads the detail
 * whenever a local "taxi" broadcast names the current orderId. TravelSession keeps the active
 * travel id and a flag that addOrder sets and a successful evaluation or a status 3 broadcast
 * clears.
 */
package com.zenverio.goms.travel.cancel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.util.AmapLocator;
import com.zenverio.goms.appfmk.util.CommonExtKt;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.OrderDetailBO;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.TravelBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class OrderPresenter implements OrderContract.Presenter {
   /**
    * Id of the order on screen, set by addOrder, reAddOrder and loadOrderDetail and compared
    * against incoming broadcasts; null means no order yet, which the receiver treats as 0.
    */
   private Integer orderId;
   /**
    * Filled by CompositeDisposableFactory on the first getCompositeDisposable call; collects the
    * Disposable of every request this presenter starts.
    */
   private final Lazy compositeDisposableLazy;
   private final OrderContract.View2 view;
   /**
    * Cached travel that the success handlers change and redraw; it starts as an empty TravelBO and
    * addOrder replaces it, while loadOrderDetail shows a separate object and leaves this one as it
    * is.
    */
   private TravelBO travelBO;
   private final AmapLocator helper;
   private final BroadcastReceiver statusReceiver;

   /**
    * Adds or removes statusReceiver on the process-local LocalBroadcastManager for action "taxi",
    * so only broadcasts sent inside this app reach it.
    */
   private final void registerStatusReceiver(boolean register) {
      if(register) {
         IntentFilter filter = new IntentFilter("taxi");
         LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(this.statusReceiver, filter);
      } else {
         LocalBroadcastManager.getInstance(BaseApplication.getContext()).unregisterReceiver(this.statusReceiver);
      }

   }

   /**
    * Starts listening for status broadcasts; onCancel removes the receiver again, so the two calls
    * are meant to come in pairs.
    */
   @Override
   public void onConfirm() {
      this.registerStatusReceiver(true);
   }

   /**
    * Runs when the receiver sees status 3 for the current order, and only clears the TravelSession
    * flag.
    */
   public void onOrderCanceled(int orderId) {
      TravelSession.setFlag(false);
   }

   /**
    * Sends uid, oid and grade as required parameters, and adds content to the optional map only
    * when it is non-null, so a null comment is left out of the request entirely.
    */
   @Override
   public void evaluateOrder(int orderId, float grade, String content) {
      this.view.onToggle(true);
      Map<String, Object> params = new HashMap<>();
      params.put("uid", TravelSession.getUserId());
      params.put("oid", orderId);
      params.put("grade", grade);
      HashMap<String, Object> extraParams = new HashMap<>();
      if(content != null) {
         extraParams.put("content", content);
      }

      RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class)
            .evaluateOrder(RequestParams.addRequiredParams(params, extraParams)))
            .subscribe(new NetworkObserver<Object>() {
         @Override
         public void onError(Throwable e) {
            OrderPresenter.this.view.onToggle(false);
            // On failure the cached travel is redrawn unchanged, so the screen leaves its busy
            // state still showing the last known data.
            if(OrderPresenter.this.travelBO != null) {
               OrderPresenter.this.view.showTravel(OrderPresenter.this.travelBO);
            }

            ErrorHandler.showError(BaseApplication.getContext(), e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            // Registering the disposable lets onCancel stop this request if the screen goes away
            // before the reply arrives.
            OrderPresenter.this.getCompositeDisposable().add(d);
         }

         @Override
         public void onSuccess(Object result) {
            OrderPresenter.this.view.onToggle(false);
            if(OrderPresenter.this.travelBO != null) {
               // A successful evaluation stores state 9 on the cached travel; the session flag is
               // cleared only when a cached travel exists.
               OrderPresenter.this.travelBO.setState(9);
               OrderPresenter.this.view.showTravel(OrderPresenter.this.travelBO);
               TravelSession.setFlag(false);
            }

         }
      });
   }

   /**
    * Sends uid, oid and reason_id with no optional parameters. On success the cached travel moves
    * to state 4, a blank TravelBO is posted on EventBus as a publicTravelAgainEvent, and the
    * cached travel is redrawn; the session flag is left as it is.
    */
   @Override
   public void cancelOrder(int orderId, int reasonId) {
      this.view.onToggle(true);
      Map<String, Object> params = new HashMap<>();
      params.put("uid", TravelSession.getUserId());
      params.put("oid", orderId);
      params.put("reason_id", reasonId);
      RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class)
            .cancel(RequestParams.addRequiredParams(params, null)))
            .subscribe(new NetworkObserver<Object>() {
         @Override
         public void onError(Throwable e) {
            OrderPresenter.this.view.onToggle(false);
            ErrorHandler.showError(BaseApplication.getContext(), e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            OrderPresenter.this.getCompositeDisposable().add(d);
         }

         @Override
         public void onSuccess(Object result) {
            OrderPresenter.this.view.onToggle(false);
            if(OrderPresenter.this.travelBO != null) {
               OrderPresenter.this.travelBO.setState(4);
               // The event carries a new, empty TravelBO rather than the cancelled one.
               EventBus.getDefault().post(new EventBusModel.publicTravelAgainEvent(new TravelBO()));
               OrderPresenter.this.view.showTravel(OrderPresenter.this.travelBO);
            }

         }
      });
   }

   @Override
   public void callNumber(Context context, String number) {
      CommonExtKt.dialPhone(context, number);
   }

   /**
    * Caches the given travel before the request starts, so it stays the presenter's travelBO even
    * if the request fails. A missing departure or arrival site is sent as 0 for sid or eid; for
    * example, a travel with no arrival site posts eid 0 next to the real departure id.
    */
   @Override
   public void addOrder(final TravelBO travelBO) {
      this.view.onToggle(true);
      this.travelBO = travelBO;
      Map<String, Object> params = new HashMap<>();
      params.put("uid", TravelSession.getUserId());
      params.put("active_time", travelBO.getTime());
      params.put("members", travelBO.getPassengerNum());
      SiteBO departure = travelBO.getDep();
      params.put("sid", departure != null ? Integer.valueOf(departure.getId()) : Integer.valueOf(0));
      SiteBO arrival = travelBO.getArr();
      params.put("eid", arrival != null ? Integer.valueOf(arrival.getId()) : Integer.valueOf(0));
      RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class)
            .addOrder(RequestParams.addRequiredParams(params, null)))
            .subscribe(new NetworkObserver() {
         // Runs on success with the response cast to OrderBO. It writes state 0 and the new oid
         // into the travel passed to addOrder and copies the oid into orderId so broadcasts can
         // match it. It then redraws, sets the session flag and saves the travel id. A null order
         // leaves oid and orderId null and saves travel id 0.
         public void handleOrder(OrderBO order) {
            OrderPresenter.this.view.onToggle(false);
            // Writes the response as JSON to standard output, or "res:null" when no order came
            // back.
            String message = new StringBuilder().append("res:")
                  .append(order != null ? CommonExtKt.toJson(order) : null).toString();
            System.out.println(message);
            travelBO.setState(0);
            travelBO.setOid(order != null ? Integer.valueOf(order.getOid()) : null);
            OrderPresenter.this.setOrderId(order != null ? Integer.valueOf(order.getOid()) : null);
            OrderPresenter.this.view.showTravel(travelBO);
            TravelSession.setFlag(true);
            TravelSession.saveTravelId(order != null ? order.getOid() : 0);
         }

         @Override
         public void onError(Throwable e) {
            // The error text goes to standard output before the busy state ends and the error
            // message is shown.
            String message = "onError:" + e.getMessage();
            System.out.println(message);
            OrderPresenter.this.view.onToggle(false);
            ErrorHandler.showError(BaseApplication.getContext(), e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            OrderPresenter.this.getCompositeDisposable().add(d);
         }

         @Override
         public void onSuccess(Object result) {
            // The raw result is cast to OrderBO before handling; handleOrder copes with a null
            // order.
            this.handleOrder((OrderBO) result);
         }
      });
   }

   /**
    * Stops broadcasts first, then disposes every tracked request so no callback reaches the view
    * afterwards. A disposed CompositeDisposable also disposes anything added later, so requests
    * started after this are cancelled as soon as they subscribe.
    */
   @Override
   public void onCancel() {
      this.registerStatusReceiver(false);
      this.getCompositeDisposable().dispose();
   }

   /**
    * Resubmits an existing order by uid and oid. On success the cached travel takes the returned
    * status, oid and active_time, and orderId and the saved travel id follow the new oid before
    * the redraw. A null response only ends the busy state.
    */
   @Override
   public void reAddOrder(int orderId) {
      this.view.onToggle(true);
      Map<String, Object> params = new HashMap<>();
      params.put("uid", TravelSession.getUserId());
      params.put("oid", orderId);
      RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class)
            .reAddOrder(RequestParams.addRequiredParams(params, null)))
            .subscribe(new NetworkObserver() {
         public void handleOrder(OrderBO order) {
            OrderPresenter.this.view.onToggle(false);
            if(order == null) {
               return;
            }

            TravelBO current = OrderPresenter.this.travelBO;
            if(current != null) {
               current.setState(order.getStatus());
            }

            current = OrderPresenter.this.travelBO;
            if(current != null) {
               current.setOid(order.getOid());
            }

            TravelBO target = OrderPresenter.this.travelBO;
            Long activeTime = order.getActive_time();
            // A missing active_time is stored as 0L; for example, a null value gives the travel
            // time 0.
            target.setTime(activeTime != null ? activeTime.longValue() : 0L);
            OrderPresenter.this.setOrderId(Integer.valueOf(order.getOid()));
            OrderPresenter.this.view.showTravel(OrderPresenter.this.travelBO);
            TravelSession.saveTravelId(order.getOid());
         }

         @Override
         public void onError(Throwable e) {
            OrderPresenter.this.view.onToggle(false);
            ErrorHandler.showError(BaseApplication.getContext(), e);
         }

         @Override
         public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            OrderPresenter.this.getCompositeDisposable().add(d);
         }

         @Override
         public void onSuccess(Object result) {
            this.handleOrder((OrderBO) result);
         }
      });
   }

   /**
    * The first call builds the container through the factory, and later calls return that same
    * instance even after it has been disposed; the one-argument LazyKt.lazy initializes it under
    * synchronization.
    */
   public final CompositeDisposable getCompositeDisposable() {
      return (CompositeDisposable) this.compositeDisposableLazy.getValue();
   }

   /**
    * Records orderId before the request, so the receiver matches this order while the reply is
    * still pending. On success it builds a fresh TravelBO from the detail's order, attaches the
    * whole detail and shows it without touching the cached travelBO. Errors only end the busy
    * state, with no message shown, and a null detail or order shows nothing.
    */
   @Override
   public void loadOrderDetail(int orderId) {
      this.orderId = orderId;
      this.view.onToggle(true);
      Map<String, Object> params = new HashMap<>();
      params.put("uid", TravelSession.getUserId());
      params.put("oid", orderId);
      RxSchedulerUtils.applySchedulers(RetrofitClient.createRetrofit().create(ITravelApi.class)
            .orderDetail(RequestParams.addRequiredParams(params, null)))
            .subscribe(new NetworkObserver() {
         public void handleOrderDetail(OrderDetailBO detail) {
            OrderPresenter.this.view.onToggle(false);
            if(detail != null && detail.getOrder() != null) {
               TravelBO travel = new TravelBO();
               travel.setOid(detail.getOrder().getOid());
               travel.setState(detail.getOrder().getStatus());
               Long activeTime = detail.getOrder().getActive_time();
               travel.setTime(activeTime != null ? activeTime.longValue() : 0L);
               // members arrives as a string, and Integer.parseInt throws NumberFormatException
               // for null or non-numeric text.
               travel.setPassengerNum(Integer.parseInt(detail.getOrder().getMembers()));
               travel.setOrder(detail);
               OrderPresenter.this.view.showTravel(travel);
            }

         }

         @Override
         public void onError(Throwable e) {
            OrderPresenter.this.view.onToggle(false);
         }

         @Override
         public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            OrderPresenter.this.getCompositeDisposable().add(d);
         }

         @Override
         public void onSuccess(Object result) {
            this.handleOrderDetail((OrderDetailBO) result);
         }
      });
   }

   public final TravelBO getTravelBO() {
      return this.travelBO;
   }

   public final Integer getOrderId() {
      return this.orderId;
   }

   public final void setOrderId(Integer orderId) {
      this.orderId = orderId;
   }

   public final OrderContract.View2 getView() {
      return this.view;
   }

   /**
    * Builds the locator, the lazy disposable holder, an empty cached travel and the receiver, then
    * hands itself to the view as the last step, so the view gets a fully built presenter. The
    * receiver only starts listening once onConfirm runs.
    */
   public OrderPresenter(OrderContract.View2 view) {
      this.view = view;
      Context context = BaseApplication.getContext();
      this.helper = new AmapLocator(context);
      this.compositeDisposableLazy = LazyKt.lazy(CompositeDisposableFactory.INSTANCE);
      this.travelBO = new TravelBO();
      // Reloads the current order when a "taxi" broadcast for it arrives
      this.statusReceiver = new BroadcastReceiver() {
         @Override
         public void onReceive(Context context, Intent intent) {
            Integer receivedOid;
            if(intent != null) {
               // A missing oid extra reads as 0, and a null orderId also counts as 0; for example,
               // a broadcast with no oid while no order is known reloads detail for order 0.
               receivedOid = Integer.valueOf(intent.getIntExtra("oid", 0));
            } else {
               receivedOid = null;
            }

            if(receivedOid != null) {
               Integer currentOid = OrderPresenter.this.getOrderId();
               int current = currentOid != null ? currentOid.intValue() : 0;
               if(receivedOid.intValue() == current) {
                  // Status defaults to 16 when absent, which is not 3, so only an explicit status
                  // 3 clears the session flag; the detail reload starts before that check and runs
                  // for every matching broadcast.
                  int status = intent != null ? intent.getIntExtra("status", 16) : 16;
                  OrderPresenter.this.loadOrderDetail(receivedOid.intValue());
                  if(status == 3) {
                     OrderPresenter.this.onOrderCanceled(receivedOid.intValue());
                  }
               }
            }
         }
      };
      this.view.setPresenter(this);
   }
}
