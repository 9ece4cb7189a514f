/*
 * Runs the gesture-password step that finishes either registration or a password reset, using
 * account details handed over in the launching Intent. The first valid drawing is stored, and a
 * second matching drawing triggers one network request. On the registration path, a successful
 * register response chains straight into a login request with the same digested code. A successful
 * login or reset ends the activity with a result code and hands control back to the caller. The
 * inherited mHttpEvent and mLoginEvent perform the requests and the login bookkeeping, while
 * mRongCloudEvent and mDbEvent come from initEvent().
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.GLCacheUtil;
import com.prirator.mm.common.view.gesturelock.GestureView;
import com.prirator.mm.common.view.gesturelock.LockIndicator;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.RegistResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

// 注册界面
public class LoginGLockSetActivity extends BasicActivity {

    // 手势密码设置
    @BindView(R.id.gesture_view)
    GestureView mGestureContentView;

    // 文本提示
    @BindView(R.id.text_tip)
    TextView mTextTip;

    // 密码指示
    @BindView(R.id.lock_indicator)
    LockIndicator mLockIndicator;

    /**
     * This stays true until a drawing passes isInputPassValidate, so too-short drawings never
     * count as the first entry.
     */
    private boolean mIsFirstInput = true; // 第一个密码

    /**
     * This holds the first accepted drawing, and later drawings are compared against it until they
     * match.
     */
    private String mFirstPassword = null;

    private String userName;
    private String idNo;
    private String userPhone;
    private String guarderIdNo;
    private String verifyCode;

    /**
     * When true, a matching second drawing sends a reset request instead of a registration
     * request. It stays false if the reset_pwd_type extra is absent.
     */
    private boolean isFromPwdRest ; // 是否重置密码注册的登录
    private IRongCloudEvent mRongCloudEvent;
    private IDbEvent mDbEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_g_lock_set);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("设置手势密码");
        // Swipe-back is turned off, so the screen can only be left through the title back button
        // or the system back key.
        setSwipeBackEnable(false);
        initData();
        initView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // These lookups are cast to the interface that was requested, and connectRongIM later
        // depends on mRongCloudEvent being set by this point.
        mRongCloudEvent = (IRongCloudEvent) getEventByInterfaceClass(IRongCloudEvent.class);
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    private void initData() {
        Intent intent = this.getIntent();
        // Each extra is read only when present, so a missing key leaves its field null. That null
        // is then passed as-is into the request builders.
        if(intent.hasExtra("USER_NAME")){
            userName = intent.getStringExtra("USER_NAME");
        }
        if(intent.hasExtra("USER_ID")){
            idNo = intent.getStringExtra("USER_ID");
        }

        if(intent.hasExtra("USER_PHONE")){
            userPhone = intent.getStringExtra("USER_PHONE");
        }
        if(intent.hasExtra("GUARDER_ID_NO")){
            guarderIdNo = intent.getStringExtra("GUARDER_ID_NO");
        }
        if(intent.hasExtra("VERIFY_CODE")){
            verifyCode = intent.getStringExtra("VERIFY_CODE");
        }
        if(intent.hasExtra("reset_pwd_type")){
            // The enum is compared by identity, so isFromPwdRest is true only for
            // ComConstant.ResetPwdType.BY_NEW. Any other value, or a non-enum Serializable, gives
            // false.
            isFromPwdRest = getIntent().getSerializableExtra("reset_pwd_type") == ComConstant.ResetPwdType.BY_NEW;
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {


        mGestureContentView.setGestureCallBack(false, "",
                new GestureView.GestureCallBack() {

                    // This runs once per drawing. Drawings that are too short are rejected first,
                    // the first valid one is stored, and each later one is compared against the
                    // stored code.
                    @Override
                    public void onGestureCodeInput(String inputCode) {
                        // 每次手指抬起之后的手势码
                        if (!isInputPassValidate(inputCode)) {

                            // An early return here leaves both mIsFirstInput and mFirstPassword
                            // unchanged, so the user is still on the first entry.
                            mTextTip.setText("至少连接4个点");
                            mTextTip.setTextColor(getResources().getColor(R.color.red_tx_color));
                            mGestureContentView.clearDrawlineState(0L);
                            return;
                        }
                        // Only the first accepted drawing is shown on the LockIndicator. The
                        // second drawing never updates it.
                        if (mIsFirstInput) {

                            mTextTip.setText("再次绘制解锁图案");
                            mTextTip.setTextColor(getResources().getColor(R.color.dark_tx_color));
                            mFirstPassword = inputCode;
                            updateCodeList(inputCode);
                            mGestureContentView.clearDrawlineState(0L);

                        } else {
                            // A mismatch keeps mFirstPassword, so each following drawing is
                            // checked against the same first pattern rather than restarting the
                            // flow.
                            if (inputCode.equals(mFirstPassword)) {

                                mTextTip.setText("设置您的手势密码");
                                mTextTip.setTextColor(getResources().getColor(R.color.dark_tx_color));
                                mGestureContentView.clearDrawlineState(0L);
                                //这里调用注册或者重置密码
                                if(isFromPwdRest){
                                    // A matching drawing sends a request every time it is entered,
                                    // and nothing blocks repeats while one is in flight.
                                    initUserPwdResetRequest(inputCode);
                                }else {
                                    initUserRegisterRequest(inputCode);
                                }
                            } else {
                                mTextTip.setText("与上一次绘制不一致，请重新绘制");
                                mTextTip.setTextColor(getResources().getColor(R.color.red_tx_color));
                                Animation shakeAnimation = AnimationUtils
                                        .loadAnimation(LoginGLockSetActivity.this,
                                                com.cynerio.newlib.R.anim.shake_gesture_lock);
                                mTextTip.startAnimation(shakeAnimation);
                                // This passes 1300L where the other branches pass 0L, while the
                                // shake animation plays on the tip text.
                                mGestureContentView.clearDrawlineState(1300L);
                            }
                        }
                        // This is reached on every valid drawing, including matches and
                        // mismatches, so after the first valid entry all later ones take the
                        // comparison branch.
                        mIsFirstInput = false;
                    }

                    @Override
                    public void checkedSuccess() {
                    }

                    @Override
                    public void checkedFail() {
                    }

                });
        // 初始为空
        updateCodeList("");
    }

    /**
     * 更新状态
     */
    private void updateCodeList(String inputCode) {
        // 更新选择的图案
        mLockIndicator.setPath(inputCode);
    }

    /**
     * 检查输入的密码是否合法
     */
    private boolean isInputPassValidate(String password) {
        // The tip asks for 4 points, but the check counts string characters. For example, "123" is
        // rejected and "1234" is accepted, and null or "" are rejected by TextUtils.isEmpty.
        if(TextUtils.isEmpty(password) || password.length() < 4){
            return false;
        }
        return true;
    }

    /**
     * 重置密码
     */
    private void initUserPwdResetRequest(final String pwdStr) {
        // The progress dialog is opened here, but no path in this class dismisses it.
        MmApplication.getInstance().showProgressDialog(this);

        // Only the DisgetstUtil.md5Just result of the drawn code is sent, never the raw code
        // string.
        String decodePsw = DisgetstUtil.md5Just(pwdStr);
        ReqParamHelper helper = new ReqParamHelper();
        mHttpEvent.impDecodePosReq(helper.passwordResetByPlt(idNo, decodePsw,verifyCode), NullResult.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object obj, int resultCount, String message) {

                // Success means resultCount == 1. Any other count shows the server message and
                // leaves the screen open so the user can redraw.
                if(resultCount == 1){
                    MmApplication.getInstance().showToast("重置密码成功！", Toast.LENGTH_LONG);
                    // Result code 25 tells the launching screen that the reset succeeded before
                    // this activity finishes.
                    setResult(25);
                    finish();
                }else{
                    MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * 注册接口
     */
    private void initUserRegisterRequest(final String pswStr) {
        MmApplication.getInstance().showProgressDialog(this);
        // passWord is kept final so the same digested value can be reused for the follow-up login
        // without digesting again.
        final String passWord = DisgetstUtil.md5Just(pswStr);
        ReqParamHelper helper = new ReqParamHelper();
        // The "6092292", "01" and empty-string arguments are fixed literals. The push parameter is
        // element [1] of getBaiDuPushParams(), so that array must hold at least two entries.
        mHttpEvent.impDecodePosReq(helper.registerUserByPlt(userName, idNo, userPhone, "", "", guarderIdNo, passWord, "6092292",
                GLCacheUtil.getInstance().getBaiDuPushParams()[1], "01", ""), RegistResult.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object obj, int resultCount, String message) {
                if(resultCount == 1){
                    MmApplication.getInstance().showToast("注册成功！", Toast.LENGTH_LONG);
                    // Registration does not finish the activity itself. Instead it logs in with
                    // userPhone and the digested code, and that login request decides the result.
                    sendLoginRequest(userPhone, passWord);
                }else{
                    MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                }

            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });

    }

    /**
     * 发送请求-登录
     */
    private void sendLoginRequest(String loginAccount, final String password) {
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper helper = new ReqParamHelper();
        mHttpEvent.impDecodePosReq(helper.userLoginByPlt(loginAccount,password, "6092292",
                GLCacheUtil.getInstance().getBaiDuPushParams()[1], "01", ""), User.class, new OnResponseListener(){
            @Override
            public void onResponseSuccess(Object obj,int resultCount,String message) {
                if(resultCount == 1){
                    // The login bookkeeping runs before the Rong check, and it receives the
                    // digested password rather than the drawn code.
                    mLoginEvent.doLoginSuccess(getOprTime(), mHttpEvent, (User) obj, password);
                    String rongUid = SharePrefereceHelper.getInstance().getLastRongUid();
                    // isPreUser is true when the last Rong uid saved in preferences equals the new
                    // user's idNo, and the caller receives it as an extra.
                    boolean isPreUser = rongUid.equals(((User) obj).getIdNo());
                    Intent intent = new Intent();
                    intent.putExtra("isPreUser",isPreUser);
                    //连接融云服务器
                    mRongCloudEvent.connectRongIM(LoginGLockSetActivity.this,mLoginEvent,mHttpEvent);
                    // Result code 999 and the isPreUser extra reach the caller only when login
                    // succeeds. A failed login shows a toast and keeps the screen open.
                    setResult(999, intent);
                    LoginGLockSetActivity.this.finish();
                }else{
                    AbToastUtil.showToast(LoginGLockSetActivity.this, message);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(LoginGLockSetActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    @OnClick({R.id.img_title_back})
    public void onFuncClick(View view) {
        switch (view.getId()) {
            // Only the title back button is bound to this handler, and it simply finishes with no
            // result set.
            case R.id.img_title_back:

                finish();
                break;
        }
    }
}
