/*
 * Shows one expert's schedule entries in a RecyclerView and turns a tap on an entry into either
 * opening a registration or reservation screen or toggling that entry's selection. newInstance
 * stores the expert and the hospital and department strings. onCreateView inflates the layout
 * once, reuses it and calls initData. initData builds a fresh adapter and chooses whether the
 * no-data text or the other-hospital banner shows. setSchedule replaces the schedule list and runs
 * initData again. After onCreate, visibility changes are reported to MobclickAgent as page start
 * and end.
 */
package com.prirator.mm.module.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.adapter.DocScheduleAdpater;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.jbfy.JBFYHomeActivity;
import com.prirator.mmgl.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/***
 * Class description ： 预约/挂号的排班Fragment页面
 */
@SuppressLint("ValidFragment")
public class ChildReservationOrRegFragment extends BasicFragment {
    @BindView(R.id.schedule_lv)
    RecyclerView scheduleLv;
    @BindView(R.id.doc_detail_no_data)
    TextView noData;
    @BindView(R.id.view_to_hos)
    View viewToHos;
    /**
     * Replaced by setSchedule. initData checks only whether it is empty; the adapter is built from
     * mExpert, not from this list.
     */
    private List<Schedule> scheduleList = new ArrayList<Schedule>();
    private DocScheduleAdpater adapter;
    private View mRootView;
    private String mHosCode;
    private String mHosName;
    private String mDepName;
    private Expert mExpert;
    private boolean[] selectedPosition;
    /**
     * Set in onCreate. setUserVisibleHint can be called before that, and the flag keeps analytics
     * events from being sent for a fragment that has not been created yet.
     */
    protected boolean isCreated = false;

