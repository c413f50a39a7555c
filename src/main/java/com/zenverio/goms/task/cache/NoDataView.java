/*
 * Sets the prompt text of a no-data layout. Callers go through the static helper instance and pass
 * the inflated layout together with the message to show.
 */
package com.zenverio.goms.task.cache;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.task.R;

public final class NoDataView {
    public static final NoDataHelper helper = new NoDataHelper(null);

    public static final class NoDataHelper {
        public final void setNoDataPrompt(View layoutNoData, String prompt) {
            Intrinsics.checkParameterIsNotNull(layoutNoData, "layoutNoData");
            Intrinsics.checkParameterIsNotNull(prompt, "prompt");
            // The layout must contain a view with id no_data_text. It is cast to TextView, so any
            // other view type there throws ClassCastException, and a missing view fails the
            // non-null check before the cast.
            View view = layoutNoData.findViewById(R.id.no_data_text);
            Intrinsics.checkExpressionValueIsNotNull(view, "layoutNoData.findViewById(R.id.no_data_text)");
            ((TextView)view).setText(prompt);
        }

        private NoDataHelper() {

        }

        public NoDataHelper(DefaultConstructorMarker p) {
            this();

        }
    }
}
