/*
 * Dialog offering camera and photo-album choices plus a cancel row, built from the
 * fmk_dlg_take_picture layout. Both choice rows share the caller's listener, so the caller tells
 * them apart by view id (take_pic_lin_photo or take_pic_lin_photo_album) and decides whether to
 * dismiss. Only the cancel row closes the dialog by itself.
 */
package com.zenverio.goms.appfmk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.R;

public class TakePictureDialog extends Dialog {

    private View       rootView;
    private TextView   photo_button;
    private TextView   album_button;
    private LinearLayout   cancel_button;
    
    public TakePictureDialog(Activity context, int theme, View.OnClickListener onClickListener) {
        super(context, theme);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView below attaches the view to the dialog
        // window.
        rootView = inflater.inflate(R.layout.fmk_dlg_take_picture, null);
        photo_button = rootView.findViewById(R.id.take_pic_lin_photo);
        album_button = rootView.findViewById(R.id.take_pic_lin_photo_album);
        cancel_button = rootView.findViewById(R.id.take_pic_lin_cancel);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The same listener serves both rows and does not dismiss the dialog.
        album_button.setOnClickListener(onClickListener);
        photo_button.setOnClickListener(onClickListener);
        setContentView(rootView);
    }

    public TakePictureDialog(Activity context, View.OnClickListener onClickListener) {
        // Uses FmkBaseDialogTheme when the caller gives no theme.
        this(context, R.style.FmkBaseDialogTheme, onClickListener);
    }
}
