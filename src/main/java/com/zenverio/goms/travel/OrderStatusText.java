/*
 * Maps an integer order status to a localized label from string resources. Callers use the static
 * getOrderStatusText with any Context. The instance field holds the only object, since the
 * constructor is private, and the method does not use that object.
 */
package com.zenverio.goms.travel;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class OrderStatusText {
  public static final OrderStatusText instance = new OrderStatusText();

  private OrderStatusText() {
  }

  public static final String getOrderStatusText(Context context, int status) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    // Several codes share a label: 3 and 8 read as finished, 4 and 7 as passenger-cancelled, and 0
    // to 2 as ongoing. Any code outside 0 to 8, such as -1 or 9, gets the unknown label.
    switch (status) {
      case 3:
      case 8:
        String finishedText = context.getString(R.string.didi_finished);
        Intrinsics.checkExpressionValueIsNotNull(finishedText, "context.getString(R.string.didi_finished)");
        return finishedText;
      // 5 and 6 get different labels: 5 is the driver-cancelled text and 6 the plain cancelled
      // text.
      case 5:
        String driverCanceledText = context.getString(R.string.didi_driver_canceled);
        Intrinsics.checkExpressionValueIsNotNull(driverCanceledText, "context.getString(R.string.didi_driver_canceled)");
        return driverCanceledText;
      case 6:
        String canceledText = context.getString(R.string.didi_canceled);
        Intrinsics.checkExpressionValueIsNotNull(canceledText, "context.getString(R.string.didi_canceled)");
        return canceledText;
      case 4:
      case 7:
        String passengerCancelText = context.getString(R.string.didi_passenger_cancel);
        Intrinsics.checkExpressionValueIsNotNull(passengerCancelText, "context.getString(R.string.didi_passenger_cancel)");
        return passengerCancelText;
      case 0:
      case 1:
      case 2:
        String ongoingText = context.getString(R.string.didi_ongoing);
        Intrinsics.checkExpressionValueIsNotNull(ongoingText, "context.getString(R.string.didi_ongoing)");
        return ongoingText;
      default:
        String unknownText = context.getString(R.string.didi_unknow);
        Intrinsics.checkExpressionValueIsNotNull(unknownText, "context.getString(R.string.didi_unknow)");
        return unknownText;
    }
  }
}
