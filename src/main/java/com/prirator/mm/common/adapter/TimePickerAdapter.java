/*
 * List adapter for medication reminder times, where each row holds an hour picker, a minute picker
 * and a delete button. The list holds hour:minute strings, and getView parses each into the
 * pickers. Picker selections and deletions are reported to an OnTimeChangedListener with the row
 * index. A delete edits the shared mTimeList directly and then refreshes every row.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.module.activity.TimePickerActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class TimePickerAdapter extends BaseAdapter {


    private Context mContent;
    private List<String> mTimeList;
    private TimePickerActivity.OnTimeChangedListener mOnTimeChangedListener;



    public TimePickerAdapter(Context context, List<String> timeList) {
        mContent = context;
        mTimeList = timeList;
    }

    @Override
    public int getCount() {
        return mTimeList == null ? 0 : mTimeList.size();
    }

    /**
     * getItem and getItemId return fixed values; rows read mTimeList directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are wired once in init. A recycled row keeps its listeners and only updates
        // mPosition, which the listeners read when an event fires, so they report the row's
        // current index.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContent).inflate(R.layout.view_item_timepicker, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            holder.init(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
        }

        // Only positions 0, 1 and 2 get a title, naming the first, second or third reminder. Other
        // positions leave the text as it was.
        switch (position) {
            case 0:
                holder.mTvNthTitle.setText("第一次用药提醒时间");
                break;
            case 1:
                holder.mTvNthTitle.setText("第二次用药提醒时间");
                break;
            case 2:
                holder.mTvNthTitle.setText("第三次用药提醒时间");
                break;
        }

        // A value like "08:30" splits into "08" and "30", which are selected in the pickers.
        // Anything without exactly one colon, such as an empty string, resets both pickers to
        // "00".
        String[] time = mTimeList.get(position).split(":");
        if (time.length == 2) {
            holder.mPvHour.setSelected(time[0]);
            holder.mPvMinute.setSelected(time[1]);
        } else {
            holder.mPvHour.setSelected("00");
            holder.mPvMinute.setSelected("00");
        }
        return convertView;
    }


    public void setOnTimeChangedListener(TimePickerActivity.OnTimeChangedListener onTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener;
    }


    class ViewHolder {
        @BindView(R.id.pv_hour) PickerView mPvHour;
        @BindView(R.id.pv_minute) PickerView mPvMinute;
        @BindView(R.id.tv_nth_title) TextView mTvNthTitle;
        @BindView(R.id.tv_delete_button) TextView mTvDeleteButton;

        int mPosition;

        /**
         * Runs once per inflated row. The two select listeners are field initializers, so they
         * already exist when this method hands them to the pickers.
         */
        public void init(final int position) {
            mPosition = position;
            mPvHour.setOnSelectListener(hourSelectListener);
            mPvMinute.setOnSelectListener(minuteSelectListener);
            mTvDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry before notifying the listener, then redraws all rows so
                    // each following row's mPosition shifts down by one on its next getView.
                    mTimeList.remove(mPosition);
                    if (mOnTimeChangedListener != null) {
                        mOnTimeChangedListener.onDeleted(mPosition);
                    }
                    notifyDataSetChanged();
                }
            });
            List<String> hourList = new ArrayList<>();
            List<String> minuteList = new ArrayList<>();
            // Hours run 00 to 23 and minutes 00 to 59. Values under 10 get a leading zero, so 5
            // becomes "05", matching the two-digit parts parsed in getView.
            for (int i = 0; i < 24; i++) {
                hourList.add((i < 10 ? "0":"") + i);
            }

            for (int i = 0; i < 60; i++) {
                minuteList.add((i < 10 ? "0":"") + i);
            }

            mPvHour.setData(hourList);
            mPvMinute.setData(minuteList);
        }

        /**
         * 选择时间回调接口
         */
        private PickerView.onSelectListener hourSelectListener = new PickerView.onSelectListener() {

            @Override
            public void onSelect(int position, Object object) {
                // Reports the row from mPosition, not the picker's own index argument, and passes
                // the selected entry as a string such as "07".
                if (mOnTimeChangedListener != null) {
                    mOnTimeChangedListener.onHourSelected(mPosition, object.toString());
                }
            }
        };


        /**
         * 选择时间回调接口
         */
        private PickerView.onSelectListener minuteSelectListener = new PickerView.onSelectListener() {

            @Override
            public void onSelect(int position, Object object) {
                if (mOnTimeChangedListener != null) {
                    mOnTimeChangedListener.onMinuteSelected(mPosition, object.toString());
                }
            }
        };

    }


}
