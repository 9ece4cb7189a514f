/*
 * Collects a numeric verification code in a centred dialog and runs a resend countdown on its
 * get-code button. initCodeDialog stores the callback, builds the views through init() and shows
 * the dialog, so the views exist only after that call. onClick turns confirm and get-code taps
 * into callback calls. startTimerTask, which the caller runs itself, locks the get-code button for
 * COUNT_DOWN_SECONDS. A java.util.Timer thread fires once a second and posts each tick to the
 * main-thread handler, where tick() updates the label; stopTimer and dismiss end the countdown.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证码输入框
 * <p>
 * initCodeDialog builds and shows the dialog. Its buttons are reported through
 * DialogFuncCallback: {@link #FUNC_CONFIRM} for confirm and {@link #FUNC_GET_CODE} for the
 * get-code button; cancel only dismisses. The dialog does not close by itself on confirm, so the
 * callback decides, e.g. after checking getCodeNo().
 */
public class NewStyleDialog extends BaseDialog {

    /** 确定 */
    public static final int FUNC_CONFIRM = 1;
    /** 获取验证码 */
    public static final int FUNC_GET_CODE = 2;

    /** 重新获取验证码的等待秒数 */
    private static final int COUNT_DOWN_SECONDS = 60;

    public interface DialogFuncCallback {
        /**
         * @param funID    1 确定，2 获取验证码
         * @param rootView 对话框的根布局
         */
        void onFuncCallback(int funID, View rootView);
    }

    /**
     * Null until initCodeDialog runs; while null, onClick reports nothing.
     */
    private DialogFuncCallback callback;

    private EditText codeEt;
    private TextView getCodeTv;
    private TextView cancelTv;
    private TextView confirmTv;

    /**
     * Moves ticks from the Timer thread onto the main thread, where views may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while a countdown runs; tick() relies on this to ignore ticks queued before
     * the countdown stopped.
     */
    private Timer timer;
    /**
     * Seconds still to wait, counted down by one per tick from COUNT_DOWN_SECONDS.
     */
    private int secondsLeft;

    public NewStyleDialog(Context context) {
        super(context);
    }

    /**
     * 创建并显示验证码输入框
     */
    public void initCodeDialog(DialogFuncCallback callback) {
        this.callback = callback;
        init();
        // Touches outside the card do not close it.
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    protected void init() {
        LinearLayout root = centeredPanel(30, 15, "请输入短信验证码", 18);
        int padding = AppUtil.dp2px(getContext(), 15);

        // 验证码输入框 | 获取验证码
        LinearLayout codeRow = new LinearLayout(getContext());
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeRow.setPadding(padding, 0, padding, padding);
        codeEt = new EditText(getContext());
        codeEt.setHint("验证码");
        codeEt.setSingleLine(true);
        codeEt.setTextSize(16);
        // The number input type brings up a numeric keyboard.
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeRow.addView(codeEt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        getCodeTv = new TextView(getContext());
        getCodeTv.setText("获取验证码");
        getCodeTv.setTextSize(15);
        getCodeTv.setTextColor(Color.parseColor("#1E88E5"));
        getCodeTv.setGravity(Gravity.CENTER);
        // No right padding, so the label ends at the row's own right padding.
        getCodeTv.setPadding(padding, padding / 2, 0, padding / 2);
        getCodeTv.setOnClickListener(this);
        codeRow.addView(getCodeTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(codeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView[] bar = addButtonBar(root, "取消", "确定");
        cancelTv = bar[0];
        confirmTv = bar[1];

        mRoot = root;
        setContentView(mRoot);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelTv) {
            dismiss();
        } else if (v == confirmTv) {
            if (callback != null) {
                callback.onFuncCallback(FUNC_CONFIRM, mRoot);
            }
        } else if (v == getCodeTv) {
            if (callback != null) {
                // A get-code tap only notifies; the countdown starts when the caller calls
                // startTimerTask.
                callback.onFuncCallback(FUNC_GET_CODE, mRoot);
            }
        }
    }

    /**
     * 输入的验证码，已去掉首尾空格
     */
    public String getCodeNo() {
        // Returns an empty string before init() has built the field.
        return codeEt == null ? "" : codeEt.getText().toString().trim();
    }

    /**
     * 开始60秒倒计时，期间获取验证码按钮不可点击
     */
    public void startTimerTask() {
        // Cancels an earlier countdown, so a second call never leaves two timers posting ticks.
        stopTimer();
        secondsLeft = COUNT_DOWN_SECONDS;
        // Needs initCodeDialog to have run, because getCodeTv is created there.
        getCodeTv.setEnabled(false);
        getCodeTv.setTextColor(Color.parseColor("#999999"));
        getCodeTv.setText(secondsLeft + "秒后重新获取");
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                });
            }
        }, 1000, 1000);
    }

    private void tick() {
        // A tick already posted when stopTimer ran finds timer null and does nothing.
        if (timer == null) {
            return;
        }
        secondsLeft--;
        // Starting from 60, the label shows 59 after the first second; the sixtieth tick brings
        // secondsLeft to 0, which ends the timer and enables the button again.
        if (secondsLeft > 0) {
            getCodeTv.setText(secondsLeft + "秒后重新获取");
        } else {
            stopTimer();
            resetGetCodeButton();
        }
    }

    private void resetGetCodeButton() {
        getCodeTv.setEnabled(true);
        getCodeTv.setTextColor(Color.parseColor("#1E88E5"));
        getCodeTv.setText("重新获取");
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Cleared so that tick() and a later startTimerTask know no countdown is active.
            timer = null;
        }
    }

    /**
     * Also stops a running countdown.
     */
    @Override
    public void dismiss() {
        // Stopped before closing so the Timer thread does not keep posting to a dialog that is
        // gone.
        stopTimer();
        super.dismiss();
    }
}
