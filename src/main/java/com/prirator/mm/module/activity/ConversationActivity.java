/*
 * Opens a one-to-one RongIM chat with a doctor and hosts the chat screen. start checks that the
 * RongIM client exists and is connected. It sends a logged-out user to login while keeping the
 * doctor's code and name in static fields. Otherwise it records the doctor's user info and starts
 * a private conversation. onCreate only accepts an Intent whose data URI has this app's package as
 * host and a non-empty targetId, and it takes the title from that URI's "title" parameter. Each
 * resume checks for a kick-off by another client, and one specific login result returns to
 * MainTabActivity.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.RongIMDocInfoHttp;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.im.RongCloudListeners;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends FragmentActivity {
	/**
	 * Doctor code and name saved by the last start call that took the login branch;
	 * start(Activity) replays them, and both are empty strings until that happens.
	 */
	private static String cId = "";
	private static String title = "";
	private ImageView img_title_back;
	private TextView tv_title_name;

	public static void start(Activity con) {
		start(con, cId, title);
	}

	public static void start(Activity contenxt, String docCode, String docName) {

		if (RongIM.getInstance() == null) {

			Toast.makeText(contenxt, "您的网络尚未连接无法为您进行咨询功能，敬请见谅！",
					Toast.LENGTH_SHORT).show();

			return;
		} else {
			if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {

				Toast.makeText(contenxt, RongIM.getInstance()
						.getCurrentConnectionStatus().getMessage(),
						Toast.LENGTH_SHORT).show();
				return;

			}
		}
		ImpLoginEvent implogi = new ImpLoginEvent(contenxt.getApplication());
		boolean isLogin = implogi.isLogin();
		if (isLogin == false) {
			// Login is started for a result with request code 98, and the doctor is stored so
			// start(Activity) can retry once the user is logged in.
			new ImpLogicEvent(contenxt.getApplication()).turnToLoginForResult(contenxt, 98);
			cId = AppUtil.isEmpty(docCode) ? "" : docCode;
			title = AppUtil.isEmpty(docName) ? "" : docName;
			return;
		}

		// Hands RongIMDocInfoHttp a UserInfo built from the doctor's code and name, with no
		// portrait, before the conversation opens.
		RongIMDocInfoHttp.addRongIMDocListToLocalDB(new UserInfo(docCode,
				docName, null));
		RongIM.getInstance().startConversation(contenxt,
				Conversation.ConversationType.PRIVATE, docCode, docName);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Uri uri = getIntent().getData();
		// Checks run left to right, so host and targetId are read only from a non-null URI; any
		// failure finishes the activity before a layout is set.
		if (uri == null
				|| !getApplicationInfo().packageName.equals(uri.getHost())
				|| TextUtils.isEmpty(uri.getQueryParameter("targetId"))) {
			Toast.makeText(this, "非法进入", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		setContentView(R.layout.activity_conversation);
		initViewTitleNoButton();
	}

	private void initViewTitleNoButton() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		// getData cannot be null here because onCreate returns earlier when it is.
		String name = getIntent().getData().getQueryParameter("title");
		tv_title_name.setText(name);
		img_title_back = (ImageView) findViewById(R.id.img_title_back);
		img_title_back.setVisibility(View.VISIBLE);
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		checkRongIMConnect();
	}

	/**
	 * 检测融云是否连接
	 */
	private void checkRongIMConnect() {
		if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
			try {
				RongCloudListeners.getInstance().initLoginMsgDialog(this,
						"对不起，您的账号可能在其他设备上登录，请尝试重新登录！");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only request 99 with result 999 and an explicit isPreUser of false leaves the chat:
		// MainTabActivity starts with CLEAR_TOP and this screen finishes, and every other result
		// is ignored.
		if (arg0 == 99 && arg1 == 999) {
			if (arg2 != null) {
				if (arg2.hasExtra("isPreUser")) {
					if (arg2.getBooleanExtra("isPreUser", true) == false) {
						Intent backIntent = new Intent();
						backIntent.setClass(this, MainTabActivity.class);
						backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(backIntent);
						finish();
						return;
					}
				}
			}
		}
	}
}
