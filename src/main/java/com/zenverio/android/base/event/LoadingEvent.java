/*
 * Value object that carries a loading message and an optional Disposable, which BaseObserver uses
 * to signal that a request has started. Equality and hashing cover both fields.
 */
package com.zenverio.android.base.event;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingEvent {

    /**
     * There is no getter; only equals, hashCode and toString read this field.
     */
    private String message;
    private Disposable disposable;

    public LoadingEvent(String msg, Disposable disposable) {
        this.message = msg;
        this.disposable = disposable;
    }

    /**
     * Kotlin default-argument bridge. Bit 2 in mask means the disposable was omitted, so it is null.
     */
    public LoadingEvent(String msg, Disposable disposable, int mask, DefaultConstructorMarker marker) {
        this(msg, (mask & 2) != 0 ? (Disposable) null : disposable);
    }

    /**
     * Creates an event with only a message; the disposable is null.
     */
    public LoadingEvent(String msg) {
        this(msg, null);
    }

    public final Disposable getDisposable() {
        return disposable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof LoadingEvent) {
                LoadingEvent other = (LoadingEvent) obj;
                // Intrinsics.areEqual is null-safe, so two events that both have a null message
                // and a null disposable are equal.
                return Intrinsics.areEqual(message, other.message) && Intrinsics.areEqual(disposable, other.disposable);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String msg = message;
        // The result is 31 times the message hash plus the disposable hash. For example, an empty
        // message and a null disposable give 0 * 31 + 0 = 0.
        int result = ((msg != null) ? (msg.hashCode()) : 0) * 31;
        Disposable disposable = this.disposable;
        result = result + ((disposable != null) ? (disposable.hashCode()) : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoadingEvent(msg=" + message + ", disposable=" + disposable + ")";
    }


}
