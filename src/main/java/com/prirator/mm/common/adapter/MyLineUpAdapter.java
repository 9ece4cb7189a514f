/*
 * Binds QueueInfo records to rows of view_item_my_line_up. getView inflates a row once, attaches a
 * ViewHolder as its tag and reuses that holder for recycled rows. Every call ends in bindData,
 * which fills the six text views from one record.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.mm.entity.QueueInfo;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class MyLineUpAdapter extends BaseAdapter {
    private Context mContext;
    private int typeId;
    private List<QueueInfo> queueInfos = new ArrayList<>();

    public MyLineUpAdapter(Context context, int typeId) {
        this.mContext = context;
        this.typeId = typeId;
    }

    /**
     * Keeps the caller's list object, which may be null and then counts as zero rows; visible rows
     * change only after the caller calls notifyDataSetChanged.
     */
    public void setList(List<QueueInfo> list) {
        this.queueInfos = list;
    }

    @Override
    public int getCount() {
        if (queueInfos == null) {
            return 0;
        }
        return queueInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return queueInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view with no holder tag is handled like no view at all, and a fresh row is
        // inflated, so the cast below never sees a null tag.
        if (contentView == null || contentView.getTag() == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.view_item_my_line_up, parent, false);
            viewHolder = new ViewHolder(mContext);
            viewHolder.bindView(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        // Binding runs for new and recycled rows alike, and both branches of bindData set the
        // status, the wait count and the time, which clears the values left by an earlier record.
        viewHolder.bindData(position, queueInfos.get(position));

        return contentView;
    }

    public class ViewHolder {
        private Context mContext;

        private TextView tvSpot;
        private TextView tvTime;
        private TextView tvCurrentNumber;
        private TextView tvMyNumber;
        private TextView tvWaitingNmber;
        private TextView tvState;

        public ViewHolder(Context context) {
            this.mContext = context;
        }

        public void bindView(View contentView) {
            tvSpot = (TextView) contentView.findViewById(R.id.tv_spot);
            tvTime = (TextView) contentView.findViewById(R.id.tv_time);
            tvCurrentNumber = (TextView) contentView.findViewById(R.id.tv_current_call_number);
            tvMyNumber = (TextView) contentView.findViewById(R.id.tv_my_row_number);
            tvWaitingNmber = (TextView) contentView.findViewById(R.id.tv_waiting_number);
            tvState = (TextView) contentView.findViewById(R.id.tv_state);
        }

        /**
         * A row takes one of two forms. With no wait count, it shows status and the raw wait time.
         * Otherwise it shows the count and the time, each with a suffix appended, and the status
         * text is cleared.
         */
        public void bindData(int position, QueueInfo queueInfo) {
            tvSpot.setText(queueInfo.getSpot());
            // The record's first number fills the current-call view, and its current number fills
            // the my-number view.
            tvCurrentNumber.setText(queueInfo.getFirstNo());
            tvMyNumber.setText(queueInfo.getCurrentNo());

            // An empty or null wait count picks the status form. For example, a null waitNum shows
            // the status text, "--" and the wait time unchanged, while waitNum "3" with waitTime
            // "15" shows "3人" and "15分钟" with a blank status.
            if (TextUtils.isEmpty(queueInfo.getWaitNum())) {
                tvState.setText(queueInfo.getStatus());
                tvWaitingNmber.setText("--");
                tvTime.setText(queueInfo.getWaitTime());
            } else {
                tvState.setText("");
                tvWaitingNmber.setText(queueInfo.getWaitNum() + "人");
                tvTime.setText(queueInfo.getWaitTime() + "分钟");
            }
        }
    }


}
