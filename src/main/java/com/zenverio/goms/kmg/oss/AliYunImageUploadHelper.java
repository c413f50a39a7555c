/*
 * Compresses images and uploads them to object storage, using a database table as the queue of
 * images still to send. uploadImage first runs prepareImagePath on an io thread, which reuses or
 * creates a compressed copy and saves the record, then uploads from that path. A successful upload
 * deletes the record, so anything left in the table is still pending. uploadPendingImages replays
 * every stored record this way without events, while direct callers can have progress, success and
 * failure posted on the default EventBus.
 */
package com.zenverio.goms.kmg.oss;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public final class AliYunImageUploadHelper {
    private final String tag = "AliYunImageUploadHelper";

    /** 返回待上传图片的路径，必要时先压缩，并按文件是否存在更新数据库记录 */
    private String prepareImagePath(final ImageUploadModel model) {
        // An earlier compressed file is reused when its recorded path still exists on disk.
        File imageFile = null;
        if (model.getImageCompressPath() != null) {
            imageFile = new File(model.getImageCompressPath());
        }

        if (imageFile == null || !imageFile.exists()) {
            try {
                // Luban writes a compressed copy; its path is stored on the model so a later
                // attempt can skip compression.
                imageFile = top.zibin.luban.Luban.with(GOMSApplication.appContext).get(model.getImageOriginalPath());
                model.setImageCompressPath(imageFile.getAbsolutePath());
            } catch (Exception e) {
                // Any failure during compression falls back to uploading the original file.
                model.setImageCompressPath(model.getImageOriginalPath());
                imageFile = new File(model.getImageCompressPath());
            }
        }

        // A missing file drops the record, but its path is still returned to the caller.
        if (!imageFile.exists()) {
            deleteImageRecord(model.getImageUrl());
        } else {
            // Saving before the upload keeps the record in the table until onSuccess deletes it.
            saveImageRecord(model);
        }
        return imageFile.getAbsolutePath();
    }

    /** mask 第 2 位置位时 postEvents 取默认值 false */
    public static void uploadImageWithDefaults(AliYunImageUploadHelper helper, ImageUploadModel model, boolean postEvents, int mask, Object marker) {
        if ((mask & 2) != 0) {
            postEvents = false;
        }

        helper.uploadImage(model, postEvents);
    }

    private final void saveImageRecord(ImageUploadModel model) {
        AppDatabase.Companion.getDatabase(GOMSApplication.appContext).getImageUploadDao().insert(model);
        LogUtil.logInfo(this.tag, "insert ali yun image message to database, imageUrl is " + model.getImageUrl());
    }

    public final void uploadPendingImages() {
        // Every stored record is uploaded without a flag check, because successful uploads have
        // already removed their own records.
        Observable.just(0).map(ImageUploadQuery.INSTANCE).subscribeOn(Schedulers.io()).subscribe(new Consumer() {
            public final void accept(List<ImageUploadModel> list) {
                if (list != null) {
                    for (ImageUploadModel item : list) {
                        AliYunImageUploadHelper.uploadImageWithDefaults(AliYunImageUploadHelper.this, item, false, 2, null);
                    }
                }

            }

            @Override
            public void accept(Object o) {
                accept((List<ImageUploadModel>) o);
            }
        });
    }

    public final void uploadImage(final ImageUploadModel model, final boolean postEvents) {
        // Compression and the database writes happen inside map, so they run on the io thread set
        // by subscribeOn.
        Observable.just(model).map(new Function() {
            @Override
            public Object apply(Object o) {
                return apply((ImageUploadModel) o);
            }

            public final String apply(ImageUploadModel it) {
                return AliYunImageUploadHelper.this.prepareImagePath(it);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer() {
            public final void accept(String imagePath) {
                if (imagePath != null && imagePath.length() > 0) {
                    UploadListener uploadListener = new UploadListener() {
                        public void onSuccess() {
                            AliYunImageUploadHelper.this.deleteImageRecord(model.getImageUrl());
                            if (postEvents) {
                                // Event type 2 marks success, 1 carries a progress value, and 3
                                // carries the failure message.
                                EventBus.getDefault().post(new ImageUploadEvent(2, model.getImageUrl(), null, null));
                            }
                        }

                        public void onProgress(Integer progress) {
                            if (postEvents) {
                                EventBus.getDefault().post(new ImageUploadEvent(1, model.getImageUrl(), progress, null));
                            }
                        }

                        // The record is not removed here, so the next uploadPendingImages call
                        // tries this image again.
                        public void onFailure(String message) {
                            if (postEvents) {
                                EventBus.getDefault().post(new ImageUploadEvent(3, model.getImageUrl(), null, message));
                            }
                        }
                    };
                    LogUtil.logInfo(AliYunImageUploadHelper.this.tag, "start uploade image, image is " + model.getImageUrl());
                    OssStorageClient.getInstance().uploadObject(model.getOssUploadObject(), imagePath, uploadListener);
                }

            }

            @Override
            public void accept(Object o) {
                accept((String) o);
            }
        });
    }

    public final void deleteImageRecord(String imageUrl) {
        if (imageUrl != null) {
            AppDatabase.Companion.getDatabase(GOMSApplication.appContext).getImageUploadDao().deleteByUrl(imageUrl);
            LogUtil.logInfo(this.tag, "delete ali yun image from database, imageUrl is " + imageUrl);
        }

    }

    public static final String getTag(AliYunImageUploadHelper helper) {
        return helper.tag;
    }

    /**
     * Besides returning the path, this also saves or deletes the image's database record.
     */
    public static final String compressImage(AliYunImageUploadHelper helper, ImageUploadModel model) {
        return helper.prepareImagePath(model);
    }
}
