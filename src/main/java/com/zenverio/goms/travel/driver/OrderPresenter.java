/*
 * Runs the driver's order requests against ITravelApi and reports back to an OrderContract.View2.
 * Each request builds a uid-based parameter map, passes it through
 * RequestParams.addRequiredParams, applies RxSchedulerUtils and subscribes a DialogNetworkObserver
 * whose onSubscribe adds its Disposable to one lazily created CompositeDisposable, so onCancel
 * drops all pending callbacks at once. Results reach the view through onToggle, showOrders,
 * showActionResult or removeOrder. Grab mode is separate: startGrab sends join_grab through
 * MessageBroadcaster and registers SocketEventReceiver so that a reconnect sends it again, and
 * stopGrab sends leave_grab and unregisters that same receiver.
 */
package com.zenverio.goms.travel.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetException;
import com.zenverio.android.util.RxSchedulerUtils;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.MessageBroadcaster;
import com.zenverio.goms.appfmk.util.PhoneUtils;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.ReportJobService;
import com.zenverio.goms.travel.utils.ReportService;
import com.zenverio.goms.travel.utils.TravelSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OrderPresenter implements OrderContract.Presenter {

    /**
     * Built on the first getCompositeDisposable call and then shared by the subscriptions of the
     * list-loading and action requests.
     */
    private final Lazy compositeDisposableLazy = LazyKt.lazy((Function0) CompositeDisposableFactory.INSTANCE);
    /**
     * Assigned in the constructor, and holds the single receiver instance used for both
     * registering and unregistering.
     */
    private final Lazy socketEventReceiverLazy;
    private final OrderContract.View2 view;


    // Sends join_grab again when the socket reports a "connection" message.
    public final class SocketEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Reads the "json" string extra. Any parse failure, a payload that is not a JSON
                // object, or a missing "type" field throws and lands in the catch below, so such a
                // message is ignored.
                JsonElement json = new JsonParser().parse(intent != null ? intent.getStringExtra("json") : null);
                Intrinsics.checkExpressionValueIsNotNull(json, "JsonParser().parse(intent?.getStringExtra(\"json\"))");
                JsonElement type = json.getAsJsonObject().get("type");
                Intrinsics.checkExpressionValueIsNotNull(type, "json.get(\"type\")");
                String typeName = type.getAsString();
                // Only a "connection" message re-sends join_grab; every other type is ignored.
                if ("connection".equals(typeName)) {
                    OrderPresenter.this.joinGrab();
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so a malformed socket message does not
                // propagate out of onReceive.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the same container on every call, because the Lazy creates it only once.
     */
    private final CompositeDisposable getCompositeDisposable() {
        return (CompositeDisposable) this.compositeDisposableLazy.getValue();
    }

    /**
     * Returns the same instance on every call, which stopGrab needs, because LocalBroadcastManager
     * unregisters by receiver instance.
     */
    private final SocketEventReceiver getSocketEventReceiver() {
        return (SocketEventReceiver) this.socketEventReceiverLazy.getValue();
    }

    /**
     * Sends a message with type "join_grab" and the current uid through MessageBroadcaster. It is
     * called from startGrab and again on each socket "connection" message.
     */
    private final void joinGrab() {
        Map params = new HashMap<String, Object>();
        params.put("type", "join_grab");
        params.put("uid", TravelSession.getUserId());
        Context context = BaseApplication.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "BaseApplication.getContext()");
        MessageBroadcaster.sendMapMessage(context, params);
    }


    @Override
    public void startGrab() {
        joinGrab();
        IntentFilter filter = new IntentFilter("com.zenverio.goms.kmg.socket.receive.msg");
        // The receiver listens for socket messages on this action, so a reconnection is answered
        // by joinGrab.
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).registerReceiver(getSocketEventReceiver(), filter);
    }

    @Override
    public void stopGrab() {
        // Mirrors joinGrab with type "leave_grab", then stops listening for reconnections so that
        // grab mode is not rejoined.
        Map params = new HashMap<String, Object>();
        params.put("type", "leave_grab");
        params.put("uid", TravelSession.getUserId());
        Context context = BaseApplication.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "BaseApplication.getContext()");
        MessageBroadcaster.sendMapMessage(context, params);
        LocalBroadcastManager.getInstance(BaseApplication.getContext()).unregisterReceiver(getSocketEventReceiver());
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        // CompositeDisposable.clear disposes every tracked subscription but leaves the container
        // usable, unlike dispose, so the same presenter can still run and track later requests.
        getCompositeDisposable().clear();
    }

    @Override
    public void loadOrders(final int orderId, int viewType, int isProcessing, boolean showLoadingBar) {
        // showLoadingBar controls only the opening toggle; both outcomes still call
        // onToggle(false).
        if (showLoadingBar) {
            view.onToggle(true);
        }
        // uid and view go in the main map, and oid and is_processing in the second map given to
        // addRequiredParams.
        Map params = new HashMap<String, Object>();
        params.put("uid", TravelSession.getUserId());
        params.put("view", viewType);
        Map<String, Object> others = new HashMap<>();
        others.put("oid", orderId);
        others.put("is_processing", isProcessing);

        RxSchedulerUtils.applySchedulers(RetrofitClient
                .createRetrofit()
                .create(ITravelApi.class)
                .orderList(RequestParams.addRequiredParams(params, others)))
                .subscribe(new DialogNetworkObserver<List<OrderBO>>() {

                    public void onOrdersLoaded(List<OrderBO> orders) {
                        view.onToggle(false);
                        // replaceList is orderId == 0, so loadOrders(0, ...) replaces the view's
                        // list and loadOrders(20, ...) appends the page after order 20.
                        view.showOrders(orders, orderId == 0);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        view.onToggle(false);
                        // On failure the view only hides the overlay and shows the error, and
                        // keeps its list as it was.
                        ErrorHandler.showError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Intrinsics.checkParameterIsNotNull(d, "d");
                        super.onSubscribe(d);
                        // Every subscription is tracked so that onCancel can dispose it before a
                        // late response reaches a destroyed view.
                        getCompositeDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(List<OrderBO> orders) {
                        onOrdersLoaded(orders);
                    }

                });
    }

    @Override
    public void loadGrabOrders(long timestamp, final int startSiteId, final int endSiteId, final int orderId, boolean showLoadingBar) {
        if (showLoadingBar) {
            view.onToggle(true);
        }
        Map params = new HashMap<String, Object>();
        params.put("uid", TravelSession.getUserId());
        // Optional filters are left out when their value is zero.
        HashMap filters = new HashMap();
        // A zero timestamp sends no active_time filter.
        if ((int) timestamp != 0) {
            filters.put("active_time", timestamp);
        }
        // oid is always sent, and 0 asks for the first page.
        filters.put("oid", orderId);
        // A zero start or end site id leaves that site unfiltered.
        if (startSiteId != 0) {
            filters.put("s_site_id", startSiteId);
        }
        if (endSiteId != 0) {
            filters.put("e_site_id", endSiteId);
        }
        RxSchedulerUtils.applySchedulers(RetrofitClient
                .createRetrofit()
                .create(ITravelApi.class)
                .grabList(RequestParams.addRequiredParams(params, filters)))
                .subscribe(new DialogNetworkObserver<List<OrderBO>>() {

                    public void onOrdersLoaded(List<OrderBO> orders) {
                        view.onToggle(false);
                        // As in loadOrders, an orderId of 0 replaces the list and any other value
                        // appends to it.
                        view.showOrders(orders, orderId == 0);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        view.onToggle(false);
                        ErrorHandler.showError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Intrinsics.checkParameterIsNotNull(d, "d");
                        super.onSubscribe(d);
                        getCompositeDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(List<OrderBO> orders) {
                        onOrdersLoaded(orders);
                    }

                });
    }

    @Override
    public void callPhone(Context context, String phoneNumber) {
        // Both arguments are checked first and a null throws, before PhoneUtils.call receives the
        // number.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(phoneNumber, "number");
        PhoneUtils.call(context, phoneNumber);
    }

    @Override
    public void cancelOrder(int orderId, int reasonId) {
        // The overlay is shown for every action request and is hidden again on both success and
        // failure.
        view.onToggle(true);
        Map params = new HashMap<String, Object>();
        params.put("uid", TravelSession.getUserId());
        params.put("oid", orderId);
        params.put("reason_id", reasonId);

        RxSchedulerUtils.applySchedulers(RetrofitClient
                .createRetrofit()
                .create(ITravelApi.class)
                .cancel(RequestParams.addRequiredParams(params, null)))
                .subscribe(new DialogNetworkObserver<Object>() {

                    @Override
                    public void onFailure(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        view.onToggle(false);
                        ErrorHandler.showError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Intrinsics.checkParameterIsNotNull(d, "d");
                        super.onSubscribe(d);
                        getCompositeDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(Object success) {
                        view.onToggle(false);
                        // DriverTripFragment answers showActionResult by reloading its first page,
                        // so a cancelled order disappears from the list through that reload.
                        view.showActionResult(success);
                    }
                });
    }

    @Override
    public void confirmOrder(final int orderId) {
        view.onToggle(true);
        Map params = new HashMap<String, Object>();
        params.put("uid", TravelSession.getUserId());
        params.put("oid", orderId);

        RxSchedulerUtils.applySchedulers(RetrofitClient
                .createRetrofit()
                .create(ITravelApi.class)
                .getonConfirm(RequestParams.addRequiredParams(params, null)))
                .subscribe(new DialogNetworkObserver<Object>() {

                    @Override
                    public void onFailure(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        view.onToggle(false);
                        ErrorHandler.showError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Intrinsics.checkParameterIsNotNull(d, "d");
                        super.onSubscribe(d);
                        getCompositeDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(Object success) {
                        view.onToggle(false);
                        view.showActionResult(success);

                        // After a confirm succeeds, ReportService receives an add intent for this
                        // order id, and on API 21 and above the ReportJobService intent is also
                        // started.
                        BaseApplication.getContext().startService(ReportService.ServiceIntentFactory.createAddIntent(orderId));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            BaseApplication.getContext().startService(ReportJobService.JobIntentFactory.createIntent(orderId));
                        }
                    }
                });
    }

    @Override
    public void endOrder(final int orderId) {
        view.onToggle(true);
        Map params = new HashMap<String, Object>();
        params.put("uid", TravelSession.getUserId());
        params.put("oid", orderId);

        RxSchedulerUtils.applySchedulers(RetrofitClient
                .createRetrofit()
                .create(ITravelApi.class)
                .end(RequestParams.addRequiredParams(params, null)))
                .subscribe(new DialogNetworkObserver<Object>() {

                    // On failure the overlay is hidden and, as with the other actions, the error
                    // message is shown.
                    @Override
                    public void onFailure(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        view.onToggle(false);
                        ErrorHandler.showError(BaseApplication.getContext(), e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Intrinsics.checkParameterIsNotNull(d, "d");
                        super.onSubscribe(d);
                        getCompositeDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(Object success) {
                        // After an end succeeds, ReportService receives the remove intent for this
                        // order id, and on API 21 and above stopService is called with the same
                        // ReportJobService intent that confirmOrder started. The overlay is hidden
                        // and the result shown only after that.
                        BaseApplication.getContext().startService(ReportService.ServiceIntentFactory.createRemoveIntent(orderId));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            BaseApplication.getContext().stopService(ReportJobService.JobIntentFactory.createIntent(orderId));
                        }
                        view.onToggle(false);
                        view.showActionResult(success);

                    }
                });
    }

    @Override
    public void acceptOrder(final int orderId) {
        // An accepted order is reported through showActionResult. A failure with NetException code
        // 352 also removes the order from the view, as handled in onFailure.
        view.onToggle(true);
        Map params = new HashMap<String, Object>();
        params.put("uid", TravelSession.getUserId());
        params.put("oid", orderId);

        RxSchedulerUtils.applySchedulers(RetrofitClient
                .createRetrofit()
                .create(ITravelApi.class)
                .acceptOrder(RequestParams.addRequiredParams(params, null)))
                .subscribe(new DialogNetworkObserver<Object>() {

                    @Override
                    public void onFailure(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        view.onToggle(false);
                        ErrorHandler.showError(BaseApplication.getContext(), e);
                        // After the error is shown, a NetException with code 352 also calls
                        // removeOrder with this order id.
                        if (e instanceof NetException) {
                            if (((NetException) e).getCode() == 352) {
                                view.removeOrder(orderId);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        Intrinsics.checkParameterIsNotNull(d, "d");
                        super.onSubscribe(d);
                        getCompositeDisposable().add(d);
                    }

                    @Override
                    public void onSuccess(Object success) {
                        view.onToggle(false);
                        view.showActionResult(success);

                    }
                });
    }

    /**
     * Exposes the view passed to the constructor.
     */
    public final OrderContract.View2 getView() {
        return this.view;
    }

    public OrderPresenter(OrderContract.View2 view) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
        // The factory builds an inner SocketEventReceiver bound to this presenter. Wrapping it in
        // a Lazy delays creation until startGrab or stopGrab first needs the receiver.
        final class SocketReceiverFactory extends Lambda implements Function0 {
            SocketReceiverFactory() {
                super(0);
            }

            public final SocketEventReceiver create() {
                return new SocketEventReceiver();
            }

            @Override
            public Object invoke() {
                return create();
            }
        }
        // Assigned after view, so the Lazy is ready before any grab call can use it.
        this.socketEventReceiverLazy = LazyKt.lazy((Function0) new SocketReceiverFactory());
    }
}
