// Stand-in for Android-PickerView's TimePickerView: a picker of a date and time on wheels that hands the
// chosen date to its OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.zenverio.goms.kmg.R;

import java.text.ParseException;
import java.util.Calendar;

public class TimePickerView extends BasePickerView implements View.OnClickListener {
    private WheelTime wheelTime;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initView();
    }

    private void initView() {
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        LayoutInflater inflater = LayoutInflater.from(context);
        if (mPickerOptions.customListener == null) {
            inflater.inflate(mPickerOptions.layoutRes, contentContainer);
            bindTopBar(this, mPickerOptions, this);
        } else {
            inflater.inflate(mPickerOptions.layoutRes, contentContainer);
            mPickerOptions.customListener.customLayout(contentContainer);
            if (contentContainer.findViewById(R.id.year) == null) {
                // a custom layout without wheels gets the default ones under it
                inflater.inflate(R.layout.pickerview_time, contentContainer);
                findViewById(R.id.rv_topbar).setVisibility(View.GONE);
            }
        }
        wheelTime = new WheelTime(contentContainer, mPickerOptions);
        setDate(mPickerOptions.date);
        setOutSideCancelable(mPickerOptions.cancelable);
    }

    /** Wires the default layout's title and buttons. */
    static void bindTopBar(BasePickerView picker, PickerOptions options, View.OnClickListener onClick) {
        TextView submit = (TextView) picker.findViewById(R.id.btnSubmit);
        TextView cancel = (TextView) picker.findViewById(R.id.btnCancel);
        TextView title = (TextView) picker.findViewById(R.id.tvTitle);
        submit.setTag("submit");
        cancel.setTag("cancel");
        submit.setOnClickListener(onClick);
        cancel.setOnClickListener(onClick);
        if (!TextUtils.isEmpty(options.textContentConfirm)) submit.setText(options.textContentConfirm);
        if (!TextUtils.isEmpty(options.textContentCancel)) cancel.setText(options.textContentCancel);
        title.setText(options.textContentTitle == null ? "" : options.textContentTitle);
        submit.setTextColor(options.textColorConfirm);
        cancel.setTextColor(options.textColorCancel);
        title.setTextColor(options.textColorTitle);
    }

    /** Shows the given date, or now when none is given. */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        wheelTime.setPicker(date != null ? date : Calendar.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses here, while Android-PickerView's picker also calls the options'
        // cancel listener when one is set.
        if ("submit".equals(v.getTag())) returnData();
        dismiss();
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener == null) return;
        try {
            mPickerOptions.timeSelectListener.onTimeSelect(WheelTime.dateFormat.parse(wheelTime.getTime()), clickView);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
