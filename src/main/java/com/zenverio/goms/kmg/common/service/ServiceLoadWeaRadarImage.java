/*
 * Fetches each radar frame listed in the intent's JSON into a cache folder and records each local
 * file path on its part. It then saves the updated radar under spKey and broadcasts the frame list
 * to this app only.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.IntentService;
import android.content.Intent;

import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.model.json.ModelWeaRadar;
import com.zenverio.goms.kmg.model.json.ModelWeaRadarPart;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.FileUtil;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * 下载雷达图各时次图片到缓存目录，把带本地路径的雷达数据存入 RadarMessageCache（spKey），
 * 再以 com.zenverio.goms.kmg.action.map.wea.radar 广播图片列表（jsonStr）给雷达图播放。
 */
public class ServiceLoadWeaRadarImage extends IntentService {
    private final OkHttpClient client = new OkHttpClient();

    public ServiceLoadWeaRadarImage() {
        super("ServiceLoadWeaRadarImage");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String spKey = intent.getStringExtra("spKey");
        // Gson yields null for a missing json extra, and the method then returns before any cache
        // write or broadcast.
        ModelWeaRadar radar = GsonHolder.getGson().fromJson(intent.getStringExtra("json"), ModelWeaRadar.class);
        if (radar == null || radar.getImgs() == null) return;
        File dir = new File(getCacheDir(), "wea_radar");
        dir.mkdirs();
        for (ModelWeaRadarPart part : radar.getImgs()) {
            String url = part.getImg_url();
            if (url == null) continue;
            // Hashing the url gives a stable name, which is what lets the exists check find an
            // earlier download; a failed download leaves that part's path as it was.
            File file = new File(dir, Integer.toHexString(url.hashCode()) + ".png");
            // 已下载的图片不再重复下载
            if (file.exists() || FileUtil.download(client, url, file)) {
                part.setImgPath(file.getAbsolutePath());
            }
        }
        RadarMessageCache.saveRadarMessage(this, spKey, GsonHolder.getGson().toJson(radar));
        Intent result = new Intent("com.zenverio.goms.kmg.action.map.wea.radar");
        result.setPackage(getPackageName());
        result.putExtra("jsonStr", GsonHolder.getGson().toJson(radar.getImgs()));
        sendBroadcast(result);
    }
}
