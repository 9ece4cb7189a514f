/*
 * Feeds a ListView of doctors, with pinned famous doctors placed first, and draws each row from an
 * Expert and its schedules. The constructor marks the famous doctors, then setExpertList merges
 * them in front of the ordinary list; getCount, getItem and getView all read that merged list.
 * getView fills a recycled row through ViewHolder, whose setHasSchedule picks the badge from the
 * famous flag and from the schedules filtered by selectDate. Schedule clicks reach an outside
 * OnMoreClickListener through OnDocScheduleClickListener, which carries the row position and an
 * index.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Description: [医生选择列表适配器]
 * </p>
 * 
 */
public class DocSelectAdapter extends BaseAdapter {

    private static final String TAG = "DoctorSelectorActivity";

    public static final int defaultIndex = -1;

    private List<Expert> expertList = new ArrayList<Expert>();

    /**
     * Date used to filter schedules in getView; it stays empty until setSelectDate is called.
     */
    private String selectDate = "";

    // 置顶名医加载
    private List<Expert> famousDocs = new ArrayList<Expert>();

    private OnMoreClickListener mOnMoreClickListener;

    private LayoutInflater inflater;

    private Activity activity;

    private BitmapUtils mBitmapUtils; // 图片加载工具

    /**
     * famousDocs must be stored before setExpertList runs, because the merge reads that field.
     * With a null argument the field stays an empty list and only the ordinary doctors are shown.
     */
    public DocSelectAdapter(Activity context, List<Expert> experts, List<Expert> famousDocs) {
        if (famousDocs != null) {
            this.famousDocs = famousDocs;
            // 设置名医标识为true
            for (Expert expert : famousDocs) {
                // getView reads this flag to show the famous badge instead of the has-number or
                // no-number text.
                expert.setFamous(true);
            }
        }

        this.activity = context;
        this.inflater = LayoutInflater.from(activity);
        setExpertList(experts);

        // One image loader serves every row, with a default circle drawable passed in.
        this.setmBitmapUtils(BitmapHelpUtil.getBitmapUtils(context, R.drawable.bg_doctor_default_circle));
    }

    @Override
    public int getCount() {
        // setExpertList never leaves the field null, so in practice this returns the merged list
        // size.
        return null == getExpertList() ? 0 : getExpertList().size();
    }

    @Override
    public Object getItem(int position) {
        return getExpertList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The Expert is read before the row is inflated or reused, so position must be below
        // getCount.
        Expert expert = getExpertList().get(position);

        // Rows are inflated and bound only when new; a recycled row already carries its holder in
        // the tag. Every view below must therefore be set on both paths, which is why each branch
        // sets empty text rather than skipping.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_speclinicdocselect_lv, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (TextUtils.isEmpty(expert.getAppointCount())) {
            holder.appointCount.setText("");
        } else {
            holder.appointCount.setText(expert.getAppointCount() + "人已预约");
        }
        holder.docName.setText(expert.getExpertName());

        // Total fee over all of the expert's schedules. A positive value is shown as the float's
        // string, so 25 becomes "￥25.0"; zero or less leaves the view empty.
        float fee = Schedule.totalFees(expert.getSchedules()); // 金额
        if (fee > 0) {
            holder.docTotal.setText("￥" + fee);
        } else {
            holder.docTotal.setText("");
        }

        if (!AppUtil.isEmpty(expert.getExpertTitle())) {
            holder.docLevel.setText(expert.getExpertTitle());
        } else {
            holder.docLevel.setText("");
        }

        holder.docExpert.setText("擅长：" + expert.getExpertSpeciality());

        (getmBitmapUtils()).display(holder.docImg, expert.getImgUrl());

        List<Schedule> schedules = expert.getSchedules();
        // The badge is based only on the schedules that Schedule.filter keeps for selectDate, not
        // on the full list that the fee above uses.
        List<Schedule> schedulesFilter = Schedule.filter(schedules, selectDate);
        /** 是否有号 */
        boolean hasSchedule = Schedule.available(schedulesFilter);
        holder.setHasSchedule(parent.getContext(), expert.isFamous(), hasSchedule, schedulesFilter);

