/*
 * Verifies a returning user by gesture pattern. initData merges an account passed in the intent
 * with the locally stored login list and shows the first one. A pattern of at least four points is
 * hashed and sent, with the displayed account text, as a login request. On success the login is
 * recorded, the chat connection is started, and the activity finishes with result 999. Child
 * screens started with request 99 that return 999 are passed on the same way, so one success can
 * close the whole login stack. Tapping the account name opens a swipe list for switching, deleting
 * or adding accounts.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.GLCacheUtil;
import com.prirator.mm.common.view.dialog.DialogSwipeMenuList;
import com.prirator.mm.common.view.gesturelock.GestureView;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 手势密码 登录验证界面
 *
 */

public class LoginGLockVerifyActivity extends BasicActivity {

    @BindView(R.id.gesture_view)
    GestureView mGestureContentView;

    /**
     * Besides showing the chosen account, this view's text is what sendLoginRequest sends as the
     * username, so changing the selection changes who logs in.
     */
    @BindView(R.id.login_g_lock_verify_user_phone)
    TextView userPhoneTx;

    @BindView(R.id.login_g_lock_verify_user_profile)
    ImageView userProfileIcon;

    @BindView(R.id.login_g_lock_verify_forget_pwd)
    TextView forgetPwd;

    /**
     * Hidden in onCreate whenever mLoginEvent reports a local login, so only users with no stored
     * session see it.
     */
    @BindView(R.id.login_g_lock_old_account)
    TextView oldAccountLoginBtn;

    //登录的手势密码回调
    private GestureView.GestureCallBack gestureCallBack;

    /**
     * Built on first use and reused; it is handed currentlyUserList, which initData refills in
     * place rather than replacing, so the dialog and the activity share one list.
     */
    private DialogSwipeMenuList accountDialog;
    //本地已登录的账号
    private List<User> currentlyUserList = new ArrayList<>();

    //事件
    private IRongCloudEvent mRongCloudEvent;
    private IDbEvent mDbEvent;

