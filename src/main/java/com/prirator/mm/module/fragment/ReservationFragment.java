/*
 * Shows the current user's reservations in a pull-to-refresh list, where a row can be opened for
 * detail or cancelled. requestData fetches the list into listArray, and loadData then switches the
 * empty-state view and either builds the adapter or hands it the new list. A first resume, a
 * resume after the static isDataChanged flag was set, any activity result and a pull-down refresh
 * all call requestData again. Cancelling runs showCancelDialog, then an optional card-password
 * dialog, then requestRegisterCancel, which on success removes the entry and calls loadData again.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.ReservationAdapter;
import com.prirator.mm.common.view.dialog.Dialog_Simple;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.ReservationOrDiagnoseDetailActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReservationFragment extends BasicFragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so every instance shares it. onResume reads it and resets it to false, so any code
     * that sets it gets exactly one reload on the next resume.
     */
    public static boolean isDataChanged = false;
    @BindView(R.id.lv_reservation)
    ListView lvReservation;
    /**
     * Null until the first successful response. Each successful response replaces it whole rather
     * than merging. Its indices are the row positions that the click handlers receive.
     */
    private ArrayList<Reservation> listArray;
    /**
     * Built lazily by the first loadData call made while an activity is attached, then reused for
     * the fragment's life.
     */
    private ReservationAdapter reservationAdapter;
    /**
     * Makes the first onResume load even though isDataChanged is still false.
     */
    private boolean firstStart = true;
    /**
     * Set in onCreate. setUserVisibleHint may arrive before onCreate, and it checks this flag so
     * page tracking waits until the fragment exists.
     */
    protected boolean isCreated = false;

    /**
     * Cached across onCreateView calls, so the bound ListView, its listener and the adapter
     * survive a view rebuild.
     */
    private View mRootView;

    public static ReservationFragment newInstance() {
        ReservationFragment f = new ReservationFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not retained, so mRootView and the adapter never outlive the activity they came from.
        setRetainInstance(false);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflation, binding and listener setup happen only on the first call. Later calls reuse
        // the same tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_reservation, null);
            ButterKnife.bind(this, mRootView);
            lvReservation.setOnItemClickListener(this);

            super.bindPullRefreshView(lvReservation, mRootView);
        }
        // A view can have only one parent, and the cached root may still sit in the previous
        // container. Adding it again without detaching it would throw IllegalStateException.
        ViewGroup group = (ViewGroup) mRootView.getParent();
        if (group != null) {
            group.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 如果frament没有加载完全不做操作
        if (!isCreated) {
            return;
        }
        // Page start and end are reported on visibility changes, so a page inside a tab host is
        // counted when the user switches to it and not only on lifecycle resume.
        if (isVisibleToUser) {
            Log.i("aaa", "on**Resume:" + this.getClass().getSimpleName());
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        } else {
            Log.i("aaa", "on**Pause:" + this.getClass().getSimpleName());
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }

    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so the base class already sees the value during that call.
        tabFragStatistics = true;
        super.onResume();
        // Example: the first resume has firstStart true, so it loads and clears both flags. A
        // later resume with isDataChanged false loads nothing. After isDataChanged is set, the
        // next resume loads once more.
        if (isDataChanged || firstStart) {
            isDataChanged = false;
            firstStart = false;
            // Empties the list the adapter was last given, so stale rows disappear while the
            // progress dialog shows and the request runs.
            if (listArray != null) {
                listArray.clear();
            }
            if (reservationAdapter != null) {
                reservationAdapter.notifyDataSetChanged();
            }

            MmApplication.getInstance().showProgressDialog(getActivity());
            requestData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every result, whatever the request code, result code or data.
        MmApplication.getInstance().showProgressDialog(getActivity());
        requestData();

    }

    /**
     * id is the row's position in listArray when the dialog opens. The confirm callbacks read the
     * list again at that index.
     */
    public void showCancelDialog(final int id) {
        Dialog_Simplest myDialog = new Dialog_Simplest(getActivity(), "您确定要取消本次预约吗？", new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthRight() {


                String HosParamCode = "";
                // Looks up the stored parameters for the reservation's hospital. The first one
                // whose code is "2005" supplies the value, and the loop stops there.
                List<HosParam> list = mDbEvent.findHosParamsByHosCode(listArray.get(id).getHospitalCode());
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        HosParam item = list.get(i);
                        if (item.getParamCode().equals("2005")) {
                            HosParamCode = item.getParamValue();
                            break;
                        }
                    }
                }
                    // If parameter "2005" or every stored parameter is absent, HosParamCode stays
                    // "", and the cancellation goes straight out with an empty cardPwd.
                    if (HosParamCode.equals("1")) {

                        // A value of "1" asks for the card password in a second dialog. Whatever
                        // text is in it when the right button is pressed is sent as cardPwd.
                        final Dialog_Simple dialog_simple = new Dialog_Simple(getActivity());
                        dialog_simple.initMyDialog(getString(R.string.simpledialog_content_card_pwd), new IDialog_Simple_ButtonDo() {

                            @Override
                            public void doSthRight() {
                                requestRegisterCancel(id, dialog_simple.getContent());
                            }

                            @Override
                            public void doSthLeft() {

                            }
                        });
                        dialog_simple.setLRButtonText("取消", "确定");
                        dialog_simple.show();

                    } else {
                        requestRegisterCancel(id, "");
                    }
            }

            @Override
            public void doSthLeft() {

            }
        });
        myDialog.setLRButtonText("取消", "确定");
        myDialog.show();
    }

    private void requestRegisterCancel(final int id, String cardPwd) {
        // The Reservation is captured before the request, so the success callback removes this
        // object even if positions change meanwhile.
        final Reservation reservation = listArray.get(id);

        MmApplication.getInstance().showProgressDialog(getActivity());
        // The cancel request carries the reservation's hospital, card, ID and register-flow fields
        // plus the current user's session id. The response is parsed as NullResult.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getRegisterCancelReq(reservation.getHospitalCode(),
                        reservation.getCardNo(), reservation.getCardNoType(), cardPwd, reservation.getIdNo(), reservation.getRegisterFlow(), reservation.getReservationFrom(),mLoginEvent.getCurrentUser().getSessionId()),
                NullResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object response, int status, String msg) {
                        // Only status 1 counts as success. Any other status shows the server
                        // message and leaves the list unchanged.
                        if (status == 1) {
                            MmApplication.getInstance().showToast("退约成功", 1);
                            // Removes by object and not by index. loadData then hands the
                            // shortened list to the adapter and switches to the empty view if
                            // nothing is left.
                            listArray.remove(reservation);
                            loadData();
                        } else {
                            MmApplication.getInstance().showToast(msg, 1);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException exception, String msg) {
                        // getString needs an attached fragment, so a response that arrives after
                        // detach is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                    }
                });
    }

    /**
     * Queries registration records for the current user's ID number, passing the literal arguments
     * as they stand. Both callbacks call loadData and finish the header refresh, so the pull-down
     * indicator stops on success, error code or network failure alike.
     */
    private void requestData() {

        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getUserRegisterInfoReq("23101", mLoginEvent.getCurrentUser().getIdNo(), "", 2,mLoginEvent.getCurrentUser().getSessionId(), ""),
                ReservationReceiver.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object response, int code, String msg) {
                        if (code == 1) {
                            ReservationReceiver receiver = (ReservationReceiver) response;
                            // Only code 1 replaces the list. Any other code shows the message and
                            // loadData redisplays the previous list.
                            listArray = receiver.getBody();
                        } else {
                            MmApplication.getInstance().showToast(msg, 1);
                        }
                        loadData();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onResponseFailure(HttpException exception, String msg) {
                        // On a network failure the last loaded list stays on screen.
                        loadData();
                        mPullRefreshView.onHeaderRefreshFinish();
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * Returns early when detached, because both the adapter and the empty view need the activity.
     * A null or empty list shows the no-data view.
     */
    public void loadData() {
        if (getActivity() == null) {
            return;
        }
        if (listArray == null || listArray.size() == 0) {
            super.showNoData();
        } else {
            super.hideNoData();
        }

        if (reservationAdapter == null) {
            // The first call gives the adapter the current list object. requestData later swaps
            // listArray for a new object, so later calls must pass it again through setListArray.
            reservationAdapter = new ReservationAdapter(listArray, getActivity());
            reservationAdapter.setOnItemInsideCLickListener(new OnItemInsideClickListener() {

                @Override
                public void OnClick(int position, View viewClicked) {
                    // The clicked view's tag text picks the action. The listed tag copies the row
                    // into an Expert holding one Schedule, and any other tag opens the cancel
                    // dialog for that row.
                    if (viewClicked.getTag().toString().equals("缴费")) {
                        Expert expert = new Expert();
                        expert.setImgUrl(listArray.get(position).getImgUrl());
                        expert.setExpertId(listArray.get(position).getExpertId());
                        expert.setExpertName(listArray.get(position).getExpertName());
                        expert.setExpertTitle(listArray.get(position).getExpertTitle());

                        Schedule schedule = new Schedule();
                        schedule.setSeeTime(listArray.get(position).getSeeTime());
                        schedule.setClinicDate(listArray.get(position).getClinicDate());
                        schedule.setTotalFee(listArray.get(position).getTotalFee());
                        // The reservation's register flow goes in as the schedule flow, and its
                        // type id as the register flag.
                        schedule.setScheduFlow(listArray.get(position).getRegisterFlow());
                        schedule.setRegisterFlag(listArray.get(position).getTypeId());
                        ArrayList<Schedule> list = new ArrayList<>();
                        list.add(schedule);
                        expert.setSchedules(list);
                    } else {
                        showCancelDialog(position);
                    }
                }
            });
            lvReservation.setAdapter(reservationAdapter);
        } else {
            reservationAdapter.setListArray(listArray);
            reservationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The detail activity receives the Reservation under the same key used across these
        // screens, plus the RESERVATION mode constant.
        Intent intent = new Intent(getActivity(), ReservationOrDiagnoseDetailActivity.class);
        intent.putExtra("reservation_diagnose_detail", listArray.get(position));
        intent.putExtra("RESERVATION_OR_DIAGNOSE", ComConstant.ResOrDiaType.RESERVATION);

        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        requestData();
    }

    /**
     * Lets the adapter report a click on a view inside a row, together with that row's position.
     */
    public interface OnItemInsideClickListener {
        void OnClick(int position, View viewClicked);
    }
}
