/*
 * Shows a dialog anchored to the bottom of the screen with three PickerViews for year, month and
 * day. initDialogView fills the year list around the current year and the fixed month list. It
 * also preselects either today or the date parsed from dateStr. Choices are held as suffixed
 * strings such as "05月" in mYear/mMonth/mDay. updateDays rebuilds the day list whenever the year
 * or month changes, and the getters parse the strings back to ints for getTime and for the
 * callback fired by the confirm button.
 */
package com.prirator.mm.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynerio.newlib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateChoiseDialog4PregOrder extends Dialog {

    private Context mContext;

    /**
     * 当前年份区间
     */
    int yearRangeLow = 0;
    /**
     * The year list runs from the current year minus yearRangeLow to plus yearRangeHigh; with 0
     * and 3 that is four entries.
     */
    int yearRangeHigh = 3;

    @BindView(R.id.tv_dialog_right)
    TextView mConfirmTv;

    @BindView(R.id.tv_dialog_left)
    TextView mCancelTv;

    @BindView(com.prirator.mmgl.R.id.pv_year)
    PickerView mPvYear;

    @BindView(com.prirator.mmgl.R.id.pv_month)
    PickerView mPvMonth;

    @BindView(com.prirator.mmgl.R.id.pv_day)
    PickerView mPvDay;

    private String mYear = null;

    private String mMonth = null;

    private String mDay = null;

    /**
     * Maps month number 1–12 to its day count; February is stored as 28 and updateDays adds the
     * extra day.
     */
    private SparseIntArray daysOfMonth;

    private DateDiaLogCallBack mDateDiaLogCallBack;

    private String dateStr;

    private View contentView;

    public interface DateDiaLogCallBack {
        void callBackDate(int year, int month, int day);
    }

    @SuppressLint("InflateParams")
    public DateChoiseDialog4PregOrder(Context context) {
        // ButterKnife.bind must come after setContentView and before initDialogView, because
        // initDialogView uses the bound picker fields.
        super(context, R.style.MyDialogStyle);
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(
                com.prirator.mmgl.R.layout.dialog_date_choise_4pregorder, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        initDialogView();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Returns the value as trimmed by initDialogView, not necessarily as passed in.
     */
    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
        // Rebuilds every picker's data and selection from the new string.
        initDialogView();
    }

    private void initDialogView() {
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

        // Today's year, month and day are the defaults when dateStr is empty or cannot be parsed.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        int yr = c.get(Calendar.YEAR);
        int mo = c.get(Calendar.MONTH) + 1;
        int da = c.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(dateStr)) {
            dateStr = dateStr.trim();
            // Only the first space-separated token is parsed, as yyyy-MM-dd, and only strings of
            // one to three tokens are accepted, so "yyyy-MM-dd HH:mm" works.
            String[] dates = dateStr.split(" ");
            if (dates.length < 4 && dates.length > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.CHINA);
                try {
                    Date date = sdf.parse(dates[0]);
                    Calendar calendar = Calendar.getInstance(Locale.CHINA);
                    calendar.setTime(date);
                    // A parsed year inside the picker's range is kept; any other year becomes -1,
                    // meaning "use the current year". The parsed month and day are still applied
                    // either way. On ParseException, all three keep today's values.
                    if (calendar.get(Calendar.YEAR) <= yr
                            && calendar.get(Calendar.YEAR) >= yr - yearRangeLow
                            || calendar.get(Calendar.YEAR) >= yr
                            && calendar.get(Calendar.YEAR) <= yr + yearRangeHigh) {
                        yr = calendar.get(Calendar.YEAR);
                    } else {
                        yr = -1;
                    }
                    mo = calendar.get(Calendar.MONTH) + 1;
                    da = calendar.get(Calendar.DAY_OF_MONTH);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                yr = -1;
            }
        } else {
            yr = -1;
        }
        // The -1 sentinel selects the current year, which is always in the list.
        mYear = String.format("%4d年", -1 == yr ? c.get(Calendar.YEAR) : yr);
        mMonth = String.format("%02d月", mo);
        mDay = String.format("%02d日", da);

        List<String> yearsData = new ArrayList<String>();
        for (int i = 0 - yearRangeLow; i <= yearRangeHigh; ++i) {
            yearsData.add(String.format("%4d年", c.get(Calendar.YEAR) + i));
        }
        List<String> monthsData = new ArrayList<String>(12);
        for (int i = 1; i <= 12; ++i) {
            monthsData.add(String.format("%02d月", i));
        }
        // Left empty here; updateDays fills it once a year and month are selected.
        List<String> daysData = new ArrayList<String>(31);

        List<String> amPmData = new ArrayList<String>(2);
        amPmData.add("上午");
        amPmData.add("下午");

        mPvYear.setData(yearsData);
        mPvMonth.setData(monthsData);
        mPvDay.setData(daysData);

        // Changing the year or month changes the valid day count, so both listeners call
        // updateDays; the day listener only records the choice.
        mPvMonth.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int index, Object object) {
                mMonth = object.toString();
                updateDays();
            }
        });

        mPvDay.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int index, Object object) {
                mDay = object.toString();
            }
        });

        mPvYear.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int index, Object object) {
                mYear = object.toString();
                updateDays();
            }
        });

        // The order matters: year and month must be set before updateDays builds the day list, or
        // mDay could not be selected in it.
        mPvYear.setSelected(mYear);
        mPvMonth.setSelected(mMonth);
        updateDays();
        mPvDay.setSelected(mDay);

    }

    protected void updateDays() {
        if (TextUtils.isEmpty(mYear) || TextUtils.isEmpty(mMonth)) {
            return;
        }
        int yearFlag = Integer.parseInt(mYear.replace("年", ""));
        int maxDay = daysOfMonth.get(Integer.parseInt(mMonth.replace("月", "")));
        // The && terms group before ||, so one day is added when the month is 2 in a year
        // divisible by 4 but not by 100, or in any month when the year is divisible by 400.
        if (2 == Integer.parseInt(mMonth.replace("月", ""))
                && yearFlag % 4 == 0 && yearFlag % 100 != 0 || yearFlag % 400 == 0) {
            ++maxDay;
        }
        List<String> daysData = new ArrayList<String>();
        for (int i = 1; i <= maxDay; ++i) {
            daysData.add(String.format("%02d日", i));
        }
        mPvDay.setData(daysData);
        // A still-valid day is kept; otherwise the selection resets to the first day, so 31日
        // becomes 01日 after switching to 04月.
        if (daysData.contains(mDay)) {
            mPvDay.setSelected(mDay);
        } else {
            mPvDay.setSelected(0);
            mDay = daysData.get(0);
        }
    }

    @OnClick({ R.id.tv_dialog_left, R.id.tv_dialog_right })
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.tv_dialog_left:
            this.dismiss();
            break;
        case R.id.tv_dialog_right:
            // The callback is optional; the dialog dismisses whether or not one is set.
            if (null != mDateDiaLogCallBack) {
                mDateDiaLogCallBack.callBackDate(getYear(), getMonth(),
                        getDay());
            }
            this.dismiss();
            break;
        }
    }

    public String getTime() {
        // Year is padded to width four, month and day to two digits with zeros, joined by hyphens.
        return String.format("%4d-%02d-%02d", getYear(), getMonth(), getDay());
    }

    public int getYear() {
        int y = 0;
        try {
            // Returns 0 if mYear is null or not numeric once the suffix is stripped; getMonth and
            // getDay behave the same way.
            y = Integer.parseInt(mYear.replace("年", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return y;
    }

    public int getMonth() {
        int m = 0;
        try {
            m = Integer.parseInt(mMonth.replace("月", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m;
    }

    public int getDay() {
        int d = 0;
        try {
            d = Integer.parseInt(mDay.replace("日", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public DateChoiseDialog4PregOrder setmDateDiaLogCallBack(
            DateDiaLogCallBack mDateDiaLogCallBack) {
        this.mDateDiaLogCallBack = mDateDiaLogCallBack;
        // Returns the dialog so the call can be chained, for example with show().
        return DateChoiseDialog4PregOrder.this;
    }
}
