/*
 * Date picker with wheels for year, month, day and morning/afternoon. onCreate seeds the wheels
 * from an optional "INTENT_DATE" extra and falls back to today's date for any part it cannot read.
 * It builds the year list relative to the current year and wires listeners so that a change of
 * year or month rebuilds the day list through updateDays. Every exit goes through finish, which
 * turns the selection into "yyyy-MM-dd weekday am/pm" and returns it under "INTENT_DATE". An
 * "INTENT_DATE_STYLE" of 1 widens the year range and hides the am/pm wheel.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateChooseActivity extends BasicActivity {

    @BindView(R.id.pv_year)
    PickerView mPvYear;

    @BindView(R.id.pv_month)
    PickerView mPvMonth;

    @BindView(R.id.pv_day)
    PickerView mPvDay;

    @BindView(R.id.pv_am_pm)
    PickerView mPvAmPm;

    /**
     * Offered years run from current year minus yearRangeLow to plus yearRangeHigh; with the
     * defaults and current year Y that is Y-20 through Y, 21 entries.
     */
    int yearRangeLow = 20;
    int yearRangeHigh = 0;
    /**
     * Day counts for a common year; updateDays raises February's 28 to 29 in leap years.
     */
    private SparseIntArray daysOfMonth;

    /**
     * The selections are held as the same padded strings the wheels display, so they can go
     * straight to setSelected and be compared with list entries.
     */
    private String mYear = null;
    private String mMonth = null;
    private String mDay = null;
    private String mAmPm = null;

    int intent_date_style = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_choose);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        // initData must run before the year range is read in the parsing and year-list code below.
        initData();

        daysOfMonth = new SparseIntArray();
        daysOfMonth.put(1, 31);
        daysOfMonth.put(2, 28);
        daysOfMonth.put(3, 31);
        daysOfMonth.put(4, 30);
        daysOfMonth.put(5, 31);
        daysOfMonth.put(6, 30);
        daysOfMonth.put(7, 31);
        daysOfMonth.put(8, 31);
        daysOfMonth.put(9, 30);
        daysOfMonth.put(10, 31);
        daysOfMonth.put(11, 30);
        daysOfMonth.put(12, 31);

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year_sys = calendar.get(Calendar.YEAR);
        int month_sys = calendar.get(Calendar.MONTH) + 1;
        int day_sys = calendar.get(Calendar.DAY_OF_MONTH);

        mAmPm = "上午";

        // -1 marks a part not taken from the extra; each one falls back to today's value below.
        int year = -1, month = -1, day = -1;

        String intentDate = getIntent().getStringExtra("INTENT_DATE");
        if (!TextUtils.isEmpty(intentDate)) {
            intentDate = intentDate.trim();
            String[] strs = intentDate.split(" ");
            // Accepts one to three space-separated parts: the date, then the weekday, then am/pm,
            // as finish produces them.
            if (strs.length < 4 && strs.length > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date d = null;
                try {
                    d = sdf.parse(strs[0]);
                    Calendar tmp_calendar = Calendar.getInstance(Locale.CHINA);
                    tmp_calendar.setTime(d);
                    // Together the two tests require the year to lie in [Y-yearRangeLow,
                    // Y+yearRangeHigh]. An out-of-range year, such as Y+1 under the defaults,
                    // stays -1 and becomes Y, while the month and day from the extra are kept.
                    if ((tmp_calendar.get(Calendar.YEAR) <= year_sys && tmp_calendar.get(Calendar.YEAR) >= year_sys - yearRangeLow) ||
                            (tmp_calendar.get(Calendar.YEAR) >= year_sys && tmp_calendar.get(Calendar.YEAR) <= year_sys + yearRangeHigh)) {
                        year = tmp_calendar.get(Calendar.YEAR);
                    }
                    month = tmp_calendar.get(Calendar.MONTH) + 1;
                    day = tmp_calendar.get(Calendar.DAY_OF_MONTH);
                } catch (ParseException e) {
                    // An unparseable date leaves year, month and day at -1, so today is used.
                    e.printStackTrace();
                }
                // Only with exactly three parts is the third taken as am/pm; one or two parts keep
                // "上午".
                if (strs.length == 3) {
                    mAmPm = strs[2].trim();
                }
            }
        }

        if (year == -1) {
            year = year_sys;
        }
        if (month == -1) {
            month = month_sys;
        }
        if (day == -1) {
            day = day_sys;
        }
        // "%4d" pads with spaces, not zeros, matching the yearList entries so that setSelected can
        // find the value.
        mYear = String.format("%4d", year);
        mMonth = String.format("%02d", month);
        mDay = String.format("%02d", day);

        List<String> yearList = new ArrayList<>();
        for (int i = 0 - yearRangeLow; i <= yearRangeHigh; i++) {
            yearList.add(String.format("%4d", year_sys + i));
        }
        List<String> monthList = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }
        // Left empty here; the updateDays call below fills it once the year and month are known.
        List<String> dayList = new ArrayList<>(31);
        List<String> amPmList = new ArrayList<>(2);
        amPmList.add("上午");
        amPmList.add("下午");


        // 设置数据
        mPvYear.setData(yearList);
        mPvMonth.setData(monthList);
        mPvDay.setData(dayList);
        mPvAmPm.setData(amPmList);

        // 添加事件监听
        mPvYear.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(int position, Object text) {
                mYear = text.toString();
                // The year matters for February's length, so the day list is rebuilt.
                updateDays();
            }
        });

        mPvMonth.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(int position, Object text) {
                mMonth = text.toString();
                updateDays();
            }
        });

        mPvDay.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(int position, Object text) {
                mDay = text.toString();
            }
        });

        mPvAmPm.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(int position, Object text) {
                mAmPm = text.toString();
            }
        });

        // 设置初始位置
        mPvYear.setSelected(mYear);
        mPvMonth.setSelected(mMonth);
        // Must come after the year and month are selected and before the day is, because the day
        // list is empty until this call.
        updateDays();
        mPvDay.setSelected(mDay);
        mPvAmPm.setSelected(mAmPm);
    }

    protected void updateDays() {
        // Without both values the month length cannot be computed, so the day list is left as it
        // is.
        if (TextUtils.isEmpty(mYear) || TextUtils.isEmpty(mMonth)) {
            return;
        }
        int year = Integer.parseInt(mYear);
        int month = Integer.parseInt(mMonth);
        // For example, "02" parses to 2 and gives 28. Year 2000 is divisible by 400 and gets 29.
        // Year 1900 is divisible by 100 but not by 400 and stays at 28.
        int size_days = daysOfMonth.get(month);
        if (2 == month) {
            if (year % 4 == 0 && year % 100 != 0 || (year % 400 == 0)) {
                size_days += 1;
            }
        }
        List<String> dayList = new ArrayList<>();
        for (int i = 1; i <= size_days; i++) {
            dayList.add(String.format("%02d", i));
        }
        mPvDay.setData(dayList);
        // Keeps the current day if it still exists. Otherwise it falls to the first entry: day
        // "31" followed by a switch to month "04" becomes "01".
        if (dayList.contains(mDay)) {
            mPvDay.setSelected(this.mDay);
        } else {
            mPvDay.setSelected(0);
            mDay = dayList.get(0);
        }
    }

    @OnClick(R.id.img_title_back)
    public void onBack(View view) {
        finish();
    }

    @Override
    public void finish() {
        Intent listIntent = new Intent();

        String mDate = String.format("%s-%s-%s", mYear, mMonth, mDay);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date d = sdf.parse(mDate);
            Calendar tmp_calendar = Calendar.getInstance(Locale.CHINA);
            tmp_calendar.setTime(d);
            // Calendar numbers the days from 1 for Sunday through 7 for Saturday, matching the
            // cases below.
            int day_of_week = tmp_calendar.get(Calendar.DAY_OF_WEEK);
            String week = "";
            switch (day_of_week) {
                case 1:
                    week = "星期天";
                    break;
                case 2:
                    week = "星期一";
                    break;
                case 3:
                    week = "星期二";
                    break;
                case 4:
                    week = "星期三";
                    break;
                case 5:
                    week = "星期四";
                    break;
                case 6:
                    week = "星期五";
                    break;
                case 7:
                    week = "星期六";
                    break;
                default:
                    break;
            }
            // Produces the same layout that onCreate parses, so the result can be passed back in
            // as INTENT_DATE later.
            mDate = String.format("%s %s %s", mDate, week, mAmPm);
            listIntent.putExtra("INTENT_DATE", mDate);
            this.setResult(RESULT_OK, listIntent);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        super.finish();
    }

    protected void initData() {
        // Only style 1 changes anything; any other value, or no value, keeps the defaults and the
        // visit-time title.
        if (getIntent().hasExtra("INTENT_DATE_STYLE")) {
            if (getIntent().getIntExtra("INTENT_DATE_STYLE", 0) == 1) {
                intent_date_style = 1;
                yearRangeLow = 10;
                yearRangeHigh = 10;
                tv_title_name.setText("选择开始日期");
                // INVISIBLE keeps the wheel's layout space. mAmPm still holds "上午" or the value
                // from the extra and is still appended by finish.
                mPvAmPm.setVisibility(View.INVISIBLE);
                return;
            }
        }
        tv_title_name.setText("选择就诊时间");
    }
}
