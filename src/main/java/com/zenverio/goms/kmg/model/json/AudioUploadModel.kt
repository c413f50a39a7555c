/*
 * Holds the state of one audio clip for playback and for upload to OSS storage.
 * setAudioOriginalPath is the entry point: it recomputes isCache from the file on disk, then fills
 * in url and ossUploadObject. Until it runs, url stays empty and ossUploadObject stays null.
 * upload passes the whole model to a new AliYunAudioUploadHelper.
 */
package com.zenverio.goms.kmg.model.json

import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.oss.AliYunAudioUploadHelper
import com.zenverio.goms.kmg.oss.OssStorageClient
import java.io.File
import java.util.Calendar
import java.util.UUID

open class AudioUploadModel {
    //播放中
    var isPlaying = false
    //是否需要上传
    var isAudioUpload = true
    //时长
    var time: Int? = 0
    //播放路径
    open var url: String = ""
    //OSS上传对象名
    var ossUploadObject: String? = null
    //原始路径
    private var audioOriginalPath: String? = null
    // 是否为缓存
    var isCache = audioOriginalPath?.let { File(it).exists() } ?: false

    /**
     * Makes a new name only while url is empty, so later calls keep the first url. A preset url
     * must start with the base URL and be at least as long as it, because its prefix is cut off by
     * length.
     */
    private fun generateAudioUrl() {
        val baseUrl = OssStorageClient.getBaseUrl()
        if (this.url.isEmpty()) {
            val audioName = getAudioName()
            this.url = "$baseUrl$audioName"
            this.ossUploadObject = audioName
        } else {
            if (this.ossUploadObject == null) {
                this.ossUploadObject = this.url.substring(baseUrl.length)
            }
        }

    }

    /**
     * Builds IATA/audio/ plus year and month, then day, user id key and a random UUID with an .aac
     * suffix. Calendar month 2 is written as 3, directly after the year digits and with no
     * padding.
     */
    private fun getAudioName(): String {
        val buffer = StringBuffer()
        val calendar = DateUtil.getShanghaiCalendar()
        return buffer
                .append(AppPreferences.getInstance().getAirportIata())
                .append("/")
                .append("audio")
                .append("/")
                .append(calendar.get(Calendar.YEAR)).append(calendar.get(Calendar.MONTH) + 1)
                .append("/").append(calendar.get(Calendar.DAY_OF_MONTH)).append("-")
                .append(AppPreferences.getInstance().getUserIdKey()).append("-")
                .append(UUID.randomUUID()).append(".aac").toString()
    }

    fun setAudioOriginalPath(audioOriginalPath: String?) {
        this.audioOriginalPath = audioOriginalPath
        this.isCache = audioOriginalPath?.let { File(it).exists() } ?: false
        this.generateAudioUrl()
    }

    fun getAudioOriginalPath(): String? {
        return audioOriginalPath
    }

    fun upload() {
        AliYunAudioUploadHelper().uploadAudio(this)
    }

}
