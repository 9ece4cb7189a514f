/*
 * Connects the RongIM chat SDK to the app through a single shared instance. The constructor
 * registers it as the SDK's user-info, group-info, conversation-behavior and location provider. It
 * becomes the receive, send and connection-status listener only once setOtherListener is called.
 * Incoming messages have any sender info saved through RongIMDocInfoHttp and are announced by app
 * broadcasts, split into private and group conversations. Outgoing messages get the logged-in
 * user's chat profile, or are withheld when nobody is logged in. After a send, if the account was
 * kicked offline by another client, the user is logged out and offered a way back to the login
 * screen.
 */
package com.prirator.thirdparty.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.ChatUserInfoDao;
import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.RongIMDocInfoHttp;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.LocationInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.HashMap;

public final class RongCloudEventManager implements RongIMClient.OnReceiveMessageListener,
		RongIM.OnSendMessageListener, RongIM.UserInfoProvider, RongIM.GroupInfoProvider,
		RongIM.ConversationBehaviorListener, RongIMClient.ConnectionStatusListener, RongIM.LocationProvider {

	public static final int RONGCLOUD_SENDERRO = 30101;
	/**
	 * The one shared instance. It stays null until init runs, so getInstance and
	 * getRongCloudEventManager both return null before that.
	 */
	private static RongCloudEventManager mRongCloudInstance;
	private Context mContext;
	private static final String TAG = RongCloudEventManager.class
			.getSimpleName();
	/**
	 * Created in the constructor after the SDK providers are set. onSend, initLoginMsgDialog and
	 * upDateBaiDuPushId all read the current user and session through it.
	 */
	ImpLoginEvent impLoginEvent = null;

	/**
	 * The context passed to the first successful init is kept for the life of the process. It is
	 * used for broadcasts, DAO lookups and package checks.
	 */
	private RongCloudEventManager(Context context) {
		mContext = context;
		initDefaultListener();
		impLoginEvent = new ImpLoginEvent(mContext);
	}

	/**
	 * Double-checked creation: the lock makes threads that race past the first null check build at
	 * most one instance. Later calls do nothing and ignore their context argument.
	 */
	public static void init(Context context) {

		if (mRongCloudInstance == null) {
			synchronized (RongCloudEventManager.class) {
				if (mRongCloudInstance == null) {
					mRongCloudInstance = new RongCloudEventManager(context);
				}
			}
		}
	}

	public static RongCloudEventManager getRongCloudEventManager() {
		return mRongCloudInstance;
	}

	private void initDefaultListener() {
		/**
		 * 设置用户信息的提供者，供RongIM调用获取用户名称和头像信息。
		 */
		RongIM.setUserInfoProvider(this, true);
		/**
		 * 设置群组信息的提供者，供RongIM调用获取群组名称和头像信息
		 */
		RongIM.setGroupInfoProvider(this, true);
		/**
		 * 设置会话界面操作的监听器。
		 */
		RongIM.setConversationBehaviorListener(this);
		/**
		 * 设置地理位置提供者,不用位置的同学可以注掉此行代码
		 */
		RongIM.setLocationProvider(this);

		// Replaces the extension panel of private conversations with exactly these three entries,
		// in this order: image, camera, location.
		InputProvider.ExtendProvider[] provider = {
				new ImageInputProvider(RongContext.getInstance()),// 图片
				new CameraInputProvider(RongContext.getInstance()),// 相机
				new LocationInputProvider(RongContext.getInstance()),// 地理位置
		};
		RongIM.getInstance();
		RongIM.resetInputExtensionProvider(
				Conversation.ConversationType.PRIVATE, provider);
	}

	/**
	 * Must be called separately, after the SDK client is available. Until it runs, onReceived,
	 * onSend, onSent and onChanged are never invoked on this object.
	 */
	public void setOtherListener() {

		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setOnReceiveMessageListener(this);
		RongIM.getInstance().setSendMessageListener(this);
		// 设置连接状态监听器
		RongIM.getInstance().getRongIMClient();
		RongIMClientWrapper.setConnectionStatusListener(this);

	}

	/**
	 * Returns the same instance as getRongCloudEventManager, with no lazy creation.
	 */
	public static RongCloudEventManager getInstance() {

		return mRongCloudInstance;
	}

	// 这是每次收到消息之后，收到的消息状态
	@Override
	public boolean onReceived(Message message, int left) {

		// Called by the SDK for each incoming message; left is logged as the count of messages
		// still pending. The method's effects are caching the sender's info and sending a
		// broadcast. The instanceof chain below only logs.
		Log.w("RongCloud", "**************Message onReceived*******************");

		// When the message carries sender info, the stored doc list is loaded from the local
		// database first and the sender is then added to it. Messages without sender info are only
		// logged.
		if (message.getContent().getUserInfo() != null)
		{
			Log.i("RongCloud", "RongCloudEventManager_onReceived : message.getContent().getUserInfo() not null!");
			// get last time rong doc list
			RongIMDocInfoHttp.initRongIMDocListFromLocalDB();
			// new rong doc info added
			RongIMDocInfoHttp.addRongIMDocListToLocalDB(message.getContent().getUserInfo());
		}else
		{
			Log.e("RongCloud", "RongCloudEventManager_onReceived : message.getContent().getUserInfo()==null!");
		}

		MessageContent messageContent = message.getContent();
		if (messageContent instanceof TextMessage) {// 文本消息
			TextMessage textMessage = (TextMessage) messageContent;
			Log.d("RongCloud", "onReceived-TextMessage:"
					+ textMessage.getContent());
		} else if (messageContent instanceof ImageMessage) {// 图片消息
			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d("RongCloud",
					"onReceived-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (messageContent instanceof VoiceMessage) {// 语音消息
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			Log.d("RongCloud", "onReceived-voiceMessage:"
					+ voiceMessage.getUri().toString());
		} else if (messageContent instanceof RichContentMessage) {// 图文消息
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d("RongCloud", "onReceived-RichContentMessage:"
					+ richContentMessage.getContent());
		} else if (messageContent instanceof InformationNotificationMessage) {// 小灰条消息
			InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
			Log.d("RongCloud", "onReceived-informationNotificationMessage:"
					+ informationNotificationMessage.getMessage());
		} else {
			Log.d("RongCloud", "onReceived-其他消息，自己来判断处理");
		}

		Log.i("RongCloud", "left msg:" + (left) + ";msg targetId:"
				+ message.getTargetId());

		// Private messages produce a broadcast with no extras. Group messages put the target id in
		// the extra action_rong_im_receive_group_id, so receivers can tell which group changed.
		// Other conversation types send no broadcast.
		if (message != null
				&& message.getConversationType() == Conversation.ConversationType.PRIVATE) {
			Log.i("RongCloud",
					"RongCloudEventManager_onReceived  sendBroadcast: ACTION_RONG_IM_MSG_RECEIVE_MESSAGE");
			Intent in = new Intent();
			in.setAction("action_rong_im_receive_message");
			mContext.sendBroadcast(in);
		}

		if (message != null
				&& message.getConversationType() == Conversation.ConversationType.GROUP) {
			Log.i("RongCloud",
					"RongCloudEventManager_onReceived  sendBroadcast: ACTION_RONG_IM_MSG_GROUP_RECEIVE_MESSAGE");
			Intent in = new Intent();

			in.setAction("action_rong_im_receive_group_message");
			in.putExtra("action_rong_im_receive_group_id", message.getTargetId());

			mContext.sendBroadcast(in);
		}

		// The result is false for every message.
		return false;
	}

	// 这是消息发送前，收到的消息状态
	@Override
	public Message onSend(Message message) {
		// Runs before each outgoing message. When a user is logged in, the message gets an extra
		// marker and the user's chat profile as its content's UserInfo. Otherwise the method
		// returns null, which is how this listener asks the SDK not to send the message.
		Log.w("RongCloud", "*****RongCloudEventManager_OnSendMessageListener_onSend(pre)****");

		if (impLoginEvent.isLogin()) {
			message.setExtra("onSend_befor_extra");
			// The profile is read from the local chat-user table, keyed by the logged-in user's id
			// number. Its image path is parsed into the portrait Uri.
			String curUId = impLoginEvent.getCurrentUser().getIdNo();
			ChatUserInfo ryMe = new ChatUserInfoDao(mContext)
			.getChatUserInfoByUserId(curUId);
			UserInfo tmpUserInfo = new UserInfo(ryMe.getUserId(), ryMe.getUserName(), Uri.parse(ryMe.getImagePath()));
			message.getContent().setUserInfo(tmpUserInfo);

			// get last time rong doc list
			RongIMDocInfoHttp.initRongIMDocListFromLocalDB();
			// new rong doc info added
			RongIMDocInfoHttp.addRongIMDocListToLocalDB(tmpUserInfo);				

		} else {
			message = null;
		}
		return message;
	}

	// 这是消息发送后，收到的消息状态
	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
		// Checked after every send, whatever the message's own status. The two statuses are
		// compared by integer value, and only KICKED_OFFLINE_BY_OTHER_CLIENT takes the re-login
		// path. Any other status falls through to per-type logging.
		if (RongIM.getInstance()
				.getRongIMClient().getCurrentConnectionStatus()
				.getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
						.getValue()) {
			Log.e("RongCloud",
					"RongCloudEventManager_onSent sentMessageErrorCode==UNKNOWN");
			// The re-login dialog, and the logout it performs, only happen when a current activity
			// exists and belongs to this app's package. With no such activity, the session here is
			// left logged in.
			Activity act = MmApplication.curActivity;
			String MY_PKG_NAME = AppUtil.getPackageInfo(mContext).packageName;

			if (act!=null && act.getPackageName().equalsIgnoreCase(MY_PKG_NAME)) {
				String msg = "对不起，您的账号可能在其他设备上登录，请尝试重新登录！";
				initLoginMsgDialog(act, msg);
			}

		} else {
			if (message.getSentStatus() == Message.SentStatus.FAILED
					&& sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_CHATROOM
					&& sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION
					&& sentMessageErrorCode != RongIM.SentMessageErrorCode.NOT_IN_GROUP
					&& sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
			}
			MessageContent messageContent = message.getContent();
			if (messageContent instanceof TextMessage) {// 文本消息
				TextMessage textMessage = (TextMessage) messageContent;
				Log.d("RongCloud",
						"onSent-TextMessage:" + textMessage.getContent());
			} else if (messageContent instanceof ImageMessage) {// 图片消息
				ImageMessage imageMessage = (ImageMessage) messageContent;
				Log.d("RongCloud",
						"onSent-ImageMessage:" + imageMessage.getRemoteUri());
			} else if (messageContent instanceof VoiceMessage) {// 语音消息
				VoiceMessage voiceMessage = (VoiceMessage) messageContent;
				Log.d("RongCloud", "onSent-voiceMessage:"
						+ voiceMessage.getUri().toString());
			} else if (messageContent instanceof RichContentMessage) {// 图文消息
				RichContentMessage richContentMessage = (RichContentMessage) messageContent;
				Log.d("RongCloud", "onSent-RichContentMessage:"
						+ richContentMessage.getContent());
			} else {
				Log.d(TAG, "onSent-其他消息，自己来判断处理");
			}
		}

		// Returns false for every sent message.
		return false;
	}

	private void myPrintRongMessage(Message message){
		Log.i("RongCloud", "message.getExtra():" + message.getExtra());
		Log.i("RongCloud", "message.getConversationType():"+ message.getConversationType());
		Log.i("RongCloud", "message.getObjectName():" + message.getObjectName());
		Log.i("RongCloud", "message.getContent().toString():"+ message.getContent().toString());
		Log.i("RongCloud", "message.getContent().getUserInfo().getName():"
				+ message.getContent().getUserInfo().getName());
		Log.i("RongCloud", "message.getContent().getUserInfo().getUserId():"
				+ message.getContent().getUserInfo().getUserId());
		Log.i("RongCloud", "message.getContent().getUserInfo().getPortraitUri():"
				+ message.getContent().getUserInfo().getPortraitUri());
		Log.i("RongCloud", "message.getSentStatus():" + message.getSentStatus());
		Log.i("RongCloud", "message.getTargetId():" + message.getTargetId());
		Log.i("RongCloud", "message.getSenderUserId()):" + message.getSenderUserId());
	}

	/**
	 * 获取用户信息。
	 *
	 * @param userId
	 *            用户 Id。
	 * @return 用户信息。
	 */
	@Override
	public UserInfo getUserInfo(String userId) {
		// Reloads the local doc list, then takes the user from DemoContext by id. The portrait is
		// cleared before returning, so the SDK receives the name and id without an avatar.
		RongIMDocInfoHttp.initRongIMDocListFromLocalDB();
		UserInfo result;
		result = DemoContext.getInstance().getUserInfoById(userId);
		result.setPortraitUri(null);
		return result;
	}

	@Override
	public Group getGroupInfo(String groupId) {

		// No group data is supplied: the result is null for every group id.
		return null;
	}

	/**
	 * 点击头像触发。
	 *
	 * @param context
	 *            当前上线文。
	 * @param conversationType
	 *            会话类型。
	 * @param userInfo
	 *            用户信息。
	 * @return 如果用户自己处理了点击后的逻辑处理，则返回 true，否则返回 false。
	 */
	@Override
	public boolean onUserPortraitClick(Context context,
			Conversation.ConversationType conversationType, UserInfo userInfo) {
		Log.d(TAG, "onUserPortraitClick");
		// Returns false for every click, after only logging it.
		return false;
	}

	/**
	 * 长按头像触发。
	 *
	 * @param context
	 *            上下文。
	 * @param conversationType
	 *            会话类型。
	 * @param userInfo
	 *            用户信息。
	 * @return 如果用户自己处理了长按后的逻辑处理，则返回 true，否则返回 false
	 */
	@Override
	public boolean onUserPortraitLongClick(Context context,
			Conversation.ConversationType conversationType, UserInfo userInfo) {

		return false;
	}

	/**
	 * 消息被点击时触发。
	 *
	 * @param context
	 *            上下文。
	 * @param view
	 *            触发点击的 View。
	 * @param message
	 *            接收到的消息的实体信息。
	 * @return 如果用户自己处理了点击后的逻辑处理，则返回 true， 否则返回 false。
	 */
	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		// Only image messages are acted on. The viewer gets the local Uri under "photo" when there
		// is one, otherwise the remote Uri. It gets "thumbnail" only when a thumbnail Uri exists.
		// The result is false even after the viewer starts, so per the contract above the click is
		// reported as not handled.
		Log.d(TAG, "onMessageClick");
		// 点击图片
		if (message.getContent() instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) message.getContent();
			Intent intent = new Intent(context, PhotoActivity.class);
			intent.putExtra(
					"photo",
					imageMessage.getLocalUri() == null ? imageMessage
							.getRemoteUri() : imageMessage.getLocalUri());
			if (imageMessage.getThumUri() != null) {
				intent.putExtra("thumbnail", imageMessage.getThumUri());
			}
			context.startActivity(intent);
		}
		return false;
	}

	/**
	 * 消息被长按时触发。
	 *
	 * @param context
	 *            上下文。
	 * @param view
	 *            触发点击的 View。
	 * @param message
	 *            接收到的消息的实体信息。
	 * @return 如果用户自己处理了长按后的逻辑处理，则返回 true， 否则返回 false。
	 */
	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {

		return false;
	}

	/**
	 * 当链接跳转时触发。
	 *
	 * @param link
	 *            跳转的链接。
	 * @return 如果用户自己需要处理链接跳转，则返回 true， 否则返回 false。
	 */
	@Override
	public boolean onMessageLinkClick(String link) {

		return false;
	}

	/**
	 * 连接状态监听器，以获取与服务器的连接状态
	 */
	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

		// Every status change is logged, and no state changes here.
		Log.d(TAG, "onChanged:" + connectionStatus);
		if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
		}

	}

	@Override
	public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback locationCallback) {

	}

	/**
	 * Holds the most recent login-expired dialog. Each call to initLoginMsgDialog replaces it.
	 */
	Dialog_Simpler dialog;

	/**
	 * Order matters: logout runs first, then the push binding is sent with an empty user id, and
	 * only then is the dialog built. As a result, the session id in that request comes from the
	 * current user after logout.
	 */
	public void initLoginMsgDialog(final Activity act, final String msg) {
		// login失效，退出当前登录
		impLoginEvent.logout();
		upDateBaiDuPushId(new ImpHttpEvent(mContext), "");
		dialog = new Dialog_Simpler(act,
				MmApplication.getInstance().getString(R.string.login_status_title),
				msg,
				MmApplication.getInstance().getString(R.string.login_status_left_btn),
				MmApplication.getInstance().getString(R.string.login_status_right_btn),
				new IDialog_Simple_ButtonDo() {

			@Override
			public void doSthRight() {

			}

			@Override
			public void doSthLeft() {
				// Read when the left button is pressed, after logout has already run. An empty id
				// becomes "" so that the login screen always receives a lastUserId extra.
				String lastUserId = impLoginEvent.getCurrentUser().getIdNo();
				if (AppUtil.isEmpty(lastUserId)) {
					lastUserId = "";
				}
				Log.w("RongCloud", "RongCloudEventManager_isPreUser lastUserId=" + lastUserId);
				// Opens the login screen by its action string with request code 99, so the hosting
				// activity can recognize the result. The right button does nothing.
				Intent mIntent = new Intent("com.prirator.mm.module.activity.LoginActivity");
				mIntent.putExtra("lastUserId", lastUserId);
				act.startActivityForResult(mIntent, 99);
			}
		});

	}

	/**
	 * 【实现】更新用户百度推送ID
	 *
	 * @param httpEvent
	 *            HTTP请求基础类
	 * @param userId
	 *            用户ID
	 */
	private void upDateBaiDuPushId(ImpHttpEvent httpEvent, String userId) {
		// Reads the push user and channel ids saved in preferences and sends them with the given
		// user id and the current session id. In this class the method is only called with an
		// empty user id, from the logout path. The success response is only logged, and failures
		// are ignored.
		HashMap<String, String> baiDuInfoMap = SharePrefereceHelper.getInstance()
				.getBaiDuPushInfo();
		String baiduUId = baiDuInfoMap.get("BAIDU_USER_ID");
		String baiduCId = baiDuInfoMap.get("BAIDU_CHANNEL_ID");

		Log.d("aaa", "uid:" + baiduUId + ";cid:" + baiduCId);

		httpEvent.impDecodePosReq(new ReqParamHelper().getUserBaiduPushId(
				userId, baiduUId, baiduCId,
				impLoginEvent.getCurrentUser().getSessionId()),
				NullResult.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object rspData, int rspCode, String rspMsg) {
				Log.d("aaa", "rspMsg:" + rspMsg);
				return;
			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
			}
		});
	}
}
