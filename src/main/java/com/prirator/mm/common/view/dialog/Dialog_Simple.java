/*
 * Adds one text input to Dialog_Simplest. initMyDialog inflates dialog_simple and passes the
 * message and button handler to the parent's initDialog. It then binds the input that getContent
 * reads.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.prirator.mm_baseevent.R;

/**
 * 带输入框的简单dialog
 */
public class Dialog_Simple extends Dialog_Simplest {

    Context context;

    EditText et_dialog_content2;

    IDialog_Simple_ButtonDo iDia_BtnDo;



    public Dialog_Simple(Context context) {
        super(context, R.style.dialog_simple_style);
        this.context = context;
    }

    /**
     * 加载布局，设置提示信息和左右按钮的操作
     */
    public void initMyDialog(String msg, IDialog_Simple_ButtonDo iDia_BtnDo) {
        View view = getLayoutInflater().inflate(R.layout.dialog_simple, null, false);
        super.initDialog(context, view, msg, iDia_BtnDo);
        et_dialog_content2 = (EditText) view.findViewById(R.id.et_dialog_content2);
    }

    /**
     * 获得弹出框的输入框中的输入内容<br/>
     */
    public String getContent() {
        // et_dialog_content2 is bound only in initMyDialog, so calling this earlier throws.
        String content = et_dialog_content2.getText().toString();
        if (content == null) {
            content = "";
        }
        return content;
    }

}
