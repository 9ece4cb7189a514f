/*
 * Collects an SMS verification code and then submits a new common patient linked to the logged-in
 * user. start() packs the patient's details into intent extras, and onCreate copies them into
 * fields that both network requests read. The code button sends a code request and starts a
 * 60-second countdown: a Timer task posts each remaining second to the main-thread handler, which
 * updates the button. The save label in the title bar checks the typed code and sends the add
 * request. On success the screen finishes itself and the AddNewPatientActivity that opened it;
 * leaving by back instead passes the entered details to mLogicEvent.setAddCommUsedPatient.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.Timer;
import java.util.TimerTask;

public class AddNewPatientAuthCodeActivity extends BasicActivity {
    @BindView(R.id.et_register_sms_code)
    EditText etRegisterSmsCode;
    @BindView(R.id.btn_get_sms_code)
    TextView btnGetSmsCode;

    /**
     * Set only when start() is called from an AddNewPatientActivity context, and read after a
     * successful add to close that screen as well. Being static, it is shared by every instance of
     * this class.
     */
    private static AddNewPatientActivity addNewPatientActivity;
    private Timer timer = null;
    private String relationship;
    private String mPatientName;
    private String mPatientId;
    private String mPatientPhoneNum;
    private String mVerifyCode;
    private String guarderIdNo;

    /**
     * The extra keys written here must match the getStringExtra keys in onCreate, and "title" must
     * match the key in initViewHasRightText.
     */
    public static void start(Context context, String mPatientName, String relationship, String mPatientId, String mPatientPhoneNum, String guarderIdNo, String title) {
        if (context instanceof AddNewPatientActivity) {
            addNewPatientActivity = (AddNewPatientActivity) context;
        }
        Intent intent = new Intent(context, AddNewPatientAuthCodeActivity.class);
        intent.putExtra("mPatientName", mPatientName);
        intent.putExtra("relationship", relationship);
        intent.putExtra("mPatientId", mPatientId);
        intent.putExtra("guarderIdNo", guarderIdNo);
        intent.putExtra("title", title);
        intent.putExtra("mPatientPhoneNum", mPatientPhoneNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_patient_auth_code);
        ButterKnife.bind(this);
        // Runs before the patient fields are read, because it only needs the title extra from the
        // intent.
        initViewHasRightText();
        mPatientName = getIntent().getStringExtra("mPatientName");
        relationship = getIntent().getStringExtra("relationship");
        mPatientId = getIntent().getStringExtra("mPatientId");
        mPatientPhoneNum = getIntent().getStringExtra("mPatientPhoneNum");
        guarderIdNo = getIntent().getStringExtra("guarderIdNo");

        // Both views share clickListener, which dispatches on the clicked view's id.
        btnGetSmsCode.setOnClickListener(clickListener);
        reg_title_right.setOnClickListener(clickListener);

    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        String title = this.getIntent().getStringExtra("title");
        // With no title extra, the title text and the right-hand label are left untouched, so no
        // save text is set.
        if (title == null) {
            return;
        }
        tv_title_name.setText(title);
        reg_title_right.setText("保存");
        reg_title_right.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
    }

    /**
     * Counts down from 60. The first run, at delay 0, sends 60, and each later run sends one less,
     * down to 0. That makes 61 messages over 60 seconds, each value arriving as the handler's
     * msg.what.
     */
    private class CountTask extends TimerTask {
        private int number = 60;

        @Override
        public void run() {
            handler.sendEmptyMessage(number);
            number--;
        }
    }

    /**
     * Sends the code request for mPatientId and mPatientPhoneNum. It disables the button and
     * starts the countdown right away, without waiting for the response, so the countdown runs
     * whether or not the request succeeds.
     */
    private void getCode(){
        //发送验证码
        MmApplication.getInstance().showProgressDialog(AddNewPatientAuthCodeActivity.this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCheckCode(mPatientId, mPatientPhoneNum, 1, "", ""), CheckCodeResult.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object obj, int timeStamp, String callbackText) {
                // Only timeStamp 1 is treated as success; any other value shows the server's
                // callbackText as a toast.
                if (timeStamp != 1) {
                    AbToastUtil.showToast(AddNewPatientAuthCodeActivity.this, callbackText);
                    return;
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
            }
        });

        // Stays disabled until the handler receives the final 0.
        btnGetSmsCode.setEnabled(false);
        timer = new Timer();

        CountTask task = new CountTask();
        timer.schedule(task, 0, 1000);
    }

    private View.OnClickListener clickListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.btn_get_sms_code:     //发送验证码
                    getCode();
                    break;
                case R.id.img_title_back:       //返回ActionBar
                    finish();
                    break;
                case R.id.reg_title_right_tx:
                    mVerifyCode = etRegisterSmsCode.getText().toString().trim();
                    // An empty or whitespace-only code stops here with a toast, and no request is
                    // sent.
                    if (TextUtils.isEmpty(mVerifyCode)) {
                        UtilApp.showToast("请输入验证码");
                        return;
                    }

                    // The logged-in user's id number is passed as the owner of the new patient,
                    // together with the details received from start().
                    addUserInfo(mLoginEvent.getCurrentUser().getIdNo(), mPatientName,
                            relationship, mPatientId, mPatientPhoneNum, guarderIdNo, mVerifyCode);
                    break;
            }
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A 0 ends the countdown: the button is re-enabled, its label restored, and the timer
            // cancelled. Any other value is shown on the button; for example, 45 gives "获取验证码45
            // 秒".
            if (msg.what == 0) {
                btnGetSmsCode.setEnabled(true);
                btnGetSmsCode.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                btnGetSmsCode.setText("获取验证码" + String.valueOf(msg.what).concat(" 秒"));
            }
        }
    };

    /**
     * Sends a request of type ADD, carrying the verification code and the current session id.
     */
    private void addUserInfo(String idNo, String changeUserName, String changeUserRelationship,
                             String changeUserIdNo, String changeUserPhone, String changeGuarderIdNo, String verifyCode) {
        MmApplication.getInstance().showProgressDialog(AddNewPatientAuthCodeActivity.this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getModifyCommonUserReq(idNo, changeUserName, changeUserRelationship, changeUserIdNo,
                changeUserPhone, changeGuarderIdNo, ComConstant.ModifyCommonUserType.ADD, verifyCode, mLoginEvent.getCurrentUser().getSessionId()), CommonPaitentReceiver.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int timeStamp, String callbackText) {
                // On a non-1 result the screen stays open with the server message, so the user can
                // correct the code and save again.
                if (timeStamp != 1) {
                    MmApplication.getInstance().showToast(callbackText, 1);
                    return;
                }

                MmApplication.getInstance().showToast("添加成功", 1);
                // Flags CommUsedPatientActivity that its list changed and clears the stored
                // details with empty strings. This is the opposite of what the back paths store.
                CommUsedPatientActivity.isCommonUserChange = true;
                mLogicEvent.setAddCommUsedPatient("", "", "", "");
                finish();
                // Null when start() was called from any other context, in which case only this
                // screen closes.
                if (addNewPatientActivity != null) {
                    addNewPatientActivity.finish();
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
            }
        });
    }

    /**
     * Stores the current user's id and the patient's name, id and phone through mLogicEvent before
     * closing.
     */
    @OnClick(R.id.img_title_back)
    public void back(View v) {
        mLogicEvent.setAddCommUsedPatient(mLoginEvent.getCurrentUser().getIdNo(), mPatientName, mPatientId, mPatientPhoneNum);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; super.onKeyDown still runs, so the default back behaviour
        // follows the save.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mLogicEvent.setAddCommUsedPatient(mLoginEvent.getCurrentUser().getIdNo(), mPatientName, mPatientId, mPatientPhoneNum);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
