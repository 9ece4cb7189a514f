package com.prirator.thirdparty.com.aliFeed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.prirator.mm.MmApplication;
import com.prirator.mm.module.BasicActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈。
 * No feedback service is bundled: the form is a simple dialog and the text is kept on the device
 * (SharedPreferences "feedback"); nothing is sent over the network and there are never unread
 * replies.
 */
public class UtilFeedBack {

    public interface IUnreadCountCallback {
        void onSuccess(int unreadCount);

        void onError(int errorCode, String errorMsg);
    }

    private static final String SP_NAME = "feedback";

    private UtilFeedBack() {
    }

    /**
     * 未读回复数：没有反馈服务，始终为 0
     */
    public static void getUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    /**
     * 打开反馈界面。contact 为用户信息（phone / name / idNo），与反馈内容一起保存。
     */
    public static void openActivity(final JSONObject contact) {
        Activity act = BasicActivity.getmCurrentActivity();
        if (act == null || act.isFinishing()) {
            act = MmApplication.curActivity;
        }
        if (act == null || act.isFinishing()) {
            return;
        }
        final Context appCtx = act.getApplicationContext();
        final EditText input = new EditText(act);
        input.setHint("请输入您的意见或建议");
        input.setMinLines(4);
        new AlertDialog.Builder(act)
                .setTitle("问题反馈")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(appCtx, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        save(appCtx, contact, text);
                        Toast.makeText(appCtx, "您的反馈已记录，谢谢！", Toast.LENGTH_LONG).show();
                    }
                })
                .show();
    }

    private static void save(Context ctx, JSONObject contact, String text) {
        JSONObject record = new JSONObject();
        try {
            record.put("content", text);
            record.put("contact", contact == null ? new JSONObject() : contact);
            record.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("feedback_" + System.currentTimeMillis(), record.toString())
                .apply();
    }
}
