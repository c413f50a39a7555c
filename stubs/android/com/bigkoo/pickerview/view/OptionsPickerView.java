// Stand-in for Android-PickerView's OptionsPickerView: up to three wheels of options (not linked to each
// other) that hand the chosen positions to its OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zenverio.goms.kmg.R;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    private final WheelView[] wheels = new WheelView[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initView();
    }

    private void initView() {
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(mPickerOptions.layoutRes, contentContainer);
        if (mPickerOptions.customListener == null) {
            TimePickerView.bindTopBar(this, mPickerOptions, this);
        } else {
            mPickerOptions.customListener.customLayout(contentContainer);
            if (contentContainer.findViewById(R.id.options1) == null) {
                inflater.inflate(R.layout.pickerview_options, contentContainer);
                findViewById(R.id.rv_topbar).setVisibility(View.GONE);
            }
        }
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        String[] labels = {mPickerOptions.label1, mPickerOptions.label2, mPickerOptions.label3};
        boolean[] cyclic = {mPickerOptions.cyclic1, mPickerOptions.cyclic2, mPickerOptions.cyclic3};
        OnItemSelectedListener changed = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mPickerOptions.optionsSelectChangeListener != null) {
                    mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(current(0), current(1), current(2));
                }
            }
        };
        for (int i = 0; i < 3; i++) {
            wheels[i] = (WheelView) findViewById(ids[i]);
            wheels[i].setLabel(labels[i]);
            wheels[i].setCyclic(cyclic[i]);
            wheels[i].isCenterLabel(mPickerOptions.isCenterLabel);
            wheels[i].setTextSize(mPickerOptions.textSizeContent);
            wheels[i].setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
            wheels[i].setTextColorCenter(mPickerOptions.textColorCenter);
            wheels[i].setTextColorOut(mPickerOptions.textColorOut);
            wheels[i].setDividerColor(mPickerOptions.dividerColor);
            wheels[i].setOnItemSelectedListener(changed);
            wheels[i].setVisibility(View.GONE);
        }
        setOutSideCancelable(mPickerOptions.cancelable);
    }

    private int current(int i) {
        return wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getCurrentItem() : 0;
    }

    /**
     * Only one list is taken here. Android-PickerView also has setPicker overloads for two and
     * three lists whose wheels are linked, so each later wheel follows the item chosen on the
     * wheel before it.
     */
    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Three wheels whose items don't depend on each other; a null list leaves its wheel out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            if (lists[i] != null) wheels[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
        }
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        wheels[0].setCurrentItem(option1);
        wheels[1].setCurrentItem(option2);
        wheels[2].setCurrentItem(option3);
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses here, while Android-PickerView's picker also calls the options'
        // cancel listener when one is set.
        if ("submit".equals(v.getTag())) returnData();
        dismiss();
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), clickView);
        }
    }
}
