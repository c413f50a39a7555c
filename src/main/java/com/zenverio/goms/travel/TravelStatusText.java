/*
 * Maps an integer travel status to a localized label from string resources through the static
 * getTravelStatusText. The instance field holds the only object, since the constructor is private,
 * and the method does not use that object.
 */
package com.zenverio.goms.travel;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class TravelStatusText {
    public static final TravelStatusText instance = new TravelStatusText();

    public static final String getTravelStatusText(Context context, int status) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String text;
        // 0 and 6 both mean waiting for a driver to take the trip. 1 means waiting for the
        // passenger to board, 2 travelling, 3 travelled and 5 driver-cancelled. Code 4 has no case
        // of its own, so it falls to the default travel_main label, as do codes such as -1 or 7.
        switch (status) {
            case 0:
            case 6:
                text = context.getString(R.string.didi_waiting_driver_get_travel);
                Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.stri…aiting_driver_get_travel)");
                break;
            case 1:
                text = context.getString(R.string.didi_waiting_passenger_get_the_car);
                Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.stri…ng_passenger_get_the_car)");
                break;
            case 2:
                text = context.getString(R.string.didi_traveling);
                Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.string.didi_traveling)");
                break;
            case 3:
                text = context.getString(R.string.didi_traveled);
                Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.string.didi_traveled)");
                break;
            case 5:
                text = context.getString(R.string.didi_driver_cancel_travel);
                Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.stri…idi_driver_cancel_travel)");
                break;
            default:
                text = context.getString(R.string.didi_travel_main);
                Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.string.didi_travel_main)");
        }

        // Every branch, the default included, assigns text and checks it is not null, so the
        // method never returns null.
        return text;
    }

    private TravelStatusText() {
    }
}
