/*
 * Shows the details of one registration or appointment and offers whatever action its state
 * allows: rebooking, cancelling, paying or indoor navigation to the department. The record either
 * arrives as a parcelable extra or is fetched by its flow id in requestReservationAndDiagnoseData.
 * Both paths end in initView, which reveals the content root hidden in onCreate and only then
 * looks up the views in bindView and fills them in bindData. bindData's switch on the record's
 * state decides which buttons and prompt texts are visible. The click handlers later read
 * mReservation and the button's current label to choose between rebooking and the cancel dialog.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.daoyixun.ipsmap.IpsMapSDK;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.Content;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.Tips;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyRegisterDetailActivity extends BasicActivity {
    private ILogicEvent mLogicEvent;
    /**
     * The record on display; null until the extra is read or the fetch returns a non-empty body,
     * and every button handler reads it.
     */
    private Reservation mReservation;
    private TextView mTvStatus;
    private TextView mTvBtn;
    private TextView mTvPatientName;
    private TextView mTvPhoneNum;
    private TextView mTvNoId;
    private TextView mTvDepartmentName;
    private TextView mTvDoctorName;
    private TextView mTvTime;
    private TextView mTvPosition;
    private TextView mTvFee;
    private TextView mTvBtnPay;
    private TextView mTvCode;
    private TextView mTvCodeLabel;
    private TextView mTvOrderStatus, mTvPayStatus, mTvFetchNoTime;
    private RelativeLayout contentroot_rl;
    private TextView promptTitle, promptContent, toDepartment;
    /**
     * Request code for the permission request in hosGps; onSuccessPermissions compares against it
     * to retry navigation after the permissions are granted.
     */
    private int hosGps = 9428;
    /**
     * Department id kept across the permission prompt, so the retry in onSuccessPermissions opens
     * the same destination.
     */
    private String departmentTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_register_detail);
        super.initViewTitleNoButton();
        tv_title_name.setText("挂号详情");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentroot_rl = (RelativeLayout) this.findViewById(R.id.contentroot_rl);
        // Kept hidden until a record is bound, so an empty layout is not shown while the fetch
        // runs or if it yields nothing.
        contentroot_rl.setVisibility(View.INVISIBLE);
        initData();
    }

    private void initData() {
        // A passed-in record is shown at once; otherwise only its flow id is given and the record
        // is fetched. With neither extra, or an empty flow, the content stays hidden.
        if (getIntent().hasExtra("reservation_diagnose_detail")) {
            mReservation = (Reservation) getIntent().getParcelableExtra(
                    "reservation_diagnose_detail");
            initView();

        } else if (getIntent().hasExtra("flow")) {
            String flow = getIntent().getStringExtra("flow");
            if (!AppUtil.isEmpty(flow)) {
                requestReservationAndDiagnoseData(flow);
            }
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // requestPay calls through this field, so it has to be resolved before a pay click.
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);

    }

    private void initView() {
        // Views are looked up only in bindView, so bindData and setTips depend on it running
        // first.
        if (null != mReservation) {
            contentroot_rl.setVisibility(View.VISIBLE);
            bindView(mReservation);
            bindData(mReservation);
        }
    }

    private void bindView(final Reservation reservation) {
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvBtn = (TextView) findViewById(R.id.tv_btn);
        mTvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        mTvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        mTvNoId = (TextView) findViewById(R.id.tv_no_id);
        mTvDepartmentName = (TextView) findViewById(R.id.tv_department_name);
        mTvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mTvFee = (TextView) findViewById(R.id.tv_fee);
        mTvBtnPay = (TextView) findViewById(R.id.tv_btn_pay);
        mTvCode = (TextView) findViewById(R.id.tv_code);
        mTvCodeLabel = (TextView) findViewById(R.id.tv_code_label);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvPayStatus = (TextView) findViewById(R.id.tv_pay_status);
        mTvFetchNoTime = (TextView) findViewById(R.id.tv_fetch_no_time);
        promptTitle = (TextView) findViewById(R.id.prompt_title);
        promptContent = (TextView) findViewById(R.id.prompt_content_title);
        toDepartment = (TextView) findViewById(R.id.gps_to_deartment);

        // The listener captures this reservation's department id, which hosGps passes on to the
        // map screen.
        toDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hosGps(reservation.getDepartmentId());
            }
        });
    }

    private void bindData(Reservation reservation) {
        if (reservation == null) {
            return;
        }
        // The status text is the first content of the first tip; a missing list, missing element
        // or null anywhere in that chain leaves the status empty.
        String code = "";
        try {
            code = ((Content) ((Tips) reservation.getTips().get(0)).getContents().get(0)).getContent();
        } catch (Exception e) {
            Log.e("chenming", "tips error");
        }
        mTvStatus.setText(code);
        mTvStatus.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
        mTvPatientName.setText(reservation.getName());
        mTvPhoneNum.setText(CheckUtil.checkPersonalInfo(mReservation.getPhone(), true));
        mTvNoId.setText(CheckUtil.checkPersonalInfo(reservation.getIdNo(), true));
        mTvDepartmentName.setText(reservation.getDepartmentName());
        // An empty expert name means a general clinic visit, shown with the general-clinic label;
        // requestReservation uses the same test to pick its target screen.
        String expertName = TextUtils.isEmpty(reservation.getExpertName()) ? "普通门诊" : reservation
                .getExpertName();
        mTvDoctorName.setText(expertName);
        mTvTime.setText(buildDateString(reservation.getClinicDate(), reservation.getRealSeeTime()));
        mTvPosition.setText(reservation.getPosition());
        mTvFetchNoTime.setText(reservation.getFetchTimeFormat());
        mTvFee.setText(reservation.getTotalFee() + "元");
        mTvCode.setText(reservation.getVerifyCode());
        // Both action buttons start hidden with the default background, and each case below turns
        // on only what it needs; the non-cancellable case then clears that background.
        mTvBtn.setVisibility(View.GONE);
        mTvBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_white_btn_bg));
        mTvBtnPay.setVisibility(View.GONE);
        // The state sets the order and payment labels and the action. Past successes and visited,
        // cancelled or defaulted records offer rebooking, the cancellable case offers
        // cancellation, and the payable case shows the pay button; failed and non-payable records
        // show no action.
        Reservation.State state = reservation.state();
        switch (state) {
            case 挂号成功:
                // A past successful registration is greyed out and offers rebooking; a current one
                // shows the prompt tips instead.
                if (reservation.getIsHistory()) {
                    mTvStatus.setTextColor(getResources().getColor(R.color.dark_tx_color));
                    mTvBtn.setVisibility(View.VISIBLE);
                    mTvBtn.setText("再次预约");
                } else {
                    setTips();
                }
                mTvOrderStatus.setText("挂号成功");
                mTvPayStatus.setText("已支付");
                mTvCodeLabel.setText("就诊序号");
                // Once registered, the code field shows the order number under a visit-number
                // label in place of the verify code set above.
                mTvCode.setText(reservation.getOrderNo());
                break;
            case 挂号失败:
                mTvOrderStatus.setText("挂号失败");
                mTvPayStatus.setText("已支付");
                break;
            case 已就诊:
                mTvStatus.setTextColor(getResources().getColor(R.color.dark_tx_color));
                mTvBtn.setVisibility(View.VISIBLE);
                mTvBtn.setText("再次预约");
                mTvOrderStatus.setText("挂号成功");
                mTvPayStatus.setText("已支付");
                mTvCodeLabel.setText("就诊序号");
                mTvCode.setText(reservation.getOrderNo());
                break;
            case 预约不可取消:
                mTvPayStatus.setText("未支付");
                mTvOrderStatus.setText("预约成功");
                mTvBtn.setVisibility(View.VISIBLE);
                mTvBtn.setText(R.string.unregister_outdate);
                mTvBtn.setBackgroundDrawable(null);
                setTips();
                break;
            case 已取消:
                mTvBtn.setVisibility(View.VISIBLE);
                mTvBtn.setText("再次预约");
                mTvOrderStatus.setText("已取消");
                mTvPayStatus.setText("未支付");
                mTvStatus.setTextColor(getResources().getColor(R.color.dark_tx_color));

                break;
            case 预约可取消:
                mTvBtn.setVisibility(View.VISIBLE);
                mTvBtn.setText("退约");
                mTvOrderStatus.setText("预约成功");
                mTvPayStatus.setText("未支付");
                setTips();
                // Navigation to the department is turned on only in this case and the payable one;
                // in every other state the view keeps its layout visibility.
                toDepartment.setVisibility(View.VISIBLE);
                break;
            case 可支付:
                mTvBtnPay.setVisibility(View.VISIBLE);
                mTvOrderStatus.setText("预约成功");
                mTvPayStatus.setText("未支付");
                setTips();
                toDepartment.setVisibility(View.VISIBLE);
                break;
            case 已违约:
                mTvBtn.setVisibility(View.VISIBLE);
                mTvBtn.setText("再次预约");
                mTvPayStatus.setText("未支付");
                mTvOrderStatus.setText("已违约");
                mTvStatus.setTextColor(getResources().getColor(R.color.dark_tx_color));
                break;
            case 不可支付:
                mTvPayStatus.setText("未支付");
                mTvOrderStatus.setText("预约成功");
                break;
            default:
                break;
        }
    }

    /**
     * Reveals the prompt title and content and fills the content with the record's reminder text
     * in the theme colour; it relies on bindView having run.
     */
    private void setTips() {
        if (mReservation != null) {
            promptTitle.setVisibility(View.VISIBLE);
            promptContent.setVisibility(View.VISIBLE);
            promptContent.setText(mReservation.tipRemin(getResources().getColor(
                    com.cynerio.newlib.R.color.theme_text_theme)));
        }
    }

    /**
     * Parses the clinic date as yyyy-MM-dd, reformats it the same way, and appends the weekday and
     * the real see time, separated by spaces. For example, date D with time T gives "D W T", where
     * W is the weekday string AbDateUtil returns for D. An empty date gives an empty string.
     */
    public static String buildDateString(String date, String realSeeTime) {
        if (AppUtil.isEmpty(date)) {
            return "";
        }
        Date dUtilLeft = AbDateUtil.getDateByFormat(date, "yyyy-MM-dd");
        String dateFormatStr = AbDateUtil.getStringByFormat(dUtilLeft, "yyyy-MM-dd");
        String leftWeekNum = AbDateUtil.getWeekNumber(date, "yyyy-MM-dd");
        String dateRlt = dateFormatStr + " " + leftWeekNum + " " + realSeeTime;
        Log.d("aaa", "getDoctorSchedule:" + dateRlt + "date:" + date);
        return dateRlt;
    }

    // 再次预约
    private void requestReservation(Reservation reservation) {
        // No expert name routes to the general selector and otherwise to the doctor detail;
        // FLAG_DOC_DETAIL is true only on the general path.
        if (TextUtils.isEmpty(reservation.getExpertName())) {// 普通列表 科室
            Intent it = new Intent(MyRegisterDetailActivity.this,
                    GeneralSelectorActivity.class);
            it.putExtra("reservation_diagnose_detail", reservation);
            it.putExtra("FLAG_DOC_DETAIL", true);
            this.startActivity(it);
        } else {
            Intent it = new Intent(MyRegisterDetailActivity.this,
                    DoctorDetailActivity.class);
            it.putExtra("reservation_diagnose_detail", reservation);
            it.putExtra("FLAG_DOC_DETAIL", false);
            this.startActivity(it);
        }
    }

    /**
     * Only the right-hand, confirm button sends the cancellation; the left handler does nothing
     * here.
     */
    public void showCancelDialog(final Reservation reservation) {
        Dialog_Simplest dialog = new Dialog_Simplest(this, "您确定要取消本次预约吗？",
                new IDialog_Simple_ButtonDo() {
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

    private void requestRegisterCancel(final Reservation reservation) {
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper paramHepler = new ReqParamHelper();

        // The cancel request identifies the registration by hospital, card, card type, id number
        // and register flow, together with the current user's session id.
        mHttpEvent.impDecodePosReq(paramHepler.getRegisterCancelReq(reservation.getHospitalCode(),
                reservation.getCardNo(), reservation.getCardNoType(), "",
                reservation.getIdNo(), reservation.getRegisterFlow(),
                reservation.getReservationFrom(),
                mLoginEvent.getCurrentUser().getSessionId()), NullResult.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object response, int status, String msg) {
                // Status 1 means success: result code 777 is handed back to the caller and the
                // screen closes. Any other status shows the server message and keeps the screen
                // open.
                if (status == 1) {// 操作成功
                    MmApplication.getInstance().showToast("退约成功", Toast.LENGTH_LONG);
                    MyRegisterDetailActivity.this.setResult(777);
                    finish();
                } else {
                    MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onResponseFailure(HttpException e, String errorMsg) {
                MmApplication.getInstance().showToast(
                        getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Wraps the record in a one-item Schedule list under an Expert so it can re-enter the
     * registration confirm flow as type REG; the register flow id becomes the schedule flow.
     */
    private void requestPay(final Reservation reservation) {
        Schedule schedule = new Schedule();
        schedule.setClinicDate(reservation.getClinicDate());
        schedule.setSeeTime(reservation.getSeeTime());
        schedule.setTotalFee(reservation.getTotalFee());
        schedule.setScheduFlow(reservation.getRegisterFlow());
        schedule.setRegisterFlag(reservation.getTypeId());

        Expert expert = new Expert();
        expert.setExpertName(reservation.getExpertName());
        ArrayList<Schedule> schedules = new ArrayList<Schedule>();
        schedules.add(schedule);
        expert.setSchedules(schedules);

        // A blank expert id selects the general-clinic entry, which takes the schedule directly;
        // otherwise the expert entry takes the expert together with index 0 of its schedule list.
        if (reservation.getExpertId().trim().isEmpty()) {// 普通门诊
            mLogicEvent.generalEntryToRegOrResActivity(MyRegisterDetailActivity.this, schedule,
                    ComConstant.ConfirmType.REG, reservation.getHospitalCode(), reservation.getHospitalName(),
                    reservation.getDepartmentName(), reservation.getReservationFrom(), reservation
                            .getIdNo(), reservation.getName(),
                    reservation.getPhone(), reservation.getCardNo(), reservation.getCardNoType(),
                    "0");

        } else {// 专家门诊
            mLogicEvent.expertEntryToRegOrResActivity(MyRegisterDetailActivity.this, expert, 0,
                    ComConstant.ConfirmType.REG, reservation.getHospitalCode(), reservation.getHospitalName(),
                    reservation.getDepartmentName(), reservation.getReservationFrom(), reservation
                            .getIdNo(), reservation.getName(),
                    reservation.getPhone(), reservation.getCardNo(), reservation.getCardNoType(),
                    "0");
        }

    }

    /** 取消预约或者重新预约按钮 */
    public void onClickCancelOrReserve(View v) {
        Log.i("aaa", "mReservation.getStatus():" + mReservation.getStatus());
        // The action follows the button's current label, which bindData set from the state; any
        // other label, such as the non-cancellable message, makes the click do nothing.
        if (mTvBtn.getText().toString().trim().equals("再次预约")) {
            requestReservation(mReservation);
        } else if (mTvBtn.getText().toString().trim().equals("退约")) {
            showCancelDialog(mReservation);
        }
    }

    /** 立即支付按钮 */
    public void onClickPay(View v) {
        requestPay(mReservation);
    }

    /**
     * 请求挂号信息
     */
    private void requestReservationAndDiagnoseData(String registerFlow) {
        MmApplication.getInstance().showProgressDialog(MyRegisterDetailActivity.this);
        ReqParamHelper paramHepler = new ReqParamHelper();

        // Asks for the current user's registrations filtered by the given register flow, and only
        // the first entry of the returned body is shown.
        mHttpEvent.impDecodePosReq(paramHepler.getUserRegisterInfoReq("23101",
                mLoginEvent.getCurrentUser().getIdNo(), "", 0,
                mLoginEvent.getCurrentUser().getSessionId(), registerFlow, "",
                "1", "10"), ReservationReceiver.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object response, int status, String msg) {
                if (status == 1) {
                    ReservationReceiver receiver = ((ReservationReceiver) response);
                    List<Reservation> registerList = receiver.getBody();
                    // An empty body means the record no longer exists, so a notice is shown and
                    // the screen closes.
                    if (registerList != null && registerList.size() != 0) {
                        mReservation = registerList.get(0);
                    } else {
                        AbToastUtil.showToast(MyRegisterDetailActivity.this, "信息可能已被删除");
                        finish();
                    }
                } else {
                    MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                }
                // initView runs on every outcome; with no record it leaves the content hidden.
                initView();
            }

            @Override
            public void onResponseFailure(HttpException e, String errorMsg) {
                initView();
                AbToastUtil.showToast(MyRegisterDetailActivity.this, MyRegisterDetailActivity.this
                        .getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        // Retries navigation once the permissions requested by hosGps have been granted.
        if (requestCode == hosGps) {
            hosGps(departmentTemp);
        }
    }

    public void hosGps(String departments) {
        departmentTemp = departments;
        // The record's isJBFY flag picks which of the two map id strings is used.
        final String deviceId = getString(mReservation.isJBFY() ? R.string.JBFY_MAP_ID : R.string.MAP_ID);
        // When getPermission returns true the map opens at once; otherwise the only other path to
        // the map is onSuccessPermissions with the saved department.
        if (getPermission(hosGps, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            IpsMapSDK.openIpsMapActivity(this, deviceId, departmentTemp);
        }
    }

}
