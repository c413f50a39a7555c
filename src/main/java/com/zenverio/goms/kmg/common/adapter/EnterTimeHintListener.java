/*
 * Click handler that shows a long toast asking the user to enter the process time; TimeAdapter
 * attaches it to the no-time hint text.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenverio.goms.kmg.R;

final class EnterTimeHintListener implements View.OnClickListener {

    final Context context;

    EnterTimeHintListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(context, context.getString(R.string.enter_process_time), Toast.LENGTH_LONG).show();
    }
}
