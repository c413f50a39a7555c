/*
 * Wraps the shared SocketManager for ADS-B data. Live flights pushed on the "~" event are parsed
 * from protobuf, converted to AdsbPlane and handed to the PlaneClickListener. fetchPlanes
 * subscribes to a map area through "sub", and fetchFlyPath requests history through "fullPath" and
 * reports through a FlyPathCallback. start() and resume() register on whichever SocketManager
 * instance exists at that moment, and stop() destroys that instance, so a later registration lands
 * on a new one.
 */
package com.zenverio.android.adsb;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenverio.android.adsb.listener.PlaneClickListener;
import com.zenverio.android.adsb.modules.AdsbPath;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.AdsbPlaneConverter;
import com.zenverio.android.adsb.modules.SubParameter;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.android.util.LogUtils;
import com.google.protobuf.InvalidProtocolBufferException;

import telemetry.TelemetryProto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import io.socket.emitter.Emitter;

public class PlaneDataRequester {
    private static final String TAG = "j";
    private boolean enabled = true;
    PlaneClickListener listener;

    public interface FlyPathCallback {
        void onFinished(boolean success, String anum, List<AdsbPlane> planes);
    }

    /**
     * The first argument must be the protobuf bytes of one Flight; an invalid payload is only
     * printed, so that message is dropped.
     */
    private Emitter.Listener socketListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (args != null && args.length >= 1) {
                try {
                    byte[] data = (byte[]) args[0];
                    TelemetryProto.Flight flight = TelemetryProto.Flight
                            .parseFrom(data);
                    if (flight != null && listener != null) {
                        AdsbPlane plane = new AdsbPlaneConverter(flight).convert();
                        listener.onPlaneClick(plane);
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public PlaneDataRequester() {
    }

    public PlaneDataRequester(PlaneClickListener listener) {
        this.listener = listener;
    }

    /**
     * Goes through SocketManager.on, which records the event name so unregisterEvents or destroy
     * can remove it later.
     */
    private void registerListener() {
        SocketManager.getInstance().on("~", socketListener);
    }

    public void start() {
        // Connects only if not already connected, then registers the live-plane listener.
        SocketManager.getInstance().reconnect();
        registerListener();
    }

    /**
     * Sends the box as [south-west lat, south-west lng, north-east lat, north-east lng], followed
     * by 500, the parameter object and "proto"; the caller's callback, if any, gets the raw ack
     * arguments.
     */
    public void fetchPlanes(
            LatLng southWest,
            LatLng northEast,
            SubParameter subParameter,
            final SocketManager.AckCallback callback) {
        JSONArray jsonArray = new JSONArray();
        // put(double) throws JSONException for NaN or infinite values; the error is printed and
        // the partly filled array is still sent.
        try {
            jsonArray.put(southWest.latitude);
            jsonArray.put(southWest.longitude);
            jsonArray.put(northEast.latitude);
            jsonArray.put(northEast.longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.debug("getAdsbPlanes filter:",
                subParameter == null ? "null" : subParameter.toString());

        // SocketManager keeps "sub" pending even after its ack, so this subscription is resent
        // after every successful validation.
        SocketManager.getInstance().emit(
                "sub",
                new Object[]{
                        jsonArray,
                        500,
                        subParameter,
                        "proto"
                },
                new SocketManager.AckCallback() {
                    @Override
                    public void onAck(Object... args) {
                        if (callback != null)
                            callback.onAck(args);
                    }
                }
        );
    }

    /**
     * A filter that fails to parse is printed and sent on as a null parameter.
     */
    @Deprecated
    public void fetchPlanes(LatLng southWest,
                            LatLng northEast,
                            String filter,
                            final SocketManager.AckCallback callback) {
        SubParameter subParameter = null;
        try {
            subParameter = GsonUtils.fromJson(filter, SubParameter.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        fetchPlanes(southWest, northEast, subParameter, callback);
    }

    /**
     * 获取历史航迹
     * e.g. fullPath [Aircraftnum] [startTimestamp] [endTimestamp]
     */
    public void fetchFlyPath(String aircraftnum,
                             long startTimestamp,
                             long endTimestamp,
                             final FlyPathCallback callback) {

        // Without an aircraft number nothing is sent and the callback is never called.
        if (TextUtils.isEmpty(aircraftnum)) {
            LogUtils.warn(TAG, "aircraftnum is empty");
            return;
        }

        // Stored as the pending "fullPath" emit, replacing any earlier one, and removed on ack;
        // while offline it is sent only after validation succeeds.
        SocketManager.getInstance().emit("fullPath",
                new Object[]{aircraftnum, startTimestamp, endTimestamp},
                new SocketManager.AckCallback() {

                    @Override
                    public void onAck(Object... args) {
                        // An ack with no arguments counts as a failure.
                        if (args == null || args.length < 1) {
                            if (callback != null) {
                                callback.onFinished(false, aircraftnum, null);
                            }
                            return;
                        }

                        // args[0] must be a Boolean success flag; on false, the last argument,
                        // when there are at least two, is logged as the error message.
                        boolean ret = (boolean) args[0];

                        if (!ret) {
                            String errMsg = "";
                            if (args.length >= 2) {
                                errMsg = args[args.length - 1].toString();
                            }
                            LogUtils.info(TAG, "getFlyPath false:" + aircraftnum + "," + errMsg);

                            // onFailed
                            if (callback != null) {
                                callback.onFinished(false, aircraftnum, null);
                            }
                            return;
                        }

                        AdsbPath adsbPath = new AdsbPath();
                        ArrayList<AdsbPlane> planes = new ArrayList<>();
                        // args[1] holds a protobuf FlightList. A parse failure is logged and
                        // reported as a failure; without a payload, success is reported with no
                        // planes.
                        if (args.length > 1) {
                            try {
                                TelemetryProto.FlightList flightList = TelemetryProto.FlightList
                                        .parseFrom((byte[]) args[1]);
                                if (flightList != null && flightList.getFlightsCount() > 0) {
                                    List<TelemetryProto.Flight> flightList1 = flightList.getFlightsList();
                                    AdsbPlaneConverter converter;
                                    // One AdsbPlane per Flight, in the order the list holds them.
                                    for (TelemetryProto.Flight flight2 : flightList1) {
                                        converter = new AdsbPlaneConverter(flight2);
                                        planes.add(converter.convert());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onFinished(false, aircraftnum, null);
                                }
                                return;
                            }
                        }

                        adsbPath.setValues(planes);

                        // onFinished
                        if (callback != null) {
                            callback.onFinished(true, aircraftnum, planes);
                        }
                    }
                });
    }

    /**
     * Registers without connecting; SocketManager.on does not skip a listener that is already
     * registered, so repeated calls on the same instance add it again.
     */
    public void resume() {
        registerListener();
    }

    /**
     * Disconnects, drops all recorded listeners and pending emits, and makes getInstance build a
     * new manager next time.
     */
    public void stop() {
        SocketManager.getInstance().destroy();
    }
}
