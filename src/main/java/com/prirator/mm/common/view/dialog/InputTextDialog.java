/*
 * Shows a centred one-line text editor with cancel and confirm buttons. The constructor stores the
 * title and initial text, then init() builds the panel through BaseDialog's centeredPanel and
 * addButtonBar; init() must run after both fields are set because it reads them. Both buttons
 * arrive at onClick, which passes the text to listener only for confirm.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;

/**
 * 单行文字输入框，如修改昵称、编辑地址
 * <p>
 * On confirm the listener receives the confirm view tagged with the trimmed text, which may be
 * empty. Both buttons dismiss.
 */
public class InputTextDialog extends BaseDialog {

    private String title;
    private String text;

    private EditText editText;
    private TextView cancelTv;
    private TextView confirmTv;

    /**
     * @param title 标题
     * @param text  输入框中的初始文字，可为null
     */
    public InputTextDialog(Context context, String title, String text) {
        super(context);
        this.title = title;
        this.text = text;
        // Called here rather than in BaseDialog, so title and text are assigned before the panel
        // is built.
        init();
    }

    @Override
    protected void init() {
        LinearLayout root = centeredPanel(30, 15, title, 18);
        int padding = AppUtil.dp2px(getContext(), 15);
        // Opens the soft keyboard together with the dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setTextSize(16);
        editText.setTextColor(Color.parseColor("#333333"));
        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the initial text, so typing appends to it.
            editText.setSelection(editText.getText().length());
        }
        LinearLayout.LayoutParams etLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        etLp.leftMargin = padding;
        etLp.rightMargin = padding;
        etLp.bottomMargin = padding;
        root.addView(editText, etLp);

        TextView[] bar = addButtonBar(root, "取消", "确定");
        cancelTv = bar[0];
        confirmTv = bar[1];

        mRoot = root;
        setContentView(mRoot);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmTv && listener != null) {
            // The trimmed text travels in the view's tag; for example "  Tom " arrives as "Tom".
            v.setTag(editText.getText().toString().trim());
            listener.onClick(v);
        }
        // Runs after the listener, and also for the cancel button, which never reaches listener.
        dismiss();
    }
}
