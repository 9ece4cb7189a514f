/*
 * Implements user feedback with three request classes whose public fields carry the parameters.
 * getUnreadCount reports the reply count for the logged-in user to a callback. openActivity loads
 * earlier feedback with replies when an ID number is known, then shows a dialog on the current
 * activity. The dialog's submit button sends the text together with the contact fields. Every path
 * through openActivity ends in showForm, so a failed list request still shows an empty form.
 */
package com.prirator.thirdparty.com.aliFeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cynerio.newlib.http.BaseHttp;
import com.cynerio.newlib.http.CallBack;
import com.prirator.mm.MmApplication;
import com.prirator.mm.db.dao.UserinfoDao;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;

/**
 * 意见反馈。
 * No feedback SDK is bundled: the form is a simple dialog, and the feedback goes to the server's
 * feedback services (addFeedback); the service desk's replies to the logged-in user count as unread
 * (getFeedbackUnreadCount) until the form is opened again, which shows them (getFeedbackList).
 */
public class UtilFeedBack {

    /**
     * For network failures onError receives -1 and the exception message; otherwise it receives
     * the server's code and message.
     */
    public interface IUnreadCountCallback {
        void onSuccess(int unreadCount);

        void onError(int errorCode, String errorMsg);
    }

    /** 提交反馈 */
    public static class AddFeedback extends BaseHttp {
        /**
         * Filled in by send from the typed text and the contact object.
         */
        public String content;
        public String idNo;
        public String name;
        public String phone;
    }

    /** 未读回复数 */
    public static class GetFeedbackUnreadCount extends BaseHttp {
        public String idNo;
    }

    /** 反馈及回复（读后回复不再计为未读） */
    public static class GetFeedbackList extends BaseHttp {
        public String idNo;
    }

    private UtilFeedBack() {
    }

    /**
     * 未读回复数：未登录时为 0
     */
    public static void getUnreadCount(final IUnreadCountCallback callback) {
        // With no user logged in the ID number is empty, and 0 is reported without any request.
        String idNo = UserinfoDao.getCurrentUser().getIdNo();
        if (TextUtils.isEmpty(idNo)) {
            if (callback != null) {
                callback.onSuccess(0);
            }
            return;
        }
        GetFeedbackUnreadCount request = new GetFeedbackUnreadCount();
        request.idNo = idNo;
        request.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                if (callback != null) {
                    // The count arrives as text under "count", so "3" becomes 3.
                    callback.onSuccess(Integer.parseInt(response.keyString("count")));
                }
            }

            @Override
            protected void onFail(Response response) {
                if (callback != null) {
                    callback.onError(response.getRspCode(), response.getRspMsg());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // A missing exception is reported with an empty message.
                    callback.onError(-1, e == null ? "" : e.getMessage());
                }
            }

            @Override
            public void onEnd() {
                // no progress dialog of its own to close
            }
        });
    }

    /**
     * 打开反馈界面。contact 为用户信息（phone / name / idNo），与反馈内容一起提交；已登录时先取回客服的回复一并显示。
     */
    public static void openActivity(final JSONObject contact) {
        // optString gives "" for a missing key, which isEmpty treats like null, so the form opens
        // without any request.
        String idNo = contact == null ? null : contact.optString("idNo");
        if (TextUtils.isEmpty(idNo)) {
            showForm(contact, null);
            return;
        }
        GetFeedbackList request = new GetFeedbackList();
        request.idNo = idNo;
        request.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                StringBuilder replies = new StringBuilder();
                // "body" holds JSON array text; if parsing yields null, the loop is skipped.
                JSONArray body = JSON.parseArray(response.keyString("body"));
                for (int i = 0; body != null && i < body.size(); i++) {
                    com.alibaba.fastjson.JSONObject item = body.getJSONObject(i);
                    // Only entries that have a reply are listed, each as the user's text followed
                    // by the reply line. trim later drops the final newline.
                    if (!TextUtils.isEmpty(item.getString("reply"))) {
                        replies.append("您的反馈：").append(item.getString("content")).append("\n客服回复：")
                                .append(item.getString("reply")).append("\n");
                    }
                }
                // Passing null means the dialog shows no message area.
                showForm(contact, replies.length() == 0 ? null : replies.toString().trim());
            }

            @Override
            protected void onFail(Response response) {
                showForm(contact, null);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                showForm(contact, null);
            }

            @Override
            public void onEnd() {
            }
        });
    }

    private static void showForm(final JSONObject contact, String replies) {
        // Prefers BasicActivity's current activity and falls back to MmApplication.curActivity. If
        // both are missing or finishing, no form is shown, since a dialog needs a live activity
        // window.
        Activity act = BasicActivity.getmCurrentActivity();
        if (act == null || act.isFinishing()) {
            act = MmApplication.curActivity;
        }
        if (act == null || act.isFinishing()) {
            return;
        }
        // Toasts and the send callback use the application context, so they do not hold on to the
        // dialog's activity.
        final Context appCtx = act.getApplicationContext();
        final EditText input = new EditText(act);
        input.setHint("请输入您的意见或建议");
        input.setMinLines(4);
        new AlertDialog.Builder(act)
                .setTitle("问题反馈")
                .setMessage(replies)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        // Blank input only shows a toast and sends nothing; the positive button
                        // still closes the dialog.
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(appCtx, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        send(appCtx, contact, text);
                    }
                })
                .show();
    }

    private static void send(final Context ctx, JSONObject contact, String text) {
        AddFeedback request = new AddFeedback();
        request.content = text;
        // A null contact sends empty strings, and missing keys also give "" through optString.
        request.idNo = contact == null ? "" : contact.optString("idNo");
        request.name = contact == null ? "" : contact.optString("name");
        request.phone = contact == null ? "" : contact.optString("phone");
        request.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                // Only a successful response is reported to the user here.
                Toast.makeText(ctx, "您的反馈已提交，谢谢！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onEnd() {
            }
        });
    }
}
