/*
 * Moves audio and image upload, download and cleanup work off the caller's thread by wrapping each
 * argument in Observable.just and subscribing on the io scheduler. Each public method does nothing
 * for a null argument or an empty list, and none keeps its subscription or returns a result.
 * Deletion pairs local file removal with calls to the Aliyun helpers and
 * OssStorageClient.deleteObject. The private removeFile and deleteImageFiles helpers are shared by
 * these paths.
 */
package com.zenverio.goms.kmg.lost

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import com.zenverio.goms.kmg.model.json.AudioUploadModel
import com.zenverio.goms.kmg.model.json.ImageUploadModel
import com.zenverio.goms.kmg.model.json.ModelLostImage
import com.zenverio.goms.kmg.oss.AliYunAudioUploadHelper
import com.zenverio.goms.kmg.oss.AliYunImageUploadHelper
import com.zenverio.goms.kmg.oss.OssStorageClient
import me.drakeet.multitype.Items
import java.io.File
import java.util.concurrent.TimeUnit

// =====================================================================
//  Upload / cleanup helpers — run on the io scheduler, upload audio and
//  images, and remove local files and uploaded records.
// =====================================================================

object LostRecordUploader {

    @SuppressLint("CheckResult")
    fun uploadAudio(audio: AudioUploadModel?) {
        audio?.let {
            // upload() runs on an io thread, and the method returns immediately.
            Observable.just(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { row -> row.upload() }
        }
    }

    @SuppressLint("CheckResult")
    fun uploadImage(upload: ImageUploadModel?) {
        upload?.let {
            Observable.just(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { row -> row.upload() }
        }
    }

    /**
     * Runs deleteImageFiles on the io scheduler: it removes local and remote copies.
     */
    fun deleteImage(upload: ImageUploadModel?, deleteOriginalFile: Boolean) {
        // deleteOriginalFile decides whether imageOriginalPath is removed along with the
        // compressed copy.
        upload?.let {
            Observable.just(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { row ->
                    deleteImageFiles(row, deleteOriginalFile)
                }
        }
    }

    @SuppressLint("CheckResult")
    fun removeFileDelayed(path: String?) {
        path?.let {
            // The delay waits 100 ms before removeFile runs; LostRecordButton calls this right
            // after stopping the recorder.
            Observable.just(it)
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { p -> removeFile(p) }
        }
    }

    @SuppressLint("CheckResult")
    fun removeAudioDelayed(audio: AudioUploadModel?) {
        audio?.let {
            Observable.just(it)
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { row ->
                    removeFile(row.getAudioOriginalPath())
                    // Removes the local original and the stored object; unlike deleteAudios,
                    // deleteAudioRecord is not called here.
                    OssStorageClient.getInstance().deleteObject(row.ossUploadObject)
                }
        }
    }

    @SuppressLint("CheckResult")
    fun deleteAudios(audios: Items) {
        if (audios.isNotEmpty()) {
            Observable.just(audios)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { list ->
                    for (i in list.indices) {
                        // Every item is cast to AudioUploadModel, so the list must hold only
                        // those; any other type throws ClassCastException inside the subscriber.
                        val item = list[i] as AudioUploadModel
                        removeFile(item.getAudioOriginalPath())
                        // For each item: the local original file, then the record addressed by
                        // url, then the stored object.
                        AliYunAudioUploadHelper().deleteAudioRecord(item.url)
                        OssStorageClient.getInstance().deleteObject(item.ossUploadObject)
                    }
                }
        }
    }

    @SuppressLint("CheckResult")
    fun deleteImages(images: Items) {
        if (images.isNotEmpty()) {
            Observable.just(images)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { list ->
                    for (i in list.indices) {
                        val item = list[i] as ModelLostImage
                        // Placeholder entries and items without an uploadModel are skipped; the
                        // original file is only removed for camera photos, through isFromCamera.
                        if (!item.isPlaceHolder) {
                            val upload = item.uploadModel
                            if (upload != null) {
                                deleteImageFiles(upload, item.isFromCamera)
                            }
                        }
                    }
                }
        }
    }

    @SuppressLint("CheckResult")
    fun downloadAudio(audio: AudioUploadModel?) {
        audio?.let {
            Observable.just(it)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe { row ->
                    AliYunAudioUploadHelper().downloadAudioFile(row, true)
                }
        }
    }

    // ---- private helpers ----

    private fun removeFile(path: String?) {
        // A null path is ignored, and the Boolean from File.delete is discarded, so a missing file
        // passes silently.
        path?.let { File(it).delete() }
    }

    private fun deleteImageFiles(upload: ImageUploadModel, deleteOriginalFile: Boolean) {
        // The compressed copy is always removed and the original only on request; then the remote
        // record and the stored object are deleted.
        removeFile(upload.imageCompressPath)
        if (deleteOriginalFile) {
            removeFile(upload.imageOriginalPath)
        }
        AliYunImageUploadHelper().deleteImageRecord(upload.imageUrl)
        OssStorageClient.getInstance().deleteObject(upload.ossUploadObject)
    }
}
