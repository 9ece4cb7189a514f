package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.mmgl.R;
import com.prirator.thirdparty.im.RongCloudListeners;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListActivity extends FragmentActivity {

	private ImageView img_title_back;
	private TextView tv_title_name;

	public static void start(Context contenxt) {
		if (RongIM.getInstance() == null) {
			Toast.makeText(contenxt, "您的网络尚未连接无法为您进行咨询功能，敬请见谅！",
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
				// The toast text is the message of the current connection status, so the user sees
				// why the list cannot open.
				Toast.makeText(contenxt, RongIM.getInstance()
						.getCurrentConnectionStatus().getMessage(),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		MobclickAgent.onEvent(contenxt, "my_doc_zixun_list");

		Uri uri = Uri.parse("rong://" + contenxt.getApplicationInfo().packageName)
				.buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(
						Conversation.ConversationType.PRIVATE.getName()
								.toLowerCase(), "false").build();

		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(uri);
		contenxt.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Uri uri = getIntent().getData();
		// Unlike ConversationActivity no targetId is needed; only a missing URI or a host other
		// than this package is rejected.
		if (uri == null
				|| !getApplicationInfo().packageName.equals(uri.getHost())) {
			Toast.makeText(this, "非法进入", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		setContentView(R.layout.activity_conversation_list);

		initViewTitleNoButton();
	}

	private void initViewTitleNoButton() {
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_title_name.setText("会话列表");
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
		// Compares the numeric values of the two statuses rather than the enum constants
		// themselves.
		if (RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
				.getValue()) {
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
		// Same rule as ConversationActivity: request 99, result 999 and isPreUser explicitly false
		// return to MainTabActivity with CLEAR_TOP, and anything else is ignored.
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
