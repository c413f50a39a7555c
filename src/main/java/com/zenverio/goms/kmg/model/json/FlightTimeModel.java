/*
 * One named flight time whose long value is multiplied by 1000 before formatting with DateUtil.
 * The ATOBT and CTOT names are recognised by exact, case-sensitive match.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;

public class FlightTimeModel {
    private long value;
    private String name;

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }


    /**
     * TextUtils.equals is null-safe, so a null name gives false rather than throwing.
     */
    public boolean isATOBT() {
        return TextUtils.equals("ATOBT", name);
    }

    public boolean isCTOT() {
        return TextUtils.equals("CTOT", name);
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getValue(Context context) {
        // Only an ATOBT with a value of 0 or less shows the record string. Example: a CTOT with
        // value 0 still goes to the formatter as 0.
        if (value <= 0 && isATOBT()) {
            return context.getString(R.string.record);
        }
        return DateUtil.formatTimeWithDate(value * 1000, true);
    }
}