        schedules.size();
        return convertView;
    }

    private String getWaitNum(List<Schedule> schedules) {
        String waitNum = "";

        for (int i = 0; i < schedules.size(); i++) {
            // 当前日期，可约，有等候人数
            if (schedules.get(i).getClinicDate().equals(DateUtil.getSysDate2Date())
                    && schedules.get(i).getStopFlagStatus().equals("可约")
                    && !AppUtil.isEmpty(schedules.get(i).getWaitNo()))
                waitNum = schedules.get(i).getWaitNo();
        }
        return waitNum;
    }

    public List<Expert> getExpertList() {
        return expertList;
    }

    /**
     * Famous doctors are inserted at index 0 of the list object passed in, so the caller's own
     * list grows. A doctor already in it, as judged by contains and Expert's equals, is not added
     * again. For example, famous [A, B] and list [B, C] give [A, B, C].
     */
    public void setExpertList(List<Expert> expertList) {
        if (expertList != null) {
            this.expertList = expertList;
            List<Expert> deExpertList = new ArrayList<Expert>();
            // 如果置顶的名医已经在普通医生列表中出现了，则重复的就不保留了
            for (Expert expert : famousDocs) {
                if (!expertList.contains(expert)) {
                    deExpertList.add(expert);
                }
            }
            this.expertList.addAll(0, deExpertList);
        } else {
            // A null list gives a fresh list holding only the famous doctors.
            this.expertList = new ArrayList<Expert>();
            this.expertList.addAll(0, famousDocs);
        }
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public void setOnMoreClickListener(OnMoreClickListener mOnMoreClickListener) {
        this.mOnMoreClickListener = mOnMoreClickListener;
    }

    // 点击预约号接口
    public interface OnMoreClickListener {
        /**
         * position is the row; index is passed through unchanged from OnDocScheduleClickListener.
         */
        void onMoreClick(View v, int position, int index);
    }

    /**
     * Click handler for one fixed position and index pair. It reads mOnMoreClickListener at click
     * time, so a listener set later still receives clicks, and nothing happens while none is set.
     */
    public class OnDocScheduleClickListener implements android.view.View.OnClickListener {

        private int position;
        private int index;

        public OnDocScheduleClickListener(int position, int index) {
            this.position = position;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (mOnMoreClickListener != null) {
                mOnMoreClickListener.onMoreClick(v, position, index);
            }
        }
    }

    class ViewHolder {
        @BindView(R.id.img_doctor_image)
        ImageView docImg; // 医生头像
        @BindView(R.id.tv_doctor_name)
        TextView docName; // 医生名字
        @BindView(R.id.tv_doc_header)
        TextView docLevel; // 医生级别
        @BindView(R.id.tv_doctor_adapt_content)
        TextView docExpert; // 医生擅长
        @BindView(R.id.has_schedule)
        TextView hasSchedule; // 医生是否有排班号
        @BindView(R.id.appoint_count_tv)
        TextView appointCount; // 已预约人数
        @BindView(R.id.doc_total)
        TextView docTotal; // 医生费用（一日合计）
        @BindView(R.id.rl_reg_or_reservation)
        LinearLayout regOrReservationRl; // 是否有排班信息标识
        @BindView(R.id.is_focused)
        ImageView isFocused; // 是否关注
        @BindView(R.id.arrow_tv)
        ImageView arrow; // 箭头

        /**
         * 
         * [设置医生是否有号]
         */
        private void setHasSchedule(Context context, boolean isFamousDoc, boolean hasrh, List<Schedule> scheduleList) {
            // This is 5 dp converted to pixels. The famous badge uses half of it vertically, plus
            // one extra pixel at the bottom; for example, 15 px gives top 7 and bottom 8 by
            // integer division.
            int padding = AppUtil.dp2px(context, 5); // 内边距
            // 置顶专家处理
            if (isFamousDoc) {
                hasSchedule.setTextColor(Color.WHITE);
                // setTextSize with a single argument uses sp units.
                hasSchedule.setTextSize(12);
                hasSchedule.setPadding(padding, padding / 2, padding, padding / 2 + 1);
                hasSchedule.setBackgroundResource(R.drawable.shape_round_red_bg);
                hasSchedule.setText("著名专家");
            } else { // 普通医生处理
                // A transparent background replaces the red rounded shape that a reused famous row
                // may have left.
                hasSchedule.setBackgroundColor(0x00000000);
                hasSchedule.setTextSize(15);
                hasSchedule.setPadding(0, 0, 0, 0);
                if (hasrh) {
                    hasSchedule.setTextColor(context.getResources().getColor(R.color.green_tx_color));
                    hasSchedule.setText("有号");
                } else {
                    hasSchedule.setTextColor(Color.GRAY);
                    hasSchedule.setText("无号");
                }
            }
        }
    }

    public BitmapUtils getmBitmapUtils() {
        return mBitmapUtils;
    }

    public void setmBitmapUtils(BitmapUtils mBitmapUtils) {
        this.mBitmapUtils = mBitmapUtils;
    }
}
