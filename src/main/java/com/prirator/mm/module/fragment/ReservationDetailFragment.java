/*
 * Shows one reservation's details and lets the user cancel it or commend its expert. newInstance
 * puts the Reservation into the arguments, and onCreate reads it back. onCreateView inflates and
 * binds the layout once, and initView fills the views from that object. Cancelling goes through a
 * confirmation dialog, then a request whose success flags the reservation data as changed and
 * finishes the host activity. When the reservation has an expert id, the commend panel loads its
 * counts and flags from the server, and a tap on either row sends a commend request whose success
 * reloads them.
 */
package com.prirator.mm.module.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.ExpertCommendStatus;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

public class ReservationDetailFragment extends BasicFragment {
    /**
     * Inflated once and reused. onCreateView returns the same tree on later calls, so initView
     * runs only on the first call.
     */
    private View mRootView;
    /* 预约包对象 */
    private Reservation mReservation;
    /* 加载图片 */
    private BitmapUtils mBitmapUtils;
    private Activity activity;

    @BindView(R.id.iv_res_dia_detail_doctor_image)
    ImageView ivDocIcon;
    @BindView(R.id.tv_res_dia_detail_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_res_dia_detail_reservation_status)
    TextView tvStatus;
    @BindView(R.id.tv_res_dia_detail_doc_department)
    TextView tvDocDep;
    @BindView(R.id.tv_res_dia_detail_doctor_clinic_time)
    TextView tvClinicTime;
    @BindView(R.id.tv_res_dia_detail_co_pay)
    TextView tvFee;
    /**
     * Despite its name, this view shows how many days are left before the clinic date, or a today
     * message.
     */
    @BindView(R.id.tv_res_dia_detail_leave_date)
    TextView tvRegFee;
    @BindView(R.id.tv_res_dia_detail_leave_date_submsg)
    TextView tvRegFeeMsg;

    @BindView(R.id.res_dia_detail_patient_info_rl)
    RelativeLayout rlPatientInfo;
    @BindView(R.id.res_dia_detail_patient_name_tx)
    TextView tvPatientName;
    @BindView(R.id.res_dia_detail_patient_id_tx)
    TextView tvPatientId;
    @BindView(R.id.res_dia_detail_patient_phone_tx)
    TextView tvPatientNum;
    @BindView(R.id.res_dia_detail_patient_vercode_tx)
    TextView tvVercode;
    @BindView(R.id.tv_res_dia_detail_reservation_clinic_num)
    TextView tvDep_no;
    @BindView(R.id.tv_res_dia_detail_clinic_position_label)
    TextView tvClinicPositionLabel;
    @BindView(R.id.tv_res_dia_detail_clinic_position)
    TextView tvClinicPosition;

    /**
     * Serves as the cancel button only when the cancel flag is "1"; otherwise it is hidden.
     */
    @BindView(R.id.tv_your_option)
    Button btnOpt;
    /**
     * Commend panel, shown only when the reservation has a non-empty expert id.
     */
    @BindView(R.id.praise_ll)
    LinearLayout praiseLl;
    /**
     * Tappable effect row. It is disabled while a commend request is in flight and stays disabled
     * once the server reports it as commended.
     */
    @BindView(R.id.effect_rl)
    RelativeLayout effectRl;
    @BindView(R.id.attitude_rl)
    RelativeLayout attitudeRl;
    @BindView(R.id.effect_num)
    TextView effectNum;
    @BindView(R.id.attitude_num)
    TextView attitudeNum;
    @BindView(R.id.btn_praise1)
    Button effectBtn;
    @BindView(R.id.btn_praise2)
    Button attitudeBtn;
    @BindView(R.id.tv_praise_titile1)
    TextView effectTitle;
    @BindView(R.id.tv_praise_titile2)
    TextView attributeTitle;

