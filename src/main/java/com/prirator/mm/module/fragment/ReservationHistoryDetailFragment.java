/*
 * Shows one past reservation: doctor or general clinic, time, order number, fee, status, patient
 * data and location. It offers a rebook button and, for expert reservations, two like counters.
 * onCreate takes the reservation from the arguments, and onCreateView inflates the layout once and
 * fills it through initView. For expert entries initView starts initExpertCommendStatus. Tapping a
 * like area disables it and calls initHttpReqPraise, whose success triggers a new status query, so
 * counts and selection always come from the server.
 */
package com.prirator.mm.module.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.ExpertCommendStatus;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.GeneralSelectorActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 预约挂号记录详情
 */
public class ReservationHistoryDetailFragment extends BasicFragment {
    @BindView(R.id.iv_res_dia_detail_doctor_image)
    ImageView ivDocIcon;
    @BindView(R.id.tv_res_dia_detail_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_res_dia_detail_doc_department)
    TextView tvDocDep;
    @BindView(R.id.tv_res_dia_detail_doctor_clinic_time)
    TextView tvClinicTime;
    @BindView(R.id.tv_res_dia_detail_reservation_clinic_num)
    TextView tvDep_no;
    @BindView(R.id.tv_res_dia_detail_co_pay)
    TextView tvFee;
    @BindView(R.id.tv_res_dia_detail_leave_date)
    TextView tvRegFee;
    @BindView(R.id.tv_res_dia_detail_leave_date_submsg)
    TextView tvRegFeeMsg;
    @BindView(R.id.tv_res_dia_detail_reservation_status)
    TextView tvStatus;
    @BindView(R.id.res_dia_detail_patient_name_tx)
    TextView tvPatientName;
    @BindView(R.id.res_dia_detail_patient_id_tx)
    TextView tvPatientId;
    @BindView(R.id.res_dia_detail_patient_phone_tx)
    TextView tvPatientNum;
    @BindView(R.id.res_dia_detail_patient_vercode_tx)
    TextView tvVercode;
    @BindView(R.id.tv_your_option)
    Button btnOpt;
    @BindView(R.id.tv_res_dia_detail_clinic_position)
    TextView tvClinicPosition;
    @BindView(R.id.tv_res_dia_detail_clinic_position_label)
    TextView tvClinicPositionLabel;

    @BindView(R.id.res_dia_detail_patient_info_rl)
    RelativeLayout rlPatientInfo;


    private Activity activity;

    /**
     * Taken in onCreate and used by initView to load the doctor image.
     */
    private BitmapUtils mBitmapUtils;

    /**
     * Inflated once. Because the instance is retained, later onCreateView calls return this same
     * tree after detaching it from its old parent.
     */
    private View mRootView;
    private Reservation mReservation;

