/*
 * Connects the logged-in user to RongCloud IM and offers small helpers around it. connectRongIM
 * first looks for a token in the user's chat info from login, then in the stored ChatUserInfo row.
 * Only when neither has one does it request a temporary token, save it with the chat identity and
 * then connect. A successful connect registers RongCloudListeners' other listener. The remaining
 * methods call RongIM directly for the unread count and for opening group conversations.
 */
package com.prirator.mm.eventdispatch.imp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.db.dao.ChatUserInfoDao;
import com.prirator.mm.entity.ChatTeamsInfoMine;
import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.thirdparty.im.RongCloudListeners;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 融云：用当前用户的聊天 token 连接，连接成功后注册 RongCloudListeners 的收发监听
 */
public class ImpRongCloudEvent extends BaseEvent implements IRongCloudEvent {

    private static final String TAG = "RongCloud";

    private Context mContext;

    public ImpRongCloudEvent() {
    }

    public ImpRongCloudEvent(Context context) {
        this.mContext = context;
    }

    /**
     * Does nothing when no user is logged in. The token comes from the user's chat info (the login
     * reply or the ChatUserInfo table); when it is empty it is asked for with getTempToken, through an HTTP
     * event of its own: the login screens call this and then finish, which cancels their own requests.
     */
    @Override
    public void connectRongIM(Context ctx, ILoginEvent loginEvent, IHttpEvent httpEvent) {
        if (loginEvent == null || !loginEvent.isLogin()) {
            return;
        }
        final User user = loginEvent.getCurrentUser();
        ChatUserInfo chat = user.getChatUserInfo();
        // Chat info from the login reply wins when it has a token; otherwise the stored row for
        // the user's idNo is read.
        if (chat == null || TextUtils.isEmpty(chat.getRyToken())) {
            chat = ChatUserInfoDao.getChatUserInfoByUserId(user.getIdNo());
        }
        if (!TextUtils.isEmpty(chat.getRyToken())) {
            connect(chat.getRyToken());
            return;
        }
        // A final copy, so the callback fills in and stores the same object that was looked up.
        final ChatUserInfo localChat = chat;
        // Falls back to the user's idNo when the chat info has no userId of its own.
        String userId = TextUtils.isEmpty(chat.getUserId()) ? user.getIdNo() : chat.getUserId();
        // The request goes through a new ImpHttpEvent on the application context instead of the
        // caller's httpEvent, which is not used.
        new ImpHttpEvent(ctx.getApplicationContext()).impDecodePosReq(new ReqParamHelper().getRongIMTempToken(userId), ChatUserInfo.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String msg) {
                        // A failed reply is only logged; nothing is stored and no connection is
                        // tried.
                        if (code != 1 || data == null) {
                            Log.e(TAG, "getTempToken failed: " + msg);
                            return;
                        }
                        ChatUserInfo reply = (ChatUserInfo) data;
                        String token = reply.getRyToken();
                        // An empty token ends the attempt silently, so the next call will ask for
                        // a token again.
                        if (TextUtils.isEmpty(token)) {
                            return;
                        }
                        // 保存 token 和聊天身份（onSend 用作发送者），下次直接连接
                        localChat.setRyToken(token);
                        localChat.setUserId(reply.getUserId());
                        localChat.setUserName(reply.getUserName());
                        localChat.setIdNo(user.getIdNo());
                        // Stored under the user's idNo, the same value the lookup above uses, so a
                        // later call can connect straight away without the request.
                        localChat.insert("idNo = ?", user.getIdNo());
                        connect(token);
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        Log.e(TAG, "getTempToken failure: " + msg);
                    }
                });
    }

    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                Log.d(TAG, "connect success:" + userId);
                // The message listeners are registered only after a successful connect; a connect
                // error is only logged and is not retried.
                RongCloudListeners.getInstance().setOtherListener();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "connect error:" + errorCode);
            }
        });
    }

    /**
     * check 是否有未读消息
     */
    @Override
    public boolean hasRongImUnReadMsg() {
        // Counts unread messages over all conversations, so a single unread message anywhere
        // returns true.
        return RongIM.getInstance().getRongIMClient().getTotalUnreadCount() > 0;
    }

    /**
     * 开启融云群组会话
     */
    @Override
    public void startGroupConversation(Context ctx, String title, String targetId) {
        // targetId is the RongCloud group id, and title is the name shown for the conversation.
        RongIM.getInstance().startConversation(ctx, Conversation.ConversationType.GROUP, targetId, title);
    }

    /**
     * ChatTeamsMine carries no group id, so the list is returned as it is.
     */
    @Override
    public List<ChatTeamsInfoMine.ChatTeamsMine> checkRongImGroupUnReadMsg(List<ChatTeamsInfoMine.ChatTeamsMine> teams) {
        return teams;
    }
}
