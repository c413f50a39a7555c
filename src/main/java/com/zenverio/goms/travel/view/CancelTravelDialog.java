/*
 * Bottom-anchored, full-width dialog that offers two cancellation reasons, each paired with an
 * integer code. The constructor only stores the labels and codes. onCreate inflates the layout,
 * sizes the window and then calls initViews to fill and wire the views. Tapping a reason reports
 * its code to the ReasonListener, and every tap, including close, dismisses the dialog.
 */
package com.zenverio.goms.travel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenverio.goms.travel.R;

/**
 *  取消行程的dialog
 */

public class CancelTravelDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be set through setReasonListener before a reason row is tapped, because onClick calls
     * it without a null check.
     */
    CancelTravelDialog.ReasonListener reasonListener;

    TextView reasonOneView;
    TextView reasonTwoView;

    Context context;

    /**
     * Assigned in onCreate, so initViews can only run after the layout has been inflated there.
     */
    private View contentView;
    private String reasonOne;
    private String reasonTwo;
    private int reasonOneCode;
    private int reasonTwoCode;

    /**
     * Only stores the values; the views do not exist until onCreate runs when the dialog is first
     * shown.
     */
    public CancelTravelDialog(Context context, int titleResId,String reasonOne,String reasonTwo
            ,int reasonOneCode,int reasonTwoCode) {
        super(context, R.style.CancelTheTripDialog);
        this.context = context;
        this.reasonOne =  reasonOne;
        this.reasonTwo =  reasonTwo;
        this.reasonOneCode =  reasonOneCode;
        this.reasonTwoCode =  reasonTwoCode;

    }

    private void initViews() {
        reasonOneView = (TextView) contentView.findViewById(R.id.reason_cancel_travel_one);
        reasonTwoView = (TextView) contentView.findViewById(R.id.reason_cancel_travel_two);

        reasonOneView.setText(reasonOne);
        reasonTwoView.setText(reasonTwo);

        contentView.findViewById(R.id.close).setOnClickListener(this);
        contentView.findViewById(R.id.reason_cancel_travel_two).setOnClickListener(this);
        contentView.findViewById(R.id.reason_cancel_travel_one).setOnClickListener(this);
    }

    /**
     * A null argument is ignored and keeps any listener that was set before, so a set listener
     * cannot be cleared this way.
     */
    public void setReasonListener(CancelTravelDialog.ReasonListener reasonListener) {
        if (reasonListener != null) {
            this.reasonListener = reasonListener;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.close) {
            if (id == R.id.reason_cancel_travel_one) {
                reasonListener.onReasonSelected(reasonOneCode);
            } else if (id == R.id.reason_cancel_travel_two) {
                reasonListener.onReasonSelected(reasonTwoCode);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(context, R.layout.didi_layout_travel_cancel_travel, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        initViews();
    }

    public interface ReasonListener {
        void onReasonSelected(int reasonCode);
    }
}
