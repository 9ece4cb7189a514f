/*
 * Shows a dialog with a caller-supplied explanation text and two buttons, sized and inset like the
 * other dialogs in this package. The constructor stores the text before calling init and initView,
 * since initView writes it into the textview. The left button closes the dialog and the right one
 * is wired by setListener.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mmgl.R;

public class PregnantClsDialog extends BaseDialog {

    private String explain = "";

    /**
     * explain replaces the empty default before initView reads it.
     */
    public PregnantClsDialog(Context context, String explain) {
        super(context);
        this.explain = explain;
        this.init();
        this.initView();
    }

    @Override
    protected void init() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 50 dp side padding on the decor view plus MATCH_PARENT width keeps the dialog away from
        // both screen edges while its height wraps the content.
        int padding = AppUtil.dp2px(getContext(), 50);
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        mRoot = View.inflate(getContext(), R.layout.view_dia_pregnantcls, null);
        this.setContentView(mRoot);

        TextView textview = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textview);
        textview.setText(explain);

        mRoot.findViewById(com.cynerio.newlib.R.id.textView1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns this for chaining; clicks on textView2 go only to the given listener, which has to
     * dismiss the dialog itself if needed.
     */
    public PregnantClsDialog setListener(View.OnClickListener listener) {
        mRoot.findViewById(com.cynerio.newlib.R.id.textView2).setOnClickListener(listener);
        return this;
    }
}
