/*
 * Lists one expert's schedule as collapsible RecyclerView rows, one row per date key from the
 * expert's schedule map. Each row shows the date and a status label; when its flag in
 * selectedPosition is set, a grid of time slots is shown below it. The status text and colour
 * depend on how many schedules the date has, whether slots are divided by time, the stop status
 * and the register flag. Tapping a row goes to the OnItemClick callback, which the owner sets.
 * Tapping a slot in the grid hands the schedule to ILogicEvent to open either the registration or
 * the reservation flow, with the hospital and department names passed along.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.NoScrollGridView;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mmgl.R;

import java.util.List;
import java.util.Map;

public class DocScheduleAdpater extends RecyclerView.Adapter<DocScheduleAdpater.ViewHolder>{
    private Context mContext;
    private Expert mExpert;
    /**
     * One expand flag per row, sized from the expert's schedule count in the constructor; with no
     * expert or schedules it stays empty.
     */
    private boolean[] selectedPosition = {};  //默认全不显示
    private OnItemClick onItemClick;
    private ILogicEvent mLogicEvent;
    private String mHosCode, mHosName, mDepName;
    private Map<String, List<Schedule>> docScheduleMap;

    /**
     * Returns the array itself, so callers can flip a row's flag in place before asking for a
     * redraw.
     */
    public boolean[] getSelectedPosition() {
        return selectedPosition;
    }

    public DocScheduleAdpater(Context ctx, Expert expert, String hosName, String hosCode, String depName, ILogicEvent logicEvent) {
        mContext = ctx;
        mExpert = expert;
        if(expert!=null && expert.getSchedules()!=null ){
            selectedPosition = new boolean[expert.getSchedules().size()];
        }
        mLogicEvent = logicEvent;
        mHosCode = hosCode;
        mHosName = hosName;
        mDepName = depName;
    }

    @Override
    public int getItemCount() {
        // Row count equals the number of date keys in the expert's schedule map.
        if (mExpert==null) {
            return 0;
        }
        return mExpert.getDocScheduleMap().size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public DocScheduleAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_schedule_dialog, parent, false);
        DocScheduleAdpater.ViewHolder holder = new DocScheduleAdpater.ViewHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DocScheduleAdpater.ViewHolder holder, final int position) {

        // The key at this position is both the shown date and the lookup key for that date's
        // schedules.
        final String keyStr = mExpert.getMapKey().get(position);
        holder.dateTv.setText(keyStr);

        holder.itemView.setTag(holder);
        // The click is forwarded with this bind's position; the callback field is called directly,
        // so it must be set before rows are tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onItemClick(holder.itemView, position);
            }
        });
        // setCompoundDrawables draws a drawable only within its bounds, so each arrow gets bounds
        // of its minimum width and height before use.
        if (selectedPosition[position]) {
            holder.scheduleTimeGv.setVisibility(View.VISIBLE);
            Drawable drawable = AppUtil.getDrawable(mContext,R.drawable.arrow_down_has_schedule);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.stopFlag.setCompoundDrawables(null,null,drawable,null);
        } else {
            holder.scheduleTimeGv.setVisibility(View.GONE);
            Drawable drawable = AppUtil.getDrawable(mContext,com.cynerio.newlib.R.drawable.arrow_right);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.stopFlag.setCompoundDrawables(null,null,drawable,null);
        }

        // The grid adapter is cleared first so a recycled row does not keep the slots of the date
        // it showed before.
        holder.scheduleTimeGv.setAdapter(null);
        List<Schedule> docScheduleMap = mExpert.getDocScheduleMap(keyStr);
        // A date with exactly one schedule that does not support divided time gets a label only;
        // no grid adapter is attached.
        if (docScheduleMap.size() == 1 && !docScheduleMap.get(0).isSupportDivideTime()) {
            String statusTag = docScheduleMap.get(0).getStopFlagStatus();
            // The three named stop statuses show grey text, and the third also appends the
            // formatted remaining count. Any other status falls to the default case, which shows
            // green text and chooses its label by the register flag.
            switch (statusTag) {
                case "停诊":
                    holder.stopFlag.setTextColor(Color.GRAY);
                    holder.stopFlag.setText("停诊");
                    break;
                case "停约":
                    holder.stopFlag.setTextColor(Color.GRAY);
                    holder.stopFlag.setText("停约");
                    break;
                case "约满":
                    holder.stopFlag.setTextColor(Color.GRAY);
                    holder.stopFlag.setText("约满"+docScheduleMap.get(0).getRemainCountFormat());
                    break;
                default:
                    // A register flag of "1" on the first schedule shows the registration label
                    // with the remaining count; otherwise the reservation label is shown.
                    if(mExpert.getDocScheduleMap(keyStr).size()>=0 && mExpert.getDocScheduleMap(keyStr).get(0).getRegisterFlag().equals("1")) {
                        holder.stopFlag.setText("挂号"+docScheduleMap.get(0).getRemainCountFormat());
                        holder.dateTv.setText(keyStr);
                    } else {
                        holder.stopFlag.setText("预约");
                    }
                    holder.stopFlag.setTextColor(mContext.getResources().getColor(R.color.green_tx_color));
                    break;
            }
        } else {
            // For several or divided schedules, only the first schedule's register flag is
            // checked; if it is "1", the row shows green registration text with the count and
            // attaches no grid.
            if(mExpert.getDocScheduleMap(keyStr).size()>=0 && mExpert.getDocScheduleMap(keyStr).get(0).getRegisterFlag().equals("1")) {
                holder.stopFlag.setTextColor(mContext.getResources().getColor(R.color.green_tx_color));
                holder.stopFlag.setText("挂号"+mExpert.getDocScheduleMap(keyStr).get(0).getRemainCountFormat());
                holder.dateTv.setText(keyStr);
            } else{
                // Otherwise the label is green if any schedule's stop status equals the literal in
                // the loop, and grey if none does.
                boolean flag = false;
                for (Schedule schedule : mExpert.getDocScheduleMap(keyStr)) {
                    if (schedule.getStopFlagStatus().equals("可约")) {
                        flag  = true;
                    }
                }
                if (flag) {
                    holder.stopFlag.setTextColor(mContext.getResources().getColor(R.color.green_tx_color));
                    holder.stopFlag.setText("有号");
                } else {
                    holder.stopFlag.setTextColor(Color.GRAY);
                    holder.stopFlag.setText("无号");
                }

                // Each slot cell shows the schedule's stopFlagStatus, seeTime and
                // remainCountFormat in the three matching view ids, in that order.
                MySimpleAdapter simpleAdapter = new MySimpleAdapter<Schedule> (mContext, mExpert.getDocScheduleMap(keyStr),  R.layout.view_item_docdetail_time_gv,
                        new String[] { "stopFlagStatus" , "seeTime" , "remainCountFormat"},
                        new int[] { R.id.doc_detail_item_time_status, R.id.doc_detail_item_time_tx, R.id.doc_detail_item_count });
                holder.scheduleTimeGv.setAdapter(simpleAdapter);
                simpleAdapter.setOnExtraClickListener(new MySimpleAdapter.OnExtraClickListener() {
                    @Override
                    public void onExtraClick(View view, int position) {
                        // This position is the slot index within the date's list; it shadows the
                        // row position of the outer method.
                        Schedule schedule = mExpert.getDocScheduleMap(keyStr).get(position);
                        // With a non-empty expert id, the expert flow receives the schedule's
                        // index in the expert's full schedule list; otherwise the general flow
                        // receives the schedule itself. In both branches, register flag "1"
                        // selects REG and any other value RESERVE.
                        if (!AppUtil.isEmpty(mExpert.getExpertId())) {
                            if (schedule.getRegisterFlag().equals("1")) { // 挂号
                                mLogicEvent.expertEntryToRegOrResActivity(mContext, mExpert,mExpert.getSchedules().indexOf(schedule), ComConstant.ConfirmType.REG, mHosCode, mHosName, mDepName, "");
                            } else {  // 预约
                                mLogicEvent.expertEntryToRegOrResActivity(mContext, mExpert,mExpert.getSchedules().indexOf(schedule), ComConstant.ConfirmType.RESERVE, mHosCode, mHosName, mDepName, "");
                            }
                        } else {
                            if (schedule.getRegisterFlag().equals("1")) {  //挂号
                                mLogicEvent.generalEntryToRegOrResActivity(mContext,schedule,ComConstant.ConfirmType.REG,mHosCode,mHosName,mDepName);
                            } else { // 预约
                                mLogicEvent.generalEntryToRegOrResActivity(mContext,schedule,ComConstant.ConfirmType.RESERVE,mHosCode,mHosName,mDepName);
                            }
                        }
                    }
                });
            }
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the date, status and grid views once per inflated row, so binds only set their
     * content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public  View itemView;
        TextView dateTv;
        public TextView stopFlag;
        public NoScrollGridView scheduleTimeGv;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            dateTv = (TextView)view.findViewById(R.id.clinic_date);
            stopFlag = (TextView)view.findViewById(R.id.has_schedule);
            scheduleTimeGv = (NoScrollGridView)view.findViewById(R.id.schedule_time_gv);
        }
    }
}
