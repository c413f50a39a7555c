/*
 * Parcelable holder for one search history string, so it can be passed between Android components.
 * writeToParcel writes the string, and the Parcel constructor, reached through CREATOR, reads it
 * back from the same position.
 */
package com.zenverio.goms.kmg.flight.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 搜索的参数
 */
public final class ModelSearchParams implements Parcelable {
    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final CREATOR CREATOR = new CREATOR();
    private String history = "";

    public ModelSearchParams() {

    }

    public ModelSearchParams(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // readString can return null, so history can be null after unparceling even though it
        // starts as an empty string.
        history = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getHistory() {
        return this.history;
    }

    public final void setHistory(String history) {
        this.history = history;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.history);
    }

    public static final class CREATOR implements Parcelable.Creator<ModelSearchParams> {
        private CREATOR() {
        }

        @Override
        public ModelSearchParams createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new ModelSearchParams(parcel);
        }

        @Override
        public ModelSearchParams[] newArray(int size) {
            return new ModelSearchParams[size];
        }
    }
}
