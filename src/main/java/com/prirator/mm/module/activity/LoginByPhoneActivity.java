/*
 * Runs the phone-number sign-in screen, which requests an SMS code and then verifies the phone
 * with that code. Requesting a code disables its button and starts a Timer whose task posts the
 * remaining seconds to a main-thread Handler that updates the button text. On successful
 * verification the next screen depends on whether the account exists, and it is started for
 * request 99. A 999 result from any request-99 child is passed up and closes this screen.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.UserVerify;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.Timer;
import java.util.TimerTask;

public class LoginByPhoneActivity extends BasicActivity {
	@BindView(R.id.login_by_phone_num)
	EditText phoneNumEt;
	@BindView(R.id.login_by_phone_num_clear)
	ImageView clearBtn;
	@BindView(R.id.login_by_phone_confirm_btn)
	Button confirmBtn;
	@BindView(R.id.login_by_phone_old_account)
	TextView oldAccountLoginBtn;
	@BindView(R.id.login_by_phone_verify_code)
	EditText verifyCode;
	@BindView(R.id.login_by_phone_verify_code_get)
	Button verifyCodeGetBtn;

	private String phoneNumStr;
	private String verifyCodeStr = "";

	private Timer timer = null;
	/**
	 * The Timer task runs off the UI thread, so it only posts messages and this Handler changes
	 * the button. msg.what carries the seconds left, and 0 ends the countdown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// At 0 the button is enabled again, its label is reset, and the timer is cancelled so
			// no further ticks are scheduled.
			if (msg.what == 0) {
				verifyCodeGetBtn.setEnabled(true);
				verifyCodeGetBtn.setText("获取验证码");
				if (timer != null) {
					timer.cancel();
				}
			} else {
				verifyCodeGetBtn.setText("获取验证码" + String.valueOf(msg.what) + " 秒");
			}
			return;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_by_phone);
		ButterKnife.bind(this);
		initRegViewTitle();

		// A signed-in user cannot switch to the old-account login, so that link is hidden.
		if (mLoginEvent.isLogin())
			oldAccountLoginBtn.setVisibility(View.GONE);

		initView();
	}

	@Override
	protected void initRegViewTitle() {
		super.initRegViewTitle();
		reg_title_left.setText(getString(R.string.cancel));
		tv_title_name.setVisibility(View.INVISIBLE);
		reg_title_right.setVisibility(View.INVISIBLE);
		// This casts the right title view's parent to LinearLayout, so the layout must nest it
		// that way.
		LinearLayout ll = (LinearLayout)reg_title_right.getParent();
		ll.setBackgroundColor(getResources().getColor(R.color.default_main_bg_new));
	}

	private void initView() {
		phoneNumEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon shows only while the phone field has text; it is re-evaluated on
				// every edit, including the clear button's own setText("").
				if (AppUtil.isEmpty(phoneNumEt.getText().toString())) {
					clearBtn.setVisibility(View.GONE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	protected void initEvent() {
		super.initEvent();
	}

	//=================================================触发事件====================================================
	@OnClick({R.id.login_by_phone_confirm_btn, R.id.login_by_phone_num_clear, R.id.login_by_phone_old_account,
		R.id.login_by_phone_verify_code_get, R.id.reg_title_left_tx, R.id.tv_user_deal , R.id.tv_user_right})
	public void onForgotPwd(View view) {
		switch (view.getId()) {
			case R.id.login_by_phone_confirm_btn:
				// If the phone check fails, the code field is not read at all.
				if (checkInputPhoneNum() && checkInputVerifyCode())
					verifyUserRequest(phoneNumStr, verifyCodeStr);
				break;
			case R.id.login_by_phone_num_clear:
				phoneNumEt.setText("");
				break;
			case R.id.login_by_phone_old_account:
				// Both this screen and the verification screens use request code 99, so one
				// onActivityResult check covers them all.
				startActivityForResult(new Intent(this, LoginActivity.class), 99);
				break;
			case R.id.login_by_phone_verify_code_get:
				if (checkInputPhoneNum()) {
					// The request sends an empty user id with the validated phone number.
					getVerifyCodeRequest("", phoneNumStr);
				}
				break;
			case R.id.reg_title_left_tx:
				AppUtil.closeSoftInput(this);
				finish();
				break;
			case R.id.tv_user_deal:
				startHtml("用户协议", AppConfig.getArticleById("109849"));
				break;
			case R.id.tv_user_right:
				startHtml("隐私协议", AppConfig.getArticleById("109850"));
				break;
		}
	}

	private void startHtml(String title, String url){
		Intent intent = new Intent(this, HtmlLoadActivity.class);
		intent.putExtra("APP_TITLE", title);
		intent.putExtra("HTML_URL", url);

		startActivity(intent);
	}

	private void getVerifyCodeRequest(String userId, final String userPhoneOrcardNo) { 
		//获取验证码
		MmApplication.getInstance().showProgressDialog(this);

		mHttpEvent.impDecodePosReq(new ReqParamHelper().getCheckCodeByPlt(userId, userPhoneOrcardNo, 1), CheckCodeResult.class, new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object response, int position, String msg) {
				// Code 1 needs no action, since the countdown is already running. Other codes show
				// the server's message.
				switch (position) {
					case 1:
						break;
					default:
						AbToastUtil.showToast(LoginByPhoneActivity.this, msg);

						break;
				}
			}

			@Override
			public void onResponseFailure(HttpException arg0, String arg1) {
				MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
			}
		});

		// The countdown starts when the request is sent, not when it answers, so the button stays
		// disabled for the full count even if the request fails.
		verifyCodeGetBtn.setEnabled(false);
		timer = new Timer();
		// A delay of 0 means the first tick fires at once. Tick one sends 60, and the 61st tick,
		// about 60 seconds later, sends 0.
		timer.schedule(new CountTask(), 0, 1000);
	}

	private void verifyUserRequest(final String userPhone, final String userVerify) {
		//验证手机号与验证码
		MmApplication.getInstance().showProgressDialog(this);
		mHttpEvent.impDecodePosReq(new ReqParamHelper().canUserRegisterByPlt(userPhone, userVerify), UserVerify.class, new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object response, int position, String msg) {
				switch (position) {
					case 1:
						// An existing account goes to LoginGLockVerifyActivity, and a new one goes
						// to LoginIdVerifyActivity. Either screen receives the phone number as
						// USER_PHONE.
						boolean isAccountExist = ((UserVerify) response).getIsAccountExist();
						Intent intent = new Intent();
						if (isAccountExist) {
							intent.setClass(LoginByPhoneActivity.this, LoginGLockVerifyActivity.class);
						} else {
							intent.setClass(LoginByPhoneActivity.this, LoginIdVerifyActivity.class);
						}
						intent.putExtra("USER_PHONE", userPhone);
						startActivityForResult(intent, 99);
						break;
					default:
						AbToastUtil.showToast(LoginByPhoneActivity.this, msg);
						break;
				}
			}

			@Override
			public void onResponseFailure(HttpException arg0, String arg1) {
				AbToastUtil.showToast(LoginByPhoneActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
			}
		});
	}

	// 检验输入的手机号
	private boolean checkInputPhoneNum() {
		// The trimmed phone number is stored for the request methods, which read phoneNumStr after
		// this returns true.
		phoneNumStr = phoneNumEt.getText().toString().trim();
		return CheckUtil.checkMobileNum(phoneNumStr, this);
	}

	// 检验输入的验证码
	private boolean checkInputVerifyCode() {
		verifyCodeStr = verifyCode.getText().toString().trim();

		// An empty code is rejected here with a toast before any request is made.
		if (CheckUtil.checkIsNull(verifyCodeStr)) {
			AbToastUtil.showToast(this, "抱歉，请输入验证码！");
			return false;
		}
		return true;
	}

	// 倒计时，每秒向 handler 发送剩余秒数
	private class CountTask extends TimerTask {
		/**
		 * Each run sends the current value and then decrements it. The Handler cancels the Timer
		 * when it receives 0.
		 */
		private int number = 60;

		@Override
		public void run() {
			handler.sendEmptyMessage(number);
			number--;
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 999 result is passed up with the same data, so a successful login further down the
		// chain also closes this screen. Any other result leaves it open.
		if (requestCode == 99 && resultCode == 999) {
			setResult(999, data);
			finish();
		}
	}
}
