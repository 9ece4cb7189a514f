/*
 * Shows the appointment confirmation screen and submits the booking. On each onCreateView,
 * initData reads the host activity's intent for patient, hospital, department and schedule data.
 * It then sets up the card rows and reminder from locally stored hospital parameters, starts an
 * asynchronous insurance-offer request, and fills the patient and doctor views. The selected
 * patient is kept in curPatientInfo and as an ID tag on patientNameTx, which onSelectClick reads
 * back when it sends the pre-registration request. A successful booking opens the reservation
 * detail screen and, if the insurance box is ticked, also sends a purchase request.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.AsteriskPasswordTransformationMethod;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.ReserveResult;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.NewsActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.listener.NoDoubleOnClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @desc 确认挂号
 */
public class ReserveConfirmFragment extends BasicFragment {
    @BindView(R.id.frag_confirm_btn) Button payConfirmBtn;
    /*就诊人信息*/
    @BindView(R.id.frag_confirm_patient_name_tx) TextView patientNameTx;
    @BindView(R.id.frag_confirm_patient_card_tx) EditText cardNoEt;
    @BindView(R.id.frag_confirm_patient_pwd_tx) EditText cardPwdEt;
    @BindView(R.id.frag_confirm_card_rl) RelativeLayout cardNoRl;
    @BindView(R.id.frag_confirm_pwd_rl) RelativeLayout cardPwdRl;
    @BindView(R.id.view_reminder_tips_title) TextView remindTipsTitle;
    @BindView(R.id.view_reminder_tips_content) TextView remindTipsContent;
    @BindView(R.id.include) View remindTipsView;
    /*医生和挂号信息*/
    @BindView(R.id.frag_confirm_doc_name_tx) TextView docNameTx;
    @BindView(R.id.frag_confirm_doc_dep_tx) TextView depTx;
    @BindView(R.id.frag_confirm_doc_hos_tx) TextView hosTx;
    @BindView(R.id.frag_confirm_doc_fee_tx) TextView feeTx;
    @BindView(R.id.frag_confirm_doc_time_tx) TextView timeTx;
    @BindView(R.id.frag_confirm_doc_num_tx) TextView numTx;
    /*保险*/
    @BindView(R.id.include_baoxiao) View mBaoxian;
    @BindView(com.cynerio.newlib.R.id.baoxian_name_tv) TextView mBaoxianName;
    @BindView(com.cynerio.newlib.R.id.baoxian_provide_tv) TextView mBaoxianProvide;
    @BindView(com.cynerio.newlib.R.id.baoxian_checkBox) CheckBox mBaoxianCb;

    /**
     * True when the intent carried GENERAL_DETAIL instead of EXPERT_DETAIL; in that case
     * initDocView and the success handler do not read expertData.
     */
    private boolean generalFlag;
    private String hosCode;
    private String hosName;
    private String depName;
    private Expert expertData;
    /**
     * The schedule being booked: either entry scIndex of expertData's schedules or the parcelable
     * passed directly. It supplies the displayed time and fee and the IDs sent with the request.
     */
    private Schedule selectedSc;
    private int scIndex;
    /**
     * Both start empty, may be filled from the intent, and are overwritten at submit time from
     * patientNameTx.
     */
    private String mPatientId = "";
    private String mPatientName = "";
    private ListBouttonDialog<PatientInfo> patientDialog;
    /**
     * The patient currently shown; onSelectClick copies its phone number into the Reservation, and
     * the refresh path compares its ID against the fetched list.
     */
    private PatientInfo curPatientInfo;
    private View mRootView;
    /**
     * Stays "1" unless the FROM_PAY_CHECK extra overrides it; with "1", initView shows the
     * logged-in user as the patient, otherwise it shows the patient from the intent.
     */
    private String regOrConfirmFlag = "1"; // 默认是预约挂号的
    private String reservationFrom = "";
    private List<PatientInfo> patientInfoList;

    /**
     * Insurance offer parsed by setBaoXian; it stays null until that response succeeds, and while
     * it is null upBaoXianInfo does nothing.
     */
    private ProductParam.BaoXian febx;

