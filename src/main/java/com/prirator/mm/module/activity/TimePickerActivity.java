/*
 * Lets the user edit up to four daily reminder times, held as hour:minute strings in mTimeList.
 * initData fills the list from the launching Intent, either from a Drug parcel's RemindTime
 * entries or from a space-separated time string. initView hands the list to TimePickerAdapter and
 * rewrites entries by position when the adapter reports an hour or minute pick. The title's right
 * text appends "00:00" entries. Leaving by the back icon or the back key runs backOut, which
 * returns the list with result code 333, wrapped back into the Drug when one came in.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.common.adapter.TimePickerAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 服药提醒设置时间控件
 */
public class TimePickerActivity extends BasicActivity {

    private static String TAG = TimePickerActivity.class.getName();
    /**
     * Upper bound on reminder entries; onAddClick refuses to grow the list past it, though entries
     * read from the Intent are not trimmed to it.
     */
    private static final int MAX_SIZE = 4;
    @BindView(R.id.lv_time_picker)
    ListView lvTimePicker;
    /**
     * The one list of hour:minute strings that the adapter shows, the listener edits and backOut
     * returns.
     */
    private ArrayList<String> mTimeList;
    /**
     * Set only when the Intent carries a Drug; backOut picks its result shape by whether this is
     * null.
     */
    private Drug mDrug;
    private TimePickerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_picker);
        ButterKnife.bind(this);
        // Gives the list a value before initData, so an Intent with neither extra still leaves an
        // empty, non-null list.
        mTimeList = new ArrayList<>();
        super.initViewHasRightText();
        tv_title_name.setText("服药时间");
        // Data is loaded before initView because the adapter is built over mTimeList.
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // A Drug extra wins over "tv_medtime" when both are present.
        if (getIntent().hasExtra("FLAG_PICKED_TIME_DRUG")) {
            mDrug = getIntent().getParcelableExtra("FLAG_PICKED_TIME_DRUG");
            List<RemindTime> remindTimes = mDrug.getRemindTimes();
            mTimeList = new ArrayList<>();
            // A Drug with no remind times yields an empty list, not a default entry.
            if (remindTimes != null) {
                for (RemindTime remindTime : remindTimes) {
                    mTimeList.add(remindTime.getRemindTime());
                }
            }
        } else if (getIntent().hasExtra("tv_medtime")) {
            String time = getIntent().getStringExtra("tv_medtime");
            if (!AppUtil.isEmpty(time)) {
                // Limit -1 keeps trailing empty pieces, so "08:00 12:00 " gives three entries, the
                // last one "".
                String[] times = time.split(" ", -1);
                mTimeList = new ArrayList<>();
                Collections.addAll(mTimeList, times);
            }
        }
        if (mTimeList == null) {
            mTimeList = new ArrayList<>();
            mTimeList.add("00:00");
        }
    }

    private void initView() {
        reg_title_right.setText("新增");
        mAdapter = new TimePickerAdapter(this, mTimeList);
        // The adapter reports picks by list position; each handler keeps the other half of the
        // stored hour:minute string.
        mAdapter.setOnTimeChangedListener(new OnTimeChangedListener() {
            @Override
            public void onHourSelected(int position, String hour) {
                String[] times = mTimeList.get(position).split(":");
                // Example: entry "08:30" with hour "10" becomes "10:30"; this relies on the entry
                // containing a colon.
                mTimeList.set(position, hour + ":" + times[1]);
            }

            @Override
            public void onMinuteSelected(int position, String min) {
                String[] times = mTimeList.get(position).split(":");
                // Example: entry "08:30" with minute "45" becomes "08:45".
                mTimeList.set(position, times[0] + ":" + min);
            }

            @Override
            public void onDeleted(int position) {

            }

        });
        lvTimePicker.setAdapter(mAdapter);
    }

    @OnClick(R.id.img_title_back)
    public void onBackClick(View view) {
        backOut();

    }

    /**
     * 处理退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs backOut before the default handling so the result is set first.
        if (keyCode ==  KeyEvent.KEYCODE_BACK) {
            backOut();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backOut() {
        // Two result shapes: a Drug whose remind times are rebuilt from the list, or the bare
        // string list.
        if (mDrug != null) {
            Intent intent = new Intent();
            // Each string becomes a new RemindTime holding only the time, and the new list is
            // handed to setRemindTimes.
            List<RemindTime> mTimes = new ArrayList<>(mTimeList.size());
            if (mTimeList != null) {
                for (String s : mTimeList) {
                    RemindTime time = new RemindTime();
                    time.setRemindTime(s);
                    mTimes.add(time);
                }
            }
            mDrug.setRemindTimes(mTimes);
            intent.putExtra("FLAG_PICKED_TIME_DRUG", mDrug);
            // Both branches use result code 333; the caller tells them apart by the extra key,
            // "FLAG_PICKED_TIME_DRUG" or "FLAG_PICKED_TIME".
            setResult(333, intent);
        } else {
            Intent intent = new Intent();
            Log.w("debugTest", "TimePckerViewActivity_backOut() mTimeList.size()=" + mTimeList.size());
            intent.putStringArrayListExtra("FLAG_PICKED_TIME", mTimeList);
            setResult(333, intent);
        }
        finish();
    }

    @OnClick(R.id.reg_title_right_tx)
    public void onAddClick(View view) {
        // Example: with four entries the add is refused and a toast says the reminder limit has
        // been reached.
        if (mTimeList.size() < MAX_SIZE) {
            mTimeList.add("00:00");
            mAdapter.notifyDataSetChanged();
            // Scrolls to the new last row so the added entry is visible.
            lvTimePicker.smoothScrollToPosition(mTimeList.size() - 1);
        } else {
            AbToastUtil.showToast(TimePickerActivity.this, "提醒次数已达上限！");
        }
    }

    /**
     * Callback contract between TimePickerAdapter and this activity; each position indexes
     * mTimeList.
     */
    public interface OnTimeChangedListener {
        void onHourSelected(int position, String hour);
        void onMinuteSelected(int position, String min);
        void onDeleted(int position);

    }

}
