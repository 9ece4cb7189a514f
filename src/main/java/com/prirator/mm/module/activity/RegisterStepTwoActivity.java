/*
 * Second registration screen: takes the name, ID, phone and guardian ID from step one, requests an
 * SMS code, then submits the registration with the entered code and password. getCode sends the
 * code request and shows a 60-second countdown on its button, driven by a Timer and a main-thread
 * Handler. regist checks the input and posts the registration; on success it calls
 * sendLoginRequest with the returned user ID and the same transformed password. A successful login
 * saves the user, sets result 888 for step one and closes this screen. sendLoginRequest relies on
 * mLoginEvent and mIntentEvent, which initEvent fills.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AsteriskPasswordTransformationMethod;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.GLCacheUtil;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.RegistResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterStepTwoActivity extends BasicActivity {
    @BindView(R.id.et_register_sms_code)
    EditText etSMSCode;
    @BindView(R.id.btn_get_sms_code)
    Button btnGetCode;
    @BindView(R.id.et_register_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register_ok)
    Button btnOK;
    /**
     * Filled by checkInput for checking; regist then reads the same views again into userPassword
     * and verifyCode.
     */
    private String newPwd;
    private String smsCode;
    private String userName;
    private String idNo;
    private String address;
    private String userId;
    private String verifyCode;
    private String userPhone;
    private String userPassword;
    private ILoginEvent mLoginEvent;
    private IRongCloudEvent mIntentEvent;
    private ILogicEvent mLogicEvent;
    private IDbEvent mDbEvent;
    /**
     * Created anew on every getCode click and cancelled by the handler when the countdown reaches
     * 0.
     */
    private Timer timer = null;
    /**
     * Stays empty unless step one passes a guardian ID as the fourth extra.
     */
    private String guarderIdNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regstep_two);
        ButterKnife.bind(this);
        initViewTitleNoButton();
        tv_title_name.setText("注册");
        Intent intent = getIntent();
        // The four values come from one String array in a fixed order that matches step one's
        // putExtra call; index 3 is the guardian ID.
        if (intent != null && intent.hasExtra("newuInfo")) {

            userName = intent.getStringArrayExtra("newuInfo")[0];
            idNo = intent.getStringArrayExtra("newuInfo")[1];
            userPhone = intent.getStringArrayExtra("newuInfo")[2];
            guarderIdNo = intent.getStringArrayExtra("newuInfo")[3];
        }

        etPwd.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Each event object is looked up by its interface and cast; the login path later calls
        // mLoginEvent and mIntentEvent.
        mLoginEvent = (ILoginEvent) getEventByInterfaceClass(ILoginEvent.class);
        mIntentEvent = (IRongCloudEvent) getEventByInterfaceClass(IRongCloudEvent.class);
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    // 获得验证码
    @OnClick(R.id.btn_get_sms_code)
    public void getCode(View v) {
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        // Asks for a code for this ID and phone, with 1 and two empty strings as the remaining
        // arguments. On type 1 the reply is only logged; any other type shows the server message.
        mHttpEvent.impDecodePosReq(reqParamHelper.getCheckCode(idNo, userPhone, 1, "", ""), CheckCodeResult.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object resultBean, int type, String responseString) {
                if (type == 1) {
                    if (resultBean != null) {
                        CheckCodeResult resultEntity = (CheckCodeResult) resultBean;
                        Log.d("my", "返回的应该为手机号码");
                    } else {
                        Log.d("my", "返回为空");
                    }
                } else {
                    AbToastUtil.showToast(RegisterStepTwoActivity.this, responseString);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
        // The button is disabled and the countdown started right after the request is queued,
        // whatever the response, so another code can be asked for only after the countdown ends.
        btnGetCode.setEnabled(false);
        timer = new Timer();
        // The first run is immediate, then one every 1000 ms: the task sends 60, 59 … 1, 0, which
        // is 61 messages over about 60 seconds, and the message 0 re-enables the button.
        timer.schedule(new CountTask(), 0, 1000);
    }

    /**
     * 注册新用户
     */
    @OnClick(R.id.btn_register_ok)
    public void regist(View v) {
        if (!checkInput()) {
            return;
        }
        // Password and code are read after checkInput has passed. The password goes through
        // DisgetstUtil.md5Just before it is sent, and the login repeats the same call, so both
        // requests carry the same value.
        userPassword = etPwd.getText().toString().trim();
        verifyCode = etSMSCode.getText().toString().trim();
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper reqParamHelper = new ReqParamHelper();

        // Push parameters come from GLCacheUtil.getBaiDuPushParams at index 1, together with a
        // fixed "01" and an empty string; the login request sends the same set.
        mHttpEvent.impDecodePosReq(reqParamHelper.regist(userName, idNo, userPhone, address, userId,
                guarderIdNo, DisgetstUtil.md5Just(userPassword), verifyCode, "YOUR_BAIDU_PUSH_APP_ID",
                GLCacheUtil.getInstance().getBaiDuPushParams()[1], "01", ""), RegistResult.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object resultBean, int type, String responseString) {
                // Any type other than 1 shows the server message and stops; on 1 the result is
                // cast to RegistResult, and its user ID becomes the login account.
                if (type != 1) {
                    MmApplication.getInstance().showToast(responseString, Toast.LENGTH_LONG);
                    return;
                }
                MmApplication.getInstance().showToast("注册成功！", Toast.LENGTH_LONG);
                RegistResult registResult = (RegistResult) resultBean;
                sendLoginRequest(registResult.getUserId(), DisgetstUtil.md5Just(userPassword));
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });


    }

    /**
     * Logs in with the new account right after registration; the push info map is only logged
     * here.
     */
    private void sendLoginRequest(String account, final String pwd) {
        HashMap<String, String> map = mLoginEvent.getBaiDuPushInfo();
        Log.d("my", "RegisterStepTwoActivity_sendLoginRequest: uid:" +
                map.get("BAIDU_USER_ID") + ";cid:" + map.get("BAIDU_CHANNEL_ID"));
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        mHttpEvent.impDecodePosReq(reqParamHelper.getLoginReqParam(account, pwd, "YOUR_BAIDU_PUSH_APP_ID",
                GLCacheUtil.getInstance().getBaiDuPushParams()[1], "01", ""), User.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object resultBean, int type, String responseString) {
                if (type != 1) {
                    AbToastUtil.showToast(RegisterStepTwoActivity.this, responseString);
                    return;
                }
                User user = (User) resultBean;
                // Stores the transformed password that was sent, not the plain text, together with
                // the login time, before mLoginEvent.login receives the user.
                user.setPassword(pwd);
                user.setLoginTime(getOprTime());
                Log.i("my", "user.name" + user.getName());
                mLoginEvent.login(user);
                mLoginEvent.upDateBaiDuPushId(mHttpEvent, user.getIdNo());
                AbToastUtil.showToast(RegisterStepTwoActivity.this, "登录成功");
                // setResult comes before finish, so step one receives 888 for its request 88 and
                // opens the main tabs.
                setResult(888);
                mIntentEvent.connectRongIM(RegisterStepTwoActivity.this, mLoginEvent, mHttpEvent);
                finish();
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(RegisterStepTwoActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    /**
     * An empty code fails here with a toast; otherwise the result is whatever CheckUtil.checkPwd
     * returns for the trimmed password.
     */
    private boolean checkInput() {
        newPwd = etPwd.getText().toString().trim();
        smsCode = etSMSCode.getText().toString().trim();
        if (CheckUtil.checkIsNull(smsCode)) {
            AbToastUtil.showToast(this, "抱歉，请输入验证码！");
            return false;
        }
        return CheckUtil.checkPwd(newPwd, this);
    }

    @OnClick(R.id.img_title_back)
    public void back(View v) {
        finish();
    }

    /**
     * Runs on the Timer's background thread, so it only posts its count to handler, and the UI is
     * changed on the handler's thread. number is sent before it is decremented, so the first
     * message is 60.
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
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so it is tied to the main looper and may touch btnGetCode. msg.what carries the
     * remaining seconds: 60 down to 1 update the label, and 0 restores the label, re-enables the
     * button and cancels the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                btnGetCode.setText("获取验证码" + String.valueOf(msg.what) + " 秒");
            }
        }
    };
}