    /**
     * The reservation is stored into a field and into the arguments Bundle. initView
     * dereferences it without a check, so it must be non-null.
     */
    public static ReservationDetailFragment newInstance(Reservation reservation) {
        ReservationDetailFragment fragment = new ReservationDetailFragment();
        // Set directly so the value exists before onCreate runs; onCreate then overwrites it from
        // the arguments.
        fragment.mReservation = reservation;
        Bundle args = new Bundle();
        args.putParcelable("reservation", reservation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps mReservation and mRootView across configuration changes.
        setRetainInstance(true);
        // A fragment the system recreates after the process was killed has only its arguments.
        mReservation = getArguments().getParcelable("reservation");
        activity = getActivity();
        // Image loader used by initView to show the doctor's picture.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A retained fragment gets onCreateView again after a configuration change. Only the first
        // call inflates, binds and fills; later calls reuse the same views with their values.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_reservation_or_diagnose_detail, null);
            ButterKnife.bind(this, mRootView);
            initView();
        }

        // A reused root is still attached to the old container. Adding a view that already has a
        // parent throws, so the root is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    /**
     * Fills every view from mReservation. getCancelFlag and getNeedPayStatus are dereferenced
     * directly, and so is getExpertTitle when an expert id is present, so those values must be
     * non-null.
     */
    private void initView() {
        //头像
        mBitmapUtils.display(ivDocIcon, null != mReservation.getImgUrl() ? mReservation.getImgUrl() : "");
        // A non-empty expert id selects the expert layout, with name, department and trimmed
        // title. Otherwise the generic outpatient label and the department alone are shown.
        if (mReservation.getExpertId() != null && !mReservation.getExpertId().equals("")) {
            tvDocName.setText(mReservation.getExpertName() + "");
            tvDocDep.setText(mReservation.getDepartmentName() + "  " + mReservation.getExpertTitle().trim());
            mBitmapUtils.display(ivDocIcon, mReservation.getImgUrl());
        } else {
            tvDocName.setText("普通门诊");
            tvDocDep.setText(mReservation.getDepartmentName());
        }
        tvClinicTime.setText(DateUtil.getMyDateFormatByDateString(mReservation.getClinicDate(),
                mReservation.getSeeTime()));//就诊时间

        tvDep_no.setText(mReservation.getOrderNo() + "号");
        tvFee.setText(mReservation.getTotalFee() + "元");

        tvStatus.setVisibility(View.GONE); //状态不用显示

        tvRegFee.setVisibility(View.VISIBLE);
        // getBetweenTime compares today with the clinic date. A result of "0" shows the today text
        // in the accent colour; any other value is placed in the countdown sentence, so "3" reads
        // as 3 days remaining.
        String betweenTime = DateUtil.getBetweenTime(DateUtil.getDateToDay(), mReservation.getClinicDate());
        Spanned sp = betweenTime.equals("0") ? Html.fromHtml("<font color='#2FBAD6'>" + "今日就诊" + "</font>")
                : Html.fromHtml("距离就诊还有<font color='#2FBAD6'>" + betweenTime + "天</font>");
        tvRegFee.setText(sp);

        // With cancel flag "1", the button opens the confirmation dialog. Any other value hides
        // the button. The outdated message then appears under the countdown unless the need-pay
        // status is "1" or "2".
        if (mReservation.getCancelFlag().equals("1")) {
            btnOpt.setVisibility(View.VISIBLE);
            btnOpt.setText("退约");
            btnOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelDialog();
                }
            });
        } else {
            btnOpt.setVisibility(View.GONE);
            switch (mReservation.getNeedPayStatus()) {
                case "1":
                    break;
                case "2":
                    break;
                default:
                    tvRegFeeMsg.setVisibility(View.VISIBLE);
                    tvRegFeeMsg.setText(R.string.unregister_outdate);
                    break;
            }
        }

        tvPatientName.setText(mReservation.getName());
        tvPatientId.setText(mReservation.getIdNo());
        tvPatientNum.setText(mReservation.getPhone());
        Log.d("my", "phone");
        tvVercode.setText(mReservation.getVerifyCode());

        // The position row and its label are hidden together when the position is null or empty.
        if (TextUtils.isEmpty(mReservation.getPosition())) {
            tvClinicPosition.setVisibility(View.GONE);
            tvClinicPositionLabel.setVisibility(View.GONE);
        } else {
            tvClinicPosition.setVisibility(View.VISIBLE);
            tvClinicPositionLabel.setVisibility(View.VISIBLE);
            tvClinicPosition.setText(mReservation.getPosition());
        }

        // Only with an expert id does the commend status request go out; TextUtils.isEmpty treats
        // null and "" alike.
        if (TextUtils.isEmpty(mReservation.getExpertId())) {
            praiseLl.setVisibility(View.GONE);
        } else {
            praiseLl.setVisibility(View.VISIBLE);
            initExpertCommendStatus();
        }
    }

    // ================================================
    /* 显示退约对话框 */
    public void showCancelDialog() {
        Dialog_Simplest cancelDia = new Dialog_Simplest(getActivity(), "您确定要取消本次预约吗？",
                new IDialog_Simple_ButtonDo() {
                    @Override
                    public void doSthRight() {
                        /* 取消预约请求 */
                        requestRegisterCancel();
                    }

                    @Override
                    public void doSthLeft() {
                    }
                });

        // Left and right labels are cancel and confirm, matching doSthLeft and doSthRight.
        cancelDia.setLRButtonText("取消", "确定");

        cancelDia.show();
    }

    // ===============================================
    // 退约
    private void requestRegisterCancel() {
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                        .getRegisterCancelReq(
                                mReservation.getHospitalCode(),
                                mReservation.getCardNo(),
                                mReservation.getCardNoType(),
                                "",
                                mReservation.getIdNo(),
                                mReservation.getRegisterFlow(),
                                mReservation.getReservationFrom(),
                                mLoginEvent.getCurrentUser().getSessionId()),
                NullResult.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object obj, int statusCode, String message) {
                        // Status 1 means success. Any other code shows the server's message and
                        // leaves the screen open.
                        if (statusCode != 1) {
                            MmApplication.getInstance().showToast(message, 1);
                            return;
                        }
                        MmApplication.getInstance().showToast("退约成功", 1);
                        // Sets the static flag on ReservationFragment to mark the reservation data
                        // as changed before this screen closes.
                        ReservationFragment.isDataChanged = true;

                        getActivity().finish();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                    }
                }
        );
    }

    /**
     * Fetches the current user's commend status for this expert. The two counts go to the number
     * views. A flag of "1" marks its row selected, turns its text white and disables the row; any
     * other flag re-enables the row.
     */
    private void initExpertCommendStatus() {
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchExpertCommendStatus(mLoginEvent.getCurrentUser().
                        getIdNo(), mReservation.getHospitalCode(), mReservation.getDepartmentId(),
                mReservation.getExpertId(),
                mLoginEvent.getCurrentUser().getSessionId()), ExpertCommendStatus.class, new OnResponseListener() {

            @Override
            protected void onResponseSuccess(Object obj, int statusCode, String message) {
                // Any status code other than 1 leaves the panel unchanged.
                if (statusCode == 1) {
                    ExpertCommendStatus status = (ExpertCommendStatus) obj;
                    effectNum.setText(status.getEffectNum());
                    attitudeNum.setText(status.getAttitudeNum());
                    if (status.getEffectCommendFlag().equals("1")) {
                        effectBtn.setSelected(true);
                        effectNum.setTextColor(Color.WHITE);
                        effectTitle.setTextColor(Color.WHITE);
                        effectRl.setSelected(true);
                        effectRl.setEnabled(false);
                    } else {
                        effectRl.setEnabled(true);
                        effectBtn.setSelected(false);
                    }
                    if (status.getAttitudeCommendFlag().equals("1")) {
                        attitudeBtn.setSelected(true);
                        attitudeNum.setTextColor(Color.WHITE);
                        attributeTitle.setTextColor(Color.WHITE);
                        attitudeRl.setSelected(true);
                        attitudeRl.setEnabled(false);
                    } else {
                        attitudeRl.setEnabled(true);
                        attitudeBtn.setSelected(false);
                    }
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                // The fragment may be detached when the response arrives, and without an activity
                // there is no context for the toast.
                if (getActivity() == null) return;
                AbToastUtil.showToast(getActivity(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    /**
     * Sends a commend of the given type for this expert: onClick passes "0" for effect and "1" for
     * attitude. On status 1 it shows the server message and calls initExpertCommendStatus so the
     * counts and flags refresh.
     */
    private void initHttpReqPraise(String type) {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().commendExpert(mReservation.getHospitalCode(),
                        mReservation.getDepartmentId(), mReservation.getExpertId(),
                        mLoginEvent.getCurrentUser().getIdNo(),
                        type, mLoginEvent.getCurrentUser().getSessionId()),
                NullResult.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object obj, int statusCode, String message) {
                        if (statusCode == 1) {
                            MmApplication.getInstance().showToast(message, 1);
                            initExpertCommendStatus();
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        if (getActivity() == null) return;
                        AbToastUtil.showToast(getActivity(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * If turnToLogin returns true, the method returns without sending anything. Otherwise the
     * tapped row is disabled before the request, so repeated taps send nothing more until
     * initExpertCommendStatus re-enables it on a flag other than "1".
     */
    @OnClick({R.id.effect_rl, R.id.attitude_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.effect_rl:
                if (mLogicEvent.turnToLogin(getActivity()))
                    return;
                effectRl.setEnabled(false);
                initHttpReqPraise("0");
                break;
            case R.id.attitude_rl:
                if (mLogicEvent.turnToLogin(getActivity()))
                    return;
                attitudeRl.setEnabled(false);
                initHttpReqPraise("1");
                break;
            default:
                break;
        }
    }
}
