/*
 * Flight record for a task, read from JSON by Gson and passed between screens as a Parcelable.
 * Gson fills the private vip field from the JSON key isVIP, and the app reads it back through
 * isVIP(). writeToParcel and the Parcel constructor walk the fields in the same order, so the two
 * must change together. Nullable numbers go through writeValue and readValue so that null survives
 * the round trip.
 */
package com.zenverio.goms.task.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 任务执行航班，时间均为秒
 */
data class TaskFlightBO(
        var lut: Long = 0,
        var fid: String? = null,                //航班id
        var fnum: String? = null,               //航班号
        var anum: String? = null,               //机号
        @SerializedName("isVIP")
        private var vip: Int? = null,           //1 为 VIP
        var stand: String? = null,              //机位
        var carousel: String? = null,           //转盘
        var boardingGate: List<String>? = null, //登机口
        var flightPath: List<String> = emptyList(),  //航线
        var std: Long? = null,
        var etd: Long? = null,
        var atd: Long? = null,
        var sta: Long? = null,
        var eta: Long? = null,
        var ata: Long? = null,
        var delayType_inner: String? = null,    //内部延误原因
        var delayType_outside: String? = null,  //外部延误原因
        var delayDescription: String? = null

) : Parcelable {

    /**
     * Returns the raw nullable Int rather than a Boolean, despite the is prefix.
     */
    fun isVIP(): Int? = vip

    /**
     * createStringArrayList gives null for a list written as null, so boardingGate can come back
     * null, while flightPath falls back to an empty list to stay non-null.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readString(),
            source.createStringArrayList(),
            source.createStringArrayList() ?: emptyList(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lut)
        dest.writeString(fid)
        dest.writeString(fnum)
        dest.writeString(anum)
        // writeValue stores a type tag first, so a null and a number can be told apart on reading.
        dest.writeValue(vip)
        dest.writeString(stand)
        dest.writeString(carousel)
        // A null boardingGate is written as a null list and read back as null.
        dest.writeStringList(boardingGate)
        dest.writeStringList(flightPath)
        // The six times are written as std, etd, atd, sta, eta, ata, matching the six readValue
        // calls in the constructor.
        for (time in listOf(std, etd, atd, sta, eta, ata)) dest.writeValue(time)
        dest.writeString(delayType_inner)
        dest.writeString(delayType_outside)
        dest.writeString(delayDescription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskFlightBO> = object : Parcelable.Creator<TaskFlightBO> {
            override fun createFromParcel(source: Parcel): TaskFlightBO = TaskFlightBO(source)
            override fun newArray(size: Int): Array<TaskFlightBO?> = arrayOfNulls(size)
        }
    }
}
