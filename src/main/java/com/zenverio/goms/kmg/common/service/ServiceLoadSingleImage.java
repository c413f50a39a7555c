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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 保存一张网络图片到手机相册目录，完成后提示结果。
 */
public class ServiceLoadSingleImage extends IntentService {
    private final OkHttpClient client = new OkHttpClient();

    public ServiceLoadSingleImage() {
        super("ServiceLoadSingleImage");
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, ServiceLoadSingleImage.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        if (url == null) return;
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
        final boolean saved = download(url, file);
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

    private boolean download(String url, File file) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return false;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
