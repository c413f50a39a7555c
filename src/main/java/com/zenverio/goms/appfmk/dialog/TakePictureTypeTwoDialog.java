/*
 * Dialog offering camera and photo choices plus a cancel button, built from the
 * fmk_dlg_take_picture_type_two layout. Both choice layouts share the caller's listener, so the
 * caller tells them apart by view id (layout_camera or layout_photo) and decides whether to
 * dismiss. Only the btn_cancel view closes the dialog by itself.
 */
package com.zenverio.goms.appfmk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.R;

public class TakePictureTypeTwoDialog extends Dialog {

    private View rootView;
    private LinearLayout cameraLayout;
    private LinearLayout photoLayout;
    private TextView cancelButton;

    public TakePictureTypeTwoDialog(Activity context, int theme, View.OnClickListener onClickListener) {
        super(context, theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView below attaches the view to the dialog
        // window.
        rootView = inflater.inflate(R.layout.fmk_dlg_take_picture_type_two, null);
        cameraLayout = rootView.findViewById(R.id.layout_camera);
        photoLayout = rootView.findViewById(R.id.layout_photo);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // One listener for both layouts; clicking either leaves the dialog open unless the
        // listener dismisses it.
        cameraLayout.setOnClickListener(onClickListener);
        photoLayout.setOnClickListener(onClickListener);
        setContentView(rootView);
    }

    public TakePictureTypeTwoDialog(Activity context, View.OnClickListener onClickListener) {
        // Uses FmkBaseDialogTheme when the caller gives no theme.
        this(context, R.style.FmkBaseDialogTheme, onClickListener);
    }
}
