/*
 * Lets the user follow or unfollow a flight (by fid) or a flight schedule (by flight number plus
 * origin and destination) through signed network calls. It also opens process or group screens
 * from the same menu. Each add or remove call sends its request on an IO thread; on success, back
 * on the main thread, it updates the model's flag, may post an EventBus event, calls the
 * AttentionCallback, resets the stored value for the attention list fragment and shows a toast.
 * Failures go to ErrorHandler. The ById variants wrap bare identifiers in a fresh ModelFlightBase
 * so they can reuse the same request paths.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityGroup;
import com.zenverio.goms.kmg.activity.FlightProcessActivity;
import com.zenverio.goms.kmg.activity.GoodsProcessActivity;
import com.zenverio.goms.kmg.activity.OldFlightGroupActivity;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.fragment.FragmentFAttentionList;
import com.zenverio.goms.kmg.config.AirportCodeChecker;
import com.zenverio.goms.kmg.flight.data.event.FlightAttentionEvent;
import com.zenverio.goms.kmg.flight.data.event.FlightScheduleAttentionEvent;
import com.zenverio.goms.kmg.flight.ui.FragmentFAttentionListNew;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelFlightBase;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;
import com.zenverio.goms.kmg.model.json.SimpleResponseModel;
import com.zenverio.goms.kmg.network.RequestSigner;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 关注航班工具类
 *
 */

public class FlightAttentionHelper {

    /**
     * Called on the main thread after a successful add or remove, once the flight's flag has
     * already been updated; it is not called on failure.
     */
    public interface AttentionCallback {
        void onChanged();
    }

    /**
     * Serves as the context for the dialog, toasts, started screens and network observers, so it
     * must stay usable until requests complete.
     */
    private Activity activity;

    public FlightAttentionHelper(Activity activity) {
        this.activity = activity;
    }

    private void refreshAttentionList() {
        // The preference key is the class name of whichever attention list fragment is in use,
        // chosen by the same isNotInExtendedList check that gates the events.
        AppPreferences.getInstance().resetLong(GeneralUtils.getClassName(AirportCodeChecker.isNotInExtendedList()
                ? FragmentFAttentionListNew.class
                : FragmentFAttentionList.class));
    }

