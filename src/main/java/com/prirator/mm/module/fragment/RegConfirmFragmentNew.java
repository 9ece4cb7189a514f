/*
 * Shows a confirmation screen for one selected schedule slot, lets the user pick a patient and a
 * card, and then submits a payment request. initData reads the host activity's intent extras and
 * the hospital's HosConfig entries from mDbEvent. initView then fills in either the doctor details
 * or the general-clinic details. When regOrConfirmFlag is "1", initPatientInfo loads common
 * patients from the server and only then calls initCardHttpReq; otherwise cards are fetched
 * directly for the patient id from the intent. onPayClick resolves the checked patient and calls
 * initPayHttpReq2, which either goes to requestPayResult or hands off to RequestPayBusiness;
 * requestPayResult opens RegOrReserveResultActivity with success or failure extras.
 */
package com.prirator.mm.module.fragment;

import android.app.Activity;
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

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.view.GLCardEditDialog;
import com.prirator.mm.common.view.GLCardSelectorDialog;
import com.prirator.mm.common.view.PayMethodDialog;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosbasedata.HosConfig;
import com.prirator.mm.entity.paybean.PayInfoData;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.entity.receiver.MyOrderInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.business.RequestPayBusiness;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.IntroduceCardActivity;
import com.prirator.mm.module.activity.RegOrReserveConfirmActivity;
import com.prirator.mm.module.activity.RegOrReserveResultActivity;
import com.prirator.mm.module.activity.SeeDocTipsActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.alipay.sdk.pay.AlipayActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Description : the Fragment For DoctorConfirm
 */

public class RegConfirmFragmentNew extends BasicFragment {

