/*
 * Saves the image at the intent's url into the app's pictures folder on the worker thread. The
 * media scanner indexes it only when the download succeeded, and a toast on the main thread
 * reports the result.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.FileUtil;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * 保存一张网络图片到手机相册目录，完成后提示结果。
 */
public class ServiceLoadSingleImage extends IntentService {
    private final OkHttpClient client = new OkHttpClient();

    public ServiceLoadSingleImage() {
        super("ServiceLoadSingleImage");
    }

    /**
     * The extra key "url" must match the one onHandleIntent reads.
     */
    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, ServiceLoadSingleImage.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        // A missing url ends the work quietly, with no toast.
        if (url == null) return;
        // getExternalFilesDir returns null when shared storage is unavailable, and the fallback
        // uses the same folder name under internal storage.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The name is the url's hash in hex, so one url always gives one file; a hash of -1 gives
        // ffffffff.jpg.
        File file = new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
        final boolean saved = FileUtil.download(client, url, file);
        if (saved) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), saved ? R.string.save_image_success : R.string.save_image_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
