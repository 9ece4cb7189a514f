/*
 * Settings screen whose ButterKnife click handlers open push settings, rating, password reset, the
 * two HTML documents, an about dialog and logout. mIntentEvent is looked up in initEvent and is
 * used later by toRank. Login state from mLoginEvent decides in onResume whether the logout button
 * shows. Logout asks for confirmation, then ends the login, sends an empty push id, goes back to
 * the main tab and closes this screen.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

/**
 * 设置：推送设置、评分、重置密码、用户协议、隐私政策、关于我们、退出登录。
 */
public class SettingActivity extends BasicActivity {
    @BindView(R.id.btn_setting_reset_pwd)
    Button resetPwdBtn;
    @BindView(R.id.btn_setting_about_us)
    Button btnAboutUs;
    @BindView(R.id.btn_setting_logout)
    Button btnLogout;
    @BindView(R.id.btn_rank)
    Button rankBtn;
    @BindView(R.id.btn_setting_user_agreement)
    Button btnUserAgreement;
    @BindView(R.id.btn_setting_user_policy)
    Button btnUserPolicy;
    @BindView(R.id.btn_push_settings)
    Button btnPush;

    /**
     * Set in initEvent and read only by toRank, so a click must come after initEvent has run.
     */
    private IIntentEvent mIntentEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("设置");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The event object is found by its interface class and cast, so a registered object that
        // does not implement IIntentEvent would fail here.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    /**
     * The check runs on every resume rather than once in onCreate, so the button shows up after
     * the user logs in from another screen and comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 未登录时不显示退出登录
        btnLogout.setVisibility(mLoginEvent.isLogin() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_push_settings)
    public void gotoPushSetting(View view) {
        // 推送设置按用户保存，需先登录
        if (!mLogicEvent.turnToLogin(this)) {
            // The push settings screen opens only when turnToLogin returns false.
            startActivity(new Intent(this, PushSettingActivity.class));
        }
    }

    @OnClick(R.id.btn_rank)
    public void toRank(View view) {
        mIntentEvent.toRank(this);
    }

    @OnClick(R.id.btn_setting_reset_pwd)
    public void resetPasswordClick(View view) {
        // 与手势密码登录页的“忘记密码”相同：验证身份后重设手势密码
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("reset_pwd_type", ComConstant.ResetPwdType.BY_NEW);
        startActivity(intent);
    }

    @OnClick(R.id.btn_setting_user_agreement)
    public void gotoUserAgreement(View view) {
        // Both documents use startHtml with a fixed title and the URL that
        // AppConfig.getArticleById returns for the given article id.
        startHtml("用户协议", AppConfig.getArticleById("109849"));
    }

    @OnClick(R.id.btn_setting_user_policy)
    public void gotoUserPolicy(View view) {
        startHtml("隐私协议", AppConfig.getArticleById("109850"));
    }

    @OnClick(R.id.btn_setting_about_us)
    public void gotoAboutUs(View view) {
        // 显示应用名称与版本号（该对话框在构造时即显示）
        new Dialog_Simpler(this, true, AppConfig.getProductName() + " V" + AppUtil.getAppVersionName(this));
    }

    @OnClick(R.id.btn_setting_logout)
    public void logout(View view) {
        Dialog_Simplest dialog = new Dialog_Simplest(this, "确定退出登录吗？", new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthRight() {
                // 退出当前登录并清除推送ID，然后回到首页
                mLoginEvent.logout();
                mLoginEvent.upDateBaiDuPushId(mHttpEvent, "");
                // The screen goes to the main tab before finishing itself, so it does not stay in
                // the back stack after logout.
                mLogicEvent.backToMainTab(SettingActivity.this);
                finish();
            }

            @Override
            public void doSthLeft() {
            }
        });
        // Left label first, right label second; the confirm action is tied to the right button.
        dialog.setLRButtonText("取消", "确定");
        dialog.show();
    }

    @OnClick(R.id.img_title_back)
    public void back(View view) {
        finish();
    }

    /**
     * Opens HtmlLoadActivity with the title and URL passed as the APP_TITLE and HTML_URL extras.
     */
    private void startHtml(String title, String url) {
        Intent intent = new Intent(this, HtmlLoadActivity.class);
        intent.putExtra("APP_TITLE", title);
        intent.putExtra("HTML_URL", url);
        startActivity(intent);
    }
}
