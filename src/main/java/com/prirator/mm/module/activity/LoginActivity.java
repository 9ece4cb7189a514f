/*
 * Runs the sign-in screen for an ID-number or phone-number account and password. Taps on every
 * bound control go to onForgotPwd, which switches on the view id. The confirm branch validates
 * both fields, which also stores their trimmed text in the two string fields. It then sends the
 * login request, and on result code 1 it records the login, starts the Rong connection, returns
 * result 999 and finishes. Both event fields are obtained in initEvent and must be set before a
 * login response arrives.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.AsteriskPasswordTransformationMethod;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.GLCacheUtil;
import com.prirator.mm.common.util.KeyBoardUtil;
import com.prirator.mm.config.AppConfig;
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
import java.util.List;

public class LoginActivity extends BasicActivity {
	//=================================================View========================================================
	@BindView(R.id.btn_login_confirm)
	Button btnConfirm;
	@BindView(R.id.login_by_id_num)
	EditText etLoginId;
	@BindView(R.id.et_login_password)
	EditText etPassword;
	@BindView(R.id.tv_forgot_password)
	TextView tvForgotPwd;
	@BindView(R.id.ll_login)
	LinearLayout rlLogin;
	
	//=================================================EVENT=======================================================
	private IRongCloudEvent mRongCloudEvent;
	private IDbEvent mDbEvent;

	//=================================================Params======================================================
	private String loginId_Str,loginPs_Str = "";
	//=================================================Override====================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		super.initViewTitleNoButton();
		etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());//设置密码框为星号
		initView();
		super.setIHttpEvent(mHttpEvent);
	}
	
	private void initView() {
		// Prefills the account field with the last signed-in user's ID number; with no previous
		// user the field stays empty.
		User u = mLoginEvent.getLastLoginUser();
		if (u != null) {
			etLoginId.setText(u.getIdNo());
		}

		//增加键盘处理类
		List<View> headerViews = new ArrayList<View>();
		headerViews.add(etPassword);
		headerViews.add(rlLogin);
		new KeyBoardUtil(this, this, etLoginId, headerViews);
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
		// mRongCloudEvent is dereferenced in the login success callback, so this lookup must have
		// run before any response comes back.
		mRongCloudEvent = (IRongCloudEvent) this.getEventByInterfaceClass(IRongCloudEvent.class);
		mDbEvent = (IDbEvent) this.getEventByInterfaceClass(IDbEvent.class);
	}
	
	
	//=================================================触发事件====================================================
	@OnClick({R.id.btn_login_confirm, R.id.img_title_back, R.id.tv_forgot_password, R.id.tv_user_deal , R.id.tv_user_right})
	public void onForgotPwd(View view) {
		// One handler serves the confirm, back, forgot-password and both agreement links, told
		// apart by view id.
		switch (view.getId()) {
			case R.id.btn_login_confirm:
				// The && short-circuits, so an invalid account skips the password check and
				// loginPs_Str keeps its previous value. The two checks must run first because they
				// fill the fields read on the next line.
				if(checkInput_Id() && checkInput_Ps()) {
					// The password is passed through DisgetstUtil.md5Just before sending, and that
					// same transformed value later reaches doLoginSuccess.
					sendLoginRequest(loginId_Str,DisgetstUtil.md5Just(loginPs_Str));
				}
				break;
			case R.id.img_title_back:
				AppUtil.closeSoftInput(this);
				finish();
				break;
			case R.id.tv_forgot_password:
				gotoSetPassword();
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

	private void gotoSetPassword() { 
		Intent intent = new Intent(this , ResetPasswordActivity.class);
		intent.putExtra("reset_pwd_type", ComConstant.ResetPwdType.BY_OLD);
		startActivity(intent);
	}

	private void sendLoginRequest(final String loginId, final String pwd) {
		MmApplication.getInstance().showProgressDialog(this);
		// The response body is parsed as a User. The request also carries the second element of
		// the array from getBaiDuPushParams, so that array must have at least two entries.
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getLoginReqParam(loginId , pwd , "6092292" , GLCacheUtil.getInstance().getBaiDuPushParams()[1], "01", ""), User.class , new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object response , int resultCode , String resultMsg) {
				// Only result code 1 counts as success; any other code shows the server's message
				// and leaves the screen open for another try.
				switch (resultCode) {
					case 1 :
						
						// The login is recorded before the Rong connection starts, and both calls
						// share the same mLoginEvent and mHttpEvent.
						mLoginEvent.doLoginSuccess(getOprTime(), mHttpEvent, (User)response, pwd);
						// True when the stored last Rong uid equals the ID number of the user who
						// just signed in, telling the caller whether the same account returned.
						boolean isPreUser = SharePrefereceHelper.getInstance().getLastRongUid().equals(((User)response).getIdNo());
						Intent intent = new Intent();
						intent.putExtra("isPreUser", isPreUser);
						mRongCloudEvent.connectRongIM(LoginActivity.this, mLoginEvent, mHttpEvent);//连接融云服务器
						// Result 999 carries the isPreUser extra. LoginByPhoneActivity passes any
						// 999 from request 99 up to its own caller.
						setResult(999,intent);
						finish();
						break;
					default :
						AbToastUtil.showToast(LoginActivity.this,resultMsg);
						break;
				}
			}

			@Override
			public void onResponseFailure(HttpException resultCode , String resultMsg) {
				// A transport failure ignores resultMsg and shows the fixed network-error string
				// instead.
				AbToastUtil.showToast(LoginActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
			}
		});
	}

	/**
	 * 验证输入的账号，按长度区分手机号与身份证号
	 */
	private boolean checkInput_Id() {
		// The text is trimmed before its length is taken, so surrounding spaces do not change
		// which branch is chosen.
		loginId_Str = etLoginId.getText().toString().trim();
		int length = loginId_Str.length();
		boolean isValidInput = true;
		// Length alone picks the check: 11 characters go to the mobile check, 15 or 18 go to the
		// ID-card check. A 12-character entry falls to default, shows the format toast and fails.
		switch (length){
			case 11 :
				isValidInput = CheckUtil.checkMobileNum(loginId_Str, this);//手机号码
				break ;
			case 15 :
				isValidInput = CheckUtil.checkIDCard(loginId_Str, this);//15位身份证号
				break ;
			case 18 :
				isValidInput = CheckUtil.checkIDCard(loginId_Str, this);//身份证号
				break ;
			default :
				MmApplication.getInstance().showToast("抱歉，您输入的账号格式有误，请重新输入！", Toast.LENGTH_LONG);
				isValidInput = false;
				break;
		}

		return isValidInput ;
	}

	private boolean checkInput_Ps() {
		loginPs_Str = etPassword.getText().toString().trim();
		// Only the trimmed password is checked; any message on failure comes from
		// CheckUtil.checkPwd.
		return CheckUtil.checkPwd(loginPs_Str, this);
	}

	private boolean isPreUser(String preRongtoken  , String currentRongtoken){
		if(AppUtil.isEmpty(preRongtoken)){
			preRongtoken = "";
		}
		// An empty or null previous token becomes "" and the two are compared trimmed and ignoring
		// case. currentRongtoken is not guarded, so it must not be null.
		return preRongtoken.trim().equalsIgnoreCase(currentRongtoken.trim());
	}
}
