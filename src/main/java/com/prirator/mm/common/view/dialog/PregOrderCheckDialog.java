/*
 * Shows a two-button confirmation dialog whose message and button text color come from the chosen
 * Type constant. The constructor stores the Type, then sizes the window in init and builds the
 * content in initView. initView reads the stored type, so the field has to be assigned first. The
 * left button (textView1) only dismisses. The right button (textView2) does nothing until a caller
 * passes a listener to setListener, which can be chained off the constructor.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mmgl.R;

public class PregOrderCheckDialog extends BaseDialog {

    /**
     * Each constant pairs the message shown in content_tv with a color resource id, not a resolved
     * color; initView resolves it through the context's resources.
     */
    public enum Type {
        JianKa("仅限在医院现场\n建卡时点击", com.cynerio.newlib.R.color.theme_text_theme), Ldrp("仅限在医院现场\n入院验证时点击", R.color.colorPink);

        String hint = "";
        int    color = 0;

        private Type(String hint, int color) {
            this.hint = hint;
            this.color = color;
        }

        public String getHint() {
            return hint;
        }

        public int getButtonColor() {
            return color;
        }
    }

    private Type     type;

    private TextView content;

    private TextView cancelText;

    private TextView confirmText;

    /**
     * init and initView are called here explicitly, so the window and views are ready as soon as
     * the object exists, and setListener can be called before show.
     */
    public PregOrderCheckDialog(Context context, Type type) {
        super(context);
        this.type = type;
        this.init();
        this.initView();

    }

    @Override
    protected void init() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 50 dp of left and right padding on the decor view, combined with MATCH_PARENT width
        // below, leaves the dialog inset from both screen edges.
        int padding = AppUtil.dp2px(getContext(), 50);
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        mRoot = View.inflate(getContext(), R.layout.view_dia_pregorder_check, null);
        content = (TextView) mRoot.findViewById(R.id.content_tv);
        cancelText = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView1);
        confirmText = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView2);
        content.setText(type.getHint());
        // Both buttons get the same color, taken from the Type.
        cancelText.setTextColor(getContext().getResources().getColor(type.getButtonColor()));
        confirmText.setTextColor(getContext().getResources().getColor(type.getButtonColor()));

        this.setContentView(mRoot);

        mRoot.findViewById(com.cynerio.newlib.R.id.textView1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The listener takes over clicks on textView2 and nothing here dismisses the dialog, so the
     * listener has to call dismiss if the dialog should close. Returns this so the call can be
     * chained.
     */
    public PregOrderCheckDialog setListener(View.OnClickListener listener) {
        mRoot.findViewById(com.cynerio.newlib.R.id.textView2).setOnClickListener(listener);
        return this;
    }
}
