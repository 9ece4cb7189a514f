/*
 * Shows the confirmation and payment screen for a registration. It reads the doctor or clinic
 * schedule, the hospital and the patient from the host activity's intent, and fills the summary
 * views. It loads the hospital's card-entry and tip settings from the local database, then
 * requests the card list for the current patient. Patient and card choices go through two list
 * dialogs that are built once and reused. Choosing a patient clears the card and requests the list
 * again, which fills curCard. The pay button passes curCard, the schedule flow and the patient id
 * to ImpPayRegister. Its callbacks show a failure dialog or open the registration detail, and
 * onActivityResult reloads data when an editing screen returns.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.eventdispatch.imp.ImpPayRegister;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.CommUsedPatientDetailActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.NewsActivity;
import com.prirator.mm.module.activity.RegOrReserveResultActivity;
import com.prirator.mm.util.UtilUUID;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 挂号支付
 *
 */
public class RegConfirmFragment extends BasicFragment {

    private Expert expertData;//专家
    private boolean generalFlag;//是否是普通门诊
    /**
     * Index into expertData's schedule list. It is read only when the EXPERT_SCHEDULE_INDEX extra
     * exists, so the -1 default applies only if that extra holds no int.
     */
    private int scIndex;
    private Schedule selectedSc;//当前选择的排班
    private String depName;//科室名
    private String hosName;
    private String hosCode;
    private String mPatientId = "";//当前就诊人id
    private String mPatientName = "";//当前就诊人姓名
    private String mPatientPhone = "";//当前就诊人电话
    /**
     * initData switches typeId to 取号 whenever the FROM_PAY_CHECK extra is present, whatever its
     * value; only the value decides the patient logic.
     */
    private String regOrConfirmFlag = "1";//"1":经由个人中心进入-挂号逻辑,其他:经由就诊人进入-取号逻辑
    private String mFirstFlag = "0";//是否为第一次就诊

    private String reservationFrom = "";//经由就诊人进入来源

    /**
     * Sent as the last argument of every card-list request.
     */
    private String isWithSi = "1";
    /**
     * clearTxt empties the card field after an empty or failed card lookup. initCardView first
     * writes defaultTxt, a single space. The success handler trims the field before its emptiness
     * check, so the space still lets the default card be filled in.
     */
    private String clearTxt = "";
    private String defaultTxt = " ";
    /**
     * Replaced by each successful card response. It is cleared when the patient changes, so a tap
     * on the card field then fetches again instead of offering the old patient's cards.
     */
    private List<CardResult.Card> cardList = new ArrayList<>();
    /**
     * curPatientInfo and curCard change only through initPatientInfoView and initCardInfoView. The
     * pay button and every later card request read them.
     */
    private PatientInfo curPatientInfo;
    private CardResult.Card curCard;

    @BindView(R.id.frag_confirm_doc_name_tx)
    TextView docNameTx;
    @BindView(R.id.frag_confirm_doc_dep_tx)
    TextView depTx;
    @BindView(R.id.frag_confirm_doc_hos_tx)
    TextView hosTx;
    @BindView(R.id.frag_confirm_doc_time_tx)
    TextView timeTx;
    @BindView(R.id.frag_confirm_doc_fee_tx)
    TextView feeTx;
    @BindView(R.id.frag_confirm_doc_num)
    TextView numTxTitle;
    @BindView(R.id.frag_confirm_doc_num_tx)
    TextView numTx;
    @BindView(R.id.frag_confirm_patient_name_tx)
    TextView patientNameTx;
    @BindView(R.id.frag_confirm_patient_card_tx)
    EditText cardNoEt;
    @BindView(R.id.frag_confirm_patient_pwd_tx)
    EditText cardPwdEt;
    @BindView(R.id.frag_confirm_btn)
    Button payConfirmBtn;

    @BindView(R.id.include_baoxiao)
    View mBaoxian;
    @BindView(com.cynerio.newlib.R.id.baoxian_name_tv)
    TextView mBaoxianName;
    @BindView(com.cynerio.newlib.R.id.baoxian_provide_tv)
    TextView mBaoxianProvide;
    @BindView(com.cynerio.newlib.R.id.baoxian_checkBox)
    CheckBox mBaoxianCb;
    /**
     * Stays null until setBaoXian's response parses a value. The panel's click handler reads its
     * url and title.
     */
    private ProductParam.BaoXian febx;