    /**
     * The expert and the three strings are written straight to fields and are read later by
     * onCreateView, initData and the item click handler.
     */
    public static ChildReservationOrRegFragment newInstance(Expert expert, String HosCode, String
            HosName, String DepName) {
        ChildReservationOrRegFragment fragment = new ChildReservationOrRegFragment();
        fragment.mExpert = expert;
        fragment.mHosCode = HosCode;
        fragment.mHosName = HosName;
        fragment.mDepName = DepName;
        return fragment;

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Until onCreate has run, only the superclass records the hint; no page start or end is
        // reported.
        if (!isCreated) {
            return;
        }
        // The start and end events share the class's simple name as the page key, so each visible
        // period is paired as one page view.
        if (isVisibleToUser) {
            Log.i("aaa", "on**Resume:" + ChildReservationOrRegFragment.this.getClass().getSimpleName());
            MobclickAgent.onPageStart(ChildReservationOrRegFragment.this.getClass().getSimpleName());
        } else {
            Log.i("aaa", "on**Pause:" + ChildReservationOrRegFragment.this.getClass().getSimpleName());
            MobclickAgent.onPageEnd(ChildReservationOrRegFragment.this.getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        // The flag is set before super.onResume, so the superclass call sees the new value.
        tabFragStatistics = true;
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated and bound only on the first call; later calls reuse the same root
        // and bound fields.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_child_reservation_reg_schedule, null);
            ButterKnife.bind(this, mRootView);
        }
        // A view can have only one parent. A root still attached to the previous container is
        // detached first, so the caller can add it again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // The banner pointing to the other hospital area is configured only for a non-null,
        // non-common expert. Otherwise its text and button keep their layout defaults.
        if (mExpert != null && !mExpert.isCommon()) {

            TextView title = (TextView) viewToHos.findViewById(R.id.textView);
            // mHosCode must be non-null here, because equals is called on it. Any code other than
            // this one gets the second message.
            if (mHosCode.equals("32010100-0")) {
                title.setText("该医生在“鼓楼本院”可能也有排班");
            } else {
                title.setText("该医生在“江北院区”可能也有排班");
            }
            viewToHos.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The main tab screen always opens. JBFYHomeActivity is opened in addition
                    // only when mHosCode is "23101".
                    MainTabActivity.start(v.getContext());
                    if(mHosCode.equals("23101")){
                        JBFYHomeActivity.start(v.getContext());
                    }
                }
            });
        }
        // Runs on every view creation, so a schedule set before the view existed is shown when the
        // view is built.
        initData();
        return mRootView;

    }

    /***
     *
     * @param data 传进来的schedule值
     */
    public void setSchedule(List<Schedule> data) {
        // The caller's list is stored as the same reference. null and empty are both accepted and
        // treated as no data.
        scheduleList = data;
        if (scheduleList == null || scheduleList.size() == 0) {
            // With no schedules the array is null. With, for example, 3 schedules it becomes a
            // boolean[3] with every entry false.
            selectedPosition = null;
        } else {
            selectedPosition = new boolean[scheduleList.size()];
        }
        // If the fragment is not attached, initData returns without doing anything. The new list
        // then takes effect when onCreateView next calls initData.
        initData();
    }


    private void initData() {

        if (getActivity() == null) {
            return;
        }
        // A new adapter is created on every call. It receives mExpert and the hospital and
        // department strings, not scheduleList.
        adapter = new DocScheduleAdpater(getActivity(), mExpert, mHosName, mHosCode, mDepName, mLogicEvent);
        scheduleLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        scheduleLv.setAdapter(adapter);
        // With no schedules, the no-data text is shown and the banner is hidden. The text switches
        // to the network-error message only when no network is available.
        if (scheduleList == null || scheduleList.size() == 0) {
            if (!AppUtil.isNetworkAvailable(getActivity())) {
                noData.setText(com.cynerio.newlib.R.string.net_error_msg);
            }
            noData.setVisibility(View.VISIBLE);
            viewToHos.setVisibility(View.GONE);
        } else {
            // This branch calls mExpert without a null check, so a non-empty schedule list needs
            // an expert to have been passed to newInstance. The banner shows only for a non-common
            // expert.
            if (mExpert.isCommon()) {
                viewToHos.setVisibility(View.GONE);
            } else {
                viewToHos.setVisibility(View.VISIBLE);
            }
            noData.setVisibility(View.GONE);
        }
        // The click callback is attached to each new adapter. Without this, taps on a rebuilt list
        // would do nothing.
        adapter.setOnItemClick(onItemClick);
    }

    DocScheduleAdpater.OnItemClick onItemClick = new DocScheduleAdpater.OnItemClick() {
        @Override
        public void onItemClick(View v, int position) {


            // The row's ViewHolder is read from the clicked view's tag. A row whose stop label is
            // full, suspended or closed to booking ignores the tap.
            DocScheduleAdpater.ViewHolder holder = (DocScheduleAdpater.ViewHolder) v.getTag();
            if (holder.stopFlag.getText().equals("约满") || holder.stopFlag.getText().equals("停诊") ||
                    holder.stopFlag.getText().equals("停约")) {
                return;
            }

            // position indexes the expert's map keys. For example, position 2 takes the third key,
            // and that key's schedules decide the outcome.
            String tag = mExpert.getMapKey().get(position);
            List<Schedule> schedules = mExpert.getDocScheduleMap(tag);
            // Exactly one schedule that does not support time division leads straight to booking.
            // Several schedules, or any time-divided one, take the toggle branch below.
            if (schedules.size() == 1 && !schedules.get(0).isSupportDivideTime()) {
                Schedule schedule = schedules.get(0);
                // Only the status "可约" (bookable) proceeds to booking; any other status ends the
                // tap here.
                if (!schedule.getStopFlagStatus().equals("可约")) {
                    return;
                }
                // With an expert id, the expert path is used and is given the schedule's index in
                // the expert's full schedule list. Without one, the general path receives the
                // schedule object itself.
                if (!AppUtil.isEmpty(mExpert.getExpertId())) {
                    // A register flag of "1" opens registration; any other value opens
                    // reservation.
                    if (schedule.getRegisterFlag().equals("1")) {
                        mLogicEvent.expertEntryToRegOrResActivity(getActivity(),
                                mExpert, mExpert.getSchedules().indexOf(schedule),
                                ComConstant.ConfirmType.REG, mHosCode, mHosName, mDepName, "");
                    } else {
                        mLogicEvent.expertEntryToRegOrResActivity(getActivity(),
                                mExpert, mExpert.getSchedules().indexOf(schedule),
                                ComConstant.ConfirmType.RESERVE, mHosCode, mHosName, mDepName, "");
                    }
                } else {
                    if (schedule.getRegisterFlag().equals("1")) {
                        mLogicEvent.generalEntryToRegOrResActivity(getActivity(), schedule,
                                ComConstant.ConfirmType.REG, mHosCode, mHosName, mDepName);
                    } else {
                        mLogicEvent.generalEntryToRegOrResActivity(getActivity(), schedule,
                                ComConstant.ConfirmType.RESERVE, mHosCode, mHosName,
                                mDepName);
                    }
                }
                // 多个排班或分时段时，选中的位置对应取反
            } else {
                // Flips the adapter's own selection flag for this row and redraws the list. The
                // adapter's array must cover position.
                adapter.getSelectedPosition()[position] = !adapter.getSelectedPosition()[position];
                adapter.notifyDataSetChanged();
            }
        }
    };

}
