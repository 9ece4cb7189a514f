/*
 * Bridges RongIM chat events to the app through a singleton that setOtherListener registers with
 * RongIM. Incoming messages have any UserInfo they carry saved locally, and they trigger a private
 * or group broadcast. Outgoing messages are stamped with the logged-in user's ChatUserInfo, or
 * replaced by null when nobody is logged in. After each send, a kicked-offline connection status
 * logs the user out and builds a re-login dialog over the current activity. Every callback shares
 * the impLoginEvent and mLogicEvent built in the constructor.
 */
package com.prirator.thirdparty.im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.ChatUserInfoDao;
import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.RongIMDocInfoHttp;
import com.cynerio.newlib.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/********************************************************************************************************

 * 功能描述：融云相关个监听器
 *
 *******************************************************************************************************/
public final class RongCloudListeners implements RongIMClient.OnReceiveMessageListener, RongIM.OnSendMessageListener {

    private static RongCloudListeners mRongCloudInstance;
    /**
     * Login and navigation helpers are built once in the constructor from the MmApplication
     * instance; every callback below reads login state through impLoginEvent.
     */
    private ImpLoginEvent impLoginEvent = null;
    private ILogicEvent mLogicEvent = null;
    /**
     * Holds the most recent re-login dialog; each initLoginMsgDialog call replaces it.
     */
    Dialog_Simpler dialog;

    /**
     * Creates the instance on the first call, re-checking inside the class lock so two threads
     * racing past the outer null check still build only one.
     */
    public static RongCloudListeners getInstance() {
        if (mRongCloudInstance == null) {
            synchronized (RongCloudListeners.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudListeners();
                }
            }
        }
        return mRongCloudInstance;
    }

    private RongCloudListeners() {
        impLoginEvent = new ImpLoginEvent(MmApplication.getInstance());
        mLogicEvent = new ImpLogicEvent(MmApplication.getInstance());
    }

    /**
     * Registers this object for both received and outgoing messages, and RongIMDocInfoHttp as the
     * user-info provider that names chat users; call once RongIM is initialised.
     */
    public void setOtherListener() {
        RongIM.getInstance();
        RongIM.setOnReceiveMessageListener(this);
        RongIM.getInstance().setSendMessageListener(this);
        RongIM.setUserInfoProvider(new RongIMDocInfoHttp(), true);
    }

    @Override
    public boolean onReceived(Message message, int i) {

        // User info that a sender attached in onSend is written to the local database here,
        // pairing the two callbacks.
        if (message.getContent().getUserInfo() != null) {
            //将消息携带的用户信息保存到本地数据库
            RongIMDocInfoHttp.addRongIMDocListToLocalDB(message.getContent().getUserInfo());
        }

        //收到私聊消息，发送广播通知
        if(message!=null && message.getConversationType() == Conversation.ConversationType.PRIVATE){
            Intent intent = new Intent();
            intent.setAction("action_rong_im_receive_message");
            MmApplication.getInstance().sendBroadcast(intent);
        }
        //收到群消息，发送带群组id的广播通知
        if(message!=null && message.getConversationType() == Conversation.ConversationType.GROUP){
            Intent intent = new Intent();
            intent.setAction("action_rong_im_receive_group_message");
            // Group receivers get the target id, which for a group conversation identifies the
            // group, so they can tell which group got the message.
            intent.putExtra("action_rong_im_receive_group_id",message.getTargetId());
            MmApplication.getInstance().sendBroadcast(intent);
        }

        return false;
    }


    /**
     * onSend 方法是在发送消息前的入口
     *
     * @param message
     */
    @Override
    public Message onSend(Message message) {
        // Only a logged-in user's message is returned; otherwise null is handed back to RongIM in
        // place of the message.
        if (impLoginEvent.isLogin()) {
            // Every outgoing message from a logged-in user gets this fixed extra marker.
            message.setExtra("onSend_befor_extra");
            // The sender's name and image come from the local ChatUserInfo table, keyed by the
            // current user's id number, and are attached so the receiver's onReceived can store
            // them.
            ChatUserInfo info = ChatUserInfoDao.getChatUserInfoByUserId(impLoginEvent.getCurrentUser().getIdNo());
            UserInfo uinfro = new UserInfo(info.getUserId(), info.getUserName(), Uri.parse(info.getImagePath()));
            message.getContent().setUserInfo(uinfro);
            //保存到本地数据库
            RongIMDocInfoHttp.addRongIMDocListToLocalDB(uinfro);
            return message;

        } else {
            return null;
        }
    }

    /**
     * 在发送消息后的后端执行
     *
     * @param message
     * @param sentMessageErrorCode
     * @return
     */
    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {


        // Status values are compared as ints; only the kicked-offline-by-another-client state
        // starts the re-login flow, whatever sentMessageErrorCode holds.
        if (RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus().getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT.getValue()) {
            Log.e("RongCloud", "RongCloudEventManager_onSent sentMessageErrorCode==UNKNOWN");
            Activity activity = MmApplication.curActivity;
            String myPackagename = AppUtil.getPackageInfo(MmApplication.getInstance()).packageName;

            // The dialog is built only over a recorded current activity whose package matches this
            // app's package, compared case-insensitively.
            if (activity != null && activity.getPackageName().equalsIgnoreCase(myPackagename)) {
                // Exceptions from logout, push-id reset or dialog creation are printed and
                // swallowed, so onSent still returns false.
                try {
                    initLoginMsgDialog(activity, "对不起，您的账号可能在其他设备上登录，请尝试重新登录！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
        return false;
    }


    /**
     * Logs out, clears the stored push id by sending an empty one, then builds a dialog whose left
     * button leads back to login while the right button does nothing.
     */
    public void initLoginMsgDialog(final Activity act, String tip) throws Exception {

        impLoginEvent.logout();
        impLoginEvent.upDateBaiDuPushId(new ImpHttpEvent((Application) MmApplication.getInstance().getApplicationContext()), "");
        dialog = new Dialog_Simpler(act, MmApplication.getInstance().getString(R.string.login_status_title),
                tip,
                MmApplication.getInstance().getString(R.string.login_status_left_btn),
                MmApplication.getInstance().getString(R.string.login_status_right_btn),
                new IDialog_Simple_ButtonDo() {
                    @Override
                    public void doSthLeft() {
                        // Stores the id that impLoginEvent reports, or an empty string when
                        // AppUtil.isEmpty says it is empty, as the last chat uid before opening
                        // login for a result on act.
                        String lastRongUid = impLoginEvent.getCurrentUser().getIdNo();
                        if (AppUtil.isEmpty(lastRongUid)) {
                            lastRongUid = "";
                        }
                        SharePrefereceHelper.getInstance().setLastRongUid(lastRongUid);
                        mLogicEvent.turnToLoginForResult(act);
                    }

                    @Override
                    public void doSthRight() {
                    }
                });
    }


}
