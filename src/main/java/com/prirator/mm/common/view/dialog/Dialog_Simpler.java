/*
 * Builds a titled prompt on the dialog_simpler layout and reuses Dialog_Simplest for the message
 * text, the button wiring and the window width. Each constructor inflates the layout and passes it
 * to one of three setup paths. initDialog adds title lookups to the base setup. initMidBtnDialog
 * shows a single middle button that dismisses. initOffLineDialog shows a prompt that cannot be
 * cancelled, with custom title and button labels. The last two paths call show() themselves, so
 * those dialogs appear as soon as they are constructed.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;

/**
 * 带有标题的对话框
 *
 */
public class Dialog_Simpler extends Dialog_Simplest {

    /**
     * Only the setup paths assign the title views. They stay null when the isMidBtn constructor
     * returns early, so the title setters must not be used on such an instance.
     */
    RelativeLayout rl_title;
    ImageView img_icontitle;
    TextView tv_title;
    TextView tv_mid;
    IDialog_Simple_ButtonDo iDia_BtnDo;

    public Dialog_Simpler(Context context, String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        super(context, R.style.dialog_simple_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simpler, null, false);
        initDialog(context, view, msg, iDia_BtnDo);
    }

    /**
     * 简单的提示使用左右提示
     */
    public Dialog_Simpler(Context context, int msgId) {
        super(context, R.style.dialog_simple_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simpler, null, false);
        // This passes this class's own iDia_BtnDo field, which is still null during construction.
        // Both buttons therefore only dismiss until setIDialog_Simple_ButtonDo supplies a
        // callback.
        initDialog(context, view, context.getString(msgId), this.iDia_BtnDo);
    }

    /**
     * 简单的提示使用中间提示
     *
     * @param isMidBtn true表示使用中间
     */
    public Dialog_Simpler(Context context, boolean isMidBtn, String textContent) {
        super(context, R.style.dialog_simple_style);
        // Only a true flag inflates and shows a layout. A false flag leaves the dialog constructed
        // with no content view and not shown.
        if (!isMidBtn) {
            return;
        } else {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_simpler, null, false);
            initMidBtnDialog(view, textContent);
        }
    }

    public Dialog_Simpler(Context context, String titleMsg, String msg, String leftBtnText, String rightBtnText,
                          IDialog_Simple_ButtonDo iDia_BtnDo) {
        super(context, R.style.dialog_simple_style);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_simpler, null, false);
        // 下架提示对话框
        initOffLineDialog(context, view, titleMsg, msg, leftBtnText, rightBtnText, iDia_BtnDo);
    }

    /**
     * 初始化中间按钮显示
     */
    private void initMidBtnDialog(View view, String msg) {
        // Unlike initDialog, this path does not call setDialogWindow, so the window keeps the
        // width from the dialog style.
        setContentView(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        img_icontitle = (ImageView) view.findViewById(R.id.img_icontitle);
        tv_message = (TextView) view.findViewById(BASE_TV_MESSAGE_ID);
        // 设定提示
        tv_title.setText("温馨提示");
        // The icon is hidden, so only the fixed title text appears in the title row.
        img_icontitle.setVisibility(View.GONE);
        tv_message.setText(msg);
        // 设定左右按钮不显示
        view.findViewById(R.id.v_dialog_vline).setVisibility(View.GONE);
        view.findViewById(R.id.tv_dialog_left).setVisibility(View.GONE);
        view.findViewById(R.id.tv_dialog_right).setVisibility(View.GONE);
        // 中间显示
        tv_mid = (TextView) view.findViewById(R.id.tv_dialog_mid);
        tv_mid.setVisibility(View.VISIBLE);
        // The middle button only dismisses and calls no callback.
        tv_mid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The dialog is shown during construction, so callers must not show it again.
        show();
    }

    // 设定标题图标
    protected void setDialogIconTitle(Drawable drawable) {
        // This works only after one of the setup paths has located img_icontitle; otherwise the
        // field is null.
        img_icontitle.setImageDrawable(drawable);
    }

    // 设定标题文字
    protected void setDialogTextTitle(String text) {
        tv_title.setText(text);
    }

    @Override
    protected void initDialog(Context context, View view, String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        // The base setup sets the content view, message, button listeners and window width, and
        // this override then adds the title views. Unlike the other two paths it does not call
        // show(), so the caller must.
        super.initDialog(context, view, msg, iDia_BtnDo);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        img_icontitle = (ImageView) view.findViewById(R.id.img_icontitle);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
    }

    private void initOffLineDialog(Context context, View view, String titleMsg, String msg, String leftBtnText,
                                   String rightBtnText, final IDialog_Simple_ButtonDo iDia_BtnDo) {
        setContentView(view);
        // Back and outside touches are both disabled, so only the left or right button can close
        // this prompt.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        img_icontitle = (ImageView) view.findViewById(R.id.img_icontitle);
        img_icontitle.setVisibility(View.GONE);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(titleMsg);
        tv_message = (TextView) view.findViewById(BASE_TV_MESSAGE_ID);
        tv_message.setText(msg);
        tv_left = (TextView) view.findViewById(BASE_TV_LEFTBTN);
        tv_left.setText(leftBtnText);
        // The callback runs before dismiss. iDia_BtnDo must be non-null because it is called
        // without a check. It is captured from the parameter and is not stored in the base class
        // field.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用绑定的用户代码
                iDia_BtnDo.doSthLeft();
                Dialog_Simpler.this.dismiss();
            }
        });
        tv_right = (TextView) view.findViewById(BASE_TV_RIGHTBTN);
        tv_right.setText(rightBtnText);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iDia_BtnDo.doSthRight();
                Dialog_Simpler.this.dismiss();
            }
        });
        // The dialog shows itself as the last step of construction.
        show();
    }
}
