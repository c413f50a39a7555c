/*
 * Shows a scrolling month-by-month date picker seeded with the year, month and day passed through
 * newIntent, and hands the tapped date back to the caller as an activity result. initMonthList
 * fills monthList with one year label and one month label per month, from November 2014 to eleven
 * months past the current one. The scroll listener uses the first visible picker row as an index
 * into that list to update the floating header. monthList must exist before the first scroll
 * callback, so onCreate builds it before attaching the listener. Each time the window gains focus,
 * the picker jumps to the row of the requested month.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.calendar.DayPickerView;
import com.zenverio.goms.kmg.view.calendar.OnDateSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCalendar extends BaseActivity implements OnDateSelectListener{
    private DayPickerView pickerView;


    private RelativeLayout firstVisibleItemLayout;
    private TextView firstVisibleMonthView;
    private TextView firstVisibleYearView;

    private List monthList;
    private Calendar today;

    private int lastScrollPosition = -1;


    /**
     * 获取两个日期之间的月数
     */
    private int monthsBetween(Calendar end , Calendar start){
        // Advances start one month at a time and returns the steps needed to pass end,
        // minus one. For example, end = 2015-01-15 and start = 2014-11-01 gives 2. It
        // returns -1 if start is already after end.
        int count = 0;
        while(!start.after(end)){
            count++;
            // start is changed in place and ends up past end.
            start.add(Calendar.MONTH, 1);
        }
        return count - 1;
    }


    /**
     * Packs the starting date under the keys year, month and day. onCreate hands them to the
     * picker, and onWindowFocusChanged parses the month as the MM field of yyyy-MM-dd, which is
     * 1-based.
     */
    public static Intent newIntent(Context context, int year, int month, int day) {
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.setClass(context, ActivityCalendar.class);
        return intent;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        Intent intent = new Intent();
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * The row count is 12 plus monthsBetween(today, first month). If the current month is the
     * third counting November 2014 as the first, monthsBetween returns 2 and 14 labels are built.
     * If parsing fails, between stays 12 and calendar still holds the current time, so the labels
     * start at the current month instead.
     */
    public void initMonthList() {

        monthList = new ArrayList<>();
        today = Calendar.getInstance();

        //从11月开始
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        int between = 12;
        try {

            Date firstMonth = sdf.parse("2014-11-01");
            calendar.setTime(firstMonth);

            int monthsBetween = monthsBetween(today,calendar);
            LogUtil.logDefault("距20141101 = " + monthsBetween + "月");


            // monthsBetween moved calendar past today, so it is set back to the first month before
            // the labels are generated.
            calendar.setTime(sdf.parse("2014-11-01"));
            between = between + monthsBetween;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH);


        // Row 0 uses the start values. Each later row first advances calendar by one month, so row
        // i is i months after the start and December rolls into January of the next year.
        for(int i = 0 ;i < between;i++){
            if(i == 0){


                Map map = new HashMap();
                map.put("year",""+startYear);
                // Calendar.MONTH is 0-based, so 1 is added before the suffix is appended. The
                // scroll listener reads these two keys back.
                map.put("month",(startMonth+1) +"月");

                monthList.add(map);


            }else{
                calendar.add(Calendar.MONTH, 1);

                int year = calendar.get(Calendar.YEAR);
                int week = calendar.get(Calendar.MONTH);

                Map map = new HashMap();
                map.put("year",""+year);
                map.put("month",(week+1) +"月");

                monthList.add(map);


            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        pickerView = (DayPickerView)findViewById(R.id.pickerView);
        firstVisibleItemLayout = (RelativeLayout)findViewById(R.id.first_visible_item);
        firstVisibleMonthView = (TextView)findViewById(R.id.first_visible_month);
        firstVisibleYearView = (TextView)findViewById(R.id.first_visible_year);
        Intent intent = getIntent();
        int year = intent.getIntExtra("year",0);
        int month = intent.getIntExtra("month",0);
        int day = intent.getIntExtra("day",0);

        // Any extra the caller left out arrives here as 0.
        pickerView.setDate(this,year,month,day);


        // Runs before the scroll listener below is attached, because that listener indexes
        // monthList.
        initMonthList();

        ((TextView) findViewById(R.id.title_name)).setText(R.string.select_date);
        findViewById(R.id.btn_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Slides the header down over 500 ms from one of its own heights above into place.
        // btnAnimOut below does the reverse.
        TranslateAnimation btnAnimIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,  Animation.RELATIVE_TO_SELF, 0,  Animation.RELATIVE_TO_SELF, -1,  Animation.RELATIVE_TO_SELF, 0);
        btnAnimIn.setDuration(500);


        TranslateAnimation btnAnimOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,  Animation.RELATIVE_TO_SELF, 0,  Animation.RELATIVE_TO_SELF, 0,  Animation.RELATIVE_TO_SELF, -1);
        btnAnimOut.setDuration(500);


        pickerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // onScroll fires for every small movement. Comparing against the last
                    // first-visible row restarts the header animations and relabels only when a
                    // new month row reaches the top.
                    if(lastScrollPosition != firstVisibleItem){
                        lastScrollPosition = firstVisibleItem;
                        firstVisibleItemLayout.startAnimation(btnAnimOut);
                        firstVisibleItemLayout.setVisibility(View.GONE);
                        firstVisibleItemLayout.startAnimation(btnAnimIn);
                        firstVisibleItemLayout.setVisibility(View.VISIBLE);



                        // The row index is used directly as an index into monthList, so picker row
                        // i must be the month i months after the first. An index beyond the list
                        // throws, and the catch below logs it and leaves the header text as it
                        // was.
                        Map map = (Map) monthList.get(firstVisibleItem);
                        String firstYear = (String) map.get("year");
                        String firstMonth = (String) map.get("month");

                        firstVisibleYearView.setText(firstYear);
                        firstVisibleMonthView.setText(firstMonth);


                    }




                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });





    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every gain of focus, not just the first, so returning to this screen scrolls
        // back to the requested month.
        if(hasFocus){
            //从11月开始
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            Calendar requested = Calendar.getInstance();
            try {

                // Builds text such as year-1-5 without zero padding. SimpleDateFormat is lenient
                // by default and accepts the one-digit fields.
                requested.setTime(sdf.parse(String.valueOf(getIntent().getIntExtra("year",0)) + "-"
                + String.valueOf(getIntent().getIntExtra("month",0)) + "-"
                + String.valueOf(getIntent().getIntExtra("day",0))));


                Date firstMonth = sdf.parse("2014-11-01");
                calendar.setTime(firstMonth);

                // The requested month's offset from the first month is also its row in the picker.
                // A month two after the first gives 2, which is the third row.
                int monthsBetween = monthsBetween(requested,calendar);
                LogUtil.logDefault("距20141101 = " + monthsBetween + "月");

                calendar.setTime(sdf.parse("2014-11-01"));

                pickerView.setSelection(monthsBetween);


            } catch (ParseException e) {
                e.printStackTrace();
            }


        }
    }
}
