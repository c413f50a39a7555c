/*
 * Describes an image to upload to object storage. Setting imageOriginalPath derives the public
 * imageUrl and the storage object key, and upload hands the model to AliYunImageUploadHelper.
 * uploadStatus and progress are plain fields for tracking the transfer.
 */
package com.zenverio.goms.kmg.model.json

import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.kmg.application.AppPreferences
import com.zenverio.goms.kmg.oss.AliYunImageUploadHelper
import com.zenverio.goms.kmg.oss.OssStorageClient

import java.util.Calendar
import java.util.UUID

open class ImageUploadModel {
    /** 上传状态，默认为1 */
    var uploadStatus: Int = 1
    /** 阿里云对象名称oss backet object url msg */
    var ossUploadObject: String? = null
    /** 进度 */
    var progress: Int = 0
    open var imageUrl: String = ""
    /** 压缩后地址 */
    var imageCompressPath: String? = null
    /** 图片本地file地址 */
    var imageOriginalPath: String? = null
        set(imageFileUrl) {
            field = imageFileUrl
            // Runs on every assignment, but only the first one, while imageUrl is still empty,
            // creates a key, so later paths keep the first URL.
            generateImageUrl()
        }

    private fun generateImageUrl() {
        //此方法需要在imageOriginalPath赋值成功后调用
        if (imageUrl.isEmpty()) {
            // Read once into a local because each getter call draws a new UUID; this keeps
            // imageUrl and ossUploadObject on the same key.
            val imageName = imageName
            imageUrl = OssStorageClient.getBaseUrl() + imageName
            ossUploadObject = imageName + compressMsg
        }
    }

    /**
     * 图片压缩信息，目前为空
     */
    private val compressMsg: String
        get() {
            return ""
        }


    private val imageName: String
        get() {
            val calendar = DateUtil.getShanghaiCalendar()
            // Month and day are not zero-padded, so month 3 follows the year directly as a single
            // digit.
            return StringBuffer().append(AppPreferences.getInstance().airportIata)
                    .append("/").append("image").append("/")
                    .append(calendar.get(Calendar.YEAR))
                    .append(calendar.get(Calendar.MONTH) + 1)
                    .append("/").append(calendar.get(Calendar
                            .DAY_OF_MONTH)).append("-").append(AppPreferences.getInstance().userIdKey)
                    .append("-").append(UUID.randomUUID())
                    .append(".jpg").toString()
        }

    /**
     * 调阿里云上传图片方法
     *
     */
    fun upload(avatarFlag: Boolean = false) {
        AliYunImageUploadHelper().uploadImage(this, avatarFlag)
    }
}
