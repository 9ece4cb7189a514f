/*
 * Shows the member center screen and rebuilds it on every resume in one of three states: logged
 * out, ordinary user, or doctor, chosen by login state and a role check. Before choosing, onResume
 * reads a stored Upgrade flag that can force a logout, and afterwards it asks the feedback service
 * for an unread count. A broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * turns on an unread chat dot; isDocFlag, set while choosing the state, decides which dot. Most
 * click handlers first pass a login check through mLogicEvent, then log an analytics event and
 * open a screen; the pregnancy order path can resume in onActivityResult after login.
 */
package com.prirator.mm.module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.MyAlterDialog;
import com.prirator.mm.db.dao.DoctorUserInfoDao;
import com.prirator.mm.entity.DoctorUserInfo;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.env.Upgrade;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.MyGuaHaoActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.aliFeed.UtilFeedBack;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class MemberCenterActivity extends BasicActivity {

    @BindView(R.id.act_main_config_btn)
    ImageView settingBtn;
    @BindView(R.id.tv_user_name)
    TextView loginStatusTitle;
    @BindView(R.id.tv_user_phone)
    TextView loginStatusInfo;
    @BindView(R.id.iv_user_img)
    ImageView loginStatusIcon;
    @BindView(R.id.tv_my_share)
    TextView myShareModule;
    @BindView(R.id.tv_my_case)
    TextView myCaseModule;
    @BindView(R.id.tv_my_medicine)
    TextView myMedicineModule;
    @BindView(R.id.tv_my_report)
    TextView myReportModule;
    @BindView(R.id.tv_my_preg_order)
    TextView myPregOrderModule;
    @BindView(R.id.tv_my_feedback)
    TextView myFeedbackModule;
    @BindView(R.id.ll_my_common_patients)
    LinearLayout myComPatientModule;  // 常用就诊人
    @BindView(R.id.ll_my_reservation)
    LinearLayout myResModule;  // 医生预约单
    @BindView(R.id.ll_my_pay)
    LinearLayout myPayModule;  // 我的缴费
    @BindView(R.id.rl_my_consult)
    RelativeLayout rlMyConsultation;
    @BindView(R.id.iv_my_consult_new)
    ImageView unReadMyConsultMsgIcon;
    @BindView(R.id.ll_doc_func)
    LinearLayout docFuncLl;
    @BindView(R.id.rl_my_patient_consult)
    RelativeLayout docPatientConsult;
    @BindView(R.id.iv_my_patient_consult_new)
    ImageView unReadPatientMsgIcon;
    @BindView(R.id.rl_my_profile)
    TextView docProfile;
    /** 居民 **/
    @BindView(R.id.follo_tv)
    TextView mFollo;
    /** 医生 **/
    @BindView(R.id.docgroup_tv)
    TextView mDocGroup;
    @BindView(R.id.rl_my_patient_quantity)
    TextView docPatientQuantity;
    /**
     * Created in onCreate with a default drawable and used only to load the doctor's avatar.
     */
    private BitmapUtils mBitmapUtils;
    /** 是否为医生标示 **/
    private boolean isDocFlag = false;
    /**
     * Filled only in initDocView; the doctor click handlers read it, so they rely on the doctor
     * view having been shown first.
     */
    private DoctorUserInfo docUInfo;
    /**
     * This and the other event interfaces are looked up in initEvent; mLogicEvent and mLoginEvent
     * are not declared here and come from BasicActivity.
     */
    private IRongCloudEvent mRongCloudEvent;
    private ReceiveMessageBroadcastReciver mBroadcastReciver;
    private IDbEvent mDbEvent;
    @BindView(R.id.not_read_msg)
    ImageView mNotReadMsg;
    private IIntentEvent mIntentEvent;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membercenter_new);
        // Binding must follow setContentView, because ButterKnife looks the annotated ids up in
        // the layout just set.
        ButterKnife.bind(this);
        super.setSwipeBackEnable(false);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(MemberCenterActivity.this, R.drawable.bg_user_default_boy);
        // Registered once for the activity's whole life, so unread chat broadcasts still reach the
        // screen while it is paused.
        initRongImMsgReceiveBoardcast();
    }

    /**
     * Sets isDocFlag before building the view, so the receiver later lights the dot that matches
     * this role.
     */
    private void initViewLogin() {
        // 判断当前用户是否为医生
        if (mLogicEvent.checkRoleTypeIsDoc(mDbEvent, mLoginEvent)) {
            isDocFlag = true;
            initDocView();
        } else {
            isDocFlag = false;
            initNormalUserView();
        }
        // 用户名
        loginStatusTitle.setText(mLoginEvent.getCurrentUser().getName());
        loginStatusInfo.setText(mLoginEvent.getCurrentUser().getPhoneNumber2());
    }

    /**
     * Hides both the doctor group and follow entries; the login_tips title set here is the text
     * verifyMemberFunc compares against to detect the logged out state.
     */
    private void initViewUnlogin() {
        mDocGroup.setVisibility(View.GONE);
        mFollo.setVisibility(View.GONE);
        // 默认头像
        loginStatusIcon.setImageResource(R.drawable.iconlogin);
        // 显示登录/注册
        loginStatusTitle.setText(R.string.login_tips);
        loginStatusInfo.setText(R.string.login_tips_sub);
    }

    private void initNormalUserView() {
        // 根据性别，显示相应默认头像
        if (CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 0) {
            loginStatusIcon.setImageResource(R.drawable.user_male_icon);
        } else {
            loginStatusIcon.setImageResource(R.drawable.user_female_icon);
        }
        docFuncLl.setVisibility(View.GONE);
        mFollo.setVisibility(View.VISIBLE);
        mDocGroup.setVisibility(View.GONE);

        // 医患聊天相应小红点的显示
        if (mRongCloudEvent.hasRongImUnReadMsg()) {
            unReadMyConsultMsgIcon.setVisibility(View.VISIBLE);
        } else {
            unReadMyConsultMsgIcon.setVisibility(View.GONE);
        }
    }

    private void initDocView() {
        // Looks up the doctor record by the current user's id number; every later doctor action
        // reads its fields.
        docUInfo = DoctorUserInfoDao.getDocUserInfoByUserId(mLoginEvent.getCurrentUser().getIdNo());

        docFuncLl.setVisibility(View.VISIBLE);
        mFollo.setVisibility(View.GONE);
        mDocGroup.setVisibility(View.VISIBLE);
        // Doctors lose the personal consult row; their conversations open from
        // rl_my_patient_consult instead.
        rlMyConsultation.setVisibility(View.GONE);

        // 显示头像
        mBitmapUtils.display(loginStatusIcon, docUInfo.getImgUrl());
        // 医患聊天相应小红点的显示
        if (mRongCloudEvent.hasRongImUnReadMsg()) {
            unReadPatientMsgIcon.setVisibility(View.VISIBLE);
        } else {
            unReadPatientMsgIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 注册接受聊天消息广播
     */
    private void initRongImMsgReceiveBoardcast() {
        // Listens only for the custom chat action; ReceiveMessageBroadcastReciver checks the same
        // string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_rong_im_receive_message");
        // Reuses an existing receiver object, so onDestroy unregisters the same instance that was
        // registered.
        if (mBroadcastReciver == null) {
        	mBroadcastReciver = new ReceiveMessageBroadcastReciver();
        }
        registerReceiver(mBroadcastReciver, filter);
    }

    /**
     * 医生模式的功能点
     */
    @OnClick( { R.id.rl_my_profile, R.id.rl_my_patient_consult, R.id.rl_my_patient_quantity,
            R.id.docgroup_tv })
    public void docFuncOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.rl_my_profile:
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_doc_profile");
                Intent intent = new Intent(MemberCenterActivity.this, DoctorDetailActivity.class);
                // Copies the doctor's own record into a Reservation so DoctorDetailActivity can
                // show it, with FLAG_DOC_DETAIL set to true beside it.
                Reservation reserva = new Reservation();
                reserva.setHospitalCode(docUInfo.getHospitalCode());
                reserva.setHospitalName(docUInfo.getHospitalName());
                reserva.setDepartmentId(docUInfo.getDepartmentId());
                reserva.setDepartmentName(docUInfo.getDepartmentName());
                reserva.setExpertId(docUInfo.getExpertId());
                reserva.setExpertName(docUInfo.getExpertName());
                reserva.setImgUrl(docUInfo.getImgUrl());
                reserva.setExpertTitle(docUInfo.getExpertTitle());
                reserva.setExpertDesc(docUInfo.getExpertDesc());
                reserva.setExpertSpeciality(docUInfo.getExpertSpeciality());
                intent.putExtra("reservation_diagnose_detail", reserva);
                intent.putExtra("FLAG_DOC_DETAIL", true);
                startActivity(intent);
                break;
            case R.id.rl_my_patient_consult:
                ConversationListActivity.start(MemberCenterActivity.this);
                break;
            case R.id.docgroup_tv:
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_docgroup");
                Intent intentDocGroup = new Intent(MemberCenterActivity.this, DocGroupChatActivity.class);
                startActivity(intentDocGroup);
                break;
            case R.id.rl_my_patient_quantity:
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_doc_patient_quantity");
                // Passes the hospital, department and expert of the logged-in doctor under the
                // keys PatientResQuantityActivity reads.
                Intent intentDoc = new Intent(MemberCenterActivity.this, PatientResQuantityActivity.class);
                // 医院代码
                intentDoc.putExtra("HOSPITAL_CODE", docUInfo.getHospitalCode());
                // 科室ID
                intentDoc.putExtra("DEPARTMENT_ID", docUInfo.getDepartmentId());
                // 专家ID
                intentDoc.putExtra("INTENT_EXP_ID", docUInfo.getExpertId());
                // 专家名称
                intentDoc.putExtra("EXPERT_DETAIL", docUInfo.getExpertName());
                startActivity(intentDoc);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvent() {
        // These lookups must have run before onResume, since the view setup there calls
        // mRongCloudEvent and mDbEvent.
        super.initEvent();
        mRongCloudEvent = (IRongCloudEvent) getEventByInterfaceClass(IRongCloudEvent.class);
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    private void verifyMemberFunc() {
        // Detects the logged out state from the title text itself, so it relies on initViewUnlogin
        // having set login_tips.
        if (loginStatusTitle.getText().toString().equals(getString(R.string.login_tips))) {
            mLogicEvent.turnToLoginForResult(MemberCenterActivity.this);
        } else {
            MobclickAgent.onEvent(MemberCenterActivity.this, "my_userinfo_eid");
            startActivity(new Intent(MemberCenterActivity.this, MyInfoActivity.class));
        }
    }

    @OnClick( { R.id.rl_my_consult, R.id.ll_my_common_patients, R.id.ll_my_reservation, R.id.ll_my_pay, 
        R.id.tv_my_case, R.id.tv_my_prescription, R.id.tv_my_medicine, R.id.tv_my_report, R.id.rl_user_info,
        R.id.tv_my_preg_order, R.id.tv_my_feedback, R.id.tv_my_share, R.id.follo_tv })
    public void onClickListener(View view) {
        // In each guarded branch turnToLogin returning true means the user was sent to log in and
        // nothing more happens; false lets the branch log its event and open its screen.
        switch (view.getId()) {
        // 咨询
        case R.id.rl_my_consult:
            if (!mLogicEvent.turnToLogin(MemberCenterActivity.this)) {
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_userchat_eid");
                ConversationListActivity.start(this);
            }
            break;
        // 常用就诊人
        case R.id.ll_my_common_patients:
            if (!mLogicEvent.turnToLogin(MemberCenterActivity.this)) {
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_commonuser_eid");
                Intent intentComPatient = new Intent(
                        MemberCenterActivity.this,
                        CommUsedPatientActivity.class);
                startActivity(intentComPatient);
            }
            break;
        // 预约单
        case R.id.ll_my_reservation:
            if (!mLogicEvent.turnToLogin(MemberCenterActivity.this)) {
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_register_eid");
                // Opens the appointment list with the fixed string argument "23101".
                MyGuaHaoActivity.start(MemberCenterActivity.this, "23101");
            }
            break;
        // 缴费查询
        case R.id.ll_my_pay:
            if (!mLogicEvent.turnToLogin(MemberCenterActivity.this)) {
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_payment_eid");
                Intent intentPay = new Intent(MemberCenterActivity.this, PayQueryCostActivity.class);
                startActivity(intentPay);
            }
            break;
        // 用户信息
        case R.id.rl_user_info:
            verifyMemberFunc();
            break;
        // 我的分享
        case R.id.tv_my_share:
            MobclickAgent.onEvent(MemberCenterActivity.this, "mine_share_um_eid");
            // The share action needs no login: it passes a logo, content and title strings, and a
            // fixed link to the share helper.
            mIntentEvent.startUmengShare(this, R.drawable.logo_share,
                    R.string.umeng_share_content, R.string.umeng_share_title, "http://www.share-host.example/app/app_qr.html");
            break;
        // 我的处方
        case R.id.tv_my_prescription:
            if (!mLogicEvent.turnToLogin(MemberCenterActivity.this)) {
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_prescription");
                startActivity(new Intent(MemberCenterActivity.this, MyPrescriptionActivity.class));
            }
            break;
        // 我的病历
        case R.id.tv_my_case:
            if (!mLogicEvent.turnToLogin(MemberCenterActivity.this)) {
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_case_list");
                startActivity(new Intent(MemberCenterActivity.this, MyCaseActivity.class));
            }
            break;
        // 我的用药提醒
        case R.id.tv_my_medicine:
            if (!mLogicEvent.turnToLogin(MemberCenterActivity.this)) {
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_medicine");
                startActivity(new Intent(MemberCenterActivity.this, MyMedicineActivity.class));
            }
            break;
        // 我的关注
        case R.id.follo_tv:
            if (!mLogicEvent.turnToLogin(MemberCenterActivity.this)) {
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_focus");
				Intent intent = new Intent(MemberCenterActivity.this, FocusActivity.class);
				startActivity(intent);
			}

            break;
        case R.id.tv_my_report:
            if (!mLogicEvent.turnToLogin(MemberCenterActivity.this)) {
                MobclickAgent.onEvent(MemberCenterActivity.this, "my_report_eid");
                startActivity(new Intent(MemberCenterActivity.this, MineReportActivity.class));
            }
            break;
        // 孕产预约单
        case R.id.tv_my_preg_order:
            // Unlike the other branches, the analytics event is logged before the login check.
            MobclickAgent.onEvent(MemberCenterActivity.this, "home_jiankayuyue_eid");
            // 需验证登录状态，需验证性别(女)
            if (mLogicEvent
                    .turnToLoginForResult(MemberCenterActivity.this, 2)) {
                return;
            }
            turnToPregnantOrder();
            break;
        // 意见反馈
        case R.id.tv_my_feedback:
            MobclickAgent.onEvent(MemberCenterActivity.this, "my_feedback");
            ((MainTabActivity) getParent()).feedBack();
            break;
        default:
            break;
        }
    }

    // 设置
    @OnClick( { R.id.act_main_config_btn })
    public void onTitleFuncClick(View view) {
        switch (view.getId()) {
        case R.id.act_main_config_btn:
            MobclickAgent.onEvent(MemberCenterActivity.this, "my_settings_eid");
            startActivity(new Intent(MemberCenterActivity.this, SettingActivity.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 检查是否需要强制注销
        Upgrade upgrade = new Upgrade();
        upgrade = (Upgrade) upgrade.read();

        // A forced logout runs before the state choice, so the same resume already shows the
        // logged out view.
        if (upgrade.forceLogout()) {
            mLoginEvent.logout();
        }

        if (mLoginEvent.isLogin()) {
            initViewLogin();
        } else {
            initViewUnlogin();
        }

        // 阿里意见反馈接口
        UtilFeedBack.getUnreadCount(new UtilFeedBack.IUnreadCountCallback() {

            @Override
            public void onSuccess(final int count) {
                // Switching to the UI thread lets the view change run whatever thread delivers the
                // callback; a count of 3 shows the dot, 0 hides it.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        mNotReadMsg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            // Errors are ignored, so the dot keeps whatever state it had.
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the one used for the pregnancy order login, with result code 999
        // continues to the gender check; every other result goes to UMShareAPI so share callbacks
        // complete.
        if (resultCode == 999
                && requestCode == 2) {
            // 如果登录成功，则去判定下性别
            turnToPregnantOrder();
        } else {
            // 友盟分享
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }

    private void turnToPregnantOrder() {
        // Only a checkGender result of 1 opens the order screen; any other value shows a dialog
        // instead.
        if (CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 1) {
            requestPregOrderAudit();
        } else {
            View v = getLayoutInflater().inflate(R.layout.dialog_alter_pregorder, null);
            final MyAlterDialog myAlterDialog = new MyAlterDialog(MemberCenterActivity.this, v);
            TextView btn =
                (TextView) v.findViewById(R.id.v_dialog_btn);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    myAlterDialog.dissmissAlterDialog();
                }
            });
        }
    }

    private void requestPregOrderAudit() {
        // Opens PregOrderActivity with the fixed argument 1.
        PregOrderActivity.start(MemberCenterActivity.this, 1);
    }

    /**
     * Inner class so it can reach the activity's dot views and isDocFlag; until the first resume
     * sets that flag it is false and the consult dot is used.
     */
    public class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_rong_im_receive_message")) {
                if (isDocFlag) {
                    unReadPatientMsgIcon.setVisibility(View.VISIBLE);
                } else {
                    unReadMyConsultMsgIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    @Override
	protected void onDestroy() {
    	// The receiver is always set in onCreate; it is unregistered before super.onDestroy so it
    	// does not outlive the activity.
    	if (mBroadcastReciver != null) {
    		unregisterReceiver(mBroadcastReciver);
    	}
    	super.onDestroy();
	}
}
