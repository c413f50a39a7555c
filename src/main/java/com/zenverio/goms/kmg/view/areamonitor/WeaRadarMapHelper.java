/*
 * Plays a weather radar loop as an AMap ground overlay, either for one airport or, when the code
 * is empty or "0", for the whole area. requestRadar tries its sources in turn: the
 * RadarMessageCache entry, a resume after pause, the radar kept in memory from the last request,
 * and finally a network request for a ModelWeaRadar. The area in the result sets the overlay
 * corners, and its image list goes to ServiceLoadWeaRadarImage. That service's broadcast reaches
 * RadarDataReceiver, which stages the images and starts a Timer whose ticks go through SafeHandler
 * to playNextFrame. onCreate must run first to register the receiver; dismiss clears playback, and
 * onDestroy unregisters the receiver and stops the timer and request.
 */
package com.zenverio.goms.kmg.view.areamonitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.view.map.BaseMapHelper;
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.service.ServiceLoadWeaRadarImage;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelWeaRadar;
import com.zenverio.goms.kmg.model.json.ModelWeaRadarArea;
import com.zenverio.goms.kmg.model.json.ModelWeaRadarPart;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.GsonHolder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WeaRadarMapHelper extends BaseMapHelper {
    private final String defaultTag = "LoadingUrlAndLatLon";
    private SafeHandler handler = new SafeHandler(this);
    /**
     * Minimum gap between the last frame of one loop and frame 0 of the next; with ticks every 300
     * ms, frame 0 appears on the first tick at least 1000 ms after the previous frame.
     */
    private long frameIntervalMs = 1000;
    /**
     * Set only in moveToAirport; isCacheFresh treats the in-memory radar as current for 5 minutes
     * after this time.
     */
    private long lastLoadTime = 0;
    private String lastAirport = null;
    private RadarDataReceiver receiver;
    /**
     * Set only when the context is an ActivityWAirdromeDetail; receiver registration, cache reads
     * and starting or stopping the service all go through it.
     */
    private Activity activity;
    /**
     * Cache key passed to the image service; it is assigned just before a network request, so a
     * service start from isCacheFresh reuses the key of the previous request.
     */
    private String spKey;
    private List<ModelWeaRadarPart> radarImages;//真正播放使用
    private List<ModelWeaRadarPart> pendingImages;//缓存，由service加载中的图片数据
    private ModelWeaRadar radar;
    private Timer timer;
    private TimerTask refreshTask;
    private LatLng southWest, northEast;
    private ProgressListener progressCallback;
    private ResultCallback resultCallback;
    private GroundOverlay groundOverlay;
    private io.reactivex.disposables.Disposable subscription;
    private long lastFrameTime;
    private int frameIndex;
    /**
     * Read on the Timer thread in refreshTask as well as on the handler thread, hence volatile.
     * While true, ticks post no messages, broadcasts are dropped and playNextFrame returns at
     * once, but the timer keeps running.
     */
    private volatile boolean paused = false;
    private PlayEndListener playEndListener;

    public WeaRadarMapHelper(Context context, MapView mapView) {
        super(mapView);
        if (context instanceof ActivityWAirdromeDetail)
            this.activity = (ActivityWAirdromeDetail) context;
    }

    /**
     * Reaches the helper through a SoftReference so queued messages do not hold it strongly;
     * created with no Looper argument, it runs on the thread that constructs the helper, so frames
     * are drawn there rather than on the Timer thread.
     */
    private static class SafeHandler extends Handler {
        final SoftReference<WeaRadarMapHelper> ref;

        public SafeHandler(WeaRadarMapHelper weaRadarMapHelper) {
            this.ref = new SoftReference<>(weaRadarMapHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    WeaRadarMapHelper weaRadarMapHelper = ref.get();
                    if (weaRadarMapHelper != null) {
                        weaRadarMapHelper.handleFrameMessage(msg);
                    }
                    break;
            }
        }
    }

    private void handleFrameMessage(Message msg) {
        if (msg.what == 1) {
            playNextFrame();
        }
    }

    class RadarDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (paused) return;
            // The service is expected to send the loaded parts as a JSON array under "jsonStr"; a
            // missing or empty extra leaves the list null and reports the loading error message.
            String jsonStr = intent.getStringExtra("jsonStr");
            List<ModelWeaRadarPart> radarimages = null;
            if (!TextUtils.isEmpty(jsonStr)) {
                com.google.gson.reflect.TypeToken<List<ModelWeaRadarPart>> token = new com.google.gson.reflect.TypeToken<List<ModelWeaRadarPart>>() {
                };
                radarimages = GsonHolder.getGson().fromJson(jsonStr, token.getType());
            }
            String resMessage;
            if (radarimages != null && radarimages.size() > 0) {
                // New images are only staged here; playNextFrame swaps them in when playback is
                // back at frame 0, so a running loop is never replaced mid-sequence.
                pendingImages = radarimages;
                // startPlayback returns at once while a timer is running, so repeated broadcasts
                // only replace the staged list.
                startPlayback();
                resMessage = "OK";
            } else
                resMessage = "图片加载异常";
            if (resultCallback != null && !paused) resultCallback.onResult(resMessage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.zenverio.goms.kmg.action.map.wea.radar");
        receiver = new RadarDataReceiver();
        // Android 13 added the export flag; RECEIVER_NOT_EXPORTED limits this action to broadcasts
        // from this app, such as the image service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    public void setPlayEndListener(PlayEndListener playEndListener) {
        this.playEndListener = playEndListener;
    }

    /**
     * Uses defaultTag, so a network response only moves the camera and records lastAirport and
     * lastLoadTime; it does not start the image service or playback.
     */
    public void loadRadar(String airport) {
        requestRadar(defaultTag, airport, false, null, null);
    }

    /**
     * The callbacks replace any earlier ones even when a cache hit returns early, and isShowPre
     * decides whether a cache hit starts playing at once or only frames the area.
     */
    public void requestRadar(final String tag, final String airport, boolean isShowPre, ResultCallback resultCallback, ProgressListener progressCallback) {
        this.progressCallback = progressCallback;
        this.resultCallback = resultCallback;
        //加载数据缓存，无需再次请求
        if (loadCachedRadar(airport, isShowPre)) return;
        // Resuming the same airport after pause() only clears the flag and reframes the map; the
        // timer never stopped, so playback continues from the current frameIndex without a new request.
        if (paused) {
            paused = false;
            // A different airport falls through to the later sources with paused already cleared.
            if (lastAirport == null || lastAirport.equalsIgnoreCase(airport)) {
                moveToBounds(southWest, northEast);
                return;
            }
        }
        //使用缓存数据
        if (isCacheFresh(airport)) return;
        spKey = buildCacheKey(airport);
        Map<String, String> params = new HashMap<>();
        params.put("airport", airport);
        // Disposing the earlier request means only the latest airport's response updates radar and
        // the bounds.
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
        subscription = (io.reactivex.disposables.Disposable) RequestSigner.request(ApiUrls.getRadarImageUrl(), params, null, ModelWeaRadar.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {

                    @Override
                    public void onNext(Object response) {
                        //对response的数据进行处理
                        handleResponse((ModelHttpResponse) response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.logInfo("WeaRadar mapHelper", throwable.getMessage());
                        if (WeaRadarMapHelper.this.resultCallback != null)
                            WeaRadarMapHelper.this.resultCallback.onResult("未获取到数据，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(ModelHttpResponse response) {
                        if (response != null) {
                            ModelWeaRadar modelWeaRadar = (ModelWeaRadar) response.getData();
                            if (modelWeaRadar != null) {
                                radar = modelWeaRadar;
                                ModelWeaRadarArea area = modelWeaRadar.getArea();
                                if (area != null) {
                                    southWest = new LatLng(area.getLatleftdown(), area.getLongleftdown());
                                    northEast = new LatLng(area.getLatrightup(), area.getLongrightup());
                                }
                                // Only non-default tags go on to load images; default-tag loads
                                // instead set lastLoadTime, which isCacheFresh depends on.
                                if (defaultTag.equalsIgnoreCase(tag)) {
                                    moveToAirport(airport);
                                } else
                                    startRadarService();
                            }
                        }
                    }
                });
    }

    /**
     * @param airport  机场三字代码，或空字符串表示全国查询
     * @param playNow 是否需要立即执行播放动画
     * @return true-表示缓存未过期，且成功读取到数据；false-表示缓存已过期，或读取数据失败
     */
    private boolean loadCachedRadar(String airport, boolean playNow) {
        String cacheKey = buildCacheKey(airport);
        boolean isRadarMessageNeedToUpdate = RadarMessageCache.isRadarMessageExpired(activity, cacheKey);
        if (isRadarMessageNeedToUpdate) return false; // 缓存过期了
        String modelWeaRadarStr = RadarMessageCache.getRadarModel(activity, cacheKey);
        if (TextUtils.isEmpty(modelWeaRadarStr)) return false; // 没缓存数据
        ModelWeaRadar modelWeaRadar = GsonHolder.getGson().fromJson(modelWeaRadarStr, ModelWeaRadar.class);
        if (modelWeaRadar == null) return false;
        ModelWeaRadarArea area = modelWeaRadar.getArea();
        if (area != null) {
            southWest = new LatLng(area.getLatleftdown(), area.getLongleftdown());
            northEast = new LatLng(area.getLatrightup(), area.getLongrightup());
        }
        this.radarImages = modelWeaRadar.getImgs();
        // The cached list can be shorter than the one that was playing: frameIndex 12 with 10
        // cached images restarts at 0. Unlike a broadcast, a cache hit replaces radarImages at
        // once instead of staging it.
        if (radarImages != null && frameIndex >= radarImages.size())
            frameIndex = 0;
        if (playNow) {
            paused = false;
            startPlayback();
        } else
            moveToBounds(southWest, northEast);
        if (resultCallback != null)
            resultCallback.onResult("OK");
        LogUtil.logInfo("从缓存中取出" + radarImages.size(), "张图片");
        return true;
    }

    private String buildCacheKey(String airport) {
        // Empty or "0" map to the shared key wea_randar_all, while "ABC" gives wea_randar_ABC.
        return TextUtils.isEmpty(airport) ||
                "0".equals(airport) ? "wea_randar_all" : "wea_randar_" + airport;
    }

    private void moveToAirport(String airport) {
        lastLoadTime = System.currentTimeMillis();
        lastAirport = airport;
        if (radar != null) {
            String lonlat = radar.getLonlat();
            if (!GeneralUtils.isEmptyString(lonlat)) {
                // lonlat holds longitude first, so "120.5,30.2" becomes LatLng(30.2, 120.5) at
                // zoom 9; any other number of parts leaves the camera where it is.
                String[] lonlats = lonlat.split(",");
                if (lonlats.length == 2)
                    moveCamera(new LatLng(Double.valueOf(lonlats[1]), Double.valueOf(lonlats[0])), 9f);
            } else
                moveToBounds(southWest, northEast);
        }
    }

    /**
     * 缓存的雷达数据未过期
     */
    private boolean isCacheFresh(String airport) {
        // The in-memory radar counts as current only for the same airport, compared ignoring case,
        // and within 5 * 60 * 1000 = 300000 ms of lastLoadTime. A hit restarts the image service
        // instead of only returning.
        boolean shouldUpdate = radar == null ||
                !airport.equalsIgnoreCase(lastAirport)
                || System.currentTimeMillis() - lastLoadTime > 5 * 60 * 1000L;
        if (!shouldUpdate) {
            startRadarService();
            return true;
        }
        return false;
    }

    /**
     * 加载并缓存图片
     */
    private void startRadarService() {
        // The service needs the image list and both overlay corners. Without them, a known lonlat
        // centres the map and reports that this place has no radar data; otherwise a generic
        // failure is reported.
        if (radar != null && southWest != null && northEast != null && radar.getImgs() != null) {
            Intent intent = new Intent("com.zenverio.goms.kmg.action.map.wea.radar");
            intent.putExtra("spKey", spKey);
            intent.putExtra("json", GsonHolder.getGson().toJson(radar));
            intent.setClass(activity, ServiceLoadWeaRadarImage.class);
            activity.startService(intent);
        } else {
            if (radar != null && radar.getLonlat() != null && !GeneralUtils.isEmptyString(radar.getLonlat())) {
                String[] lonlats = radar.getLonlat().split(",");
                if (lonlats.length == 2)
                    moveCamera(new LatLng(Double.valueOf(lonlats[1]), Double.valueOf(lonlats[0])), 9f);
                if (resultCallback == null) return;
                resultCallback.onResult("暂无该地点的天气雷达数据");
            } else {
                if (resultCallback == null) return;
                resultCallback.onResult("未获取到数据，请稍后再试");
            }
        }
    }

    private void startPlayback() {
        // Returns early only while both timer and task exist; dismiss and onDestroy null the
        // timer, so the next call frames the bounds again and schedules a fresh timer.
        if (timer != null && refreshTask != null) return;
        moveToBounds(southWest, northEast);
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                if (!paused)
                    handler.sendEmptyMessage(1);
            }
        };
        timer = new Timer();
        // The first tick comes after 100 ms and then every 300 ms; each tick posts message 1
        // unless paused.
        timer.schedule(refreshTask, 100, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void refreshIfChanged(String airport) {
        // Uses case-sensitive equals, unlike requestRadar, so the same code in a different letter
        // case still triggers loadRadar.
        if (lastAirport == null || !airport.equals(lastAirport)) {
            loadRadar(airport);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing radar and the bounds makes any later isCacheFresh check miss; the receiver is
        // unregistered here to match its registration in onCreate.
        southWest = null;
        northEast = null;
        radar = null;
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (subscription != null && !subscription.isDisposed()) subscription.dispose();
    }

    /**
     * Ends playback instead of pausing it. Callbacks are dropped so late results go unreported,
     * the image service is stopped, and frames and overlay are cleared. radar, the bounds and
     * lastAirport stay, so isCacheFresh can still restart the service.
     */
    public void dismiss() {
        paused = false;
        progressCallback = null;
        resultCallback = null;
        activity.stopService(new Intent(activity, ServiceLoadWeaRadarImage.class));
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        frameIndex = 0;
        radarImages = null;
        pendingImages = null;
        if (groundOverlay != null)
            groundOverlay.remove();
        groundOverlay = null;
        LogUtil.logInfo("WeaAirdromeDetailMapHelper", "wea radar dismiss");
    }

    public interface ProgressListener {
        void onProgress(int progress, String time);
    }

    public interface ResultCallback {
        void onResult(String resultMessage);
    }

    public interface PlayEndListener {
        void onPlayEnd();
    }

    public void playNextFrame() {
        if (paused) {
            return;
        }
        if (frameIndex == 0 && pendingImages != null && pendingImages.size() > 0) {
            radarImages = pendingImages;
            pendingImages = null;
        }
        if (radarImages != null && frameIndex < radarImages.size()) {
            // Holds frame 0 of a repeated loop until frameIntervalMs has passed since the previous
            // frame; on the first run lastFrameTime is 0, so frame 0 shows at once.
            if (frameIndex == 0 && lastFrameTime != 0) {
                long interval = System.currentTimeMillis() - lastFrameTime;
                if (interval < frameIntervalMs) {
                    return;
                }
            }
            ModelWeaRadarPart part = radarImages.get(frameIndex);
            String imgPath = part.getImgPath();
            try {
                // After the first frame the overlay is reused and only its image changes; the
                // first frame creates it fitted to the southWest and northEast bounds.
                if (groundOverlay != null) {
                    groundOverlay.setImage(BitmapDescriptorFactory.fromPath(imgPath));
                } else {
                    if (this.radarImages != null) {
                        LatLngBounds bounds = new LatLngBounds.Builder().include(this.southWest).include(this.northEast).build();
                        GroundOverlayOptions overlayOptions = new GroundOverlayOptions().anchor(0.5f, 0.5f).image(BitmapDescriptorFactory.fromPath(imgPath)).positionFromBounds(bounds);
                        if (!paused) {
                            groundOverlay = aMap.addGroundOverlay(overlayOptions);
                        }
                    }
                }
                reportProgress();
                lastFrameTime = System.currentTimeMillis();
                // Loops of up to 18 images repeat. Longer ones play once, notify playEndListener
                // and call dismiss, which cancels the timer.
                if (frameIndex == radarImages.size() - 1) {
                    if (radarImages.size() > 18) {
                        groundOverlay.remove();
                        groundOverlay = null;
                        frameIndex = 0;
                        if (playEndListener != null) {
                            playEndListener.onPlayEnd();
                        }
                        dismiss();
                    } else
                        frameIndex = 0;

                } else
                    frameIndex++;
            } catch (Exception e) {
                e.printStackTrace();
                // A frame that throws is skipped: with 10 images, an error at index 9 moves on to
                // index 0.
                if (radarImages != null && radarImages.size() > 0)
                    frameIndex = (frameIndex + 1) % radarImages.size();
            }
        }

    }

    private void reportProgress() {
        int progress = -1;
        if (radarImages != null && radarImages.size() > 0) {
            // Uses the frame just shown, before frameIndex advances: index 4 of 10 gives (4 + 1) *
            // 100 / 10 = 50, and the last frame gives 100.
            progress = (frameIndex + 1) * 100 / radarImages.size();
        }
        if (progressCallback != null && progress >= 0) {
            progressCallback.onProgress(progress, radarImages.get(frameIndex).getShowTime());
        }
    }

    /**
     * Prefers the area bounds; without them, falls back to the lonlat point at zoom 9, as
     * moveToAirport does.
     */
    public void moveToCurrentBounds() {
        if (southWest != null && northEast != null) {
            moveToBounds(southWest, northEast);
        } else {
            if (!GeneralUtils.isEmptyString(radar.getLonlat())) {
                String lonlat = radar.getLonlat();
                if (!GeneralUtils.isEmptyString(lonlat)) {
                    String[] lonlats = lonlat.split(",");
                    if (lonlats.length == 2)
                        moveCamera(new LatLng(Double.valueOf(lonlats[1]), Double.valueOf(lonlats[0])), 9f);
                }
            }
        }
    }

    /**
     * Only sets the flag. requestRadar for the same airport clears it, and so does a cache hit
     * with isShowPre true.
     */
    public void pause() {
        paused = true;
    }
}
