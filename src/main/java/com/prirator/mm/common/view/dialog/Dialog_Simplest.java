/*
 * Shows a message with left and right buttons in a dialog whose width comes from the screen width.
 * Both message constructors inflate dialog_simplest and pass it to initDialog, which subclasses
 * override to reuse the same wiring on their own layouts. The button callback lives in the
 * iDia_BtnDo field: initDialog sets it, and setIDialog_Simple_ButtonDo can replace it at any time.
 * Showing the dialog is left to the caller.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm_baseevent.R;

/**
 * 对话框最简单的
 *
 */
public class Dialog_Simplest extends Dialog {

    protected String msg;
    protected Window window;
    protected TextView tv_message, tv_left, tv_right;
    /**
     * Any layout passed to initDialog must contain these three IDs, because the views they return
     * are used without null checks.
     */
    public static final int BASE_TV_MESSAGE_ID = R.id.tv_dialog_content;
    public static final int BASE_TV_LEFTBTN = R.id.tv_dialog_left;
    public static final int BASE_TV_RIGHTBTN = R.id.tv_dialog_right;
    IDialog_Simple_ButtonDo iDia_BtnDo;

    public Dialog_Simplest(Context context, int theme) {
        super(context, R.style.dialog_simple_style);
    }

    public Dialog_Simplest(Context context, String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        super(context, R.style.dialog_simple_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simplest, null, false);
        initDialog(context, view, msg, iDia_BtnDo);
    }

    public Dialog_Simplest(Context context, int msgId, IDialog_Simple_ButtonDo iDia_BtnDo) {
        super(context, R.style.dialog_simple_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simplest, null, false);
        // The string resource is resolved once here and passed on as plain text, which is then
        // kept in msg.
        initDialog(context, view, context.getString(msgId), iDia_BtnDo);
    }

    protected void initDialog(Context context, View view, String msg, final IDialog_Simple_ButtonDo iDia_BtnDo) {
        setContentView(view);
        tv_message = (TextView) view.findViewById(BASE_TV_MESSAGE_ID);
        this.msg = msg;
        tv_message.setText(msg);
        tv_left = (TextView) view.findViewById(BASE_TV_LEFTBTN);
        // Each button click calls the callback held at that time, if any, and then dismisses.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用绑定的用户代码
                if (Dialog_Simplest.this.iDia_BtnDo != null)
                    Dialog_Simplest.this.iDia_BtnDo.doSthLeft();
                Dialog_Simplest.this.dismiss();
            }
        });
        tv_right = (TextView) view.findViewById(BASE_TV_RIGHTBTN);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Dialog_Simplest.this.iDia_BtnDo != null)
                    Dialog_Simplest.this.iDia_BtnDo.doSthRight();
                Dialog_Simplest.this.dismiss();
            }
        });
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        setDialogWindow((Activity) context);
        setCanceledOnTouchOutside(false);
        // The callback is stored after the listeners are wired, which is harmless because the
        // listeners read the field only when a click happens.
        this.iDia_BtnDo = iDia_BtnDo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 改变对话框窗口的属性
    protected void setDialogWindow(Activity context) {
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, if the screen is 1080 px wide and 40 dp converts to 120 px, the dialog is
        // 960 px wide.
        lp.width = AppUtil.getWindowWidthPix(context) - AppUtil.dip2px(context, 40.0F); // 屏幕宽度减去40dp
        window.setAttributes(lp);
    }

    /**
     * This can be called only after initDialog has located tv_left and tv_right.
     */
    public void setLRButtonText(String leftText, String rightText) {
        tv_left.setText(leftText);
        tv_right.setText(rightText);
    }

    /**
     * This overload takes color values for setTextColor, not color resource IDs.
     */
    protected void setLRButtonText(int colorLeft, int colorRight) {
        tv_left.setTextColor(colorLeft);
        tv_right.setTextColor(colorRight);
    }

    protected void setIDialog_Simple_ButtonDo(IDialog_Simple_ButtonDo iDia_BtnDo) {
        // Replacing the callback affects the next click, because both button listeners read this
        // field at click time.
        this.iDia_BtnDo = iDia_BtnDo;
    }
}
