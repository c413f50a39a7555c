/*
 * Wraps a task record, its type label and its flight record, all nullable, so they can travel in
 * an Android Parcel.
 */
package com.zenverio.goms.task.model

import android.os.Parcel
import android.os.Parcelable

data class Task(

        var taskBO: TaskBO? = null,
        var taskTypeText: String? = null,
        var taskFlightBO: TaskFlightBO? = null

) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; changing one side without the other
     * misreads the fields.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<TaskBO>(TaskBO::class.java.classLoader),
            source.readString(),
            source.readParcelable<TaskFlightBO>(TaskFlightBO::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(taskBO, 0)
        dest.writeString(taskTypeText)
        dest.writeParcelable(taskFlightBO, 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static Java field that Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Task> = object : Parcelable.Creator<Task> {
            override fun createFromParcel(source: Parcel): Task = Task(source)
            override fun newArray(size: Int): Array<Task?> = arrayOfNulls(size)
        }
    }
}
