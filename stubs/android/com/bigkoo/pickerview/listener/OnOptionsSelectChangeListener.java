// Stand-in for Android-PickerView's OnOptionsSelectChangeListener: told each time a wheel of an
// OptionsPickerView settles.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
