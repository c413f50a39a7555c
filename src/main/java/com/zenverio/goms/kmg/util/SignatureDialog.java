/*
 * Shows a bottom-anchored dialog with a signature pad and saves the drawing as a JPEG for the
 * caller. show first checks for an external files directory and, if there is none, shows a toast
 * and reports onCancel without opening anything. Optional texts replace the title and button
 * labels. Clear wipes the pad through PadClearListener, cancel dismisses and reports onCancel, and
 * save asks for storage permission before writing the file, then reports onSigned with its path or
 * onCancel on denial or write failure. The one Dialog is created in the constructor and reused,
 * each show call setting fresh content on it.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zenverio.goms.appfmk.dialog.ToastHelper;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SignatureDialog {
    private final Activity activity;
    /**
     * Created once per SignatureDialog; each show replaces its content view, so the same instance
     * can be shown again.
     */
    private final Dialog dialog;

    public interface SignatureListener {
        void onCancel();

        void onSigned(String path);
    }

    public SignatureDialog(Activity mActivity) {
        Intrinsics.checkParameterIsNotNull(mActivity, "mActivity");
        this.activity = mActivity;
        this.dialog = new Dialog(this.activity, R.style.FmkBaseDialogTheme);
    }

    /**
     * Keeps every default label by passing null for each text.
     */
    public final void show(SignatureListener signatureListener) {
        Intrinsics.checkParameterIsNotNull(signatureListener, "listener");
        show(signatureListener, null, null, null, null);
    }

    public final void show(final SignatureListener signatureListener, String title, String clearText, String cancelText, String saveText) {
        Intrinsics.checkParameterIsNotNull(signatureListener, "listener");
        // Resolved before any view is built, so with no usable directory the dialog never appears
        // and the listener hears onCancel at once.
        final File externalFilesDir = StorageUtil.getExternalFilesDir(this.activity);
        if (externalFilesDir == null) {
            Toast.makeText(this.activity, this.activity.getString(R.string.capture_invalid_sd), Toast.LENGTH_SHORT).show();
            signatureListener.onCancel();
            return;
        }
        final View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_signature, null);
        final SignaturePad signaturePad = (SignaturePad) view.findViewById(R.id.signatureView);
        // Null or empty texts leave the layout's own label untouched; the same rule holds for the
        // three buttons below.
        if (title != null && title.length() > 0) {
            TextView titleView = (TextView) view.findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "view.findViewById<TextView>(R.id.tvTitle)");
            titleView.setText(title);
        }
        if (clearText != null && clearText.length() > 0) {
            TextView clearButton = (TextView) view.findViewById(R.id.btnClear);
            Intrinsics.checkExpressionValueIsNotNull(clearButton, "view.findViewById<TextView>(R.id.btnClear)");
            clearButton.setText(clearText);
        }
        if (cancelText != null && cancelText.length() > 0) {
            TextView cancelView = (TextView) view.findViewById(R.id.tvCancel);
            Intrinsics.checkExpressionValueIsNotNull(cancelView, "view.findViewById<TextView>(R.id.tvCancel)");
            cancelView.setText(cancelText);
        }
        if (saveText != null && saveText.length() > 0) {
            TextView saveView = (TextView) view.findViewById(R.id.tvSave);
            Intrinsics.checkExpressionValueIsNotNull(saveView, "view.findViewById<TextView>(R.id.tvSave)");
            saveView.setText(saveText);
        }
        view.findViewById(R.id.btnClear).setOnClickListener(new PadClearListener(signaturePad));
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // Cancel closes first and then notifies, so the listener runs after dismissal.
                dialog.dismiss();
                signatureListener.onCancel();
            }
        });
        view.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The file is written only once READ_EXTERNAL_STORAGE is granted; a denial shows a
                // message and reports onCancel.
                new RxPermissions(activity)
                        .request(new String[]{"android.permission.READ_EXTERNAL_STORAGE"})
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
                                    // The name depends only on the user id, so a later signature
                                    // by the same user overwrites the earlier file.
                                    String fileName = "signature_" + AppPreferences.getInstance().getUserId() + ".jpg";
                                    File imageFile = new File(externalFilesDir, fileName);
                                    try {
                                        FileOutputStream stream = new FileOutputStream(imageFile);
                                        try {
                                            // Quality 100 is the top of the JPEG scale; the stream
                                            // is closed in finally even if compression or flush
                                            // throws.
                                            signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                            stream.flush();
                                        } finally {
                                            stream.close();
                                        }
                                        // onSigned runs only after the stream has closed, so the
                                        // file is complete when its path is handed over.
                                        signatureListener.onSigned(imageFile.getAbsolutePath());
                                    } catch (IOException e) {
                                        // Any IOException from opening, writing or closing ends in
                                        // a long toast and onCancel, with no path reported.
                                        e.printStackTrace();
                                        Toast.makeText(activity, "Get signature failure", Toast.LENGTH_LONG).show();
                                        signatureListener.onCancel();
                                    }
                                } else {
                                    new ToastHelper().show(activity,
                                            activity.getString(R.string.no_storage_permission));
                                    signatureListener.onCancel();
                                }
                            }
                        });
                // Dismissal does not wait for the permission result; it runs right after
                // subscribing, whichever way the request ends.
                dialog.dismiss();
            }
        });
        this.dialog.setContentView(view);
        Window window = this.dialog.getWindow();
        // A missing window stops show with a NullPointerException before the dialog appears.
        if (window == null) {
            Intrinsics.throwNpe();
        }
        // Full width and wrap-content height, anchored to the bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        this.dialog.show();
    }
}