    public void showAttentionMenu(final ModelFlightBase flight, final AttentionCallback callback) {
        // Item order matters: the click index selects the action below, with 0 for flight
        // attention, 1 for schedule attention, 2 for the process screen and 3 for the flight
        // group.
        String[] strings = new String[]{
                flight.getAttentionFlightStr(activity),
                flight.getAttentionScheduleStr(activity),
                activity.getString(R.string.add_safeguard_progress),
                activity.getString(R.string.flight_group)
        };
        new AlertDialog.Builder(activity)
                .setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Item 0 toggles: it removes when the flight is already followed
                                // and adds otherwise, based on the model's flag at click time.
                                if (flight.isFlightAttention()) {
                                    removeFlightAttention(flight, callback);
                                } else {
                                    addFlightAttention(flight, callback);
                                }
                                break;
                            case 1:
                                if (flight.isFlightSchedultAttention()) {
                                    removeScheduleAttention(flight, callback);
                                } else {
                                    addScheduleAttention(flight, callback);
                                }
                                break;
                            case 2:
                                // The cargo screen is used only when cargo processing is enabled
                                // and the flight is a ModelFlightItem marked as a cargo flight;
                                // any other flight, including a plain ModelFlightBase, opens the
                                // regular process screen.
                                if (AirportCodeChecker.isCargoProcessEnabled() && flight instanceof ModelFlightItem && ((ModelFlightItem) flight).isIs_cargo_flight()) {
                                    GoodsProcessActivity.Companion.start(activity, flight.getFid());
                                } else {
                                    activity.startActivity(FlightProcessActivity.Companion.createIntent(activity, flight.getFid()));
                                }
                                break;
                            case 3:
                                // Both group screens receive the flight id and number; the setting
                                // only chooses which screen handles them.
                                if (AirportCodeChecker.isNewFlightGroupEnabled()) {
                                    activity.startActivity(ActivityGroup.createIntentWithTitle(activity, flight.getFnum(), 2, flight.getFid()));
                                } else {
                                    //航班组
                                    OldFlightGroupActivity.Companion.start(activity, flight.getFid(), flight.getFnum());
                                }

                                break;
                            default:
                                break;
                        }
                    }
                })
                .setTitle(GeneralUtils.getValueOrNoData(flight.getFnum()))
                .show();
    }

    //航班关注 ------------------------------------------------------------------------------
    public void addFlightAttentionById(String fid, final AttentionCallback callback) {
        // Only fid is set because the flight-attention request sends nothing else. The flag set on
        // success lands on this temporary object, so the caller learns the outcome only through
        // the callback and the event.
        ModelFlightBase flightBase = new ModelFlightBase();
        flightBase.setFid(fid);
        addFlightAttention(flightBase, callback);
    }

    public void addScheduleAttentionById(String fid, String fnum, String forg, String fdst, final AttentionCallback callback) {
        // Schedule requests send fnum, forg and fdst, and the event carries fid, so all four are
        // copied into the temporary model.
        ModelFlightBase flightBase = new ModelFlightBase();
        flightBase.setFid(fid);
        flightBase.setFnum(fnum);
        flightBase.setForg(forg);
        flightBase.setFdst(fdst);
        addScheduleAttention(flightBase, callback);
    }

    public void addFlightAttention(final ModelFlightBase flight, final AttentionCallback callback) {
        // The request carries the stored user id and the flight id; RequestSigner.sign returns the
        // map that is actually sent, so params is replaced with its result before use.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fid", flight.getFid());
        params = RequestSigner.sign(params, null);

        // The request runs on the RxJava IO scheduler and the observer runs on the Android main
        // thread, so onSuccess can show toasts and touch views directly.
        RetrofitClient
                .createRetrofit()
                .create(IFlightApi.class)
                .attentionFlight(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<SimpleResponseModel>(activity, true) {

                    @Override
                    public void onSuccess(SimpleResponseModel responseModel) {
                        // The attention event is posted only when isNotInExtendedList is true;
                        // other configurations rely on the callback and on the reset in
                        // refreshAttentionList.
                        if (AirportCodeChecker.isNotInExtendedList()) {
                            EventBus.getDefault().post(new FlightAttentionEvent(flight.getFid(), true));
                        }
                        // The model flag is updated before the callback, so the callback already
                        // sees the new state.
                        flight.setFlightAttention(true);
                        if (callback != null) {
                            callback.onChanged();
                        }
                        refreshAttentionList();
                        Toast.makeText(activity, activity.getString(R.string.attention_flight_success), Toast.LENGTH_SHORT).show();
                        // Adds 1 to an analytics counter; only flight-attention adds are counted,
                        // not removals or schedule changes.
                        com.umeng.analytics.MobclickAgent.onEventValue(activity, "AttentionRequestNum", null, 1);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On error the flight flag stays unchanged and the callback is not called.
                        ErrorHandler.showError(activity, throwable);
                    }
                });
    }
    //航班关注 ------------------------------------------------------------------------------

    //取消关注 ---------------------------------------------------------------------
    public void removeFlightAttentionById(String fid, AttentionCallback callback) {
        // As with adding, only fid is needed for the remove request.
        ModelFlightBase flightBase = new ModelFlightBase();
        flightBase.setFid(fid);
        removeFlightAttention(flightBase, callback);
    }

    public void removeScheduleAttentionById(String fid, String fnum, String forg, String fdst, final AttentionCallback callback) {
        ModelFlightBase flightBase = new ModelFlightBase();
        flightBase.setFid(fid);
        flightBase.setFnum(fnum);
        flightBase.setForg(forg);
        flightBase.setFdst(fdst);
        removeScheduleAttention(flightBase, callback);
    }

    public void removeFlightAttention(final ModelFlightBase flight, final AttentionCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        // Same parameters as the add request; only the API method differs.
        params.put("fid", flight.getFid());
        params = RequestSigner.sign(params, null);

        RetrofitClient
                .createRetrofit()
                .create(IFlightApi.class)
                .cancelAttentionFlight(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<SimpleResponseModel>(activity, true) {

                    @Override
                    public void onSuccess(SimpleResponseModel responseModel) {
                        if (AirportCodeChecker.isNotInExtendedList()) {
                            EventBus.getDefault().post(new FlightAttentionEvent(flight.getFid(), false));
                        }
                        flight.setFlightAttention(false);
                        if (callback != null) {
                            callback.onChanged();
                        }
                        refreshAttentionList();
                        Toast.makeText(activity, activity.getString(R.string.cancel_attention_flight_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ErrorHandler.showError(activity, throwable);
                    }
                });
    }
    //取消关注 ---------------------------------------------------------------------

    public void addScheduleAttention(final ModelFlightBase flight, final AttentionCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        // Schedule attention is keyed by flight number, with origin and destination passed to
        // RequestSigner.sign as a separate segment map rather than as top-level parameters.
        params.put("fnum", flight.getFnum());

        Map<String, Object> segment = new HashMap<>();
        segment.put("forg", flight.getForg());
        segment.put("fdst", flight.getFdst());

        params = RequestSigner.sign(params, segment);

        RetrofitClient
                .createRetrofit()
                .create(IFlightApi.class)
                .attentionFlightSchedule(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<SimpleResponseModel>(activity, true) {

                    @Override
                    public void onSuccess(SimpleResponseModel responseModel) {
                        if (AirportCodeChecker.isNotInExtendedList()) {
                            // The event is built from fid even though the request used fnum, so
                            // the ById variant must still supply fid.
                            EventBus.getDefault().post(new FlightScheduleAttentionEvent(flight.getFid(), true));
                        }
                        flight.setFlightSchedultAttention(true);
                        if (callback != null) {
                            callback.onChanged();
                        }
                        refreshAttentionList();
                        Toast.makeText(activity, activity.getString(R.string.attention_flight_schedule_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ErrorHandler.showError(activity, throwable);
                    }
                });
    }

    public void removeScheduleAttention(final ModelFlightBase flight, final AttentionCallback callback) {
        // Same parameter layout as addScheduleAttention; only the API method and the resulting
        // flag differ.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fnum", flight.getFnum());

        Map<String, Object> segment = new HashMap<>();
        segment.put("forg", flight.getForg());
        segment.put("fdst", flight.getFdst());

        params = RequestSigner.sign(params, segment);

        RetrofitClient
                .createRetrofit()
                .create(IFlightApi.class)
                .cancelAttentionSchedule(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<SimpleResponseModel>(activity, true) {

                    @Override
                    public void onSuccess(SimpleResponseModel responseModel) {
                        if (AirportCodeChecker.isNotInExtendedList()) {
                            EventBus.getDefault().post(new FlightScheduleAttentionEvent(flight.getFid(), false));
                        }
                        // Clears only the schedule flag; the flight-attention flag toggled by menu
                        // item 0 is independent of it.
                        flight.setFlightSchedultAttention(false);
                        if (callback != null) {
                            callback.onChanged();
                        }
                        refreshAttentionList();
                        Toast.makeText(activity, activity.getString(R.string.cancel_attention_flight_schedule_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ErrorHandler.showError(activity, throwable);
                    }
                });
    }
}
