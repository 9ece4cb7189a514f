/*
 * Shows the confirmation screen for booking an appointment. It reads the hospital, the department
 * and either an expert with a schedule index or a general-clinic schedule from the host activity's
 * intent, then fills in the doctor, time, fee and card views. It lists the logged-in user and
 * their saved patients as radio buttons: the list starts with the user alone, and an async request
 * merges the saved patients in and then signals the host activity's handler, which can call
 * setPatientInfoView to redraw the buttons. Confirming sends a pre-register request for the
 * checked patient with the card number and password, then opens the result activity with either
 * the booking details or the server's failure message. Picking another patient goes through a
 * separate activity, and its result triggers a new fetch of the list.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.ReserveResult;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosbasedata.HosConfig;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.RegOrReserveConfirmActivity;
import com.prirator.mm.module.activity.RegOrReserveResultActivity;
import com.prirator.mm.module.activity.SeeDocTipsActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 预约挂号确认界面
 */
public class ReserveConfirmFragmentNew extends BasicFragment {
    /**
     * Used for the local hospital-parameter lookup, for the per-hospital card hints, and in the
     * confirm request and result extras.
     */
    private String hosCode;
    private String hosName;
    /**
     * Set only on the expert path, where generalFlag is false.
     */
    private Expert expertData;
    /**
     * The chosen schedule; its date, times, fee, flow and section fill both the view and the
     * confirm request.
     */
    private Schedule selectedSc;
    private String depName;

    /**
     * Index into expertData's schedule list; its default of -1 is never used because it is read
     * only when the extra exists.
     */
    private int scIndex;
    private Intent receiveIntent;
    /**
     * Cached across onCreateView calls because the instance is retained, so views are inflated and
     * injected only once.
     */
    private View mRootView;

