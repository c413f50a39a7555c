/*
 * Task record that can travel in Intents and Bundles. writeToParcel writes the eight fields in
 * declaration order, and the Parcel constructor reads them back in that same order, so adding or
 * moving a field means changing both. CREATOR is the static entry Android looks up to rebuild a
 * TaskBO from a Parcel.
 */
package com.zenverio.goms.task.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 任务 / 需求
 */
data class TaskBO(
        var _lut: Long = 0,
        var _del: Boolean = false,
        var key: String? = null,                //任务唯一key
        var fid: String? = null,                //航班id
        var taskType: String? = null,           //任务类型key
        var userId: String? = null,             //执行人，为空表示未指定
        var status: Int = 0,                    //0 待受任，2 开始，3 完成，4 已完成，5 已取消
        var assignTime: Long = 0                //派单时间（秒）

) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: long, flag, four strings, int, long.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readInt() == 1,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(_lut)
        // Parcel has no boolean write here, so the flag travels as 1 or 0, and the reader treats
        // any value other than 1 as false.
        dest.writeInt(if (_del) 1 else 0)
        dest.writeString(key)
        dest.writeString(fid)
        dest.writeString(taskType)
        dest.writeString(userId)
        dest.writeInt(status)
        dest.writeLong(assignTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskBO> = object : Parcelable.Creator<TaskBO> {
            override fun createFromParcel(source: Parcel): TaskBO = TaskBO(source)
            override fun newArray(size: Int): Array<TaskBO?> = arrayOfNulls(size)
        }
    }
}
