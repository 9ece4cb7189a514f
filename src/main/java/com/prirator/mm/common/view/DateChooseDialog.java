/*
 * Shows a dialog with year, month and day pickers, filled from an optional "yyyy-MM-dd" string or
 * from today's date, and hands the chosen date as a hyphen-joined string to a callback when
 * confirm is pressed. The constructor inflates and binds the layout, then initDialogView fills the
 * pickers; setDateStr reruns it with a new start date. Choosing a month calls updateDays, which
 * rebuilds the day list for that year and month and keeps mDay inside it. The current choice lives
 * in mYear, mMonth and mDay, which onClick reads on confirm.
 */
package com.prirator.mm.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.util.AppUtil;
import com.cynerio.newlib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateChooseDialog extends Dialog {

    private Context mContext;
    private View contentView;

    @BindView(R.id.tv_dialog_left)
    TextView mCancelTv;
    @BindView(R.id.tv_dialog_right)
    TextView mConfirmTv;

    private DateDiaLogCallBack mDateDiaLogCallBack;

    @BindView(com.prirator.mmgl.R.id.pv_year)
    PickerView mPvYear;
    @BindView(com.prirator.mmgl.R.id.pv_month)
    PickerView mPvMonth;
    @BindView(com.prirator.mmgl.R.id.pv_day)
    PickerView mPvDay;

    /**
     * Maps month numbers 1 to 12 to their day counts in a common year; updateDays adds February's
     * leap day.
     */
    private SparseIntArray daysOfMonth;
    int yearRangeLow = 0;    // 使用当前年为基准向低范围的年数
    int yearRangeHigh = 0;   // 使用当前年为基准向高范围的年数
    /**
     * Selected values held as picker strings: the year is space-padded to width 4 by "%4d", and
     * the month and day are zero-padded to two digits, so they match the picker entries exactly.
     */
    private String mYear = null;
    private String mMonth = null;
    private String mDay = null;

    /**
     * Start date supplied by the caller; initDialogView trims it in place, so getDateStr returns
     * the trimmed form.
     */
    private String dateStr;

    @SuppressLint("InflateParams")
    public DateChooseDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(com.prirator.mmgl.R.layout.dialog_date_choose, null);
        setContentView(contentView);
        // Binding must come before initDialogView, which uses the picker fields.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(false);
        initDialogView();
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
        // Rebuilds all picker data and listeners so that the new start date is selected.
        initDialogView();
    }

    private void initDialogView() {
        daysOfMonth = new SparseIntArray();
        daysOfMonth.put(Calendar.JANUARY + 1, 31);
        daysOfMonth.put(Calendar.FEBRUARY + 1, 28);
        daysOfMonth.put(Calendar.MARCH + 1, 31);
        daysOfMonth.put(Calendar.APRIL + 1, 30);
        daysOfMonth.put(Calendar.MAY + 1, 31);
        daysOfMonth.put(Calendar.JUNE + 1, 30);
        daysOfMonth.put(Calendar.JULY + 1, 31);
        daysOfMonth.put(Calendar.AUGUST + 1, 31);
        daysOfMonth.put(Calendar.SEPTEMBER + 1, 30);
        daysOfMonth.put(Calendar.OCTOBER + 1, 31);
        daysOfMonth.put(Calendar.NOVEMBER + 1, 30);
        daysOfMonth.put(Calendar.DECEMBER + 1, 31);

        // 获取当前时间
        Calendar curCal = Calendar.getInstance(Locale.CHINA);
        int nowYear = curCal.get(Calendar.YEAR);
        int nowMonth = curCal.get(Calendar.MONTH) + 1;
        int nowDay = curCal.get(Calendar.DAY_OF_MONTH);

        // -1 marks that no usable year came from dateStr, so the current year is used; month and
        // day default to today.
        int year = -1;
        int month = nowMonth;
        int day = nowDay;
        if (!TextUtils.isEmpty(dateStr)) {
            dateStr = dateStr.trim();
            // Only the first space-separated token is parsed. Strings of one to three tokens are
            // accepted, so a trailing time part is ignored; any other string keeps today's date.
            String[] dateStrs = dateStr.split(" ");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            if (dateStrs.length < 4 && dateStrs.length > 0) {
                try {
                    Date date = dateFormat.parse(dateStrs[0]);
                    Calendar appointCal = Calendar.getInstance(Locale.CHINA);
                    appointCal.setTime(date);
                    // 指定年份在可选范围内时才使用
                    if ((appointCal.get(Calendar.YEAR) <= nowYear && appointCal.get(Calendar.YEAR) >= nowYear - yearRangeLow)
                            || (appointCal.get(Calendar.YEAR) >= nowYear && appointCal.get(Calendar.YEAR) <= yearRangeHigh + nowYear)) {
                        year = appointCal.get(Calendar.YEAR);
                    }

                    // The string's month and day are used even when its year was rejected. For
                    // example, with both ranges at 0 and a year other than the current one, the
                    // current year is combined with the string's month and day.
                    month = appointCal.get(Calendar.MONTH) + 1;
                    day = appointCal.get(Calendar.DAY_OF_MONTH);
                } catch (ParseException e) {
                    // On a parse failure, today's month and day remain in place.
                    e.printStackTrace();
                }
            }
        }
        mYear = String.format("%4d", year == -1 ? nowYear : year);
        mMonth = String.format("%02d", month);
        mDay = String.format("%02d", day);

        List<String> yearData = new ArrayList<>();
        // Lists the years from nowYear - yearRangeLow to nowYear + yearRangeHigh; with both ranges
        // at 0 the list holds only the current year.
        for(int y = 0 - yearRangeLow; y <= yearRangeHigh; y ++){
            yearData.add(String.format("%4d", nowYear + y));
        }
        List<String> monthData = new ArrayList<>(12);
        for(int m=1; m<=12;m++){
            monthData.add(String.format("%02d", m));
        }
        List<String> dayData = new ArrayList<>(31);
        List<String> amPmData = new ArrayList<>(2);
        amPmData.add("上午");
        amPmData.add("下午");

        mPvYear.setData(yearData);
        mPvMonth.setData(monthData);
        // The day list starts empty; updateDays fills it below.
        mPvDay.setData(dayData);

        // No listener is set on the year picker, so mYear keeps the value set above.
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
        // Order matters here. Year and month must be selected first so that updateDays builds the
        // right day count, and only then can mDay be selected.
        mPvYear.setSelected(mYear);
        mPvMonth.setSelected(mMonth);
        updateDays();// 二次初始化，为了选中月的天数变化
        mPvDay.setSelected(mDay);// 三次初始化，为了选中天，重新初始化可能选中月中没有的天，如 2015年4月31号
    }
    /**
     * Rebuilds the day picker from mYear and mMonth and keeps the selected day valid. It returns
     * without change if either value is empty.
     */
    protected void updateDays() {
        if(TextUtils.isEmpty(mYear) || TextUtils.isEmpty(mMonth)){
            return;
        }
        int year = Integer.parseInt(mYear);
        int month = Integer.parseInt(mMonth);
        // For example, month "04" gives 30, and February gets 29 in year 2000 by the rule below,
        // while 1900 stays at 28.
        int maxDays = daysOfMonth.get(month);
        // 闰年二月多一天
        if (month == Calendar.FEBRUARY + 1 && ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))) {
            maxDays += 1;
        }
        List<String> dayData = new ArrayList<>();
        for(int d = 1; d <= maxDays; d++){
            dayData.add(String.format("%02d", d));
        }
        mPvDay.setData(dayData);
        // If the old day lies beyond the new month, such as "31" after switching to "04", the
        // first entry "01" is selected and stored in mDay.
        if(dayData.contains(mDay)) {
            mPvDay.setSelected(mDay);
        } else {
            // 如果日期超出了范围
            mPvDay.setSelected(0);
            mDay = dayData.get(0);
        }
    }

    /**
     * Cancel only dismisses the dialog. Confirm passes the formatted date to the callback if one
     * is set and the string is not empty, then dismisses either way.
     */
    @OnClick({R.id.tv_dialog_left, R.id.tv_dialog_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_left:
                dismiss();
                break;
            case R.id.tv_dialog_right:
                String selectedDate = getSelectedDateStr();
                if (mDateDiaLogCallBack != null && !AppUtil.isEmpty(selectedDate)) {
                    mDateDiaLogCallBack.callBackDate(selectedDate);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Joins the three selected strings with hyphens; for example, month "04" and day "09" give
     * "<year>-04-09".
     */
    private String getSelectedDateStr() {
        String date = "";
        try {
            date = String.format("%s-%s-%s", mYear, mMonth, mDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Receives the confirmed date string from onClick.
     */
    public interface DateDiaLogCallBack {
        void callBackDate(String date);
    }

    public void setmDateDiaLogCallBack(DateDiaLogCallBack mDateDiaLogCallBack) {
        this.mDateDiaLogCallBack = mDateDiaLogCallBack;
    }

}
