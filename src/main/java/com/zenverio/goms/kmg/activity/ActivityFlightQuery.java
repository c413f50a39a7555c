/*
 * Hosts the flight-number and route query fragments in one container, switched by a radio group,
 * and owns the query date shown at the top. The date lives in year, a zero-based month and day.
 * The fragments read it through fillQueryParams, and it changes only through setDate: from today
 * in onCreate, or from the calendar screen's result under request code 100.
 */
package com.zenverio.goms.kmg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.util.FragmentHelper;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.fragment.FragmentFlightQuery;
import com.zenverio.goms.kmg.common.fragment.FragmentFlightRouteQuery;
import com.zenverio.goms.kmg.model.json.ModelFlightQueryParams;

import java.util.Calendar;

/**
 * 航班查询（旧版航班列表）：按航班号 / 按航线，日期由日历选择
 */
public class ActivityFlightQuery extends BaseActivity implements View.OnClickListener {

    private TextView dateText;
    private int year;
    private int month; // 从 0 开始
    private int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_query);

        ((TextView) findViewById(R.id.title_name)).setText(R.string.flight_query);
        findViewById(R.id.btn_title_back).setOnClickListener(this);
        // dateText must exist before setDate below writes into it.
        dateText = findViewById(R.id.tv_date);
        dateText.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        RadioGroup group = findViewById(R.id.rg_query_type);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the route button shows the flight-number query.
                showQuery(checkedId == R.id.rb_route_query);
            }
        });
        // Called directly because setting the listener does not fire it for the initial check
        // state.
        showQuery(false);
    }

    private void showQuery(boolean route) {
        FragmentHelper.showFragment(getSupportFragmentManager(), R.id.layout_fragment,
                route ? FragmentFlightRouteQuery.class : FragmentFlightQuery.class, null, false);
    }

    private void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // month + 1 turns the zero-based month into the displayed one, zero-padded: month 2 and
        // day 7 print as 03 and 07.
        dateText.setText(String.format("%d-%02d-%02d", year, month + 1, day));
    }

    /**
     * 查询前由 fragment 调用，填入所选日期
     */
    public void fillQueryParams(ModelFlightQueryParams params) {
        params.setYear(year);
        params.setMonth(month);
        params.setDay(day);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_back) {
            finish();
        } else if (v == dateText) {
            // 日历页的月份从 1 开始
            startActivityForResult(ActivityCalendar.newIntent(this, year, month + 1, day), 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // Each missing extra falls back to the current field, so a partial result keeps the
            // other parts of the date.
            setDate(data.getIntExtra("year", year), data.getIntExtra("month", month), data.getIntExtra("day", day));
        }
    }
}
