/*
 * Shows the signed-in user's registration records, ten per page, in a pull-to-refresh list with
 * load-more. Every page request goes through requestReservationAndDiagnoseData, which clears the
 * held array for page 1 and appends for later pages; initView then hands the array to the adapter.
 * Adapter callbacks lead to payment, to cancellation or deletion behind confirm dialogs, and to
 * re-booking screens. Cancellation and deletion both reload the list on success. Closing can
 * return to the main tab when the starting intent asks for it, and a permission-gated map launcher
 * keeps its arguments for the grant callback.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.daoyixun.ipsmap.IpsMapSDK;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MyRegisterAdapter;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyRegisterActivity extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AbPullToRefreshView.OnFooterLoadListener {

    private MyRegisterAdapter mAdapter;
    private ListView mLvMyRegister;
    private RelativeLayout rlReminder;
    private TextView tvReminder;
    private ImageView ivClose;
    private ILogicEvent mLogicEvent;

    /**
     * Holds every loaded page in order. Its size also sets the next page number in onFooterLoad.
     */
    protected List<Reservation> mReservationArray = new ArrayList<Reservation>();
    /**
     * 此变量从其他activity界面跳转过来，关闭此界面时，直接返回主页
     */
    boolean isSucBackTohome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_register);
        super.initViewTitleNoButton();
        findView();
        tv_title_name.setText("我的挂号");
        // Read from the starting intent's successBackHome extra; finish checks it through
        // checkBackTohome.
        this.isSucBackTohome = getIntent().getBooleanExtra("successBackHome", false);
        // mLogicEvent is assigned in initEvent, so initEvent must already have run. When this call
        // returns true, onCreate stops before loading any data.
        if (mLogicEvent.turnToLoginForResult(this))
            return;
        initData();
    }

    private void findView() {
        mLvMyRegister = (ListView) findViewById(R.id.lv_my_register);
        rlReminder = (RelativeLayout) findViewById(R.id.rl_reminder);
        tvReminder = (TextView) findViewById(R.id.tv_reminder);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        img_title_back.setOnClickListener(this);
        mLvMyRegister.setOnItemClickListener(this);
        super.bindPullRefreshView(mLvMyRegister);
        // Enables the footer, so reaching the end of the list calls onFooterLoad.
        mPullRefreshView.setLoadMoreEnable(true);
        mPullRefreshView.setOnFooterLoadListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                rlReminder.setVisibility(View.GONE);
                break;
            case R.id.img_title_back:
                finish();
                break;
        }
    }

    private void initData() {
        // The reminder text comes from stored hospital parameters. An empty value hides the banner
        // entirely.
        String reminder = HospitalsInfoDao.getStringByParamCode("23101", "3001");
        if (TextUtils.isEmpty(reminder))
            rlReminder.setVisibility(View.GONE);
        else
            tvReminder.setText(reminder);
        // Every full reload restarts at page 1, so earlier pages are dropped when the response
        // arrives.
        MmApplication.getInstance().showProgressDialog(this);
        requestReservationAndDiagnoseData("1");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Looked up from the base activity's event registry. It serves the login check and both
        // payment paths.
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
    }

    /**
     * Sets the no-data view, builds the adapter and its four callbacks on first use, then sets the
     * array again and redraws.
     */
    protected void initView() {
        if (mReservationArray == null || mReservationArray.size() == 0) {
            super.showNoData();
        } else {
            super.hideNoData();
        }
        if (mAdapter == null) {
            mAdapter = new MyRegisterAdapter(this, 0, new MyRegisterAdapter.Callback() {
                @Override
                public void pay(Reservation reservation) {
                    requestPay(reservation);
                }

                @Override
                public void cancel(Reservation reservation) {
                    showCancelDialog(reservation);
                }

                @Override
                public void reserve(Reservation reservation) {
                    // Records an analytics event before opening the re-booking screen.
                    MobclickAgent.onEvent(MyRegisterActivity.this, "myregister_again_eid");
                    requestReservation(reservation);
                }

                @Override
                public void delete(int position, Reservation reservation) {
                    MyRegisterActivity.this.showDelDialog(reservation);
                }
            });
            mLvMyRegister.setAdapter(mAdapter);
        }
        mAdapter.setReservationArray(mReservationArray);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Requests one page of ten records for the current user's id number and session. page is a
     * decimal string, and "1" is the first page.
     */
    private void requestReservationAndDiagnoseData(final String page) {
        if (mAdapter != null) {
            // The adapter's loading flag makes onItemClick ignore taps until this response is
            // handled.
            mAdapter.setLoading(true);
        }

        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserRegisterInfoReq(
                "23101", mLoginEvent.getCurrentUser().getIdNo(),
                "", 0,
                mLoginEvent.getCurrentUser().getSessionId(),
                "", "",
                page, "10"),
                ReservationReceiver.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object o, int rsltcode, String msg) {
                        // Both spinners are stopped on every response, because this one method
                        // serves both header refresh and footer load.
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        if (rsltcode == 1) {
                            ReservationReceiver data = (ReservationReceiver) o;
                            ArrayList<Reservation> list = data.getBody();
                            // Page 1 replaces the held records and later pages append. For
                            // example, page "3" adds records 21 to 30 after the existing 20.
                            if ("1".equals(page)) {
                                mReservationArray.clear();
                            }
                            mReservationArray.addAll(list);
                        } else {
                            MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                        }
                        // Redraws after both success and an error code. On an error code the
                        // records already held stay as they are.
                        initView();
                        if (mAdapter != null) {
                            mAdapter.setLoading(false);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        mPullRefreshView.onFooterLoadFinish();
                        initView();
                        if (mAdapter != null) {
                            mAdapter.setLoading(false);
                        }
                        AbToastUtil.showToast(MyRegisterActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * Deletes one record, identified by hospital code and register flow, for the current session,
     * and shows progress first.
     */
    private void delete(Reservation reservation) {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().delUserRegisterInfo(mLoginEvent.getCurrentUser().getSessionId(),
                reservation.getHospitalCode(), reservation.getRegisterFlow()), NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object o, int rsltcode, String msg) {
                if (rsltcode == 1) {
                    // On success the list is not edited locally; a header refresh is started
                    // instead.
                    mPullRefreshView.headerRefreshing();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), msg);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }

        });
    }

    /**
     * Builds a schedule from the record's date, time, fee, flow and type so the registration
     * confirm screens can be reused. That single schedule is also wrapped in an expert for the
     * expert path.
     */
    private void requestPay(Reservation reservation) {
        Schedule schedule = new Schedule();
        schedule.setClinicDate(reservation.getClinicDate());
        schedule.setSeeTime(reservation.getSeeTime());
        schedule.setTotalFee(reservation.getTotalFee());
        schedule.setScheduFlow(reservation.getRegisterFlow());
        schedule.setRegisterFlag(reservation.getTypeId());

        Expert expert = new Expert();
        expert.setExpertName(reservation.getExpertName());

        ArrayList<Schedule> listTemp = new ArrayList<Schedule>();
        listTemp.add(schedule);
        expert.setSchedules(listTemp);

        // A blank expert id, after trimming spaces, takes the general path. Otherwise the expert
        // path is used with schedule index 0, the only entry in the list.
        if (reservation.getExpertId().trim().isEmpty()) {
            mLogicEvent.generalEntryToRegOrResActivity(this,
                    schedule,
                    ComConstant.ConfirmType.REG,
                    reservation.getHospitalCode(),
                    reservation.getHospitalName(),
                    reservation.getDepartmentName(),
                    reservation.getReservationFrom(),
                    reservation.getIdNo(),
                    reservation.getName(),
                    reservation.getPhone(),
                    reservation.getCardNo(),
                    reservation.getCardNoType(),
                    "0");
        } else {
            mLogicEvent.expertEntryToRegOrResActivity(this,
                    expert,
                    0,
                    ComConstant.ConfirmType.REG,
                    reservation.getHospitalCode(),
                    reservation.getHospitalName(),
                    reservation.getDepartmentName(),
                    reservation.getReservationFrom(),
                    reservation.getIdNo(),
                    reservation.getName(),
                    reservation.getPhone(),
                    reservation.getCardNo(),
                    reservation.getCardNoType(),
                    "0");
        }
    }

    /**
     * Both branches pass the record under the same key. FLAG_DOC_DETAIL is true only for the
     * branch without a doctor name.
     */
    private void requestReservation(Reservation reservation) {

        if (TextUtils.isEmpty(reservation.getExpertName())) {
            // 无医生信息跳进挂号详情列表
            Intent istart = new Intent(this, GeneralSelectorActivity.class);
            istart.putExtra("reservation_diagnose_detail", reservation);
            istart.putExtra("FLAG_DOC_DETAIL", true);
            startActivity(istart);
        } else {
            // 有医生信息跳进医生挂号详情
            Intent istart = new Intent(this, DoctorDetailActivity.class);
            istart.putExtra("reservation_diagnose_detail", reservation);
            istart.putExtra("FLAG_DOC_DETAIL", false);
            startActivity(istart);
        }
    }

    /**
     * The right button, labelled second, confirms the deletion. The left button does nothing.
     */
    public void showDelDialog(final Reservation reservation) {
        Dialog_Simplest dialog = new Dialog_Simplest(this, "您确定要删除此条记录吗？", new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthRight() {
                delete(reservation);
            }

            @Override
            public void doSthLeft() {

            }
        });
        dialog.setLRButtonText("取消", "确定");
        dialog.show();
    }

    /**
     * The right button sends the cancellation request. The left button only closes the dialog.
     */
    public void showCancelDialog(final Reservation reservation) {
        Dialog_Simplest dialog = new Dialog_Simplest(this, "您确定要取消本次预约吗？", new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthRight() {
                requestRegisterCancel(reservation);
            }

            @Override
            public void doSthLeft() {

            }
        });
        dialog.setLRButtonText("取消", "确定");
        dialog.show();
    }

    /**
     * 我的挂号电子取消
     */
    private void requestRegisterCancel(final Reservation reservation) {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getRegisterCancelReq(reservation.getHospitalCode(),
                reservation.getCardNo(), reservation.getCardNoType(),
                "", reservation.getIdNo(), reservation.getRegisterFlow(),
                reservation.getReservationFrom(), mLoginEvent.getCurrentUser().getSessionId()), NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object o, int rsltcode, String msg) {
                // Any code other than 1 shows the server message and leaves the list unchanged.
                if (rsltcode != 1) {
                    MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                    return;
                }
                MmApplication.getInstance().showToast("退约成功", Toast.LENGTH_LONG);
                // A successful cancel reloads from page 1, which also shows the progress dialog
                // again.
                initData();
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions past the loaded records, and also ignores taps while a page is
        // loading.
        if (position >= mReservationArray.size()) {
            return;
        }
        if (mAdapter != null) {
            if (!mAdapter.isLoading()) {
                MobclickAgent.onEvent(this, "myregister_detail_eid");
                Reservation reservation = mReservationArray.get(position);
                Intent istart = new Intent(this, MyRegisterDetailActivity.class);
                istart.putExtra("reservation_diagnose_detail", reservation);
                // Opens the detail screen for a result. A returned result code of 777 reloads the
                // list in onActivityResult.
                startActivityForResult(istart, 106);
            }
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // A pull-down always reloads from the first page and replaces all held records.
        requestReservationAndDiagnoseData("1");
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // A size that is a multiple of ten means the last page came back full, so one more page is
        // requested. For example, 20 records ask for page 3, 15 records end with a no-more toast,
        // and 0 records ask for page 1.
        if (mReservationArray.size() % 10 == 0) {
            requestReservationAndDiagnoseData((mReservationArray.size() / 10 + 1) + "");
        } else {
            AbToastUtil.showToast(this, "没有更多内容了");
            mPullRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * 点击退出按钮 回到主页
     */
    private void checkBackTohome() {
        // Starts the main tab with FLAG_ACTIVITY_CLEAR_TOP before this screen closes, so any
        // screens stacked above an existing main tab instance are cleared.
        if (this.isSucBackTohome) {
            Intent intent = new Intent();
            intent.setClass(MyRegisterActivity.this, MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        // Overriding finish covers every exit, both the back arrow and the finish call in
        // onActivityResult.
        checkBackTohome();
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 777 reloads whatever the request code. For request code 99, only result 999
        // reloads and any other result closes the screen.
        if (777 == resultCode) {
            initData();
        }
        if (requestCode == 99) {
            if (resultCode == 999) {
                initData();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        // Retries the map launch with the arguments saved before the permission request.
        if (requestCode == hosGps) {
            hosGps(departmentTemp, isJBFYTemp);
        }
    }

    /**
     * Request code for the Bluetooth and coarse-location permission request. departmentTemp and
     * isJBFYTemp keep the last call's arguments for onSuccessPermissions.
     */
    private int hosGps = 9428;
    private String departmentTemp;
    private boolean isJBFYTemp;

    public void hosGps(String department, boolean isJBFY) {
        departmentTemp = department;
        isJBFYTemp = isJBFY;
        // When getPermission returns true the map opens at once. isJBFY chooses the map id
        // resource, and the department is passed along.
        if (getPermission(hosGps, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            IpsMapSDK.openIpsMapActivity(this, getString(isJBFY ? R.string.JBFY_MAP_ID : R.string.MAP_ID), departmentTemp);
        }
    }

}