    @BindView(R.id.frag_confirm_card_rl)
    RelativeLayout cardNoRl;
    @BindView(R.id.frag_confirm_pwd_rl)
    RelativeLayout cardPwdRl;
    @BindView(R.id.include)
    View remindTipsView;
    @BindView(R.id.view_reminder_tips_title)
    TextView remindTipsTitle;
    @BindView(R.id.view_reminder_tips_content)
    TextView remindTipsContent;

    /**
     * Both dialogs are created on first use and kept. Each show replaces their data, and their
     * item listeners read getData() at click time, so a tap always maps to the list shown.
     */
    private ListBouttonDialog<PatientInfo> patientDialog;
    private ListBouttonDialog<CardResult.Card> cardDialog;
    private List<PatientInfo> patientInfoList;

    /**
     * Kept across view recreations because the instance is retained, so the layout is inflated and
     * bound only once.
     */
    private View mRootView;

    /**
     * Passed to ImpPayRegister. It is 挂号 unless the intent carries FROM_PAY_CHECK.
     */
    private IPay.PayTypeId typeId = IPay.PayTypeId.挂号;

    public static RegConfirmFragment newInstance() {
        return new RegConfirmFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps every field, including mRootView and the loaded lists, across
        // configuration changes of the host activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating and binding happen only on the first call. Later calls reuse the same views
        // and bindings.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_reserve_or_registration_confirm_new, null);
            ButterKnife.bind(this, mRootView);
        }
        // A view can have only one parent. The cached root is detached from its previous
        // container, or adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        // Runs on every onCreateView. The intent is re-read, and the card and insurance requests
        // are sent again each time the view is recreated.
        initData();
        return mRootView;
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        //个人中心-挂号逻辑：就诊人信息，默认当前用户，可手动选择；
        //就诊人-取号逻辑：就诊人信息，默认当前就诊人，不可选择
        if (intent.hasExtra("FROM_PAY_CHECK")) {
            regOrConfirmFlag = intent.getStringExtra("FROM_PAY_CHECK");
            typeId = IPay.PayTypeId.取号;
        }
        // All three patient extras must be present. Otherwise the name, id and phone stay empty
        // strings.
        if (intent.hasExtra("INTENT_PATIENT_NAME") &&
                intent.hasExtra("INTENT_PATIENT_ID")
                && intent.hasExtra("INTENT_PATIENT_PHONE")) {
            mPatientName = intent.getStringExtra("INTENT_PATIENT_NAME");
            mPatientId = intent.getStringExtra("INTENT_PATIENT_ID");
            mPatientPhone = intent.getStringExtra("INTENT_PATIENT_PHONE");
        }
        if (intent.hasExtra("HOSPITAL_CODE") &&
                intent.hasExtra("HOSPITAL_NAME")) {
            hosName = intent.getStringExtra("HOSPITAL_NAME");
            hosCode = intent.getStringExtra("HOSPITAL_CODE");
        }

        // Expert extras take precedence over the general-clinic extras. The general path reads its
        // schedule directly as a parcelable, while the expert path picks it from the expert's list
        // by index.
        if (intent.hasExtra("EXPERT_DETAIL") &&
                intent.hasExtra("EXPERT_SCHEDULE_INDEX")) {
            expertData = intent.getParcelableExtra("EXPERT_DETAIL");
            scIndex = intent.getIntExtra("EXPERT_SCHEDULE_INDEX", -1);
            selectedSc = expertData.getSchedules().get(scIndex);
            depName = intent.getStringExtra("DEPARTMENT_NAME");
            generalFlag = false;
        } else if (intent.hasExtra("GENERAL_DETAIL") &&
                intent.hasExtra("DEPARTMENT_NAME")) {
            depName = intent.getStringExtra("DEPARTMENT_NAME");
            selectedSc = intent.getParcelableExtra("GENERAL_DETAIL");
            generalFlag = true;
        }

//        经由就诊人页面逻辑
        if (intent.hasExtra("INTENT_RESERVATION_FROM")) {
            reservationFrom = intent.getStringExtra("INTENT_RESERVATION_FROM");
        }