    /**
     * @desc Use this factory method to create a new instance of this fragment.
     * @return A new instance of fragment ReserveConfirmFragment.
     */
    public static ReserveConfirmFragment newInstance() {
        return new ReserveConfirmFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields, including mRootView, across configuration
        // changes, which is why onCreateView can reuse the cached view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate and bind only the first time; later calls reuse the same view tree.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_reserve_or_registration_confirm_new, null);
            ButterKnife.bind(this, mRootView);
        }
        // A reused view may still be attached to the previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Runs on every onCreateView, so intent values and views are applied again each time and a
        // new insurance request is sent each time.
        initData();
        return mRootView;
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("FROM_PAY_CHECK")) {
            regOrConfirmFlag = intent.getStringExtra("FROM_PAY_CHECK");
        }
        // All three patient extras must be present; otherwise the name and ID stay "" and the card
        // field keeps its current text.
        if (intent.hasExtra("INTENT_PATIENT_NAME") && intent.hasExtra("INTENT_PATIENT_ID") && intent.hasExtra(
                "INTENT_CARD_NO")) {
            mPatientName = intent.getStringExtra("INTENT_PATIENT_NAME");
            mPatientId = intent.getStringExtra("INTENT_PATIENT_ID");
            cardNoEt.setText(intent.getStringExtra("INTENT_CARD_NO"));
        }
        if (intent.hasExtra("HOSPITAL_CODE") && intent.hasExtra("HOSPITAL_NAME")) {
            hosName = intent.getStringExtra("HOSPITAL_NAME");
            hosCode = intent.getStringExtra("HOSPITAL_CODE");
        }
        // The expert branch is checked first; the general branch applies only when the expert
        // extras are absent.
        if (intent.hasExtra("EXPERT_DETAIL") && intent.hasExtra("EXPERT_SCHEDULE_INDEX")) {
            expertData = intent.getParcelableExtra("EXPERT_DETAIL");
            // Index into the expert's schedule list; for example, index 2 selects the third
            // schedule.
            scIndex = intent.getIntExtra("EXPERT_SCHEDULE_INDEX", -1);
            selectedSc = expertData.getSchedules().get(scIndex);
            depName = intent.getStringExtra("DEPARTMENT_NAME");
            generalFlag = false;
        } else if (intent.hasExtra("GENERAL_DETAIL") && intent.hasExtra("DEPARTMENT_NAME")) {
            depName = intent.getStringExtra("DEPARTMENT_NAME");
            selectedSc = intent.getParcelableExtra("GENERAL_DETAIL");
            generalFlag = true;
        }
        if(intent.hasExtra("INTENT_RESERVATION_FROM")){
            reservationFrom = intent.getStringExtra("INTENT_RESERVATION_FROM");
        }
        initHosParams();
        // TextUtils.isEmpty covers both null and "", so depTx and the Reservation always get a
        // non-null department name.
        if (TextUtils.isEmpty(depName)) {
            depName = "";
        }
        // setBaoXian only starts a request, so initView runs before the insurance block can
        // appear.
        setBaoXian();
        initView();
    }

    private void initHosParams() {
        // Parameters come from the local database keyed by hosCode. The value under code "2005"
        // chooses the card layout and the value under "2035" becomes the reminder text; if a code
        // repeats, the last match wins.
        List<HosParam> hosParams = mDbEvent.findHosParamsByHosCode(hosCode);
        String showCardNo = "";
        String reminderContent = "";
        for (int i = 0; i < hosParams.size(); i++) {
            if (hosParams.get(i).getParamCode().equals("2005")) {
                showCardNo = hosParams.get(i).getParamValue();
            } else if (hosParams.get(i).getParamCode().equals("2035")) {
                reminderContent = hosParams.get(i).getParamValue();
            }
        }
        // Only "2", "1" and "0" reach initCardView; any other value, including "" when no 2005
        // entry exists, leaves the card rows at their layout visibility.
        switch (showCardNo) {
            case "2":
                initCardView("2");
                break;
            case "1":
                initCardView("1");
                break;
            case "0":
                initCardView("0");
                break;
            default:
                break;
        }
        // The whole reminder block is hidden when no non-empty 2035 value was found.
        if (AppUtil.isEmpty(reminderContent)) {
            remindTipsView.setVisibility(View.GONE);
            remindTipsTitle.setVisibility(View.GONE);
            remindTipsContent.setVisibility(View.GONE);
        } else {
            remindTipsView.setVisibility(View.VISIBLE);
            remindTipsTitle.setVisibility(View.VISIBLE);
            remindTipsContent.setVisibility(View.VISIBLE);
            remindTipsContent.setText(reminderContent);
        }
    }

    /**
     * @desc 初始化界面数据
     */
    private void initView() {
        cardPwdEt.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        payConfirmBtn.setText("预约");
        // Removes any drawables the layout puts on the two inputs; an exception here is swallowed
        // so the rest of setup still runs.
        try {
            cardNoEt.setCompoundDrawables(null, null, null, null);
            cardPwdEt.setCompoundDrawables(null, null, null, null);
        } catch (Exception e) {
        }
        PatientInfo info = new PatientInfo();
        // In reservation mode the patient is the logged-in user, including phone; otherwise only
        // the intent's ID and name are set.
        if (regOrConfirmFlag.equals("1")) {
            info.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
            info.setPatientName(mLoginEvent.getCurrentUser().getName());
            info.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
        } else {
            info.setPatientID(mPatientId);
            info.setPatientName(mPatientName);
        }
        initPatientInfoView(info);
        initDocView();
    }

    /**
     * @desc "2" 只显示卡号，"1" 显示卡号和密码，其它都不显示
     */
    private void initCardView(String type) {
        // Both rows are hidden first, so "0" or an unknown type leaves them hidden; "2" shows the
        // card row only and "1" shows both rows.
        cardNoRl.setVisibility(View.GONE);
        cardPwdRl.setVisibility(View.GONE);
        switch (type) {
            case "2":
                cardNoRl.setVisibility(View.VISIBLE);
                cardPwdRl.setVisibility(View.GONE);
                break;
            case "1":
                cardNoRl.setVisibility(View.VISIBLE);
                cardPwdRl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @desc 初始化就诊人view
     */
    private void initPatientInfoView(PatientInfo curPatientInfo) {
        this.curPatientInfo = curPatientInfo;
        patientNameTx.setText(curPatientInfo.getPatientName());

        // The ID travels as a view tag; onSelectClick reads it from here rather than from
        // curPatientInfo.
        patientNameTx.setTag(curPatientInfo.getPatientID());
    }

    private void initDocView() {
        docNameTx.setText(generalFlag ? "普通门诊" : expertData.getExpertName());
        depTx.setText(depName);
        hosTx.setText(hosName);
        timeTx.setText(selectedSc.getShowScTime());
        feeTx.setText(selectedSc.getTotalFee() + "元");
        // The waiting count is formatted but then hidden together with its label row.
        numTx.setText(AppUtil.isEmpty(selectedSc.getWaitNo()) ? "" : selectedSc.getWaitNo() + "人 ");
        numTx.setVisibility(View.GONE);//预约界面不显示排队人数
        mRootView.findViewById(R.id.frag_confirm_doc_num).setVisibility(View.GONE);
    }

    /**
     * @param view
     * @desc 选择就诊人
     */
    @OnClick(R.id.frag_confirm_patient_add)
    public void onPickPatientClick(View view) {
        // Passing true fetches the patient list and then opens the chooser dialog.
        initPatientReq(true);
    }

    private void initComPatientDialog(List<PatientInfo> list) {

        // The dialog is built only once. Item clicks resolve against patientDialog.getData(), and
        // setData is called on every show so the list stays current.
        if (patientDialog == null) {
            patientDialog = new ListBouttonDialog<>(getActivity(), com.cynerio.newlib.R.color.theme_text_theme);
            patientDialog.setData(list);
            patientDialog.setListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    initPatientInfoView(patientDialog.getData().get(position));
                    patientDialog.dismiss();
                }
            });
            patientDialog.addView("编辑就诊人", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the dialog's list before opening the patient editor; request code
                    // 1234 brings control back to onActivityResult, which refetches the list
                    // without showing the dialog.
                    patientDialog.getData().clear();
                    Intent intent = new Intent((getActivity()), CommUsedPatientActivity.class);
                    startActivityForResult(intent, 1234);
                    patientDialog.dismiss();
                }

            });
            patientDialog.addView("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    patientDialog.dismiss();
                }
            });
        }
        patientDialog.setData(list);
        patientDialog.show();
    }

    private void initPatientReq(final boolean openDialog) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        // Fetches the logged-in user's patient list, passing the fixed code "23101" together with
        // the user's ID number and session.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId(),"23101"),
                CommonPaitentReceiver.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object data, int code, String msg) {
                        // Any code other than 1 shows the server message and leaves the screen
                        // unchanged.
                        if (code != 1) {
                            MmApplication.getInstance().showToast(msg, 1);
                            return;
                        }
                        CommonPaitentReceiver info = (CommonPaitentReceiver) data;
                        patientInfoList = info.getBody();
                        // A null or empty list neither opens the dialog nor changes the current
                        // patient.
                        if (patientInfoList != null && patientInfoList.size() > 0) {
                            // The refresh path checks whether the shown patient's ID is still in
                            // the list; if not, the screen falls back to the account holder, for
                            // example after that patient was deleted in the editor.
                            if (!openDialog) {//是否需要弹出就诊人列表的标识
                                boolean findFlag = false;
                                for (PatientInfo pi : patientInfoList) {
                                    if (pi.getPatientID().equals(curPatientInfo.getPatientID())) {
                                        findFlag = true;
                                        break;
                                    }
                                }//已经选择的就诊人是否在返回的列表中的标识  如果没有则用默认就诊人
                                if (!findFlag) {
                                    PatientInfo pInfo = new PatientInfo();
                                    pInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
                                    pInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
                                    pInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
                                    initPatientInfoView(pInfo);
                                }
                            } else {
                                initComPatientDialog(patientInfoList);
                            }
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String desc) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * @desc 注册挂号监听
     */
    @OnClick(R.id.frag_confirm_btn)
    public void onSelectClick(View view) {
        MobclickAgent.onEvent(getActivity(), "reginfo_comitreser_um_eid");
        // Card number and password are sent even when their rows are hidden; empty inputs are sent
        // as "".
        String cardNo = cardNoEt.getText().toString();
        String pwd = cardPwdEt.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            cardNo = "";
        }
        if (TextUtils.isEmpty(pwd)) {
            pwd = "";
        }
        // The patient submitted is whatever initPatientInfoView last displayed, either the default
        // patient or a dialog choice.
        mPatientName = patientNameTx.getText().toString();
        mPatientId = (String) patientNameTx.getTag();
        final String pName = mPatientName;
        final String pId = mPatientId;
        String cardType = "";
        final String preUserId = mLoginEvent.getCurrentUser().getIdNo();
        final String seeTime = selectedSc.getRealSeeTime();
        final String scheId = selectedSc.getScheduFlow();
        final String fee = feeTx.getText().toString();
        final String depId = selectedSc.getSectionId();
        MmApplication.getInstance().showProgressDialog(getActivity());

        // Final copy so the callback records the card number that was actually sent.
        final String finalCardNo = cardNo;
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().preRegisterConfirm(hosCode, cardNo, cardType, pwd, pId, preUserId, scheId, depId,
                        mLoginEvent.getCurrentUser().getSessionId()), ReserveResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object data, int code, String msg) {
                        // The response may arrive after the fragment has detached; with no
                        // activity, the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (code == 1) {
                            //预约成功后再提交保险信息
                            upBaoXianInfo(pId);
                            ReserveResult result = (ReserveResult) data;
                            // Combines response fields (address, order number, flow, verify code,
                            // tips) with local state; the status is set to the
                            // cancellable-reservation state, and expert details are added only for
                            // expert bookings.
                            Reservation rr = new Reservation();
                            rr.setHospitalCode(hosCode);
                            rr.setPosition(result.getRegisterAddress());
                            rr.setOrderNo(result.getYyNO());
                            rr.setHospitalName(hosName);
                            rr.setDepartmentName(depName);
                            rr.setName(pName);
                            rr.setIdNo(pId);
                            rr.setClinicDate(selectedSc.getClinicDate());
                            rr.setTips(result.getTips());
                            rr.setSeeTime(selectedSc.getSeeTime());
                            rr.setTotalFee(selectedSc.getTotalFee());
                            rr.setDepartmentId(selectedSc.getDepartmentId());
                            rr.setRegisterFlow(result.getPltPreRegisterFlow());
                            rr.setStatus(Reservation.State.预约可取消.getState());
                            rr.setCardNo(finalCardNo);
                            rr.setPhone(curPatientInfo.getPatientPhoneNum());
                            rr.setVerifyCode(result.getVerifyCode());
                            if (!generalFlag) {
                                rr.setImgUrl(expertData.getImgUrl());
                                rr.setExpertName(expertData.getExpertName());
                                rr.setExpertTitle(expertData.getExpertTitle());
                                rr.setExpertId(expertData.getExpertId());
                            }

                            rr.setIsHistory("0");
                            MyGuaHaoDetailActivity.start(getActivity(), rr);
                        } else {
                            // Shows the server message in a warning dialog that has only a confirm
                            // button, which dismisses it.
                            final CommonDialog dialog = new CommonDialog(getActivity());
                            dialog.setCallBack(new CommonDialog.CallBack() {
                                @Override
                                public void confirm() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                            dialog.show();
                            dialog.ishowImage(true, R.drawable.dialog_common_warn);
                            dialog.ishowTitle(true, "预约失败");
                            dialog.ishowCancel(false);
                            dialog.setContent(msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Transport errors show a generic network toast instead of the dialog.
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1234 returns from the patient editor and refreshes silently. Code 99 with result
        // 999 refetches the list only in reservation mode and then reruns initView, which resets
        // the patient before the asynchronous response checks it.
        switch (requestCode) {
            case 1234:
                initPatientReq(false);//刷新就诊人列表，不弹出选择框
                break;
            case 99:
                if (resultCode == 999) {
                    if (regOrConfirmFlag.equals("1")) {//预约挂号
                        initPatientReq(false);
                    }
                    initView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保险接口
     */
    private void setBaoXian() {

        // Loads the product parameter keyed "baoxian_registerpage". On code 1 with a parsed offer,
        // it shows the insurance block with title and subtitle and opens the offer's URL in
        // NewsActivity on click.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("baoxian_registerpage"), ProductParam.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int code, String msg) {
                if (code == 1) {
                    ProductParam pro = (ProductParam) data;
                    febx = (ProductParam.BaoXian) pro.getParamValue(ProductParam.BaoXian.class);
                    // If the code is not 1 or parsing yields null, the block keeps its layout
                    // visibility and febx stays null.
                    if(febx != null) {
                        mBaoxian.setVisibility(View.VISIBLE);
                        mBaoxianName.setText(febx.title);
                        mBaoxianProvide.setText(febx.subtitle);
                        mBaoxian.setOnClickListener(new NoDoubleOnClickListener() {
                            @Override
                            public void onMyClick(View view) {
                                NewsActivity.start(view.getContext(),febx.url,febx.title, false);
                            }
                        });
                    }
                }
            }
        }.setManualDismissDiaFlag(true));

    }

    /**
     * patientid ： 选择就诊人Id
     * GoodsId ：保险产品ID
     * GoodsName ：保险产品名称
     * sessionid : 当前用户的sessionId
     */
    private void upBaoXianInfo(String patientId) {
        // Nothing is sent when there is no offer or the checkbox is unticked; otherwise the
        // request carries the patient ID, the session and the offer's ciId and ciName.
        if (null == febx)
            return;
        if (mBaoxianCb.isChecked()) {
            String sessionid = mLoginEvent.getCurrentUser().getSessionId();
            String goodsid = febx.ciId;
            String goodsname = febx.ciName;
            mHttpEvent.impDecodePosReq(new ReqParamHelper().buyci(patientId,sessionid,goodsid,goodsname), ProductParam.class, null);
        }
    }

}
