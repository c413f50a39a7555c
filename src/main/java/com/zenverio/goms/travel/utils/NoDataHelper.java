/*
 * Holds a single shared NoDataView, which writes a prompt string into the no_data_text TextView
 * found inside a given layout. The Kotlin Intrinsics checks reject a null prompt or a layout
 * lacking that view.
 */
package com.zenverio.goms.travel.utils;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.travel.R;

public final class NoDataHelper {

    public static final NoDataHelper.NoDataView instance = new NoDataHelper.NoDataView();

    public static final class NoDataView {
        private NoDataView() {
        }

        public final void showPrompt(View view, String prompt) {
            // A null prompt fails here before the view is examined, while a null layout view is
            // silently ignored just below.
            Intrinsics.checkParameterIsNotNull(prompt, "prompt");
            if (view == null) {
                return;
            }
            View noDataText = view.findViewById(R.id.no_data_text);
            Intrinsics.checkExpressionValueIsNotNull(noDataText, "layoutNoData.no_data_text");
            ((TextView) noDataText).setText(prompt);
        }
    }

}
