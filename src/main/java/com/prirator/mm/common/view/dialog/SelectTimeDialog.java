/*
 * Lets the user pick an hour and minute from two pickers and returns the choice as an "HH:mm"
 * string on confirm. The constructor settles timeStr first and then calls init. init builds the
 * two zero-padded lists, preselects from timeStr, and keeps mHour and mMinute in step with each
 * picker's select callback. When textView3 is tapped, onClick joins those two fields and passes
 * the result to the inherited listener in the view's tag; any click dismisses.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeDialog extends BaseDialog {

    private PickerView mHourPv;
    private PickerView mMinutePv;

    private TextView   mCancle;
    private TextView   mTitle;
    private TextView   mAscertain;

    /**
     * @param context
     * @param time HH:mm，为空时取当前时间
     */
    public SelectTimeDialog(Context context, String time) {
        super(context);
        // timeStr must be set before init, which splits it; an empty or null argument is replaced
        // by the current time.
        this.timeStr = AppUtil.isEmpty(time) ? AbDateUtil.getCurrentDate("HH:mm") : time;
        this.init();

    }

    /**
     * mTitle is assigned in init during construction, so this works on any constructed dialog.
     */
    public void setTitleTx(String tx) {
        mTitle.setText(tx);
    }

    @Override
    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.view_dia_select_time, null);
        this.setContentView(mRoot);

        mCancle = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView1);
        mTitle = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView2);
        mAscertain = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView3);

        mCancle.setOnClickListener(this);
        mAscertain.setOnClickListener(this);

        mHourPv = (PickerView) mRoot.findViewById(R.id.pv_hour);
        mMinutePv = (PickerView) mRoot.findViewById(R.id.pv_minute);

        mHourPv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(int index, Object text) {
                mHour = text.toString();
            }
        });
        mMinutePv.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(int index, Object text) {
                mMinute = text.toString();
            }
        });

        List<String> hoursList = new ArrayList<String>();
        List<String> minutessList = new ArrayList<String>();
        // Two-digit labels "00" to "23" (and "00" to "59" for minutes) match the "HH:mm" form of
        // timeStr when preselecting.
        for (int i = 0; i < 24; i++) {
            hoursList.add((i < 10 ? "0" : "") + i);
            
        }

        for (int i = 0; i < 60; i++) {
            minutessList.add((i < 10 ? "0" : "") + i);
        }

        mHourPv.setData(hoursList);
        mMinutePv.setData(minutessList);

        // A value without exactly one colon, such as "1230" or "12:30:00", falls back to "00" and
        // "00".
        String[] array = timeStr.split(":");
        if (array.length == 2) {
            mHour = array[0];
            mMinute = array[1];
        } else {
            mHour = "00";
            mMinute = "00";
        }
        mHourPv.setSelected(mHour);
        mMinutePv.setSelected(mMinute);
    }

    @Override
    public void onClick(View v) {
        // Only textView3 reports. The time string, for example "08:45", goes in as the tag of the
        // clicked view, where the listener reads it. Cancel and confirm both dismiss.
        if (v.getId() == com.cynerio.newlib.R.id.textView3) {
            if (listener != null) {
                v.setTag(mHour + ":" + mMinute);
                listener.onClick(v);
            }
        }
        dismiss();
    }

    /**
     * Set by the constructor; the "" default is replaced before init reads it.
     */
    private String timeStr = "";
    // 时
    private String mHour   = null;
    // 分
    private String mMinute = null;
}
