/*
 * Turns content and file URIs from picker results into file paths by matching the document
 * authority and reading the _data column. It also Base64-encodes image files, prefixes relative
 * image URLs with the API base URL, and wraps ImageLoader calls. The loader wrappers differ only
 * in their placeholder, their error drawable, their cache setting and whether they take a
 * callback. getPathFromUri depends on getDataColumn, on the authority checks and on
 * getPathFromIntentData.
 */
package com.zenverio.goms.appfmk.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.appfmk.R;
import com.zenverio.goms.appfmk.config.ApiDomain;

import java.io.File;
import java.io.FileInputStream;

/**
 * 图片工具类
 */
public class ImageUtils {

    private static final String TAG = "ImageUtil";

    /**
     * The document authorities below are compared with uri.getAuthority() by the is*Document and
     * isGooglePhotosUri checks.
     */
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String MEDIA_DOWNLOAD_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String MEDIA_MEDIA_AUTHORITY = "com.android.providers.media.documents";
    private static final String GOOGLE_PHOTOS = "com.google.android.apps.photos.content";

    /**
     * <p> 获取图片的绝对路径
     */
    @TargetApi(19)
    public static String getPathFromUri(final Context context, Intent data) {

        // On API 19 and later, a URI that is not a document URI goes to PathResolver through
        // getPathFromIntentData. A document URI with an authority that none of the checks knows
        // falls through to the final null.
        final boolean isKitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        Uri uri = data.getData();

        if (isKitkat) {

            // Not a DocumentProvider uri
            if (!DocumentsContract.isDocumentUri(context, uri)) {
                return getPathFromIntentData(context, data);
            }

            // DocumentProvider
            if (isExternalStorageDocument(uri)) {

                // ExternalStorageProvider 获取设备本地存储路径
                // ExternalStorageProvider {"content://com.android.externalstorage.documents/document/primary%3A%E5%93%88%E5%93%88%2F456.jpg"}
                final String docId = DocumentsContract.getDocumentId(uri);
                // A docId such as "primary:DCIM/456.jpg" splits into "primary" and "DCIM/456.jpg";
                // only the text between the first and second colon becomes the path part.
                final String[] split = docId.split(":");
                final String type = split[0];

                // Only the primary volume maps to a path, giving the external storage directory
                // plus "/DCIM/456.jpg"; other volumes fall through to null.
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            } else if (isDownloadsDocument(uri)) {

                // DownloadsProvider
                // DownloadsProvider {"content://com.android.providers.downloads.documents/document/33"}
                final String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id already carries the path, so the four-character prefix is dropped
                // and the rest is returned without a query.
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                final Uri contentUri;
                try {
                    // A numeric id such as "33" is appended to the public downloads URI; a
                    // non-numeric id raises NumberFormatException, which gives null.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);

            } else if (isMediaDocument(uri)) {
                // MediaProvider
                final String docId = DocumentsContract.getDocumentId(uri);
                // A docId such as "image:16129" gives the media type "image" and the row id
                // "16129", and the id becomes the _id argument below.
                final String[] split = docId.split(":");
                final String type = split[0];

                Uri baseUri = null;
                if ("image".equals(type)) {
                    // content://com.android.providers.media.documents/document/image%3A16129
                    baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // A media type other than image, video or audio has no table to query, so the
                // result is null.
                if (baseUri == null) {
                    return null;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{
                        split[1]
                };
                return getDataColumn(context, baseUri, selection, selectionArgs);
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) { //MediaStore (and general "content://")
            //content://com.android.providers.media.documents/document/image%3A16129

            // Return the remote address
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();

            // This branch and the file branch run only below API 19, because on newer versions
            // every path is decided inside the branch above.
            return getDataColumn(context, uri, null, null);

        } else if ("file".equalsIgnoreCase(uri.getScheme())) { //File
            // A file URI already holds the path, so no resolver query is needed.
            return uri.getPath();
        }

        return null;
    }

    /**
     * Queries only the _data column and returns it from the first row. The result is null when the
     * cursor is null or has no rows, and getColumnIndexOrThrow throws if the provider lacks that
     * column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }

        } finally {
            // The cursor is closed in finally, so it is released even when the query or the read
            // throws.
            if (cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * 将图片转为Base64编码
     */
    public static String encodeImageToBase64(String filePath) {
        String encoded = null;
        // An empty or null path returns null without touching the file system; any exception while
        // reading is printed and also gives null.
        if (TextUtils.isEmpty(filePath)) {
            return encoded;
        }
        try {
            File file = new File(filePath);
            // The logged size is in whole kilobytes because of integer division, so a 1500-byte
            // file logs 1.
            LogUtil.logInfo("ImageUtil", "图片的大小：" + file.length() / 1024);
            FileInputStream inputStream = new FileInputStream(file);
            // The whole file is held in one array sized by its length, so the file must fit in
            // memory and below the int range.
            byte[] bytes = new byte[(int) file.length()];
            inputStream.read(bytes);
            inputStream.close();
            // Base64方式编码
            encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            // Base64.DEFAULT wraps the output into lines, so a caller that needs one unbroken
            // string must strip the line breaks.
            e.printStackTrace();
        }
        return encoded;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * A null URI gives null, and a resolved path that starts with the gallery backup prefix is
     * logged and also gives null.
     */
    public static String getPathFromIntentData(Context context, Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (uri != null) {
            imagePath = PathResolver.getPath(context, uri);
            if (imagePath.startsWith("com.sec.android.gallery3d")) {
                Log.e(TAG, "It's auto backup pic path:" + uri.toString());
                return null;
            }
        }
        return imagePath;
    }

    /**
     * 处理图片url
     */
    public static String resolveImageUrl(String imageUrl) {
        // Only a non-empty value containing neither "http" nor "/storage/emulated" is prefixed.
        // For example "upload/a.png" becomes the base URL directly followed by "upload/a.png",
        // with no slash added, while null, empty, remote and local-storage values come back
        // unchanged.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("http") && !imageUrl.contains("/storage/emulated")) {
            return ApiDomain.getBaseUrl() + imageUrl;
        }
        return imageUrl;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return MEDIA_DOWNLOAD_AUTHORITY.equals(uri.getAuthority());
    }

    public static void loadImage(Context context, ImageView image, String url) {
        ImageLoader.with(context).into(url, image);
    }

    /**
     * The tint is applied only after the bitmap is ready, and on failure nothing is tinted.
     * tintResid goes straight into setColorFilter as a color, so it must be a color int and not a
     * resource id.
     */
    public static void loadImageWithTint(Context context, ImageView imageView, String url, int tintResid) {
        ImageLoader
                .with(context)
                .into(url, imageView, new ImageLoader.Callback() {

                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        imageView.setColorFilter(tintResid, PorterDuff.Mode.SRC_IN);
                    }

                    @Override
                    public void onLoadFailed() {

                    }

                });
    }

    public static void loadImageWithError(Context context, ImageView image, String url) {
        LogUtil.logInfo("图片url-2", url);
        // The shared failure drawable replaces the image when loading fails; there is no
        // placeholder while loading.
        int errorImg = R.drawable.fmk_ic_default_loading_failed;

        ImageLoader
                .with(context)
                .error(errorImg)
                .into(url, image);
    }

    public static boolean isMediaDocument(Uri uri) {
        return MEDIA_MEDIA_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Like loadImageWithError but with skipCache(true).
     */
    public static void loadImageWithFallback(Context context, ImageView image, String url) {
        LogUtil.logInfo("图片url-3", url);
        int errorImg = R.drawable.fmk_ic_default_loading_failed;
        ImageLoader
                .with(context)
                .error(errorImg)
                .skipCache(true)
                .into(url, image);
    }

    /**
     * Matched by getPathFromUri below API 19, where the last path segment is returned instead of
     * querying the provider.
     */
    public static boolean isGooglePhotosUri(Uri uri) {
        return GOOGLE_PHOTOS.equals(uri.getAuthority());
    }

    public static void loadImageWithListener(Context context, ImageView image, String url,
                                             ImageLoader.Callback callback) {
        LogUtil.logInfo("图片url-4", url);
        ImageLoader.with(context)
                .into(url, image, callback);
    }

    /**
     * The URL goes through resolveImageUrl first, so relative paths get the base URL; one drawable
     * serves as both placeholder and error image.
     */
    public static void loadUserHintImage(Context context, ImageView image, String url) {
        url = resolveImageUrl(url);
        LogUtil.logInfo("image url-6", url);
        int loadingImg = R.drawable.fmk_icon_user_hint_image;
        int errorImg = R.drawable.fmk_icon_user_hint_image;

        ImageLoader
                .with(context)
                .placeholder(loadingImg)
                .error(errorImg)
                .into(url, image);
    }

    /**
     * Uses the same settings as loadImageWithFallback: the failure drawable and skipCache(true).
     */
    public static void loadImageWithFallbackCached(Context context, ImageView image,
                                                   String url) {
        LogUtil.logInfo("image url-7", url);

        int errorImg = R.drawable.fmk_ic_default_loading_failed;

        ImageLoader.with(context)
                .error(errorImg)
                .skipCache(true)
                .into(url, image);
    }

    /**
     * The only wrapper here that combines the default loading placeholder, the failure drawable
     * and a skipped cache.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url) {
        LogUtil.logInfo("image url-8", url);
        ImageLoader.with(context)
                .placeholder(R.drawable.fmk_ic_default_loading)
                .error(R.drawable.fmk_ic_default_loading_failed)
                .skipCache(true)
                .into(url, imageView);
    }

    public static void loadServerImage(Context context, ImageView imageView, String url) {
        LogUtil.logInfo("图片url-1", url);
        // The base URL is prepended without the checks in resolveImageUrl, so url must be a
        // relative server path.
        ImageLoader.with(context).into(ApiDomain.getBaseUrl() + url, imageView);
    }

    /**
     * Requests the image at width by height without binding it to an ImageView.
     */
    public static void loadThumbnail(Context context, String url, int width, int height) {
        ImageLoader.with(context)
                .override(width, height)
                .loadUrl(url);
    }

    /**
     * The caller supplies both the placeholder and the error drawable resources.
     */
    public static void loadImageSized(Context context, ImageView imageView, String url, int loadingImg, int errorImg) {
        ImageLoader.with(context)
                .placeholder(loadingImg)
                .error(errorImg)
                .into(url, imageView);
    }

}
