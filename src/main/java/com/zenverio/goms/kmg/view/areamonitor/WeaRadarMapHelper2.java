/*
 * Animates weather radar images as a ground overlay on an AMap map, with a play button, a progress
 * bar and a time bar. loadRadar tries, in order, the persisted RadarMessageCache entry, resuming a
 * paused animation, reusing data fetched within five minutes, and finally a signed network request
 * whose result sets the time range and map bounds and is handed to ServiceLoadWeaRadarImage as
 * JSON. RadarReceiver takes frame lists from broadcasts carrying a "jsonStr" extra, stores them as
 * pending frames and starts a Timer. Each tick posts message 1 to FrameHandler, and showNextFrame
 * then draws a frame and posts message 2 to move the time indicator. bindViews must run before any
 * load, and onCreate's receiver registration is undone in onDestroy.
 */
package com.zenverio.goms.kmg.view.areamonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.view.map.BaseMapHelper;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.service.ServiceLoadWeaRadarImage;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelWeaRadar;
import com.zenverio.goms.kmg.model.json.ModelWeaRadarArea;
import com.zenverio.goms.kmg.model.json.ModelWeaRadarPart;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WeaRadarMapHelper2 extends BaseMapHelper {
    /**
     * Times of the first and last image, multiplied by 1000 before formatting, so they are handled
     * as seconds.
     */
    private long startTime, endTime;
    private TextView labelTime1, labelTime2, labelTime3, labelTime4, labelTime5, labelTime6;
    public TextView timeText;
    private FrameLayout currTimeLayout;
    private View currTimeIndicator;
    private ImageButton playButton;
    private ProgressBar progressBar;

    /**
     * autoMove gates every camera move; keepLastFrame makes long sequences loop instead of being
     * dismissed after one pass.
     */
    private boolean autoMove, keepLastFrame;
    /**
     * With 300 ms ticks and a 1000 ms delay, a last frame drawn at T holds until the tick near
     * T+1200, when frame 0 is drawn again.
     */
    private long lastFrameTime;
    private long frameDelayMs = 1000;

    /**
     * Set only by moveToLonLat and read by replayIfFresh, so reuse is possible only after a load
     * that went through the loadModeKey branch.
     */
    private String lastRequestKey;
    private long lastRequestTime = 0;

    private Timer refreshTimer;
    private TimerTask refreshTask;
    private Context context;
    private RadarReceiver receiver;

    private ModelWeaRadar radarData;
    /**
     * pendingFrames replaces frames only when frameIndex is back at 0, so a new list never cuts
     * into a sequence mid-play.
     */
    private List<ModelWeaRadarPart> frames, pendingFrames;
    private int frameIndex;
    private LatLng southWest;
    private LatLng northEast;
    private GroundOverlay groundOverlay;


    /**
     * Passed to the service as the "spKey" extra and built from the key the same way as
     * loadFromCache's cache key.
     */
    private String spKey;
    private final String loadModeKey = "LoadingUrlAndLatLon";

    private boolean paused;
    private Disposable subscription;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so this helper must
     * be built on a thread with a looper, normally the main thread.
     */
    private FrameHandler frameHandler = new FrameHandler(this);
    /**
     * mode decides in applyRadarBounds whether bounds come from lon_lat or area; loadRadar
     * overwrites it for any key other than "0".
     */
    private String pendingKey = null, mode =null;

    public WeaRadarMapHelper2(Context context, MapView mapView) {
        super(mapView);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.zenverio.goms.kmg.action.map.wea.radar");
        receiver = new RadarReceiver();
        context.registerReceiver(receiver, filter);
    }

    /**
     * loadRadar, startPlayback and RadarReceiver use these views directly, so this must run before
     * any of them.
     */
    public void bindViews(View parent, String mode, boolean autoMove, boolean keepLastFrame) {
        this.autoMove = autoMove;
        this.keepLastFrame = keepLastFrame;
        this.mode = mode;
        playButton = (ImageButton) parent.findViewById(R.id.btn_play);
        progressBar = (ProgressBar) parent.findViewById(R.id.progress_bar);
        timeText = (TextView) parent.findViewById(R.id.tv_time);
        // Each label_N is an included layout whose own tv_label_time shows one tick of the time
        // bar.
        labelTime1 = (TextView) parent.findViewById(R.id.label_1).findViewById(R.id.tv_label_time);
        labelTime2 = (TextView) parent.findViewById(R.id.label_2).findViewById(R.id.tv_label_time);
        labelTime3 = (TextView) parent.findViewById(R.id.label_3).findViewById(R.id.tv_label_time);
        labelTime4 = (TextView) parent.findViewById(R.id.label_4).findViewById(R.id.tv_label_time);
        labelTime5 = (TextView) parent.findViewById(R.id.label_5).findViewById(R.id.tv_label_time);
        labelTime6 = (TextView) parent.findViewById(R.id.label_6).findViewById(R.id.tv_label_time);
        currTimeLayout = (FrameLayout) parent.findViewById(R.id.layout_curr_time);
        currTimeIndicator = parent.findViewById(R.id.v_curr_time);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting either clears the pause, letting the running timer continue, or starts
                // a load with the current mode as key; deselecting only sets paused, which makes
                // timer ticks skip.
                playButton.setSelected(!playButton.isSelected());
                if (playButton.isSelected()) {
                    if (paused)
                        paused = false;
                    else
                        loadRadar(null, WeaRadarMapHelper2.this.mode);
                } else {
                    paused = true;
                }
            }
        });
    }

    /**
     * Order matters: a valid cache entry wins even over a pending resume, and the network is used
     * only when cache, resume and five-minute reuse all fail.
     */
    public void loadRadar(final String loadMode, final String key) {
        boolean hasCache = loadFromCache(key);
        if (hasCache) {
            return;
        }
        // Resuming only clears the flag; the existing timer picks playback up on its next tick.
        if (paused) {
            this.paused = false;
            if (autoMove) {
                moveToBounds(southWest, northEast);
            }
            return;
        }

        if (replayIfFresh(key)) return;

        if ("0".equalsIgnoreCase(key))
            spKey = "wea_randar_all";
        else {
            spKey = "wea_randar_" + key;
            mode = key;
        }

        Map<String, Object> params = new HashMap<>();
        String url;
        // Keys "0" and "1" send the user id to the radar URL; any other key is sent as the
        // "airport" parameter to the image URL.
        if ("0".equals(key) || "1".equals(key)) {
            params.put("uid", AppPreferences.getInstance().getUserIdKey());
            url = ApiUrls.getWeatherRadarUrl();
        } else {
            params.put("airport", key);
            url = ApiUrls.getRadarImageUrl();
        }

        // The spinner stays until onError, a failure in showRadarOrError, startPlayback or the
        // receiver restores the button.
        playButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Disposing the previous request keeps a late, stale response from overwriting radarData.
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
        // The request runs on the io scheduler and callbacks arrive on the main thread, so the
        // observer may touch views.
        subscription = (Disposable) RequestSigner.request(url, params, null, ModelWeaRadar.class)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    public void handleResponse(ModelHttpResponse response) {
                        if (response == null) {
                            return;
                        }
                        ModelWeaRadar data = (ModelWeaRadar) response.getData();
                        if (data != null) {
                            radarData = data;

                            // Without images the previous startTime and endTime remain in force.
                            if (data.getImgs() != null && data.getImgs().size() > 0) {
                                startTime = data.getImgs().get(0).getTime();
                                endTime = data.getImgs().get(data.getImgs().size() - 1).getTime();
                                updateTimeLabels();
                            }

                            applyRadarBounds(data);
                            // The loadModeKey branch only positions the camera and records the
                            // request; the image service is started only from the other branch or
                            // a later replay.
                            if (loadModeKey.equalsIgnoreCase(loadMode)) {
                                moveToLonLat(key);
                            } else {
                                showRadarOrError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // A failed request only restores the play button; radarData keeps whatever it
                    // held before.
                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.logInfo("WeaRadar mapHelper", throwable.getMessage());
                        playButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((ModelHttpResponse) value);
                    }
                });

    }


    /**
     * Reuse needs data, the same key compared case-insensitively, and a request under 300000 ms,
     * five minutes, old; it then re-sends that data to the service.
     */
    private boolean replayIfFresh(String key) {
        // 同一请求 5 分钟内直接复用已有数据
        if (radarData != null &&
                key.equalsIgnoreCase(lastRequestKey) &&
                System.currentTimeMillis() - lastRequestTime <= 300000L) {
            showRadarOrError();
            return true;
        }
        return false;
    }

    /**
     * Incomplete input returns early and leaves the previous southWest and northEast in place.
     */
    private void applyRadarBounds(ModelWeaRadar radar) {
        // mode 为 "0" 时取 radar.lon_lat，否则取 radar.area
        if (mode != null && mode.equals("0")) {
            // Only a list of exactly four values is used: indexes 0 and 1 form the south-west
            // point, 2 and 3 the north-east one.
            List<Double> lonLat = radar.getLon_lat();
            if (lonLat == null || lonLat.size() != 4) return;
            southWest = new LatLng(lonLat.get(0), lonLat.get(1));
            northEast = new LatLng(lonLat.get(2), lonLat.get(3));
        } else {
            ModelWeaRadarArea area = radar.getArea();
            if (area == null) return;
            southWest = new LatLng(area.getLatleftdown(), area.getLongleftdown());
            northEast = new LatLng(area.getLatrightup(), area.getLongrightup());
        }

    }

    /**
     * Recording the key and time here is what lets replayIfFresh reuse this response later.
     */
    private void moveToLonLat(String key) {
        lastRequestTime = System.currentTimeMillis();
        lastRequestKey = key;

        if (radarData != null) {
            String lonlat = radarData.getLonlat();
            if (!GeneralUtils.isEmptyString(lonlat)) {
                // The string is longitude first, so "10.5,20.25" becomes LatLng(20.25, 10.5) at
                // zoom 9; a non-numeric part makes Double.valueOf throw.
                String[] parts = lonlat.split(",");
                if (parts.length == 2 && autoMove) {
                    moveCamera(new LatLng(Double.valueOf(parts[1]), Double.valueOf(parts[0])), 9f);
                }
            } else {
                if (autoMove) {
                    moveToBounds(southWest, northEast);
                }
            }
        }
    }

    /**
     * Returns false, falling back to the network, when the entry is expired, empty or parses to
     * null; otherwise it plays the cached frames immediately.
     */
    private boolean loadFromCache(String key) {
        String cacheKey = "0".equalsIgnoreCase(key) ? "wea_randar_all" : "wea_randar_" + key;
        if (RadarMessageCache.isRadarMessageExpired(context, cacheKey))
            return false;
        String radarModelJson = RadarMessageCache.getRadarModel(context, cacheKey);
        if ((TextUtils.isEmpty(radarModelJson)))
            return false;

        ModelWeaRadar radarData = GsonHolder.getGson().fromJson(radarModelJson, ModelWeaRadar.class);
        if (radarData == null)
            return false;

        radarData.getArea();
        if (radarData != null) {
            applyRadarBounds(radarData);
        }
        this.radarData = radarData;
        // Cached frames go straight into frames rather than pendingFrames, and an index beyond the
        // new list is reset to 0.
        frames = radarData.getImgs();
        if (frames != null && frames.size() > 0) {
            startTime = frames.get(0).getTime();
            endTime = frames.get(frames.size() - 1).getTime();
            updateTimeLabels();
            if (frameIndex >= frames.size())
                frameIndex = 0;
        }
        // If a timer already exists this only refreshes the button state.
        startPlayback();
        LogUtil.logInfo("从缓存中取出" + frames.size(), "张图片");
        return true;
    }

    /**
     * Fails when data, either bound or the image list is missing; a usable lonlat still centres
     * the camera, with a location-specific toast instead of the generic one.
     */
    private void showRadarOrError() {
        if (radarData == null || northEast == null || southWest == null || radarData.getImgs() == null) {
            if (radarData != null && radarData.getLonlat() != null && !GeneralUtils.isEmptyString(radarData.getLonlat())) {
                String[] parts = radarData.getLonlat().split(",");
                if (parts.length == 2 && autoMove) {
                    moveCamera(new LatLng(Double.valueOf(parts[1]), Double.valueOf(parts[0])), 9f);
                }
                playButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "暂无该地点的天气雷达数据", Toast.LENGTH_LONG).show();
            } else {
                playButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "未获取到数据，请稍后再试", Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Hands the whole radar model and the cache key to ServiceLoadWeaRadarImage through
        // startService.
        Intent intent = new Intent("com.zenverio.goms.kmg.action.map.wea.radar");
        intent.putExtra("spKey", spKey);
        intent.putExtra("json", GsonHolder.getGson().toJson(radarData));
        intent.setClass(context, ServiceLoadWeaRadarImage.class);
        context.startService(intent);
    }

    private void startPlayback() {
        playButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        playButton.setSelected(true);

        // Idempotent while a timer runs; dismiss nulls refreshTimer, which is enough for the next
        // call to schedule a new one.
        if (refreshTimer != null && refreshTask != null)
            return;

        if (autoMove) {
            moveToBounds(southWest, northEast);
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                if (paused)
                    return;
                frameHandler.sendEmptyMessage(1);
            }
        };
        refreshTimer = new Timer();
        // First tick after 100 ms, then one every 300 ms.
        refreshTimer.schedule(refreshTask, 100, 300);
    }

    public void updateTimeLabels() {
        // Splits the span into seven equal steps and labels steps 1 to 6; start 0 and end 4200
        // give t = 600, so labels fall 600 to 3600 seconds after start, with integer division
        // dropping any remainder.
        long t = (endTime - startTime) / 7;
        labelTime1.setText(DateUtil.formatDate("HH:mm", (startTime * 1000) + t * 1000));
        labelTime2.setText(DateUtil.formatDate("HH:mm", (startTime * 1000) + t * 2 * 1000));
        labelTime3.setText(DateUtil.formatDate("HH:mm", (startTime * 1000) + t * 3 * 1000));
        labelTime4.setText(DateUtil.formatDate("HH:mm", (startTime * 1000) + t * 4 * 1000));
        labelTime5.setText(DateUtil.formatDate("HH:mm", (startTime * 1000) + t * 5 * 1000));
        labelTime6.setText(DateUtil.formatDate("HH:mm", (startTime * 1000) + t * 6 * 1000));
    }

    private void updateTimeBar() {
        ModelWeaRadarPart part = frames.get(frameIndex);
        // Part 1800 in a 0 to 3600 range gives 0.5, so a 600 px layout puts the indicator at x =
        // 300; equal start and end gives NaN, and (int) of NaN is 0.
        float percent = (float) (part.getTime() - startTime) / (endTime - startTime);
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1) {
            percent = 1;
        }
        int offsetXPx = (int) (currTimeLayout.getWidth() * percent);
        Bundle data = new Bundle();
        data.putInt("x", offsetXPx);
        data.putString("time", part.getShowTime());

        // Posted rather than applied directly, so the indicator moves after the current frame's
        // handling finishes.
        Message msg = new Message();
        msg.what = 2;
        msg.setData(data);
        frameHandler.sendMessage(msg);
    }

    /**
     * Message 1 advances the animation and message 2 moves the time indicator and text.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showNextFrame();
                break;
            case 2:
                timeText.setText(msg.getData().getString("time"));
                currTimeIndicator.setX(msg.getData().getInt("x"));
                break;
        }
    }

    public void showNextFrame() {
        // Swapping only at index 0 means a list from the receiver takes effect at the start of the
        // next loop.
        if (frameIndex == 0 && pendingFrames != null && pendingFrames.size() > 0) {
            frames = pendingFrames;
            pendingFrames = null;
        }
        if (paused)
            return;
        if (frames == null || frameIndex >= frames.size())
            return;
        if (frameIndex == 0 && lastFrameTime != 0 && System.currentTimeMillis() - lastFrameTime < frameDelayMs)
            return;

        String path = frames.get(frameIndex).getImgPath();
        try {
            // After the first frame the same overlay is reused by swapping its image; only the
            // first frame builds one from the current bounds.
            if (groundOverlay != null) {
                groundOverlay.setImage(BitmapDescriptorFactory.fromPath(path));
                groundOverlay.setZIndex(10);
            } else if (frames != null) {
                LatLngBounds bounds = new LatLngBounds.Builder().include(southWest).include(northEast).build();

                GroundOverlayOptions radarOverlayOptions = new GroundOverlayOptions()
                        .anchor(0.5f, 0.5f)
                        .image(BitmapDescriptorFactory.fromPath(path))
                        .positionFromBounds(bounds);
                if (!paused) {
                    groundOverlay = aMap.addGroundOverlay(radarOverlayOptions);
                }
            }
            updateTimeBar();
            lastFrameTime = System.currentTimeMillis();

            // More than 18 frames without keepLastFrame play once and then dismiss everything;
            // shorter or kept sequences wrap to frame 0.
            if (frameIndex == frames.size() - 1) {
                if (frames.size() > 18 && !keepLastFrame) {
                    groundOverlay.remove();
                    groundOverlay = null;
                    frameIndex = 0;
                    playButton.setSelected(false);
                    dismiss();
                } else {
                    frameIndex = 0;
                }
            } else {
                frameIndex++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (frames != null && frames.size() > 0)
                frameIndex = (frameIndex + 1) % frames.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clears bounds and data, unregisters the receiver, cancels the timer and disposes the
     * request, in that order.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        northEast = null;
        southWest = null;
        radarData = null;

        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
    }

    /**
     * Stops the image service, the request and the timer, then resets frames and removes the
     * overlay, so the next load starts from an empty state.
     */
    public void dismiss() {
        paused = false;
        context.stopService(new Intent(context, ServiceLoadWeaRadarImage.class));
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        frameIndex = 0;
        pendingFrames = null;
        frames = null;

        if (groundOverlay != null)
            groundOverlay.remove();
        groundOverlay = null;

        LogUtil.logInfo("WeaAirdromeDetailMapHelper", "wea radar dismiss");
    }

    /**
     * Holds the helper through a SoftReference, so messages arriving after it has been collected
     * are dropped.
     */
    private static class FrameHandler extends Handler {
        final SoftReference<WeaRadarMapHelper2> helperRef;

        public FrameHandler(WeaRadarMapHelper2 helper) {
            helperRef = new SoftReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            WeaRadarMapHelper2 helper = helperRef.get();
            if (helper == null)
                return;
            helper.dispatchMessage(msg);
        }
    }

    /**
     * Ignores broadcasts while paused; a non-empty "jsonStr" frame list becomes pendingFrames and
     * starts playback, and the controls are restored even when the list is empty.
     */
    class RadarReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (paused)
                return;
            List<ModelWeaRadarPart> partList = null;
            String jsonStr = intent.getStringExtra("jsonStr");
            if (!TextUtils.isEmpty(jsonStr)) {
                partList =
                        GsonHolder.getGson().fromJson(jsonStr, new TypeToken<List<ModelWeaRadarPart>>() {
                        }.getType());
            }

            if (partList != null && partList.size() > 0) {
                pendingFrames = partList;
                startPlayback();
            }
            if (!paused) {
                progressBar.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setSelected(true);
            }
        }
    }

}