    /**
     * The reservation is kept in a field and in the arguments, and setRetainInstance in onCreate
     * keeps it across configuration changes. It must be non-null, because initView reads it
     * without checks.
     */
    public static ReservationHistoryDetailFragment newInstance(Reservation reservation) {
        ReservationHistoryDetailFragment fragment = new ReservationHistoryDetailFragment();
        fragment.mReservation = reservation;
        Bundle args = new Bundle();
        args.putParcelable("reservation", reservation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so mRootView and its bound views live on and
        // onCreate is not run again then.
        setRetainInstance(true);
        // A fragment the system recreates after the process was killed has only its arguments.
        mReservation = getArguments().getParcelable("reservation");
        activity = getActivity();
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_reservation_or_diagnose_detail, null);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {

        // A null image URL is passed as "". The expert branch below loads the image again with the
        // raw URL.
        mBitmapUtils.display(ivDocIcon, mReservation.getImgUrl() != null ? mReservation.getImgUrl() : "");

        // A non-empty expert id selects the expert layout, and that layout reads
        // getExpertTitle().trim(), so the title must be non-null there. A null or empty id shows
        // the general-clinic label with the department name only.
        if (mReservation.getExpertId() != null && !mReservation.getExpertId().equals("")) {
            tvDocName.setText("" + mReservation.getExpertName());
            tvDocDep.setText(mReservation.getDepartmentName() + "  " + mReservation.getExpertTitle().trim());
            mBitmapUtils.display(ivDocIcon, mReservation.getImgUrl());
        } else {
            tvDocName.setText("普通门诊");
            tvDocDep.setText(mReservation.getDepartmentName());
        }


        btnOpt.setVisibility(View.VISIBLE);
        btnOpt.setText("再次预约");
        btnOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //普通号
                if (TextUtils.isEmpty(mReservation.getExpertId())) {
                    Intent intent = new Intent(getActivity(), GeneralSelectorActivity.class);
                    intent.putExtra("reservation_diagnose_detail", mReservation);
                    getActivity().startActivity(intent);
                }
                //专家号
                else {
                    Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
                    intent.putExtra("reservation_diagnose_detail", mReservation);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The clinic date and see time are combined into one display string by DateUtil.
        tvClinicTime.setText(DateUtil.getMyDateFormatByDateString(mReservation.getClinicDate(), mReservation.getSeeTime()));
        tvDep_no.setText(mReservation.getOrderNo() + "号");
        tvFee.setText("￥" + mReservation.getTotalFee());

        // Status "0" and "1" each set a label. "2" or an empty value hides the label. Any other
        // value leaves it as laid out.
        if (mReservation.getStatus().equals("0")) {
            tvStatus.setText("已违约");

        } else if (mReservation.getStatus().equals("1")) {
            tvStatus.setText("已取消");
        } else if (mReservation.getStatus().equals("2") || AppUtil.isEmpty(mReservation.getStatus())) {
            tvStatus.setVisibility(View.GONE);
        }

        tvPatientName.setText(mReservation.getName());
        tvPatientId.setText(mReservation.getIdNo());
        tvPatientNum.setText(mReservation.getPhone());
        tvVercode.setText(mReservation.getVerifyCode());

        //地址相关
        if (TextUtils.isEmpty(mReservation.getPosition())) {
            tvClinicPosition.setVisibility(View.GONE);
            tvClinicPositionLabel.setVisibility(View.GONE);
        } else {
            tvClinicPosition.setVisibility(View.VISIBLE);
            tvClinicPositionLabel.setVisibility(View.VISIBLE);
            tvClinicPosition.setText(mReservation.getPosition());
        }
        // The like panel, and the status query behind it, exist only for expert reservations,
        // since the query needs an expert id.
        if (TextUtils.isEmpty(mReservation.getExpertId())) {
            praiseLl.setVisibility(View.GONE);
        } else {
            praiseLl.setVisibility(View.VISIBLE);
            initExpertCommendStatus();
        }
    }

    @BindView(R.id.praise_ll)
    LinearLayout praiseLl;
    @BindView(R.id.btn_praise1)
    Button effectBtn;
    @BindView(R.id.btn_praise2)
    Button attitudeBtn;
    @BindView(R.id.effect_num)
    TextView effectNum;
    @BindView(R.id.tv_praise_titile1)
    TextView effectTitle;
    @BindView(R.id.tv_praise_titile2)
    TextView attributeTitle;
    @BindView(R.id.attitude_num)
    TextView attitudeNum;
    @BindView(R.id.effect_rl)
    RelativeLayout effectRl;
    @BindView(R.id.attitude_rl)
    RelativeLayout attitudeRl;

    /**
     * When turnToLogin returns true, the click stops there. Otherwise the tapped area is disabled
     * before its request is sent, so repeated taps cannot send the same like twice while it runs.
     */
    @OnClick({R.id.attitude_rl, R.id.effect_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.effect_rl://效果赞
                if (mLogicEvent.turnToLogin(getActivity())) {
                    return;
                }
                effectRl.setEnabled(false);
                initHttpReqPraise("0");
                break;
            case R.id.attitude_rl://态度赞
                if (mLogicEvent.turnToLogin(getActivity())) {
                    return;
                }
                attitudeRl.setEnabled(false);
                initHttpReqPraise("1");
                break;
        }
    }

    /**
     * 列表专家赞状态查询
     */
    private void initExpertCommendStatus() {

        // The status query is keyed by the user's ID number and the reservation's hospital,
        // department and expert ids.
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().searchExpertCommendStatus(mLoginEvent.getCurrentUser().getIdNo(),mReservation.getHospitalCode(),mReservation.getDepartmentId(),mReservation.getExpertId(),mLoginEvent.getCurrentUser().getSessionId()),
                ExpertCommendStatus.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object response, int code, String msg) {

                        // A code other than 1 leaves every like view as it is and shows no
                        // message.
                        if (code == 1) {
                            ExpertCommendStatus expertCommendStatus = (ExpertCommendStatus) response;
                            effectNum.setText(expertCommendStatus.getEffectNum());
                            attitudeNum.setText(expertCommendStatus.getAttitudeNum());
                            // Flag "1" means this user already liked the item: button and area are
                            // selected, the text turns white and the area is disabled. Any other
                            // flag enables the area and unselects the button, but text colours are
                            // not changed back.
                            if (expertCommendStatus.getEffectCommendFlag().equals("1")) {
                                effectBtn.setSelected(true);
                                effectNum.setTextColor(Color.WHITE);
                                effectTitle.setTextColor(Color.WHITE);
                                effectRl.setSelected(true);
                                effectRl.setEnabled(false);
                            }else{

                                effectRl.setEnabled(true);
                                effectBtn.setSelected(false);
                            }
                            if (expertCommendStatus.getAttitudeCommendFlag().equals("1")) {
                                attitudeBtn.setSelected(true);
                                attitudeNum.setTextColor(Color.WHITE);
                                attributeTitle.setTextColor(Color.WHITE);
                                attitudeRl.setSelected(true);
                                attitudeRl.setEnabled(false);
                            }else{
                                attitudeRl.setEnabled(true);
                                attitudeBtn.setSelected(false);
                            }
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException exception, String msg) {
                        // getResources needs an attached fragment, so a late failure is dropped.
                        if (getActivity() == null) return;
                        AbToastUtil.showToast(getActivity(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * 专家赞
     *
     * @param type 0：效果赞，1：态度赞
     */
    private void initHttpReqPraise(String type) {
        // type is sent as given. onClick passes "0" for the effect area and "1" for the attitude
        // area.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().commendExpert(mReservation.getHospitalCode(),mReservation.getDepartmentId(),mReservation.getExpertId(),mLoginEvent.getCurrentUser().getIdNo(),type,mLoginEvent.getCurrentUser().getSessionId()),
                NullResult.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object response, int code, String msg) {
                        // On success the server message is toasted and the status is queried
                        // again. The counts and the enabled state then come from that query rather
                        // than being changed locally.
                        if (code == 1) {
                            MmApplication.getInstance().showToast(msg, 1);
                            initExpertCommendStatus();//请求服务器最后效果
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException exception, String msg) {
                        if (getActivity() == null) return;
                        AbToastUtil.showToast(getActivity(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }
}
