/*
 * Launches the system camera or an image picker for an activity or fragment, then turns the
 * returned result into a File for a CaptureResultListener. Before launching, it checks for camera
 * hardware, mounted external storage and at least 30 MiB of free space. A failed check is reported
 * as a negative code to a CaptureListener, and CaptureErrorHandler maps those codes to logged
 * messages and toasts. The one shared instance stores outputDir when a request is launched.
 * handleCaptureResult rebuilds the photo path from that directory and a file name, so it must
 * follow a takePhoto call on the same instance with the same name.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenverio.android.android7.FileUriHelper;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;

import java.io.File;

public class CameraUtil {

    private final static String TAG = "VZCameraUtil";
    /**
     * 1024 * 1024 * 30 = 31,457,280 bytes; a directory with fewer available bytes fails the checks
     * with code -3.
     */
    private final static long MIN_SPACE = 1024 * 1024 * 30;// 内存空间限制
    /**
     * Request codes passed to startActivityForResult; the caller's result handler compares against
     * them to choose handleCaptureResult or handlePickResult.
     */
    public final static int ACTIVITY_CAPTURE = 10;
    public final static int ACTIVITY_GALLERY = 11;

    /**
     * Set to the default external files directory by pickImage and by both takePhoto overloads
     * before the intent is started, and read by getOutputDir and handleCaptureResult. It stays
     * null until one of those methods has run.
     */
    private String outputDir;
    /**
     * Created eagerly, so every caller of getInstance shares the same outputDir.
     */
    private static CameraUtil instance = new CameraUtil();

    /**
     * Receives the image once a capture or pick has been processed; neither method is called when
     * the file turns out empty, missing or not an image.
     */
    public static interface CaptureResultListener {
        /**
         * 拍摄完成回调
         */
        void onPhotoCaptured(File photo);
        /**
         * 选图完成回调
         */
        void onImageSelected(File photo);
    }

    public static interface CaptureListener {
        /**
         * 拍摄失败回调
         */
        void onCaptureError(int errorCode);
    }

    /**
     * Default CaptureListener that shows a long toast for each known code; a code not in the
     * switch is ignored silently.
     */
    public static class CaptureErrorHandler implements CaptureListener {

        private Context context;

        public CaptureErrorHandler(Context context) {
            this.context = context;
        }

        @Override
        public void onCaptureError(int errorCode) {
            // Codes come from pickImage and takePhoto: -1 means no camera feature, -2 external
            // storage not mounted, -3 less than MIN_SPACE free, -5 no activity can handle the pick
            // intent.
            switch (errorCode) {
                case -1:
                    Log.e(TAG, "no camera hardware");
                    Toast.makeText(context, R.string.capture_no_camera, Toast.LENGTH_LONG).show();
                    break;
                case -2:
                    Log.e(TAG, "unavailable sdcard");
                    Toast.makeText(context, R.string.capture_invalid_sd, Toast.LENGTH_LONG).show();
                    break;
                case -3:
                    Log.e(TAG, "there are no more space on sdcard");
                    Toast.makeText(context, R.string.capture_no_enough_space, Toast.LENGTH_LONG).show();
                    break;
                case -4:
                    Log.e(TAG, "unknow error");
                    Toast.makeText(context, R.string.capture_unknow, Toast.LENGTH_LONG).show();
                    break;
                case -5:
                    Log.e(TAG, "no gallery apps");
                    Toast.makeText(context, R.string.capture_no_gallery, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    public static CameraUtil getInstance() {
        return instance;
    }

    private CameraUtil() {
    }

    private static boolean hasEnoughSpace(String outputDir) {
        // Example: 10,000 available blocks of 4096 bytes give 40,960,000 bytes, which is at least
        // 31,457,280, so the check passes.
        return StorageUtil.getAvailableBytes(outputDir) >= MIN_SPACE;
    }

    /**
     * Creates missing parent directories too; a failed mkdirs is only logged and the caller
     * carries on.
     */
    private static void ensureDir(String outputDir) {
        File outputFile = new File(outputDir);
        if (!outputFile.exists()) {
            if (outputFile.mkdirs()) {
                Log.d(TAG, "create output dir success");
            } else {
                Log.e(TAG, "create output dir failed");
            }
        }
    }

    public static boolean hasCamera(Context cxt) {
        return cxt.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    private String getDefaultDir(Context cxt) {
        return StorageUtil.getExternalFilesDir(cxt).getAbsolutePath();
    }

    /**
     * Before any pick or capture request has run on the instance, this falls back to the default
     * directory instead of returning null.
     */
    public String getOutputDir(Context cxt) {
        if (!TextUtils.isEmpty(outputDir)) {
            return outputDir;
        } else {
            return getDefaultDir(cxt);
        }
    }

    /**
     * 跳转到相册选择图片
     *
     * @param fragment 必须传
     * @param listener 必须传
     */
    public void pickImage(Fragment fragment, CaptureListener listener) {
        // Fails fast here, since every failure path below ends in listener.onCaptureError.
        if (listener == null) {
            throw new RuntimeException("you must set VZOnCaptureListener before call this method");
        }

        // Checks run in the order storage, space, resolvable picker; the first one that fails
        // decides the single code reported, and a successful launch returns without touching the
        // listener.
        int errorCode = 0;
        if (StorageUtil.isExternalStorageMounted()) {
            outputDir = getDefaultDir(fragment.getActivity());
            ensureDir(outputDir);
            if (hasEnoughSpace(outputDir)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    fragment.startActivityForResult(intent, ACTIVITY_GALLERY);
                    return;
                } else {
                    errorCode = -5;
                }
            } else {
                errorCode = -3;
            }
        } else {
            errorCode = -2;
        }

        listener.onCaptureError(errorCode);
    }

    /**
     * 选图完成调用
     */
    public void handlePickResult(Context ctx, Intent data, CaptureResultListener listener) {
        // A null listener makes the whole call a no-op, toasts included; data is the Intent
        // delivered to onActivityResult for ACTIVITY_GALLERY.
        if (listener != null) {
            String imagePath = ImageUtils.getPathFromUri(ctx, data);
            // An empty path means ImageUtils could not map the returned content to a local file
            // path.
            if (TextUtils.isEmpty(imagePath)) {
                //不是本地图片
                Toast.makeText(ctx, ctx.getResources().getString(R.string.not_find_image), Toast.LENGTH_LONG).show();
                return;
            }
            // String.matches must match the whole path and is case-sensitive, so "/a/b.jpeg"
            // passes while "/a/b.JPG" or "/a/b.gif" gets the not-an-image toast.
            boolean isImage = imagePath.matches(".+\\.jpg") || imagePath.matches(".+\\.png")
                    || imagePath.matches(".+\\.jpeg");
            if (isImage) {//是否是图片
                File file = new File(imagePath);
                // The path can still name a file that does not exist, so existence is checked
                // before it is handed on.
                if (file.exists()) {
                    listener.onImageSelected(file);
                } else {
                    Toast.makeText(ctx, R.string.capture_file_not_exits, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(ctx, R.string.capture_not_img_file, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 跳转到摄像头
     *
     * @param activity 必须传
     * @param fileName 必须传
     * @param listener 必须传
     */
    public void takePhoto(Activity activity, String fileName, CaptureListener listener) {
        if (listener == null) {
            throw new RuntimeException("you must set VZOnCaptureListener before call this method");
        }

        // Checks run in the order camera feature, mounted storage, free space; the first failure
        // picks -1, -2 or -3 for the listener, and a launched intent returns without calling it.
        int errorCode = 0;
        if (hasCamera(activity)) {
            if (StorageUtil.isExternalStorageMounted()) {
                outputDir = getDefaultDir(activity);
                ensureDir(outputDir);
                if (hasEnoughSpace(outputDir)) {
                    LogUtil.logInfo("拍摄前设置的名称：", fileName);
                    // fileName is resolved inside outputDir; the same name must later be passed to
                    // handleCaptureResult for it to find the image.
                    File outputImg = new File(outputDir, fileName);
                    Uri output = FileUriHelper.helper.getUri(activity, outputImg);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera app writes the full image to this URI, which is
                    // why the result is later found by path rather than read from the returned
                    // Intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                    // The result arrives in this activity's onActivityResult with request code
                    // ACTIVITY_CAPTURE.
                    activity.startActivityForResult(intent, ACTIVITY_CAPTURE);
                    return;
                } else {
                    errorCode = -3;
                }
            } else {
                errorCode = -2;
            }
        } else {
            errorCode = -1;
        }

        listener.onCaptureError(errorCode);
    }

    /**
     * 跳转到摄像头
     *
     * @param fragment 必须传
     * @param fileName 必须传
     * @param listener 必须传
     */
    public void takePhoto(Fragment fragment, String fileName, CaptureListener listener) {
        if (listener == null) {
            throw new RuntimeException("you must set VZOnCaptureListener before call this method");
        }

        int errorCode = 0;
        // Uses the fragment's host activity and context, so the fragment must be attached when
        // this is called; the result is routed back to the fragment's onActivityResult.
        if (hasCamera(fragment.getActivity())) {
            if (StorageUtil.isExternalStorageMounted()) {
                outputDir = getDefaultDir(fragment.getActivity());
                ensureDir(outputDir);
                if (hasEnoughSpace(outputDir)) {
                    File outputImg = new File(outputDir, fileName);
                    Uri output = FileUriHelper.helper.getUri(fragment.getContext(), outputImg);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                    fragment.startActivityForResult(intent, ACTIVITY_CAPTURE);
                    return;
                } else {
                    errorCode = -3;
                }
            } else {
                errorCode = -2;
            }
        } else {
            errorCode = -1;
        }

        listener.onCaptureError(errorCode);
    }

    /**
     * 拍摄完成调用
     */
    public void handleCaptureResult(String fileName, CaptureResultListener listener) {
        // A null listener skips everything; outputDir is whatever the last pick or capture request
        // on the shared instance set.
        if (listener != null) {
            File output = new File(outputDir, fileName);
            // Logs the size in MiB; for example, 2,097,152 bytes logs as 2.0.
            LogUtil.logInfo(TAG, "拍照返回图片大小:" + (float) output.length() / 1024F / 1024F);
            LogUtil.logInfo(TAG, "拍照返回图片路径 :" + output.getAbsolutePath() + ",设置的路径" + fileName);

            // File.length returns 0 both for an empty file and for one that does not exist, so a
            // capture that wrote nothing produces no callback.
            if (output.length() != 0) {
                listener.onPhotoCaptured(output);
            }
        }
    }
}
