/*
 * Shared stateless click listener: each click posts a new NoticeSettingClickEvent on the default
 * EventBus, so the handling lives in whichever subscriber receives it.
 */
package com.zenverio.goms.task;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenverio.goms.appfmk.event.NoticeSettingClickEvent;

import de.greenrobot.event.EventBus;

final class NoticeSettingClickListener implements OnClickListener {
    public static final NoticeSettingClickListener instance = new NoticeSettingClickListener();

    @Override
    public final void onClick(View clicked) {
        EventBus.getDefault().post(new NoticeSettingClickEvent());
    }
}
