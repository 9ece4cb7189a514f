/*
 * A stand-alone dialog with a message, a text input and left and right buttons whose actions come
 * from an IDialog_Simple_ButtonDo. initMyDialog inflates the layout and calls initDialog.
 * initDialog sets the content, shows the message, wires both buttons and sets the window width.
 * Only after that do getContent and the setLRButtonText methods have views to use. The left button
 * runs its action and dismisses; the right button runs its action and leaves the dialog open.
 */
package com.prirator.mm.common.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm_baseevent.R;

/**
 * 带输入框和左右按钮的<strong>dialog</strong>
 */
public class Dialog_Simple_Register extends Dialog {

    Context context;

    EditText et_dialog_content2;

    IDialog_Simple_ButtonDo iDia_BtnDo;

    protected TextView tv_left;

    protected TextView tv_right;

    protected TextView tv_message;

    protected Window window;

    protected String msg;

    /**
     * Any layout passed to initDialog must carry these three ids, or the setText and
     * setOnClickListener calls below hit null.
     */
    public static final int BASE_TV_MESSAGE_ID = R.id.tv_dialog_content;

    public static final int BASE_TV_LEFTBTN = R.id.tv_dialog_left;

    public static final int BASE_TV_RIGHTBTN = R.id.tv_dialog_right;


    public Dialog_Simple_Register(Context context) {
        super(context, R.style.dialog_simple_style);
        this.context = context;
    }

    /**
     * 设置内容视图、提示信息和左右按钮的点击操作
     */
    protected void initDialog(Context context, View contentview, String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        setContentView(contentview);

        // 内容
        tv_message = (TextView) contentview.findViewById(BASE_TV_MESSAGE_ID);
        this.msg = msg;
        tv_message.setText(msg);

        // 底部左
        tv_left = (TextView) contentview.findViewById(BASE_TV_LEFTBTN);
        // The listeners call the iDia_BtnDo parameter of this method, captured when initDialog
        // runs.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iDia_BtnDo.doSthLeft();
                dismiss();
            }
        });
        // 底部右
        tv_right = (TextView) contentview.findViewById(BASE_TV_RIGHTBTN);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                iDia_BtnDo.doSthRight();
            }
        });

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        setDialogWindow((Activity) context);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        this.iDia_BtnDo = iDia_BtnDo;
    }

    /**
     * 设置dialog窗口宽度为屏幕宽度
     *
     * @param context
     */
    protected void setDialogWindow(Activity context) {
        window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width changes, to the value AppUtil.getWindowWidthPix returns for the activity;
        // the other window attributes keep their values.
        params.width = AppUtil.getWindowWidthPix(context);
        window.setAttributes(params);
    }

    /**
     * 加载布局，设置提示信息和左右按钮的操作
     */
    @SuppressLint("InflateParams")
    public void initMyDialog(String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        View view = getLayoutInflater().inflate(R.layout.dialog_simple, null, false);
        initDialog(context, view, msg, iDia_BtnDo);
        et_dialog_content2 = (EditText) view.findViewById(R.id.et_dialog_content2);
    }

    /**
     * 获得弹出框的输入框中的输入内容<br/>
     */
    public String getContent() {
        // et_dialog_content2 is set only in initMyDialog, so this throws if called earlier.
        String content = et_dialog_content2.getText().toString();
        if (content == null) {
            content = "";
        }
        return content;
    }

    /**
     * 设置左右两边的按钮文字
     */
    public void setLRButtonText(String left, String right) {
        tv_left.setText(left);
        tv_right.setText(right);
    }

    /**
     * 设置左右按钮的文字颜色
     * 
     * @param leftColor
     * @param rightColor
     */
    protected void setLRButtonText(int leftColor, int rightColor) {
        tv_left.setTextColor(leftColor);
        tv_right.setTextColor(rightColor);
    }

    /**
     * 设置左右按钮的方法的接口，左、右按钮可能不一样的方法<br/>
     * 该方法用于动态设置
     * 
     * @param iDia_BtnDo
     */
    protected void setIDialog_Simple_ButtonDo(IDialog_Simple_ButtonDo iDia_BtnDo) {
        // Replacing the field does not change the button listeners, which keep the handler
        // captured in initDialog.
        this.iDia_BtnDo = iDia_BtnDo;
    }



}
