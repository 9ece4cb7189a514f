/*
 * Bottom-sheet date picker built entirely in code. The constructor starts from today and lets
 * parseDate override it. It then has init build the button bar and three pickers, and finally sets
 * the picker ranges and values. mYear, mMonth and mDay hold the current choice. The picker
 * listeners keep them in step and call updateDays whenever the year or month changes, so the day
 * picker always spans the real length of that month. onClick formats these three fields for the
 * listener.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年月日选择，底部弹出
 * <p>
 * On confirm the listener receives the confirm view tagged with the picked date as "yyyy-MM-dd".
 * Both buttons dismiss.
 */
public class SelectDateDialog extends BaseDialog {

    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;

    private TextView mCancle;
    private TextView mTitle;
    private TextView mAscertain;

    /**
     * Current selection with the month 1-based (1 to 12), unlike Calendar.MONTH; onClick formats
     * these fields, not the picker values.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * @param date      初始日期 yyyy-MM-dd，为空或格式不对时取当天
     * @param yearRange 可选年份为今年前后各yearRange年
     */
    public SelectDateDialog(Context context, String date, int yearRange) {
        super(context);
        Calendar now = Calendar.getInstance(Locale.CHINA);
        int thisYear = now.get(Calendar.YEAR);
        mYear = thisYear;
        mMonth = now.get(Calendar.MONTH) + 1;
        mDay = now.get(Calendar.DAY_OF_MONTH);
        // Must run before the pickers get their values below; it overwrites all three fields
        // together or none, so a half-valid string never mixes with today.
        parseDate(date);
        // Creates the pickers, so it has to come before the range setup below, which would
        // otherwise work on null fields.
        init();

        mYearPicker.setMinValue(thisYear - yearRange);
        mYearPicker.setMaxValue(thisYear + yearRange);
        // Set after the range, which would otherwise turn wrapping back on.
        mYearPicker.setWrapSelectorWheel(false);
        mMonthPicker.setMinValue(1);
        mMonthPicker.setMaxValue(12);
        // A year outside the range is clamped by the picker itself.
        mYearPicker.setValue(mYear);
        // Read back so mYear matches what the picker shows, e.g. with yearRange 5 a parsed year
        // ten years back is shown and kept as five years back.
        mYear = mYearPicker.getValue();
        mMonthPicker.setValue(mMonth);
        // Last, because it needs the final year and month; it also lowers mDay, e.g. a parsed day
        // 30 in February of a non-leap year becomes 28.
        updateDays();
    }

    /**
     * Takes the part before the first space, so "2018-05-06 10:00" also works. Anything that is not
     * a valid yyyy-MM-dd keeps today.
     */
    private void parseDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        String[] parts = date.trim().split(" ")[0].split("-");
        if (parts.length != 3) {
            return;
        }
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            // Only a coarse check: day 31 passes here for every month and is cut to the month's
            // length later by updateDays; the year is not range-checked here at all.
            if (month < 1 || month > 12 || day < 1 || day > 31) {
                return;
            }
            mYear = year;
            mMonth = month;
            mDay = day;
        } catch (NumberFormatException e) {
            // 格式不对，保留当天
        }
    }

    public void setTitleTx(String tx) {
        mTitle.setText(tx);
    }

    @Override
    protected void init() {
        super.init();
        int padding = AppUtil.dp2px(getContext(), 12);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 取消 | 标题 | 确定
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        mCancle = newText("取消", "#666666", padding);
        mTitle = newText("", "#333333", padding);
        mAscertain = newText("确定", "#1E88E5", padding);
        bar.addView(mCancle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the title all the space left, pushing cancel to the left
        // edge and confirm to the right.
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mAscertain, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mCancle.setOnClickListener(this);
        mAscertain.setOnClickListener(this);

        LinearLayout pickers = new LinearLayout(getContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.setPadding(padding, padding, padding, padding);
        // newPicker adds each picker and its unit label to the row as it creates them, so this
        // call order is the left-to-right order on screen.
        mYearPicker = newPicker(pickers, "年");
        mMonthPicker = newPicker(pickers, "月");
        mDayPicker = newPicker(pickers, "日");
        root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mYearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Moving between a leap and a non-leap year changes February's length, e.g. day 29
                // becomes 28, so the day range is redone.
                mYear = newVal;
                updateDays();
            }
        });
        mMonthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // E.g. going from a 31st to April makes updateDays lower mDay to 30, and it stays
                // 30 when going back, because the field itself was changed.
                mMonth = newVal;
                updateDays();
            }
        });
        mDayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDay = newVal;
            }
        });

        mRoot = root;
        setContentView(mRoot);
    }

    private TextView newText(String text, String color, int padding) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    private NumberPicker newPicker(LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        // Stops the number field from taking focus and opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Weight 1 with zero width gives the three pickers equal shares of the row; each unit
        // label takes only its own width.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView unitTv = new TextView(getContext());
        unitTv.setText(unit);
        unitTv.setTextSize(16);
        unitTv.setTextColor(Color.parseColor("#333333"));
        parent.addView(unitTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    /**
     * Sets the day range for the chosen year and month; a day past the end becomes the last day,
     * e.g. 31 becomes 30 in April.
     */
    private void updateDays() {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // clear() drops today's day, so a current day of 31 cannot push the month set below into
        // the next month before the maximum is read.
        cal.clear();
        cal.set(Calendar.YEAR, mYear);
        cal.set(Calendar.MONTH, mMonth - 1);
        // E.g. year 2020 with mMonth 2 sets MONTH to 1 and gives 29, while 2019 gives 28.
        int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mDay > maxDay) {
            mDay = maxDay;
        }
        mDayPicker.setMinValue(1);
        mDayPicker.setMaxValue(maxDay);
        mDayPicker.setValue(mDay);
    }

    @Override
    public void onClick(View v) {
        if (v == mAscertain && listener != null) {
            // Zero-padded, e.g. year 2019, month 3, day 7 gives "2019-03-07"; Locale.CHINA keeps
            // the digits ASCII.
            v.setTag(String.format(Locale.CHINA, "%04d-%02d-%02d", mYear, mMonth, mDay));
            listener.onClick(v);
        }
        dismiss();
    }
}
