/*
 * Uploads locally recorded audio to object storage and keeps a database record of each item's
 * upload state. uploadPendingAudios reads every stored record on an io thread and hands those not
 * yet uploaded to uploadAudio, which uploads from the item's local path. A successful upload of a
 * non-cached item goes on to downloadAudioFile, which fetches the object back to that local path
 * before saving the record. Failed uploads are saved with the flag cleared, so the next pending
 * pass tries them again. The lazily created AudioSaveHelper supplies new ".aac" file paths.
 */
package com.zenverio.goms.kmg.oss;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;

import com.zenverio.android.audio.AudioSaveHelper;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.database.AppDatabase;
import com.zenverio.goms.kmg.model.json.AudioUploadModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.List;

public final class AliYunAudioUploadHelper {
    /**
     * Describes the lazy audioSaveHelper property; filled once in the static initializer.
     */
    static final KProperty[] delegatedProperties;
    private final String tag = "AliYunAudioUploadHelper";
    /**
     * Created on the first getValue through AudioSaveHelperFactory and then reused for this
     * helper's lifetime.
     */
    private final Lazy audioSaveHelperLazy = LazyKt.lazy(AudioSaveHelperFactory.INSTANCE);

    private final AudioSaveHelper getAudioSaveHelper() {
        return (AudioSaveHelper) this.audioSaveHelperLazy.getValue();
    }

    /**
     * Returns the stored path unchanged when present; otherwise a fresh path is generated but not
     * written back to the model, so callers set it themselves.
     */
    private final String getOrCreateAudioPath(AudioUploadModel model) {
        String audioPath = model.getAudioOriginalPath();
        if (audioPath == null) {
            audioPath = this.getAudioSaveHelper().createFilePath(".aac");
        }

        return audioPath;
    }

    @SuppressLint(value = "CheckResult")
    public final void uploadPendingAudios() {
        // The 0 is only a trigger; AudioUploadQuery ignores it and loads all audio records on the
        // io thread.
        Observable.just(0).map(AudioUploadQuery.INSTANCE).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer() {
            public final void accept(List<AudioUploadModel> list) {
                if (list != null) {
                    for (AudioUploadModel item : list) {
                        // Records already flagged as uploaded are skipped, so an item stops being
                        // retried once an upload has succeeded.
                        if (!item.isAudioUpload()) {
                            AliYunAudioUploadHelper.this.uploadAudio(item);
                        }
                    }
                }

            }

            @Override
            public void accept(Object o) {
                accept((List<AudioUploadModel>) o);
            }
        });
    }

    @SuppressLint(value = "CheckResult")
    public final void uploadAudio(final AudioUploadModel model) {
        Observable.just(model).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer() {
            public final void accept(final AudioUploadModel it) {
                final boolean isCache = it.isCache();
                // Non-cached items get a local path before the upload; the later download writes
                // to the same path.
                if (!isCache) {
                    it.setAudioOriginalPath(AliYunAudioUploadHelper.this.getOrCreateAudioPath(it));
                }

                UploadListener uploadListener = new UploadListener() {
                    public void onSuccess() {
                        it.setAudioUpload(true);
                        // isCache was read before the upload started, so this branch matches the
                        // choice made for the path above.
                        if (!isCache) {
                            // Mask 2 forces fromSendMessage to false, so the path set before the
                            // upload is kept rather than recomputed.
                            AliYunAudioUploadHelper.downloadAudioFileWithDefaults(AliYunAudioUploadHelper.this, it, false, 2, null);
                        } else {
                            AliYunAudioUploadHelper.this.saveAudioRecord(it);
                        }

                        LogUtil.logInfo(AliYunAudioUploadHelper.this.tag, "upload audio, audio is " + it.getUrl() + '，' + "onSuccess");
                    }

                    public void onProgress(Integer progress) {
                    }

                    // Saving with the flag false leaves the record for uploadPendingAudios to pick
                    // up again.
                    public void onFailure(String message) {
                        it.setAudioUpload(false);
                        AliYunAudioUploadHelper.this.saveAudioRecord(it);
                        LogUtil.logInfo(AliYunAudioUploadHelper.this.tag, "upload audio, audio is " + it.getUrl() + '，' + "onFailure");
                    }
                };
                LogUtil.logInfo(AliYunAudioUploadHelper.this.tag, "start upload audio, audio is " + it.getUrl());
                OssStorageClient.getInstance().uploadObject(it.getOssUploadObject(), it.getAudioOriginalPath(), uploadListener);
            }

            @Override
            public void accept(Object o) {
                accept((AudioUploadModel) o);
            }
        });
    }

    /** mask 第 2 位置位时 fromSendMessage 取默认值 false */
    public static void downloadAudioFileWithDefaults(AliYunAudioUploadHelper helper, AudioUploadModel model, boolean fromSendMessage, int mask, Object marker) {
        if ((mask & 2) != 0) {
            fromSendMessage = false;
        }

        helper.downloadAudioFile(model, fromSendMessage);
    }

    /**
     * The path is filled in here only when fromSendMessage is true; otherwise the model must
     * already hold one.
     */
    public final void downloadAudioFile(final AudioUploadModel model, boolean fromSendMessage) {
        if (fromSendMessage) {
            model.setAudioOriginalPath(this.getOrCreateAudioPath(model));
        }

        OssStorageClient.getInstance().downloadObject(model.getOssUploadObject(), model.getAudioOriginalPath(), new AudioUploadCallback() {
            public void onSuccess() {
                AliYunAudioUploadHelper.this.saveAudioRecord(model);
            }

            public void onFailure(String message) {
                // Clearing the path means a later getOrCreateAudioPath call generates a new file
                // path instead of reusing this one.
                model.setAudioOriginalPath(null);
                AliYunAudioUploadHelper.this.saveAudioRecord(model);
            }
        });
    }

    /**
     * A null url is ignored and no database call is made.
     */
    public final void deleteAudioRecord(String url) {
        if (url != null) {
            AppDatabase.Companion.getDatabase(GOMSApplication.appContext).getAudioUploadDao().deleteByUrl(url);
            LogUtil.logInfo(this.tag, "delete ali yun audio from database, url is " + url);
        }
    }

    public final void saveAudioRecord(AudioUploadModel model) {
        AppDatabase.Companion.getDatabase(GOMSApplication.appContext).getAudioUploadDao().insert(model);
        LogUtil.logInfo(this.tag, "insert ali yun audio message to database, url is " + model.getUrl());
    }

    /**
     * Static accessors let the anonymous callbacks and outside callers reach the private tag and
     * path logic.
     */
    public static final String getTag(AliYunAudioUploadHelper helper) {
        return helper.tag;
    }

    public static final String getAudioPath(AliYunAudioUploadHelper helper, AudioUploadModel model) {
        return helper.getOrCreateAudioPath(model);
    }

    static {
        // Records the property name and getter signature of the lazy audioSaveHelper.
        KProperty[] properties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AliYunAudioUploadHelper.class), "audioSaveHelper", "getAudioSaveHelper()Lcom/zenverio/android/audio/AudioSaveHelper;"))};
        delegatedProperties = properties;
    }
}
