/*
 * Shows a centered, content-sized dialog reporting that adding a patient failed, with a message
 * set through setErrorMessage and a button that closes it.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirator.mmgl.R;

/**
 * 添加就诊人失败dialog
 */

public class AddPatientFailedDialog extends BaseDialog {

    private View mRoot;

    public AddPatientFailedDialog(@NonNull Context context) {
        super(context);
        init();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Sets the window size and position before the layout is inflated; the decor view gets 48
     * pixels of padding on each side so the wrapped content keeps a margin from the screen edges.
     */
    @Override
    protected void init() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(48, 0, 48, 0);
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        mRoot = View.inflate(getContext(), R.layout.view_add_patient_failed, null);
        setContentView(mRoot);
        View view = mRoot.findViewById(R.id.cancle);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置错误提示
     * @param message 提示信息
     */
    public void setErrorMessage(String message) {
        // Returns without effect if the layout has not been inflated yet; the constructor runs
        // init, so after construction the message can be set.
        if (mRoot == null) {
            return;
        }
        TextView view = (TextView) mRoot.findViewById(R.id.message);
        view.setText(message);
    }
}