    /**
     * ButterKnife.bind must run before initRegViewTitle and initGestureLockView, which both touch
     * bound views; initData runs last because initView writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_g_lock_verify);
        ButterKnife.bind(this);
        super.setSwipeBackEnable(false);

        initRegViewTitle();

        if (mLoginEvent.isLogin()) {
            /**
             * 当本地存在已登录的用户时
             * 隐藏 "旧版本登录"
             */
             oldAccountLoginBtn.setVisibility(View.GONE);
        }

        initGestureLockView();

        initData();
    }

    /**
     * The intent's USER_PHONE entry is added to the LinkedHashSet first, so it keeps first place
     * and is the account initView shows; stored users that are equal to it under User.equals
     * collapse into one entry.
     */
    private void initData() {
        /**
         *     当前有可选择的账号
         */
        Set<User> userSet = new LinkedHashSet<>();
        if (getIntent().hasExtra("USER_PHONE")) {
            User user = new User();
            user.setAccountNo(getIntent().getStringExtra("USER_PHONE"));
            userSet.add(user);
        }

        List<User> tmpUserList = mLoginEvent.getCurrentlyLoginUserList();
        // A null list from mLoginEvent is treated as empty so addAll cannot throw.
        tmpUserList = tmpUserList == null ? new ArrayList<User>() : tmpUserList;
        userSet.addAll(tmpUserList);
        // The list is cleared and refilled rather than reassigned, so the dialog that holds this
        // instance sees deletions after updateList.
        currentlyUserList.clear();
        currentlyUserList.addAll(userSet);

        initView();
    }

    /**
     * 展示用户头像的信息
     */
    public void initView() {
        // With no accounts, the prompt text is shown and idNo stays empty, which
        // showUserProfileIcon then passes to checkGender.
        String userPhone = "使用新账号";
        String idNo = "";
        if(currentlyUserList.size()>0){
             userPhone = currentlyUserList.get(0).getAccountNo();
             idNo = currentlyUserList.get(0).getIdNo();

        }
        userPhoneTx.setText(userPhone);
        showUserProfileIcon(idNo);
    }

    /**
     * 展示用户头像的icon
     */
    private void showUserProfileIcon(String idNo) {
        // Only a result of 0 picks the male icon; every other result, including whatever is
        // returned for an empty idNo, shows the female icon.
        if (CheckUtil.checkGender(idNo) == 0) {
            userProfileIcon.setImageResource(R.drawable.user_male_icon);
        } else {
            userProfileIcon.setImageResource(R.drawable.user_female_icon);
        }
    }

    private void initAccountListDialog() {

        // The callbacks below are created once with the dialog, so they act on this activity's
        // current fields rather than on values captured at creation.
        if (accountDialog == null) {
            accountDialog = new DialogSwipeMenuList(LoginGLockVerifyActivity.this, currentlyUserList, new DialogSwipeMenuList.UserAccountFuncCallback() {

                @Override
                public void onUserSelected(int position, User pickUser) {
                    userPhoneTx.setText(pickUser.getAccountNo());
                    showUserProfileIcon(pickUser.getIdNo());
                }

                @Override
                public void onUserDelete(int position, User delUser) {
                    // After the delete, initData rebuilds the shared list and resets the header to
                    // its first entry, and updateList then refreshes the open dialog.
                    mLoginEvent.deleteUser(delUser);

                    initData();
                    accountDialog.updateList();
                }

                @Override
                public void onUserNewAccount() {
                    //新账号登录
                    Intent intent = new Intent(LoginGLockVerifyActivity.this, LoginByPhoneActivity.class);
                    // Request code 99 lets onActivityResult pass a 999 result from the phone login
                    // straight back to this activity's caller.
                    startActivityForResult(intent, 99);
                }

            }, com.cynerio.newlib.R.color.theme_text_theme, R.drawable.iconleft);
        }
        accountDialog.show();
    }

    //手势密码点
    private void initGestureLockView() {
        gestureCallBack = new GestureView.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                // For example, a three-point pattern is rejected here with a toast and no network
                // call, and the pad is cleared at once.
                if (!isInputPassValidate(inputCode)) {
                    AbToastUtil.showToast(LoginGLockVerifyActivity.this, "至少连接4个点");
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                //请求登录，校验结果回调中clearDrawlineState
                String phone = userPhoneTx.getText().toString().trim();
                // Only the md5Just hash of the pattern code is sent, and the same hash is later
                // given to doLoginSuccess; the pad is left drawn until a checked callback clears
                // it.
                sendLoginRequest(phone, DisgetstUtil.md5Just(inputCode));
            }

            @Override
            public void checkedSuccess() {
                mGestureContentView.clearDrawlineState(0L);
            }

            @Override
            public void checkedFail() {
                // A failed check clears the drawing with a 1300 delay instead of 0, so the wrong
                // pattern stays on screen briefly before it is erased.
                mGestureContentView.clearDrawlineState(1300L);
            }
        };
        mGestureContentView.setGestureCallBack(false, "", gestureCallBack);
    }

    //本次输入的密码至少连接四个点
    private boolean isInputPassValidate(String inputPassword) {
        // Rejects null, empty or short codes; a code of length 4 or more passes, matching the
        // toast's four-point rule.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    protected void initRegViewTitle() {
        super.initRegViewTitle();

        // The title and right slot are made INVISIBLE rather than GONE, so they keep their space
        // while the left button reads as cancel.
        tv_title_name.setVisibility(View.INVISIBLE);
        reg_title_right.setVisibility(View.INVISIBLE);
        reg_title_left.setText(getString(R.string.cancel));
        ((LinearLayout) reg_title_right.getParent()).setBackgroundColor(getResources().getColor(R.color.default_main_bg_new));
    }

    //登录请求
    private void sendLoginRequest(String username, String password) {
        // The progress dialog is opened here; neither response path below closes it directly.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().userLoginByPlt(username, password,
                        "6092292",
                        GLCacheUtil.getInstance().getBaiDuPushParams()[1],
                        "01", ""),
                User.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object pJavaBean, int pCode, String pInfo) {
                        // Any code other than 1 counts as a rejected login: the pattern is cleared
                        // after a delay and the server's message is shown.
                        if (pCode != 1) {
                            gestureCallBack.checkedFail();
                            AbToastUtil.showToast(LoginGLockVerifyActivity.this, pInfo);
                            return;
                        }
                        gestureCallBack.checkedSuccess();

                        // The session is recorded before the result is returned, so the caller
                        // sees the logged-in state after finish.
                        mLoginEvent.doLoginSuccess(getOprTime(), mHttpEvent, (User) pJavaBean, password);

                        /**
                         * 是否是上一个用户
                         */

                        boolean isPreUser = false;
                        // The comparison is made with the user id stored from the last chat login
                        // against the returned user's idNo, and the result goes back to the caller
                        // as the isPreUser extra.
                        if (SharePrefereceHelper.getInstance().getLastRongUid().equals(((User) pJavaBean).getIdNo())) {
                            isPreUser = true;
                        }

                        Intent intent = new Intent();
                        intent.putExtra("isPreUser", isPreUser);
                        mRongCloudEvent.connectRongIM(LoginGLockVerifyActivity.this, mLoginEvent, mHttpEvent);
                        // Result 999 is the value every screen in this flow checks for (with
                        // request 99) before forwarding and finishing.
                        setResult(999,intent);
                        finish();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        // A transport failure uses the same delayed clear as a rejected login but
                        // shows a generic network message.
                        gestureCallBack.checkedFail();
                        AbToastUtil.showToast(LoginGLockVerifyActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });

    }

    /**
     * One handler serves all four clickable views and branches on the view id.
     */
    @OnClick({R.id.login_g_lock_old_account, R.id.login_g_lock_verify_user_phone, R.id.login_g_lock_verify_forget_pwd, R.id.reg_title_left_tx})
    public void onFuncClick(View view) {
        switch (view.getId()) {
            case R.id.reg_title_left_tx:
                finish();
                break;
            case R.id.login_g_lock_old_account:
                // The legacy login is also started with request 99, so its 999 result propagates
                // through onActivityResult.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 99);
                break;
            case R.id.login_g_lock_verify_user_phone:
                initAccountListDialog();
                break;
            case R.id.login_g_lock_verify_forget_pwd:
                //修改、重置密码
                Intent intent1 = new Intent(this, ResetPasswordActivity.class);
                // Reset is started without a result request, so finishing it leaves this screen
                // open.
                intent1.putExtra("reset_pwd_type", ComConstant.ResetPwdType.BY_NEW);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The chat event looked up here is the one sendLoginRequest uses on success, so this must
        // be set before any login response arrives.
        mRongCloudEvent = (IRongCloudEvent) getEventByInterfaceClass(IRongCloudEvent.class);
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, a child finishing with 999 under request 99 makes this activity return 999
        // with the same data and close; any other pair leaves it open.
        if (requestCode == 99 && resultCode == 999) {
            setResult(999,data);
            finish();
        }
    }
}