    @ViewInject(R.id.doc_detail_docimg)
    private ImageView docImg;
    @ViewInject(R.id.tv_doctor_name)
    private TextView docName;
    @ViewInject(R.id.tv_department_name)
    private TextView departmentName;
    @ViewInject(R.id.tv_visittime)
    private TextView visitTime;
    @ViewInject(R.id.tv_regiscost)
    private TextView regFee;
    @ViewInject(R.id.tv_cardno)
    private TextView cardNoTv;
    @ViewInject(R.id.tv_cardpwd)
    private EditText cardPwdEt;
    @ViewInject(R.id.rl_cardinfo)
    private RelativeLayout supportCardRl;
    @ViewInject(R.id.b_confirm)
    private Button resConfirmBtn;
    @ViewInject(R.id.tv_reservation_notice)
    private TextView reservationTips;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_cardinfo)
    private TextView whatIsCard;
    @ViewInject(R.id.tv_card_title)
    private TextView cardTypeTitle;
    @ViewInject(R.id.btn_choose_card)
    private Button chooseCardBtn;
    @ViewInject(R.id.rl_tv_cardpwd)
    private RelativeLayout cardPwdLl;
    @ViewInject(R.id.tv_newotherpatient)
    private TextView pickPatientBtn;
    @ViewInject(R.id.tv_hint_title)
    private TextView msgHintTitle;
    @ViewInject(R.id.tv_hint)
    private TextView msgHint;
    @ViewInject(R.id.rb_first_patient)
    private RadioButton mFirstRb;
    @ViewInject(R.id.rb_second_patient)
    private RadioButton mSecondRb;
    @ViewInject(R.id.rb_third_patient)
    private RadioButton mThirdRb;
    @ViewInject(R.id.rb_fourth_patient)
    private RadioButton mFourthRb;
    @ViewInject(R.id.rb_fifth_patient)
    private RadioButton mFifthRb;
    @ViewInject(R.id.patient_rb_group)
    private RadioGroup rbGroup;

    private TextView patientPhone;
    /**
     * The five patient radio buttons; button i shows entry i of mPatientInfoList.
     */
    private List<RadioButton> mPatientInfoRbs;
    /**
     * Stays null until initPatientInfo runs for a logged-in user; once built, index 0 is always
     * the user.
     */
    private List<PatientInfo> mPatientInfoList;
    private List<HosConfig> hosParams;

    /**
     * True when the intent carried GENERAL_DETAIL instead of an expert; it picks the header layout
     * and decides whether EXPERT_DETAIL is forwarded.
     */
    private boolean generalFlag;
    private BitmapUtils mBitmapUtils;
    /**
     * Stays empty unless a hospital parameter with code "2005" exists; if several match, the last
     * one wins.
     */
    private String supportValue = "";
    /**
     * Defaults to the logged-in user or to the patient returned by the picker; at confirm, the
     * checked radio button overrides it.
     */
    private String mPatientId = "";
    private String mPatientName = "";
    /**
     * Built from the current user and always placed first in the patient list.
     */
    private PatientInfo mineInfo;



    public static ReserveConfirmFragmentNew newInstance() {
        ReserveConfirmFragmentNew fragment = new ReserveConfirmFragmentNew();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps fields, including the cached root view, across configuration changes, which is why
        // onCreateView reuses mRootView.
        setRetainInstance(true);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (mRootView == null) {
            // Inflated without a parent; the detach check below handles reuse, and inject binds
            // the @ViewInject fields and click handlers to this view.
            mRootView = inflater.inflate(R.layout.fragment_reserve_or_registration_confirm, null);
            ViewUtils.inject(this, mRootView);
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Runs on every onCreateView, so the intent is read again and the patient list is fetched
        // again each time.
        initData();
        return mRootView;
    }

    /**
     * Does nothing when no one is logged in, so mPatientInfoList keeps its old value (null at
     * first) and no buttons are labelled.
     */
    private void initPatientInfo() {
        if(mLoginEvent.isLogin()) {
            mPatientInfoList = new ArrayList<PatientInfo>();
            mineInfo = new PatientInfo();
            mineInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
            mineInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
            mineInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
            mPatientInfoList.add(mineInfo);

            MmApplication.getInstance().showProgressDialog(getActivity());
            mHttpEvent.impDecodePosReq(new ReqParamHelper().getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(),
                            mLoginEvent.getCurrentUser().getSessionId()),
                    CommonPaitentReceiver.class, new OnResponseListener() {
                        @Override
                        public void onResponseSuccess(Object rspData, int rspCode, String rspMsg) {
                            // A code of 1 means success; any other code shows the server message
                            // and leaves the list holding only the user.
                            if (rspCode != 1) {
                                MmApplication.getInstance().showToast(rspMsg, Toast.LENGTH_LONG);
                            } else {
                                Log.v("patientlist", "rspData" + rspData.toString());
                                // LinkedHashSet keeps insertion order with the user first and
                                // drops entries equal to an earlier one by PatientInfo's equals
                                // and hashCode; for example, if the server body also contains the
                                // user, the user appears once.
                                Set<PatientInfo> set = new LinkedHashSet<PatientInfo>();
                                set.add(mineInfo);
                                set.addAll(((CommonPaitentReceiver) rspData).getBody());
                                // The same list instance is refilled, so references to it stay
                                // valid.
                                mPatientInfoList.clear();
                                mPatientInfoList.addAll(set);
                                // The reply can arrive after the fragment is detached; the host
                                // must be a RegOrReserveConfirmActivity, and the buttons are not
                                // redrawn here but left to the host's message 0.
                                if(getActivity() != null)
                                    ((RegOrReserveConfirmActivity)getActivity()).getRegOrReserveConfirmHandler().sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onResponseFailure(HttpException error, String msg) {
                            MmApplication.getInstance().showToast(getString(R.string.net_error_msg), Toast.LENGTH_LONG);
                        }
                    });
        }
    }

    /**
     * init data of the view
     */
    private void initData() {
        // Data comes from the host activity's intent, not from fragment arguments.
        receiveIntent = getActivity().getIntent();
        // All three extras must be present; otherwise the names keep their previous values, and
        // depName falls back to "" below.
        if (receiveIntent.hasExtra("HOSPITAL_CODE") &&
                receiveIntent.hasExtra("HOSPITAL_NAME") &&
                receiveIntent.hasExtra("DEPARTMENT_NAME")) {
            hosName = receiveIntent.getStringExtra("HOSPITAL_NAME");
            hosCode = receiveIntent.getStringExtra("HOSPITAL_CODE");
            depName = receiveIntent.getStringExtra("DEPARTMENT_NAME");
        }
        if (receiveIntent.hasExtra("EXPERT_DETAIL") &&
                receiveIntent.hasExtra("EXPERT_SCHEDULE_INDEX")) {
            expertData = receiveIntent.getParcelableExtra("EXPERT_DETAIL");
            scIndex = receiveIntent.getIntExtra("EXPERT_SCHEDULE_INDEX", -1);
            // Picks the schedule the user tapped from the expert's schedule list.
            selectedSc = expertData.getSchedules().get(scIndex);
            generalFlag = false;
        } else if (receiveIntent.hasExtra("GENERAL_DETAIL")) {
            selectedSc = receiveIntent.getParcelableExtra("GENERAL_DETAIL");
            generalFlag = true;
        }

        // Hospital parameters from the local database, later scanned by initCardView.
        hosParams = mDbEvent.findHosParamsByHosCode(hosCode);

        if (depName == null) {
            depName = "";
        }
        // Builds the list (at least the user) before initView, so initPatientInfoView has entries
        // to show while the async fetch runs.
        initPatientInfo();
        initView();
    }

    private void initView() {
        if (generalFlag) {
            initGeneralInfo();
        } else {
            initDocInfo();
        }

        // Makes the logged-in user the default patient in case no radio button is checked at
        // confirm.
        initPersonalInfo(mLoginEvent.getCurrentUser().getName(),mLoginEvent.getCurrentUser().getIdNo(),mLoginEvent.getCurrentUser().getPhoneNumber());
        initCardView();
        initPatientInfoView();
    }

    /**
     * Public entry used to redraw the buttons after the patient list changes.
     */
    public void setPatientInfoView() {
        initPatientInfoView();
    }

    /**
     * Hides buttons 1 to 4, then shows and labels one per entry with two leading spaces; with the
     * user plus two saved patients, buttons 0 to 2 show and 3 to 4 stay hidden. Checked state is
     * left untouched.
     */
    private void initPatientInfoView() {
        if(mPatientInfoList != null) {
            mPatientInfoRbs = new ArrayList<RadioButton>();
            mPatientInfoRbs.add(mFirstRb);
            mPatientInfoRbs.add(mSecondRb);
            mPatientInfoRbs.add(mThirdRb);
            mPatientInfoRbs.add(mFourthRb);
            mPatientInfoRbs.add(mFifthRb);

            for(int i = 1; i < mPatientInfoRbs.size(); i++) {
                mPatientInfoRbs.get(i).setVisibility(View.GONE);
            }

            for(int i = 0; i < mPatientInfoList.size(); i++) {
                mPatientInfoRbs.get(i).setText("  " + mPatientInfoList.get(i).getPatientName());
                mPatientInfoRbs.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only records an analytics event; the selection itself is read at confirm time.
     */
    @OnRadioGroupCheckedChange(R.id.patient_rb_group)
    private void onCommonPatientSelectChange(RadioGroup group, int checkedId) {
        MobclickAgent.onEvent(getActivity(), "registerinfo_selectuser_eid");
    }

    private void initGeneralInfo() {
        // The general clinic shows a fixed label in place of a doctor name, and no doctor image is
        // loaded.
        docName.setText("普通门诊");
        departmentName.setText(depName);
        visitTime.setText(DateUtil.getSelectResultsNew(selectedSc.getClinicDate()));
        tvTime.setText(selectedSc.getSeeTime());
        // A fee of "50" is shown as "￥50元".
        regFee.setText("￥" + selectedSc.getTotalFee() + "元");
    }

    private void initCardView() {
        // "2005": hospital parameter describing card support
        for (int i = 0; i < hosParams.size(); i++) {
            if (hosParams.get(i).getParamCode().equals("2005")) {
                supportValue = hosParams.get(i).getParamValue();
                Log.d("aaa", "supportValue:" + supportValue + ";i:" + i + ";hosParams.size():" + hosParams.size());
            }
        }

        // A blank value hides the whole card section; any non-blank value other than "0", "1" or
        // "2" leaves its visibility as the layout set it.
        if (supportValue.trim().equals("")) {

            Log.d("aaa", "supportValue = null");
            supportCardRl.setVisibility(View.GONE);
        } else {

            // "2" shows the card row but hides the password row; "1" shows the card row and leaves
            // the password row as laid out; "0" hides the card row.
            if (supportValue.equals("2")) {
                Log.d("aaa", "CARD_SUPPORT_NO_PWD");
                supportCardRl.setVisibility(View.VISIBLE);
                cardPwdLl.setVisibility(View.GONE);
            } else if (supportValue.equals("1")) {
                Log.d("aaa", "CARD_SUPPORT_NEED_PWD");
                supportCardRl.setVisibility(View.VISIBLE);
            } else if (supportValue.equals("0")) {
                Log.d("aaa", "CARD_NO_SUPPORT");
                supportCardRl.setVisibility(View.GONE);
            }

            // These hint branches run for any non-blank value, including "0"; each named hospital
            // code gets its own card hint and message, and all others get the default visibility
            // set.
            if (hosCode.equals("13101")) {
                whatIsCard.setVisibility(View.INVISIBLE);
                chooseCardBtn.setVisibility(View.GONE);
                cardNoTv.setHint(R.string.reserve_or_registration_card_hint_shengzhong);
                msgHintTitle.setVisibility(View.VISIBLE);
                msgHint.setHint(R.string.reserve_or_registration_hint_shenzhong);
                msgHint.setVisibility(View.VISIBLE);
            } else if (hosCode.equals("23210")) {
                cardNoTv.setHint(R.string.reserve_or_registration_card_hint_ertong);
                chooseCardBtn.setVisibility(View.GONE);
                msgHintTitle.setVisibility(View.VISIBLE);
                msgHint.setHint(R.string.reserve_or_registration_hint_ertong);
                msgHint.setVisibility(View.VISIBLE);
            } else {
                whatIsCard.setVisibility(View.VISIBLE);
                chooseCardBtn.setVisibility(View.GONE);
                msgHintTitle.setVisibility(View.GONE);
                msgHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes the defaults only while a user is logged in.
     */
    private void initPersonalInfo(String Name,String idNo,String phoneNumber) {
        if (mLoginEvent.getCurrentUser() != null) {
            mPatientName = Name;
            mPatientId = idNo;
        }
    }

    /**
     * BitmapUtils loads the expert photo asynchronously; a department "Surgery" and title
     * "Professor" show as "Surgery/Professor".
     */
    private void initDocInfo() {
        mBitmapUtils.display(docImg, expertData.getImgUrl());
        docName.setText(expertData.getExpertName());
        departmentName.setText(depName + "/" + expertData.getExpertTitle());
        visitTime.setText(DateUtil.getSelectResultsNew(selectedSc.getClinicDate()));
        tvTime.setText(selectedSc.getSeeTime());
        regFee.setText("￥" + selectedSc.getTotalFee() + "元");
    }

    /**
     * Opens the patient picker with request code 1234, which onActivityResult matches.
     */
    @OnClick(R.id.tv_newotherpatient)
    public void onPickPatientClick(View view) {
        MobclickAgent.onEvent(getActivity(),"registerinfo_editcommonuser_eid");
        Intent mIntent = new Intent(getActivity(),CommUsedPatientActivity.class);
        mIntent.putExtra("req_from",1);
        startActivityForResult(mIntent, 1234);
    }

    /**
     * Tapping the reservation notice logs an event and opens the tips screen.
     */
    @OnClick({R.id.tv_reservation_notice, R.id.tv_cardinfo})
    public void onWhatIsYiLiaoCardClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reservation_notice:
                MobclickAgent.onEvent(getActivity(), "registerinfo_needknow_eid");
                startActivity(new Intent(getActivity(), SeeDocTipsActivity.class));
                break;
        }
    }

    /**
     * Uses the last checked button in list order; if none is checked, the defaults from
     * initPersonalInfo are sent.
     */
    @OnClick(R.id.b_confirm)
    public void onSelectClick(View view) {
        MobclickAgent.onEvent(getActivity(), "registerinfo_confirm_eid");
        final String cardNo = cardNoTv.getText().toString();
        final String cardPassword = cardPwdEt.getText().toString();

        // The null guard lets confirm work before any list exists, keeping the default patient.
        for(int i = 0; mPatientInfoList != null && i < mPatientInfoList.size(); i++) {
            if(mPatientInfoRbs.get(i).isChecked()) {
                mPatientId = mPatientInfoList.get(i).getPatientID();
                mPatientName = mPatientInfoList.get(i).getPatientName();
            }
        }
        // Final copies are captured by the callback, so later changes to the fields don't alter
        // the result extras.
        final String pName = mPatientName;
        final String pId = mPatientId;
        String oprUserId = mLoginEvent.getCurrentUser().getIdNo();
        final String date, time, scheduFlow, fee, sectionId;
        date = selectedSc.getClinicDate();
        // The result extras carry the real see-time, while the screen shows getSeeTime.
        time = selectedSc.getRealSeeTime();
        scheduFlow = selectedSc.getScheduFlow();
        fee = selectedSc.getTotalFee();
        sectionId = selectedSc.getSectionId();
        MmApplication.getInstance().showProgressDialog(getActivity());
        //http request
        mHttpEvent.impDecodePosReq(new ReqParamHelper().preRegisterConfirm(hosCode, cardNo, "", cardPassword, pId, oprUserId, scheduFlow, sectionId,
                        mLoginEvent.getCurrentUser().getSessionId()),
                ReserveResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object rspData, int rspCode, String rspMsg) {
                        // A reply after detachment is dropped without opening any screen.
                        if(getActivity() != null) {
                            Intent mIntent = new Intent(getActivity(), RegOrReserveResultActivity.class);
                            mIntent.putExtra("confrimType", ComConstant.ConfirmType.RESERVE);
                            // 1 means success; any other code opens the result screen in failed
                            // mode with the server message.
                            if (rspCode == 1) {
                                //success
                                ReserveResult result = (ReserveResult) rspData;
                                Log.d("aaa", "result.getPreRegisterFlow()：" + result.getPreRegisterFlow());
                                mIntent.putExtra("resultType", ComConstant.ResultType.SUCCESS);
                                mIntent.putExtra("RESULT_SUCCESS_DATA", result);
                                // EXPERT_DETAIL is forwarded only for expert bookings.
                                if (!generalFlag) {
                                    mIntent.putExtra("EXPERT_DETAIL", expertData);
                                }
                                mIntent.putExtra("HOSPITAL_CODE", hosCode);
                                mIntent.putExtra("HOSPITAL_NAME", hosName);
                                mIntent.putExtra("DEPARTMENT_NAME", depName);
                                mIntent.putExtra("RESULT_PATIENT_NAME", pName);
                                mIntent.putExtra("RESULT_PATIENT_ID", pId);
                                mIntent.putExtra("RESULT_PATIENT_DATE", date);
                                mIntent.putExtra("RESULT_PATIENT_TIME", time);
                                mIntent.putExtra("RESULT_PATIENT_FEE", fee);
                                // The location extra is added only when the response body cast is
                                // non-null.
                                if (result != null) {
                                    mIntent.putExtra("RESULT_PATIENT_LOCATION", result.getRegisterAddress());
                                }
                            } else {
                                //fail
                                mIntent.putExtra("resultType", ComConstant.ResultType.FAILED);
                                mIntent.putExtra("RESULT_FAILED", rspMsg);
                            }
                            startActivity(mIntent);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        if(getActivity() != null)
                            AbToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.net_error_msg));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("aaa","onActivityResult");
        // Request 1234 comes from the patient picker; any other request ending with result code
        // 999 gets a full refetch and redraw.
        if(requestCode == 1234) {
            Log.d("aaa", "requestCode:" + requestCode);
            if (data != null) {
                if (data.hasExtra("patient_info")) {
                    PatientInfo pData = data.getParcelableExtra("patient_info");
                    Log.d("aaa", "pData phone");
                    // The returned patient becomes the default, and the card number and password
                    // are cleared so they are entered again for this patient.
                    initPersonalInfo(pData.getPatientName(),pData.getPatientID(),pData.getPatientPhoneNum());
                    cardNoTv.setText("");
                    cardPwdEt.setText("");
                }
            }
            // The list is fetched again whether or not a patient was returned.
            initPatientInfo();
        } else if(resultCode == 999) {
            initPatientInfo();
            initView();
        }
    }
}
