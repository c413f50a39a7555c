// Stand-in for Android-PickerView's WheelTime: the year..second wheels of a TimePickerView and the
// date they show.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.zenverio.goms.kmg.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Builds the six date wheels from PickerOptions, fits the day wheel to the month whenever the year
 * or month wheel settles, and formats the shown date. Unlike the library's WheelTime, the month
 * wheel always runs 1 to 12 and the day wheel covers the whole month, even in the start or end
 * year. A date outside the range is pulled back to the start or end date only when getTime reads
 * it. The library instead narrows the month and day wheels near those dates.
 */
public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final int[] IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView[] wheels = new WheelView[6];
    private final PickerOptions options;
    private int startYear = 1900;
    private int endYear = 2100;

    public WheelTime(View view, PickerOptions options) {
        this.options = options;
        String[] labels = {options.label_year, options.label_month, options.label_day,
                options.label_hours, options.label_minutes, options.label_seconds};
        for (int i = 0; i < 6; i++) {
            wheels[i] = view.findViewById(IDS[i]);
            if (wheels[i] == null) continue;
            wheels[i].setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(labels[i] != null ? labels[i] : LABELS[i]);
            wheels[i].isCenterLabel(options.isCenterLabel);
            // The year wheel is never made cyclic here, while the library's setCyclic applies to
            // the year wheel too.
            wheels[i].setCyclic(options.cyclic && i > 0);
            wheels[i].setTextSize(options.textSizeContent);
            wheels[i].setGravity(options.textGravity);
            wheels[i].setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheels[i].setTextColorCenter(options.textColorCenter);
            wheels[i].setTextColorOut(options.textColorOut);
            wheels[i].setDividerColor(options.dividerColor);
        }
        if (options.startDate != null) startYear = options.startDate.get(Calendar.YEAR);
        if (options.endDate != null) endYear = options.endDate.get(Calendar.YEAR);
        int[] max = {0, 12, 31, 23, 59, 59};
        set(0, new NumericWheelAdapter(startYear, endYear));
        set(1, new NumericWheelAdapter(1, 12));
        for (int i = 2; i < 6; i++) set(i, new NumericWheelAdapter(i == 2 ? 1 : 0, max[i]));
        OnItemSelectedListener fitDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fitDays();
            }
        };
        if (wheels[0] != null) wheels[0].setOnItemSelectedListener(fitDays);
        if (wheels[1] != null) wheels[1].setOnItemSelectedListener(fitDays);
    }

    private void set(int i, NumericWheelAdapter adapter) {
        if (wheels[i] != null) wheels[i].setAdapter(adapter);
    }

    private int value(int i, int fallback) {
        return wheels[i] == null ? fallback : (Integer) wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
    }

    /** Keeps the day wheel to the days of the chosen month. */
    private void fitDays() {
        if (wheels[2] == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0, startYear), value(1, 1) - 1, 1);
        int day = wheels[2].getCurrentItem();
        wheels[2].setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        wheels[2].setCurrentItem(day);
    }

    public void setPicker(Calendar date) {
        int[] v = {date.get(Calendar.YEAR) - startYear, date.get(Calendar.MONTH), 0,
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) if (wheels[i] != null && i != 2) wheels[i].setCurrentItem(v[i]);
        fitDays();
        if (wheels[2] != null) wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** The shown date as "yyyy-MM-dd HH:mm:ss", kept within the start and end dates. */
    public String getTime() {
        Calendar now = options.date != null ? options.date : Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(value(0, now.get(Calendar.YEAR)), value(1, now.get(Calendar.MONTH) + 1) - 1, value(2, now.get(Calendar.DAY_OF_MONTH)),
                value(3, 0), value(4, 0), value(5, 0));
        if (options.startDate != null && c.before(options.startDate)) c.setTimeInMillis(options.startDate.getTimeInMillis());
        if (options.endDate != null && c.after(options.endDate)) c.setTimeInMillis(options.endDate.getTimeInMillis());
        return dateFormat.format(c.getTime());
    }
}
