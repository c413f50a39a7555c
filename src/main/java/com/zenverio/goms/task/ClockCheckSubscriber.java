/*
 * Observer for ClockFragment's check-in request: on success it posts CheckEvent(true) on the
 * default EventBus for its subscribers, and on failure it only prints the stack trace.
 */
package com.zenverio.goms.task;

import com.zenverio.goms.appfmk.http.DialogNetworkObserver;

import de.greenrobot.event.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class ClockCheckSubscriber extends DialogNetworkObserver<Object> {
   /**
    * Package-private, so only code in this package creates it.
    */
   ClockCheckSubscriber() {
   }

   @Override
   public void onFailure(Throwable e) {
      Intrinsics.checkParameterIsNotNull(e, "e");
      e.printStackTrace();
   }

   @Override
   public void onSuccess(Object result) {
      EventBus.getDefault().post(new CheckEvent(true));
   }
}
