/*
 * Shows a themed dialog with three caller-supplied lines of text and confirm/cancel radio buttons.
 * On confirm it reports a string chosen from the type passed to the constructor. The views are
 * inflated and bound in onCreate. The static button fields are set again in onStart and cleared in
 * onStop only if they still refer to this dialog's own buttons, so an older dialog stopping does
 * not clear a newer one's. Cancel dismisses the dialog, while confirm leaves closing to the
 * listener.
 */
package com.zenverio.goms.kmg.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;

public class DataConflictDialog extends Dialog {

    /**
     * Static, so these hold the buttons of the dialog most recently shown. They are set only
     * while that dialog is showing.
     */
    public static RadioButton confirmButton;
    public static RadioButton cancelButton;

    int ZENVERIO_TYPE = 1;
    int AIRPORT_TYPE = 2;

    int type;

    Context context;
    OnConfirmListener listener;

    String topContent;
    String tipOneContent;
    String tipTwoContent;

    TextView topText;
    TextView tipOneText;
    TextView tipTwoText;

    /**
     * Only stores its arguments. No views exist until onCreate runs.
     */
    public DataConflictDialog(Context context, int themeResId, String topContent, String tipOneContent, String tipTwoContent, int type) {
        super(context, themeResId);
        this.context = context;
        this.topContent = topContent;
        this.tipOneContent = tipOneContent;
        this.tipTwoContent = tipTwoContent;
        this.type = type;
    }


    /**
     * Looks up views inside the freshly inflated tree before it becomes the content view, and also
     * publishes the two buttons to the static fields.
     */
    private void bindViews(View view) {
        confirmButton = (RadioButton) view.findViewById(R.id.radiobutton_confirm);
        cancelButton = (RadioButton) view.findViewById(R.id.radiobutton_cancel);

        topText = (TextView) view.findViewById(R.id.textview_top);
        tipOneText = (TextView) view.findViewById(R.id.textview_tips_one);
        tipTwoText = (TextView) view.findViewById(R.id.textview_tips_two);

        topText.setText(topContent);
        tipOneText.setText(tipOneContent);
        tipTwoText.setText(tipTwoContent);

        confirmButton.setText(R.string.confirm2);
        // Fake bold renders the confirm label bold through its paint, without a bold typeface.
        confirmButton.getPaint().setFakeBoldText(true);
        cancelButton.setText(R.string.cancel);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only type 1 (ZENVERIO_TYPE) reports "zenverio"; any other value, including 0, reports
                // "airport". Confirm does not dismiss the dialog, so the listener decides whether
                // to close it.
                String value = type == ZENVERIO_TYPE ? "zenverio" : "airport";
                listener.onConfirm(value);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A null argument is ignored and keeps any listener set earlier.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(context, R.layout.dialog_data_conflict, null);
        bindViews(view);

        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reassigned on every start because another instance may have overwritten the shared
        // static fields since this one's onCreate.
        confirmButton = (RadioButton) findViewById(R.id.radiobutton_confirm);
        cancelButton = (RadioButton) findViewById(R.id.radiobutton_cancel);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Compares by identity, so the fields are cleared only when they still point at this
        // dialog's buttons.
        if (confirmButton == findViewById(R.id.radiobutton_confirm))
            confirmButton = null;
        if (cancelButton == findViewById(R.id.radiobutton_cancel))
            cancelButton = null;
    }

    public interface OnConfirmListener {
        void onConfirm(String type);
    }
}