    /**
     * Card selector, built only after a non-empty filtered card list arrives. onCardManagerSelect
     * returns early while cardList is null or empty, so the dialog is not shown before it exists.
     */
    private GLCardSelectorDialog mDialog;
    private PayMethodDialog mPayMethodDialog;
    private BitmapUtils mBitmapUtils;
    private Expert expertData;
    /**
     * True when the intent carried "GENERAL_DETAIL" and false when it carried "EXPERT_DETAIL". It
     * chooses between initGeneralInfo and initDocInfo, and decides whether expertData is forwarded
     * to the result screen.
     */
    private boolean generalFlag;
    /**
     * The schedule whose date, time, fee and wait count are displayed, and whose register flag and
     * scheduFlow are sent with the payment request.
     */
    private Schedule selectedSc;
    /**
     * Index into expertData.getSchedules(); it is read with a default of -1 when the extra lacks
     * an int.
     */
    private int scIndex;
    private String hosCode;
    private String hosName;
    /**
     * Kept across onCreateView calls because the instance is retained, so inflation and view
     * injection happen only once.
     */
    private View mRootView;
    // 以下是附属界面控件
    @ViewInject(R.id.tv_doctor_name)
    private TextView docName;
    @ViewInject(R.id.doc_detail_docimg)
    private ImageView docImg;
    @ViewInject(R.id.tv_department_name)
    private TextView departmentName;
    @ViewInject(R.id.tv_visittime)
    private TextView visitTime;
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_regiscost)
    private TextView regFee;
    @ViewInject(R.id.reg_confirm_tips)
    private RelativeLayout regConfirmTips;
    @ViewInject(R.id.tv_diagnose)
    private TextView diagnoseTv;
    @ViewInject(R.id.tv_diagnose_num)
    private TextView diagnoseTvNum;
    @ViewInject(R.id.tv_hint_title)
    private TextView confirmMsgTitle;
    @ViewInject(R.id.tv_hint)
    private TextView confirmMsg;
    @ViewInject(R.id.b_confirm)
    private Button regConfirmBtn;
    private Intent receiveIntent;
    /**
     * Patient id sent with both the card query and the payment request. It can come from the
     * intent, from initPersonalInfo, from a radio-button click or from onPayClick; the last writer
     * wins.
     */
    private String mPatientId = "";
    private String mPatientName = "";
    @ViewInject(R.id.tv_cardno_ll)
    private RelativeLayout cardNoRl;
    @ViewInject(R.id.tv_cardno)
    private TextView cardNoTv;
    @ViewInject(R.id.btn_choose_card)
    private Button chooseCardBtn;
    @ViewInject(R.id.no_card_data)
    private TextView noCardData;
    @ViewInject(R.id.tv_card_title)
    private TextView cardTitle;
    @ViewInject(R.id.rl_cardinfo)
    private RelativeLayout supportCardRl;
    @ViewInject(R.id.tv_cardpwd)
    private EditText cardPwdEt;
    @ViewInject(R.id.rl_tv_cardpwd)
    private RelativeLayout cardPwdLl;
    @ViewInject(R.id.tv_cardinfo)
    private TextView whatIsCard;
    /**
     * Value of the hospital parameter with code "2010". It stays empty when no such entry exists,
     * and initCardView then hides the card section.
     */
    private String supportValue = "";

    /**
     * Cards returned for mPatientId, after the isSupportYiBao filter has been applied; the first
     * entry is preselected.
     */
    private ArrayList<CardResult.Card> cardList;
    /**
     * Receipt stream number taken from the payment response. requestPayResult uses it to query the
     * order, and startUPPay passes it to the UnionPay SDK.
     */
    private String orderNo = "";
    // 挂号使用人
    @ViewInject(R.id.patient_rb_group)
    private RadioGroup patientGroup;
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

    private GLCardEditDialog mCardEditDialog;

    private List<PatientInfo> mPatientInfoList;
    /**
     * The five patient radio buttons in a fixed order. Button i shows entry i of mPatientInfoList,
     * so a button's index maps straight back to its patient.
     */
    private List<RadioButton> mPatientInfoRbs;

    /**
     * Entry built from the logged-in user. initPatientInfo always places it first in
     * mPatientInfoList, even after the server list is merged in.
     */
    private PatientInfo mineInfo;
    private String DEFAULT_CARD_TYPE = "医疗卡";

    /**
     * Defaults to "1" and is overwritten by the "FROM_PAY_CHECK" extra. With "1" the patient
     * chooser is shown and loaded; with any other value only the intent's patient name is shown,
     * and cards are queried at once.
     */
    private String regOrConfirmFlag = "1";// 判断当前是从挂号界面跳转过来，还是挂号确认界面（改变界面内容）
    @ViewInject(R.id.tv_now_patient_name)
    private TextView nowPatientName;// 挂号确认界面显示就诊人姓名
    @ViewInject(R.id.hastoknow_rl)
    private RelativeLayout patientInfoRl;// 挂号界面就诊人Layout
    @ViewInject(R.id.rl_now_patient)
    private RelativeLayout nowPatientRl;// 挂号确认通知显示就诊人姓名信息Layout

    private String depName; // 科室名称
    /**
     * Passed unchanged to the result screen as "FLAG_FIRST_VISIT".
     */
    private String mFirstFlag = "0";// 是否为初诊
    private List<HosConfig> hosParams;
    /**
     * Taken from "INTENT_RESERVATION_FROM" and left empty otherwise; it is forwarded as the last
     * business argument of the payment request.
     */
    private String reservationFrom = "";
    /**
     * Becomes true only when a "2009" entry has the value "1", and nothing shown sets it back to
     * false. While it is false, initCardHttpReq drops every card whose card type is "1".
     */
    private boolean isSupportYiBao = false;

    public static RegConfirmFragmentNew newInstance() {
        RegConfirmFragmentNew fragment = new RegConfirmFragmentNew();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes, so mRootView and the
        // loaded data may already exist when onCreateView runs again.
        setRetainInstance(true);
        // Loads the doctor image in initDocInfo and is created with the bg_doctor_default
        // drawable.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(getActivity(), R.drawable.bg_doctor_default);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates and injects only the first time; on later calls the existing view is reused and
        // the @ViewInject fields stay bound to it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_reserve_or_registration_confirm, null);
            ViewUtils.inject(this, mRootView);
        }
        // A reused root view may still be attached to its old container. A View can have only one
        // parent, so it must be detached before the framework adds it again, or
        // IllegalStateException is thrown.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Runs on every onCreateView, so the intent is re-read and the network requests are issued
        // again each time the view is recreated.
        initData();
        return mRootView;
    }

    /**
     * Order matters here. hosCode must be read from the intent before the hospital parameters are
     * looked up, and supportValue must be set before initView, because initCardView reads it.
     */
    private void initData() {
        receiveIntent = getActivity().getIntent();

        if (receiveIntent.hasExtra("FROM_PAY_CHECK")) {
            regOrConfirmFlag = receiveIntent.getStringExtra("FROM_PAY_CHECK");
        }

        // All three extras must be present together; otherwise mPatientName and mPatientId keep
        // their previous values and cardNoTv is left untouched.
        if (receiveIntent.hasExtra("INTENT_PATIENT_NAME") && receiveIntent.hasExtra("INTENT_PATIENT_ID") && receiveIntent.hasExtra("INTENT_CARD_NO")) {
            mPatientName = receiveIntent.getStringExtra("INTENT_PATIENT_NAME");
            mPatientId = receiveIntent.getStringExtra("INTENT_PATIENT_ID");
            cardNoTv.setText(receiveIntent.getStringExtra("INTENT_CARD_NO"));
        }
        if (receiveIntent.hasExtra("HOSPITAL_CODE") && receiveIntent.hasExtra("HOSPITAL_NAME")) {
            hosName = receiveIntent.getStringExtra("HOSPITAL_NAME");
            hosCode = receiveIntent.getStringExtra("HOSPITAL_CODE");
        }

        // The expert path is checked first, so if the intent has both expert and general extras
        // the expert branch wins and generalFlag is false.
        if (receiveIntent.hasExtra("EXPERT_DETAIL") && receiveIntent.hasExtra("EXPERT_SCHEDULE_INDEX")) {
            expertData = receiveIntent.getParcelableExtra("EXPERT_DETAIL");
            scIndex = receiveIntent.getIntExtra("EXPERT_SCHEDULE_INDEX", -1);
            selectedSc = expertData.getSchedules().get(scIndex);
            depName = receiveIntent.getStringExtra("DEPARTMENT_NAME");
            generalFlag = false;
        } else if (receiveIntent.hasExtra("GENERAL_DETAIL") && receiveIntent.hasExtra("DEPARTMENT_NAME")) {
            depName = receiveIntent.getStringExtra("DEPARTMENT_NAME");
            selectedSc = receiveIntent.getParcelableExtra("GENERAL_DETAIL");
            generalFlag = true;
        }

        if (receiveIntent.hasExtra("INTENT_RESERVATION_FROM"))
            reservationFrom = receiveIntent.getStringExtra("INTENT_RESERVATION_FROM");

        hosParams = mDbEvent.findHosParamsByHosCode(hosCode);

        // Scans every parameter. A later "2010" entry overwrites an earlier one, and a "2009"
        // entry only counts when its value is exactly "1".
        for (int i = 0; i < hosParams.size(); i++) {
            if (hosParams.get(i).getParamCode().equals("2010")) {
                supportValue = hosParams.get(i).getParamValue();
                Log.d("aaa", "supportValue:" + supportValue);
            } else if (hosParams.get(i).getParamCode().equals("2009") && hosParams.get(i).getParamValue().equals("1")) {
                isSupportYiBao = true;
                Log.i("aaa", "CARD_IS_SUPPORT_YIBAO:" + hosParams.get(i).getParamValue());
            }
        }
        // Keeps the department text from showing "null": with a null depName and a title "T",
        // initDocInfo would otherwise display "null/T".
        if (depName == null) {
            depName = "";
        }

        // 挂号时要初始化就诊人相关信息
        if (regOrConfirmFlag.equals("1")) {
            // 设置第一次挂号的就诊人信息，从服务端获取
            initPatientInfo();
        }
        // When regOrConfirmFlag is "1", initPatientInfo has only started its request at this
        // point. initView therefore builds the radio buttons from a list holding just mineInfo,
        // and the fuller list appears only when setPatientInfoView is called again.
        initView();
    }

    /**
     * Queries the cards held by mPatientId at hosCode, passing "3" and the session id. The success
     * callback ends in one of three states: a selectable card list, no usable card plus the card
     * edit dialog, or no change when the body is null or empty.
     */
    private void initCardHttpReq() {
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchCardNo(hosCode, mPatientId, "3",
                        mLoginEvent.getCurrentUser().getSessionId()),
                CardResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object rspData, int rspCode, String rspMsg) {
                // Skips all UI work when the fragment is no longer attached by the time the
                // response arrives.
                if (getActivity() != null) {
                    if (rspCode == 1) {
                        cardList = ((CardResult) rspData).getBody();
                        if (cardList == null || cardList.size() == 0) {

                        } else {
                            if (!isSupportYiBao)//不支持医保卡
                            {
                                // After a remove, the next card shifts into index i, so i is
                                // stepped back to check that slot again. Example: types
                                // ["1","1","2"] lose index 0 twice and end as ["2"].
                                for (int i = 0; i < cardList.size(); i++) {
                                    if (cardList.get(i).getCardNoType().equals("1")) {
                                        cardList.remove(i);
                                        i--;
                                    }
                                }
                            }

                            // Filtering can empty a non-empty server list. That case is treated
                            // like the server's non-success reply: the card row is hidden and the
                            // card edit dialog is opened.
                            if (cardList.size() != 0) {
                                cardNoRl.setVisibility(View.VISIBLE);
                                noCardData.setVisibility(View.GONE);
                                cardTitle.setText(cardList.get(0).getCardName(cardList.get(0).getCardNoType()));
                                cardNoTv.setText(cardList.get(0).getCardNo());
                                // Marks the first card as selected with "1", matching the title
                                // and number already written into the card row.
                                cardList.get(0).setSelectedFlag("1");
                                mDialog = new GLCardSelectorDialog(getActivity(), cardList, hosName);
                                // The chosen card's name and number replace the displayed ones.
                                // Because initPayHttpReq2 reads cardNoTv's text, this choice
                                // decides which card number is paid with; a null card clears both
                                // fields.
                                mDialog.setCardDiaLogCallBack(new GLCardSelectorDialog.cardDiaLogCallBack() {
                                    @Override
                                    public void callBackCardNo(CardResult.Card card) {
                                        if (card != null) {
                                            cardTitle.setText(card.getCardName(card.getCardNoType()));
                                            cardNoTv.setText(card.getCardNo());
                                        } else {
                                            cardTitle.setText("");
                                            cardNoTv.setText("");
                                        }
                                    }
                                });
                            } else {
                                cardNoRl.setVisibility(View.GONE);
                                noCardData.setVisibility(View.VISIBLE);
                                mCardEditDialog = new GLCardEditDialog(getActivity());
                                mCardEditDialog.show();
                            }
                        }
                    } else {
                        cardNoRl.setVisibility(View.GONE);
                        noCardData.setVisibility(View.VISIBLE);
                        mCardEditDialog = new GLCardEditDialog(getActivity());
                        mCardEditDialog.show();
                    }
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                // On network failure the card row is hidden and a toast is shown, but unlike the
                // success path no card edit dialog opens.
                AbToastUtil.showToast(MmApplication.getInstance(), msg);
                cardNoRl.setVisibility(View.GONE);
                noCardData.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Resets the button text and makes the tip, wait-count and confirm-message views visible every
     * time. initGeneralInfo or initDocInfo may hide the wait views, and onActivityResult calls
     * this method again.
     */
    private void initView() {
        regConfirmBtn.setText("确认支付");

        regConfirmTips.setVisibility(View.VISIBLE);
        diagnoseTv.setVisibility(View.VISIBLE);
        diagnoseTvNum.setVisibility(View.VISIBLE);
        confirmMsgTitle.setVisibility(View.VISIBLE);
        confirmMsg.setVisibility(View.VISIBLE);
        if (generalFlag) {
            initGeneralInfo();
        } else {
            initDocInfo();
        }

        // Regular flow shows the patient chooser. The other flow hides it, shows the fixed patient
        // name from the intent, and fetches cards straight away.
        if (regOrConfirmFlag.equals("1")) {
            if (mLoginEvent.getCurrentUser() != null)
                initPersonalInfo(mLoginEvent.getCurrentUser().getName(), mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getPhoneNumber());
            initPatientInfoView();
        } else {
            patientInfoRl.setVisibility(View.GONE);
            nowPatientRl.setVisibility(View.VISIBLE);
            nowPatientName.setText(mPatientName);
            // 通过就诊人ID获取卡号信息
            initCardHttpReq();
        }
        initCardView(DEFAULT_CARD_TYPE);

        // Every "2018" entry overwrites confirmMsg, so the last one wins; without such an entry
        // the message keeps its layout text.
        List<HosConfig> hosParamsList = mDbEvent.findHosParamsByHosCode(hosCode);
        for (HosConfig hp : hosParamsList) {
            if (hp.getParamCode().equals("2018")) {
                confirmMsg.setText(hp.getParamValue());
            }
        }
    }

    /**
     * Fills the general-clinic header with a fixed doctor label and the slot data. For example, a
     * total fee of 10 shows as "10元", and a wait number "5" shows as "5人 ".
     */
    private void initGeneralInfo() {
        docName.setText("普通门诊");
        departmentName.setText(depName);
        visitTime.setText(DateUtil.getSelectResultsNew(selectedSc.getClinicDate()));
        tvTime.setText(selectedSc.getRealSeeTime());
        regFee.setText(selectedSc.getTotalFee() + "元");
        if (!AppUtil.isEmpty(selectedSc.getWaitNo())) {
            String waitNo = selectedSc.getWaitNo() + "人 ";
            diagnoseTvNum.setText(waitNo);
        } else {
            diagnoseTv.setVisibility(View.GONE);
            diagnoseTvNum.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the expert header from expertData and selectedSc, with the department shown as
     * depName, a slash and the expert title. The wait views are hidden when getWaitNo is empty.
     */
    private void initDocInfo() {
        // set doc Photo and name
        mBitmapUtils.display(docImg, expertData.getImgUrl());
        docName.setText(expertData.getExpertName());

        departmentName.setText(depName + "/" + expertData.getExpertTitle());
        visitTime.setText(DateUtil.getSelectResultsNew(selectedSc.getClinicDate()));
        tvTime.setText(selectedSc.getRealSeeTime());
        regFee.setText(selectedSc.getTotalFee() + "元");

        // is have waitNo ?
        if (!AppUtil.isEmpty(selectedSc.getWaitNo())) {
            String waitNo = selectedSc.getWaitNo() + "人 ";
            diagnoseTvNum.setText(waitNo);

        } else {
            diagnoseTv.setVisibility(View.GONE);
            diagnoseTvNum.setVisibility(View.GONE);
        }
    }

    /**
     * Maps supportValue to visibility. A blank value hides the card section; "2" shows it without
     * the password row; "1" shows it and leaves the password row as the layout has it. Any other
     * value behaves like "2", so " 2" passes the trimmed blank check, fails equals("2") and still
     * lands in the last branch.
     */
    private void initCardView(String cardType) {
        if (supportValue.trim().equals("")) {
            Log.d("aaa", "supportValue = null");
            supportCardRl.setVisibility(View.GONE);

        } else if (supportValue.equals("2")) {
            Log.d("aaa", "CARD_SUPPORT_NO_PWD");
            supportCardRl.setVisibility(View.VISIBLE);
            cardPwdLl.setVisibility(View.GONE);
        } else if (supportValue.equals("1")) {
            Log.d("aaa", "CARD_SUPPORT_NEED_PWD");
            supportCardRl.setVisibility(View.VISIBLE);

        } else {

            supportCardRl.setVisibility(View.VISIBLE);
            cardPwdLl.setVisibility(View.GONE);
        }
    }

    /**
     * When a user is logged in, records Name and idNo as the current patient, so paying for
     * oneself uses the user's id number as the patient id.
     */
    private void initPersonalInfo(String Name, String idNo, String phoneNumber) {
        if (mLoginEvent.getCurrentUser() != null) {
            mPatientName = Name;
            mPatientId = idNo;
        }
    }

    /**
     * Opens the common-patient screen with req_from 1 and request code 1234. onActivityResult
     * reloads the patient list for that code whatever the result code is.
     */
    @OnClick(R.id.btn_choose_patient)
    public void onPickPatientClick(View view) {
        Intent mIntent = new Intent(getActivity(), CommUsedPatientActivity.class);
        mIntent.putExtra("req_from", 1);
        startActivityForResult(mIntent, 1234);
    }

    /**
     * Hides the tip banner until the next initView call makes it visible again.
     */
    @OnClick(R.id.reg_confirm_tips)
    public void onDeleteClick(View view) {
        regConfirmTips.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_choose_card)
    public void onCardManagerSelect(View view) {
        if (cardList == null || cardList.size() == 0) {
            return;
        }
        mDialog.show();
    }

    /**
     * Asks the server whether cardNo is registered, using "23101" and the user's id number, and
     * shows the server message when rspCode is 1.
     */
    @Deprecated
    private void checkCardHttpReq(String cardNo) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().checkCtznCardRegister("23101", cardNo, "", mLoginEvent.getCurrentUser().getIdNo()),
                NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object rspData, int rspCode, String rspMsg) {
                MmApplication.getInstance().dismissProgressDialog();
                if (rspCode == 1) {
                    AbToastUtil.showToast(MmApplication.getInstance(), rspMsg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().dismissProgressDialog();
            }
        });
    }

    /**
     * Starts the list with mineInfo so the user can always pick themselves. On success the server
     * list is merged in and the host activity is signalled with message 1, then cards are fetched.
     * On failure only a toast appears and the list stays [mineInfo].
     */
    private void initPatientInfo() {
        // 获取常用联系人信息
        mPatientInfoList = new ArrayList<PatientInfo>();
        mineInfo = new PatientInfo();
        mineInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
        mineInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
        mineInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
        mPatientInfoList.add(mineInfo);
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId()),
                CommonPaitentReceiver.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object rspData, int rspCode, String rspMsg) {
                        if (rspCode == 1) {
                            // 添加就诊人列表
                            Set<PatientInfo> set = new LinkedHashSet<PatientInfo>();
                            set.add(mineInfo);
                            set.addAll(((CommonPaitentReceiver) rspData).getBody());
                            mPatientInfoList.clear();
                            mPatientInfoList.addAll(set);
                            // RegOrReserveConfirmActivity is assumed as the host here; the cast
                            // fails with any other activity.
                            if (getActivity() != null) {
                                ((RegOrReserveConfirmActivity) RegConfirmFragmentNew.this.getActivity()).getRegOrReserveConfirmHandler().sendEmptyMessage(1);
                                initCardHttpReq();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(RegConfirmFragmentNew.this.getString(R.string.net_error_msg), 1);

                    }
                });

    }

    /**
     * Lets code outside this class rebuild the patient radio buttons once mPatientInfoList has
     * been refreshed.
     */
    public void setPatientInfoView() {
        initPatientInfoView();
    }

    /**
     * One handler serves both links and tells them apart by view id.
     */
    @OnClick({R.id.tv_reservation_notice, R.id.tv_cardinfo})
    public void onWhatIsYiLiaoCardClick(View view) {

        switch (view.getId()) {
            case R.id.tv_reservation_notice:
                this.startActivity(new Intent(getActivity(), SeeDocTipsActivity.class));
                break;
            case R.id.tv_cardinfo:
                this.startActivity(new Intent(getActivity(), IntroduceCardActivity.class));
                break;
        }
    }

    /**
     * Hides buttons 1 to 4, leaving the first visible even for an empty list, then shows one
     * button per patient with its name prefixed by two spaces. Click listeners are attached to all
     * five buttons, hidden or not.
     */
    private void initPatientInfoView() {
        mPatientInfoRbs = new ArrayList<RadioButton>();
        mPatientInfoRbs.add(mFirstRb);
        mPatientInfoRbs.add(mSecondRb);
        mPatientInfoRbs.add(mThirdRb);
        mPatientInfoRbs.add(mFourthRb);
        mPatientInfoRbs.add(mFifthRb);
        for (int i = 1; i < mPatientInfoRbs.size(); i++) {
            mPatientInfoRbs.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < mPatientInfoList.size(); i++) {
            mPatientInfoRbs.get(i).setText("  " + mPatientInfoList.get(i).getPatientName());
            mPatientInfoRbs.get(i).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < mPatientInfoRbs.size(); i++) {
            mPatientInfoRbs.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The button's position in mPatientInfoRbs equals the patient's index in
                    // mPatientInfoList. Picking a patient clears the shown card and refetches
                    // cards for that patient id.
                    int position = mPatientInfoRbs.indexOf((RadioButton) arg0);
                    mPatientId = mPatientInfoList.get(position).getPatientID();
                    cardNoTv.setText("");
                    noCardData.setVisibility(View.VISIBLE);
                    cardNoRl.setVisibility(View.GONE);
                    initCardHttpReq();
                }
            });

        }
    }

    /**
     * In the regular flow, the checked button's patient becomes the one paid for. If no button in
     * range is checked, mPatientId and mPatientName keep their earlier values. The request is then
     * sent with payment method "02".
     */
    @OnClick(R.id.b_confirm)
    public void onPayClick(View view) {
        // 获取当前就诊人信息
        if (regOrConfirmFlag.equals("1")) {//从挂号页面跳转过来，需要根据使用人变量
            for (int i = 0; i < mPatientInfoList.size(); i++) {
                if (mPatientInfoRbs.get(i).isChecked()) {
                    mPatientId = mPatientInfoList.get(i).getPatientID();
                    mPatientName = mPatientInfoList.get(i).getPatientName();
                }
            }
        }
        //提交支付请求
        initPayHttpReq2("02");
    }

    /**
     * Sends the registration payment request. If the inner rspCode is "1", it opens AlipayActivity
     * with request code 10021, whose result onActivityResult handles; rspCode 2 goes straight to
     * the order query.
     */
    @Deprecated
    private void initPayHttpReq(String payMethod) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().registerRequestZFBPay(hosCode, selectedSc.getRegisterFlag(), selectedSc.getScheduFlow(),
                "0", payMethod, cardNoTv.getText().toString(), "", mPatientId, mLoginEvent.getCurrentUser().getSessionId(), "",
                mLoginEvent.getCurrentUser().getIdNo(), reservationFrom), PayInfoData.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object rspData, int rspCode, String rspMsg) {
                if (getActivity() != null) {
                    Log.d("RegConfirmFragment", "" + rspCode);
                    if (rspCode == 1) {
                        // 支付请求成功，跳转支付宝支付页面
                        PayInfoData result = (PayInfoData) rspData;
                        if (result.getData().getRspCode().equalsIgnoreCase("1")) {
                            Intent intent = new Intent(getActivity(), AlipayActivity.class);
                            intent.putExtra("PayInfoData", result);
                            startActivityForResult(intent, 10021);
                        } else {
                            Log.d("my", "PaywillFragment_payClick_请求成功但支付失败！");
                            AbToastUtil.showToast(getActivity(), "非常抱歉，您的支付失败-_-!");
                        }
                    } else if (rspCode == 2) {

                        orderNo = ((PayInfoData) rspData).getRcptStreamNo();
                        requestPayResult();
                    } else {
                        AbToastUtil.showToast(getActivity(), rspMsg);
                    }
                }

            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Arguments are passed in the order RequestPayBusiness.payRequest expects. rspCode 2 stores
     * orderNo and queries the order at once; rspCode 1 stores orderNo and hands off to
     * RequestPayBusiness.responseSuccess; any other code shows the server message in a
     * Dialog_Simpler.
     */
    private void initPayHttpReq2(String payMethod) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        // 此处payMethod = "02"
        RequestPayBusiness.payRequest(
                hosCode
                , selectedSc.getRegisterFlag()
                , selectedSc.getScheduFlow()
                , "0"
                , payMethod
                , cardNoTv.getText().toString()
                , ""
                , mPatientId
                , mLoginEvent.getCurrentUser().getSessionId()
                , ""
                , mLoginEvent.getCurrentUser().getIdNo()
                , reservationFrom
                , mHttpEvent
                , new OnResponseListener() {

                    @Override
                    protected void onResponseSuccess(Object rspData, int rspCode, String rspMsg) {
                        if (rspCode == 2) {
                            orderNo = ((PayInfoData) rspData).getRcptStreamNo();
                            requestPayResult();
                        } else if (rspCode == 1) {
                            orderNo = ((PayInfoData) rspData).getRcptStreamNo();
                            RequestPayBusiness.responseSuccess(RegConfirmFragmentNew.this, rspData, rspCode, rspMsg);
                        } else {
                            new Dialog_Simpler(getActivity(), true, rspMsg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        RequestPayBusiness.responseFailure(error, msg);
                    }
                });
    }

    /**
     * Starts UnionPay with orderNo and the mode argument "00", and calls installUPPayPlugin when
     * startPay returns -1.
     */
    private void startUPPay() {
        if (UPPayAssistEx.startPay(getActivity(), null, null, orderNo, "00") == -1) {
            UPPayAssistEx.installUPPayPlugin(getActivity());
        }
    }

    /**
     * Three paths. RESULT_OK with request 10021 either queries the order, when payResultFlag is
     * "success", or opens a failed result screen. Result code 999 reloads patients in the regular
     * flow and redraws the screen. Request 1234 reloads patients.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("aaa", "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10021) {
                if (data != null) {
                    // A RESULT_OK reply with no "payResultFlag" extra does nothing.
                    if (data.hasExtra("payResultFlag")) {
                        if (data.getStringExtra("payResultFlag").equals("success")) {
                            requestPayResult();
                        } else {
                            // 这里是要跳转到结果页面，而且是失败的提示
                            Intent mIntent = new Intent(getActivity(), RegOrReserveResultActivity.class);
                            mIntent.putExtra("confrimType", ComConstant.ConfirmType.REG);
                            mIntent.putExtra("resultType", ComConstant.ResultType.FAILED);
                            mIntent.putExtra("RESULT_FAILED", "订单支付失败");
                            startActivity(mIntent);
                        }
                    }
                }
            }
        } else if (resultCode == 999) {
            Log.i("aaa", "reg confirm onActivityResult");
            // 挂号确认界面获取选择就诊人后的界面更新
            if (regOrConfirmFlag.equals("1")) {
                initPatientInfo();
            }
            initView();
        }
        // Checked separately from the result-code branches, so it runs whether the picker returned
        // RESULT_OK, 999 or a cancel.
        if (requestCode == 1234) {
            //从常用就诊人跳转 重新获取挂号使用人
            initPatientInfo();
        }
    }

    /**
     * 获取非失败订单情况详情
     */
    private void requestPayResult() {
        // Queries the user's orders at hosCode for orderNo, passing "1" and "02". Every outcome
        // opens RegOrReserveResultActivity with the REG confirm type and FLAG_FIRST_VISIT; only
        // the result type and data differ.
        Log.d("aaa", "requestPayResult");
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getMyOrderInfo(mLoginEvent.getCurrentUser().getIdNo(), "1", hosCode, "", "", orderNo, "",
                "02", "", mLoginEvent.getCurrentUser().getSessionId()), MyOrderInfoReceiver.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object rspData, int rspCode, String rspMsg) {
                        if (getActivity() != null) {
                            Intent mIntent = new Intent(getActivity(), RegOrReserveResultActivity.class);
                            mIntent.putExtra("confrimType", ComConstant.ConfirmType.REG);
                            mIntent.putExtra("FLAG_FIRST_VISIT", mFirstFlag);
                            if (rspCode == 1) {
                                ArrayList<Payment> mListNoPayments = ((MyOrderInfoReceiver) rspData).getBody();
                                Payment payment = null;
                                if (mListNoPayments == null || mListNoPayments.size() == 0) {
                                }
                                else {
                                    payment = mListNoPayments.get(0);
                                }

                                // When no payment record comes back, a blank Payment with status
                                // "2" is made. Since only status "0" is reported as FAILED, an
                                // order that has not yet been found is shown as a success.
                                if(payment == null) {
                                    payment = new Payment();
                                    payment.setTranceStatus("2");
                                }
                                // Status "0" yields FAILED and any other status, such as "1" or
                                // "2", yields SUCCESS; the payment is attached either way.
                                if (payment.getTranceStatus().equals("0")) {
                                    mIntent.putExtra("resultType", ComConstant.ResultType.FAILED);
                                    mIntent.putExtra("RESULT_SUCCESS_DATA", payment);
                                } else {
                                    mIntent.putExtra("resultType", ComConstant.ResultType.SUCCESS);
                                    mIntent.putExtra("RESULT_SUCCESS_DATA", payment);
                                }

                                // 不是普通门诊，那么就要上传医生的信息
                                if (!generalFlag) {
                                    mIntent.putExtra("EXPERT_DETAIL", expertData);
                                }

                                // These result extras come from the returned payment rather than
                                // from this screen's fields, so the result page shows what the
                                // server recorded.
                                mIntent.putExtra("HOSPITAL_CODE", payment.getHospitalCode());
                                mIntent.putExtra("DEPARTMENT_NAME", payment.getDepartmentName());
                                mIntent.putExtra("HOSPITAL_NAME", payment.getHospitalName());
                                mIntent.putExtra("RESULT_PATIENT_NAME", payment.getName());
                                mIntent.putExtra("RESULT_PATIENT_ID", payment.getIdNo());
                                mIntent.putExtra("RESULT_PATIENT_DATE", payment.getClinicDate());
                                mIntent.putExtra("RESULT_PATIENT_TIME", payment.getRealSeeTime());
                                mIntent.putExtra("RESULT_PATIENT_LOCATION", payment.getPosition());
                                mIntent.putExtra("RESULT_PATIENT_FEE", payment.getTotalFee());

                            } else {
                                mIntent.putExtra("resultType", ComConstant.ResultType.FAILED);
                                mIntent.putExtra("RESULT_FAILED", rspMsg);
                            }
                            startActivity(mIntent);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // A network failure also lands on the failed result screen, using the
                        // app's network error text, as long as the fragment is still attached.
                        if (getActivity() != null) {
                            Intent mIntent = new Intent(getActivity(), RegOrReserveResultActivity.class);
                            mIntent.putExtra("confrimType", ComConstant.ConfirmType.REG);
                            mIntent.putExtra("resultType", ComConstant.ResultType.FAILED);
                            mIntent.putExtra("RESULT_FAILED", getActivity().getResources().getString(R.string.net_error_msg));
                            startActivity(mIntent);
                        }
                    }
                });
    }

}