        // Must run after hosCode is read, because it queries parameters by hosCode. It also writes
        // the placeholder card before initView starts the card request.
        initHosParams();//获取医院参数之后，才进行初始化
        if (depName == null) {
            depName = "";
        }
        // Asynchronous: the insurance panel is filled whenever the response arrives, independent
        // of the rest of initialization.
        setBaoXian();
        // Runs last because it depends on regOrConfirmFlag and the patient fields read above.
        initView();
    }

    /**
     * 初始化医院参数,设置就诊卡输入方式和提示信息
     */
    private void initHosParams() {
        String remindTips = "";
        List<HosParam> hosParam = mDbEvent.findHosParamsByHosCode(hosCode);
        // Each 2010 entry calls initCardView, so with repeated codes the last one decides the
        // rows. A later 2018 entry likewise overrides the tip text.
        for (HosParam hosParams : hosParam) {
            if (hosParams.getParamCode().equals("2010")) {//挂号方式选择
                initCardView(hosParams.getParamValue());
            } else if (hosParams.getParamCode().equals("2018")) {//提示信息
                remindTips = hosParams.getParamValue();
            }
        }
        // The tip block appears only for non-empty text. With no 2018 parameter, the title,
        // content and container are all hidden.
        if (AppUtil.isEmpty(remindTips)) {
            remindTipsView.setVisibility(View.GONE);
            remindTipsTitle.setVisibility(View.GONE);
            remindTipsContent.setVisibility(View.GONE);
        } else {
            remindTipsView.setVisibility(View.VISIBLE);
            remindTipsTitle.setVisibility(View.VISIBLE);
            remindTipsContent.setVisibility(View.VISIBLE);
            remindTipsContent.setText(remindTips);
        }
    }

    private void initCardView(String manner) {
        // Removing the key listener stops typing into the card field. A card can only be set from
        // the dialog or by the request.
        cardNoEt.setKeyListener(null);//设置输入框不可用
        initCardInfoView(new CardResult.Card(defaultTxt));
        // Both rows are hidden first, so any value other than "1" or "2" leaves them hidden. For
        // example, "2" shows only the card-number row, and "1" shows both the number and password
        // rows.
        cardNoRl.setVisibility(View.GONE);
        cardPwdRl.setVisibility(View.GONE);
        switch (manner) {
            case "2"://只显示卡号
                cardNoRl.setVisibility(View.VISIBLE);
                cardPwdRl.setVisibility(View.GONE);
                break;
            case "1"://显示卡号和密码
                cardNoRl.setVisibility(View.VISIBLE);
                cardPwdRl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Requests the card list for the given patient together with the logged-in user's id number.
     * It then fills the card field or opens the card dialog, depending on whether the field is
     * blank.
     */
    private void initCardHttpReq(final String patientId) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        String idCard = mLoginEvent.getCurrentUser().getIdNo();
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int errorCode, String result) {
                // The response can arrive after the fragment has detached. Touching views then
                // would fail, so the handler stops.
                if (getActivity() == null) {
                    return;
                }
                // In this handler errorCode 1 is the only success case. Any other code clears the
                // card like an empty list does.
                if (errorCode == 1) {
                    cardList = ((CardResult) response).getBody();
                    if (cardList == null || cardList.size() == 0) {
                        AbToastUtil.showToast(MmApplication.getInstance(), "暂未查到就诊卡记录");
                        initCardInfoView(new CardResult.Card(clearTxt));
                    } else {
                        // The field is filled automatically only when blank, such as after a
                        // patient switch or the initial space placeholder. A card already shown is
                        // never overwritten.
                        if (TextUtils.isEmpty(cardNoEt.getText().toString().trim())) {
                            // The first card flagged as default wins, otherwise the first in the
                            // list. The returns then skip the dialog, so automatic filling never
                            // pops it up.
                            for (CardResult.Card card : cardList) {
                                if (card.isDefault()) {
                                    initCardInfoView(card);
                                    return;
                                }
                            }
                            initCardInfoView(cardList.get(0));
                            return;
                        }
                    }
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), "暂未查到就诊卡记录");
                    initCardInfoView(new CardResult.Card(clearTxt));
                }
                // Reached when the list was empty or null, the code was not 1, or the field
                // already held a number. The dialog then opens with whatever cardList holds.
                initCardDialog(cardList);
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                if (getActivity() == null) {
                    return;
                }
                // After a network failure curCard holds an empty number. The next pay tap requests
                // the cards again instead of paying.
                initCardInfoView(new CardResult.Card(clearTxt));
            }
        };
        mHttpEvent.impDecodePosReq(reqParamHelper.getRegisterCardList(hosCode, patientId, idCard, isWithSi), CardResult.class, listener);
    }

    private void initView() {
        payConfirmBtn.setText("确认支付");
        PatientInfo patientInfo = new PatientInfo();

//        经由个人中心进入
        if (regOrConfirmFlag.equals("1")) {
            // From the personal center the logged-in user is the default patient. The name view
            // stays enabled so another patient can be chosen.
            patientInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
            patientInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
            patientInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
        } else {//经由就诊人进入
            patientInfo.setPatientID(mPatientId);
            patientInfo.setPatientName(mPatientName);
            patientInfo.setPatientPhoneNum(mPatientPhone);
            // Disabling the name view stops taps from reaching onPickPatientClick, and clearing
            // the drawables removes its selector look. The intent's patient is therefore fixed.
            patientNameTx.setCompoundDrawables(null, null, null, null);
            patientNameTx.setEnabled(false);
        }
        // The card request takes the id straight from patientInfo, so it can start before
        // curPatientInfo is assigned on the next line.
        initCardHttpReq(patientInfo.getPatientID());
        initPatientInfoView(patientInfo);
        initDocView();
    }

    private void initPatientInfoView(PatientInfo patientInfo) {
        curPatientInfo = patientInfo;
        patientNameTx.setText(patientInfo.getPatientName());
        // The tag keeps the patient id next to the displayed name.
        patientNameTx.setTag(patientInfo.getPatientID());
    }

    /**
     * curCard is assigned even for null, but the field is only rewritten for a non-null card.
     */
    private void initCardInfoView(CardResult.Card card) {
        curCard = card;
        if (card != null) {
            cardNoEt.setText(card.getCardNoOrPatientId());
        }
    }

    private void initDocView() {
        docNameTx.setText(generalFlag ? "普通门诊" : expertData.getExpertName());
        depTx.setText(depName);
        hosTx.setText(hosName);
        // Compares by reference with the enum constant. The remaining count is appended only for
        // REG confirmations of an expert schedule. For example, remainCount "5" shows the schedule
        // time followed by " (剩5)".
        if (getActivity().getIntent().getSerializableExtra("confrimType") == ComConstant.ConfirmType.REG) {
            String remainCount = selectedSc.getRemainCount();
            if (!TextUtils.isEmpty(remainCount)) {
                timeTx.setText(selectedSc.getShowScTime() + (generalFlag ? "" : " (剩" + remainCount + ")"));
            } else {
                timeTx.setText(selectedSc.getShowScTime());
            }
        } else {
            timeTx.setText(selectedSc.getShowScTime());
        }
        feeTx.setText(selectedSc.getTotalFee() + "元");
        // The waiting-count row appears only when the schedule has a wait number. For example, "3"
        // is shown as "3人 ".
        if (!AppUtil.isEmpty(selectedSc.getWaitNo())) {
            numTxTitle.setVisibility(View.VISIBLE);
            numTx.setVisibility(View.VISIBLE);
            numTx.setText(selectedSc.getWaitNo() + "人 ");
        } else {
            numTxTitle.setVisibility(View.GONE);
            numTx.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.frag_confirm_patient_name_tx)
    public void onPickPatientClick(View view) {
        // The patient list is fetched on every tap, so the dialog always shows fresh data.
        initPatientReq(true);
    }

    private void initComPatientDialog(List<PatientInfo> patientInfos) {
        if (patientDialog == null) {
            patientDialog = new ListBouttonDialog<PatientInfo>(getActivity(), com.cynerio.newlib.R.color.theme_text_theme);
            patientDialog.setData(patientInfos);
            patientDialog.setListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing the field lets the card response auto-fill the new patient's
                    // default card. Clearing the list forces a refetch if the card field is tapped
                    // before the response arrives.
                    cardNoEt.setText("");
                    cardList.clear();
                    initPatientInfoView(patientDialog.getData().get(position));
                    initCardHttpReq(curPatientInfo.getPatientID());
                    patientDialog.dismiss();
                }
            });
            patientDialog.addView("编辑就诊人", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's data is emptied before the editor opens. Request 1234 reloads
                    // the patients without the dialog when it returns.
                    patientDialog.getData().clear();
                    Intent intent = new Intent(getActivity(), CommUsedPatientActivity.class);
                    startActivityForResult(intent, 1234);
                    patientDialog.dismiss();
                }
            });
            patientDialog.addView("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    patientDialog.dismiss();
                }
            });
        }
        patientDialog.setData(patientInfos);
        patientDialog.show();
    }

    @OnClick(R.id.frag_confirm_patient_card_tx)
    public void onCardManagerSelect(View view) {
        // A cached non-empty list opens the dialog directly. Otherwise the list is requested, and
        // the response decides between auto-filling and the dialog.
        if (cardList != null && cardList.size() > 0) {
            initCardDialog(cardList);
        } else {
            initCardHttpReq(curPatientInfo.getPatientID());
        }
    }

    private void initCardDialog(List<CardResult.Card> cardList) {
        if (cardDialog == null) {
            cardDialog = new ListBouttonDialog<CardResult.Card>(getActivity(), com.cynerio.newlib.R.color.theme_text_theme);
            cardDialog.setListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    initCardInfoView(cardDialog.getData().get(position));
                    cardDialog.dismiss();
                }
            });
            cardDialog.addView("编辑就诊卡", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens card editing for the current patient with request code 1. Only result
                    // 777 triggers a card reload in onActivityResult.
                    cardDialog.getData().clear();
                    Intent intent = new Intent(getActivity(), CommUsedPatientDetailActivity.class);
                    intent.putExtra("patient_info", curPatientInfo);
                    startActivityForResult(intent, 1);
                    cardDialog.dismiss();
                }
            });
            cardDialog.addView("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cardDialog.dismiss();
                }
            });
        }
        cardDialog.setData(cardList);
        cardDialog.show();
    }

    /**
     * Loads the logged-in user's common patients. With showDialog the list feeds the picker.
     * Without it, the current patient is checked against the list and the cards are reloaded.
     */
    private void initPatientReq(final boolean showDialog) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        String idCard = mLoginEvent.getCurrentUser().getIdNo();
        String sessionId = mLoginEvent.getCurrentUser().getSessionId();
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int errorCode, String result) {
                if (errorCode == 1) {
                    patientInfoList = ((CommonPaitentReceiver) response).getBody();
                    if (patientInfoList != null && patientInfoList.size() > 0) {
                        if (showDialog) {
                            initComPatientDialog(patientInfoList);
                        } else {
                            // Checks that the current patient is still in the list. If it was
                            // removed, for example while editing patients, the screen falls back
                            // to the logged-in user.
                            boolean contain = false;
                            for (PatientInfo patientInfo : patientInfoList) {
                                if (patientInfo.getPatientID().equals(curPatientInfo.getPatientID())) {
                                    contain = true;
                                    break;
                                }
                            }
                            if (!contain) {
                                PatientInfo patientInfo = new PatientInfo();
                                patientInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
                                patientInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
                                patientInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
                                initPatientInfoView(patientInfo);
                            }
                            // Runs whether or not a fallback happened, so the card field follows
                            // whichever patient is now current. An empty list skips this and
                            // leaves the screen unchanged.
                            initCardHttpReq(curPatientInfo.getPatientID());
                        }
                    }
                } else {
                    // Any non-success code shows the server's result text.
                    MmApplication.getInstance().showToast(result, Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onResponseFailure(HttpException error, final String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        };
        mHttpEvent.impDecodePosReq(reqParamHelper.getCommonPatientInfoReq(idCard, sessionId, "23101"), CommonPaitentReceiver.class, listener);
    }

    @OnClick(R.id.frag_confirm_btn)
    public void onPayClick(View view) {
        // With no card number there is nothing to pay with. The card request runs instead, which
        // fills the field or opens the dialog.
        if (TextUtils.isEmpty(curCard.getCardNoOrPatientId())) {//没有填写就诊卡
            initCardHttpReq(curPatientInfo.getPatientID());
            return;
        }
        // ImpPayRegister is subclassed inline. onErr, doSthRight and doSthLeft are overridden
        // here, while onSuccess comes through the Listener argument.
        ImpPayRegister impPayRegister = new ImpPayRegister(RegConfirmFragment.this, hosCode, typeId, curCard, selectedSc.getScheduFlow(),
                curPatientInfo.getPatientID(), new ImpPayRegister.Listener() {
            @Override
            public void onSuccess(String tips, Payment payment) {
                // Called before the detach check in both callbacks, so it runs even if the screen
                // is already gone.
                UtilUUID.setChange(true);
                if (getActivity() == null)
                    return;
                Intent intent = new Intent(getActivity(), RegOrReserveResultActivity.class);
                intent.putExtra("confrimType", ComConstant.ConfirmType.REG);
                intent.putExtra("FLAG_FIRST_VISIT", mFirstFlag);
                // A trance status of "0" is treated as a failed registration and only shows a
                // warning dialog. Any other status opens the registration detail.
                if (payment.getTranceStatus().equals("0")) {
                    final CommonDialog dialog = new CommonDialog(getActivity());
                    dialog.setCallBack(new CommonDialog.CallBack() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.ishowCancel(false);
                    dialog.ishowImage(true, R.drawable.dialog_common_warn);
                    dialog.ishowTitle(true, "挂号失败");
                    dialog.setContent(payment.getHospitalCode());
                } else {
                    // The detail is built from the payment, plus the current patient's phone,
                    // which the payment does not carry.
                    Reservation r = new Reservation(payment);
                    r.setPhone(curPatientInfo.getPatientPhoneNum());
                    MyGuaHaoDetailActivity.start(getActivity(), r);
                }
            }
        }) {
            @Override
            public void onErr(int code, String msg) {
                UtilUUID.setChange(true);
                if (getActivity() == null)
                    return;
                final CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setCallBack(new CommonDialog.CallBack() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.ishowCancel(false);
                dialog.ishowImage(true, R.drawable.dialog_common_warn);
                dialog.ishowTitle(true, "挂号失败");
                dialog.setContent(msg);

            }

            @Override
            public void doSthRight() {
                super.doSthRight();
                Intent intent = new Intent();
                // Starts from whatever activity is current, not from this fragment. NEW_TASK is
                // set because that context is not tied to this fragment.
                intent.setClass(BasicActivity.getmCurrentActivity(), MainTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BasicActivity.getmCurrentActivity().startActivity(intent);
            }

            @Override
            public void doSthLeft() {
                super.doSthLeft();
                // Sends the current activity to the login flow for a result.
                mLogicEvent.turnToLoginForResult(BasicActivity.getmCurrentActivity());
            }

        };
        impPayRegister.startPay();
    }


    /**
     * 设置保险
     */
    private void setBaoXian() {
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int errorCode, String result) {
                if (errorCode == 1) {
                    ProductParam pp = (ProductParam) response;
                    febx = (ProductParam.BaoXian) pp.getParamValue(ProductParam.BaoXian.class);
                    // The panel becomes visible only when the response holds a parsable insurance
                    // value. A non-1 code or null value leaves its visibility unchanged.
                    if (febx != null) {
                        mBaoxian.setVisibility(View.VISIBLE);
                        mBaoxianName.setText(febx.title);
                        mBaoxianProvide.setText(febx.subtitle);
                        // NoDoubleOnClickListener routes taps through onMyClick. The page opens
                        // with the url and title of the parsed value.
                        mBaoxian.setOnClickListener(new NoDoubleOnClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                NewsActivity.start(v.getContext(), febx.url, febx.title, false);
                            }
                        });
                    }
                }
            }
        };
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("baoxian_registerpage"), ProductParam.class,
                listener.setManualDismissDiaFlag(true));
    }

    /**
     * 更新保险信息
     */
    private void upBaoXianInfo(final String flow) {
        if (febx != null && mBaoxianCb.isChecked()) {
            String sessionId = mLoginEvent.getCurrentUser().getSessionId();
            String ciId = febx.ciId;
            String ciName = febx.ciName;
            mHttpEvent.impDecodePosReq(new ReqParamHelper().buyci(flow, sessionId, ciId, ciName), ProductParam.class, null);
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            // Request 99 reacts only to result 999. Patients are reloaded only from the personal
            // center, and initView then resets the patient and requests cards. Because
            // initPatientReq is asynchronous, its check against the list can run after initView
            // and override the patient it set.
            case 99:
                if (resultCode != 999)
                    return;
                if (regOrConfirmFlag.equals("1")) {
                    initPatientReq(false);
                }
                initView();
                break;
            // Any result from patient editing reloads the list without the dialog and re-validates
            // the current patient.
            case 1234:
                initPatientReq(false);
                break;
            case 1:
                // Only result 777 from card editing clears the field and fetches the cards again,
                // so the default card can be filled in anew.
                if (resultCode != 777) {
                    return;
                }
                cardNoEt.setText("");
                initCardHttpReq(curPatientInfo.getPatientID());
                break;
        }
    }
}
