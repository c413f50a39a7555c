/*
 * Click listener that wipes the held signature pad each time the view it is attached to is tapped.
 */
package com.zenverio.goms.kmg.util;

import android.view.View;

import com.github.gcacace.signaturepad.views.SignaturePad;

final class PadClearListener implements View.OnClickListener {
    final SignaturePad signaturePad;

    PadClearListener(SignaturePad signaturePad) {
        this.signaturePad = signaturePad;
    }

    @Override
    public final void onClick(View view) {
        this.signaturePad.clear();
    }
}
