package com.zenverio.goms.travel;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class OrderStatusText {
  public static final OrderStatusText instance = new OrderStatusText();

  private OrderStatusText() {
  }

  /**
   * Maps an order status code to display text: 0–2 ongoing, 3 and 8 finished, 4 and 7 passenger
   * cancel, 5 driver canceled, 6 canceled, anything else unknown. These codes do not match the
   * travel status mapping.
   */
  public static final String getOrderStatusText(Context context, int status) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    switch (status) {
      case 3:
      case 8:
        String text5 = context.getString(R.string.didi_finished);
        Intrinsics.checkExpressionValueIsNotNull(text5, "context.getString(R.string.didi_finished)");
        return text5;
      case 5:
        String text4 = context.getString(R.string.didi_driver_canceled);
        Intrinsics.checkExpressionValueIsNotNull(text4, "context.getString(R.string.didi_driver_canceled)");
        return text4;
      case 6:
        String text3 = context.getString(R.string.didi_canceled);
        Intrinsics.checkExpressionValueIsNotNull(text3, "context.getString(R.string.didi_canceled)");
        return text3;
      case 4:
      case 7:
        String text2 = context.getString(R.string.didi_passenger_cancel);
        Intrinsics.checkExpressionValueIsNotNull(text2, "context.getString(R.string.didi_passenger_cancel)");
        return text2;
      case 0:
      case 1:
      case 2:
        String text1 = context.getString(R.string.didi_ongoing);
        Intrinsics.checkExpressionValueIsNotNull(text1, "context.getString(R.string.didi_ongoing)");
        return text1;
      default:
        String text = context.getString(R.string.didi_unknow);
        Intrinsics.checkExpressionValueIsNotNull(text, "context.getString(R.string.didi_unknow)");
        return text;
    }
  }
}
