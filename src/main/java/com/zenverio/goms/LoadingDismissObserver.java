/*
 * Shared stateless observer that dismisses the singleton LoadingDialog each time a hide-loading
 * event arrives, ignoring the event's contents.
 */
package com.zenverio.goms;

import androidx.lifecycle.Observer;

import com.zenverio.android.base.event.HideLoadingEvent;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;

final class LoadingDismissObserver implements Observer<HideLoadingEvent> {

    public static final LoadingDismissObserver INSTANCE = new LoadingDismissObserver();

    @Override
    public final void onChanged(HideLoadingEvent hideLoadingEvent) {
        LoadingDialog.getInstance().dismiss();
    }
}
