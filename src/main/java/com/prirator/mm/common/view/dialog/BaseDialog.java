/*
 * Shared base for dialogs built in code. The constructor removes the title and frame, and a
 * subclass then calls either init() for a bottom sheet or centeredPanel() for a centred card
 * before building its views. addButtonBar and addButton make this dialog the click listener of
 * every button, so a subclass's onClick override sees all button taps and decides whether to
 * dismiss and whether to call listener. The window's LayoutParams and decor padding are the state
 * these helpers share, and whichever helper runs last sets the final placement.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mmgl.R;

/**
 * 自定义dialog的基类
 * <p>
 * Subclasses put their content view in mRoot and report results through listener, which callers
 * set with setOnClickListener. init() gives the default look: a full-width window at the bottom
 * of the screen; subclasses may change it afterwards with setGravity and setPadding.
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * The content view, set by the subclass.
     */
    protected View mRoot;

    /**
     * Receives the dialog's result, usually as the tag of the clicked view.
     */
    protected View.OnClickListener listener;

    public BaseDialog(Context context) {
        // MyDialogStyle is passed as the dialog theme; the feature request below must come before
        // any content view is set.
        super(context, R.style.MyDialogStyle);
        // No title bar and no window frame: the content view draws its own background.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 默认样式：底部弹出，宽度充满屏幕
     */
    protected void init() {
        Window window = getWindow();
        // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // The enter and exit animation is a style from a separate library's resources.
        lp.windowAnimations = com.cynerio.newlib.R.style.mydialog;
        // Written back so the window takes the new size, gravity and animation.
        window.setAttributes(lp);
    }

    /**
     * 设置dialog在屏幕中的位置，如Gravity.CENTER
     */
    public void setGravity(int gravity) {
        // Changes only the window gravity; the width, height and animation set by init() stay.
        getWindow().setGravity(gravity);
    }

    /**
     * 设置dialog距屏幕边缘的距离（像素）
     */
    public void setPadding(int left, int top, int right, int bottom) {
        // With a MATCH_PARENT window, the left and right padding become the gap to each screen
        // edge.
        getWindow().getDecorView().setPadding(left, top, right, bottom);
    }

    /**
     * Returns this so that show() can be chained.
     */
    public BaseDialog setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does nothing here. Subclasses that register themselves on their buttons handle the clicks.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 居中样式：窗口距左右 marginDp，白底竖排面板，顶部为标题；返回面板，由子类加内容并设为 mRoot
     */
    protected LinearLayout centeredPanel(int marginDp, int paddingDp, String title, int titleSize) {
        int margin = AppUtil.dp2px(getContext(), marginDp);
        // The margin is applied as decor padding on both sides, so the full-width window leaves
        // that gap to each edge.
        setPadding(margin, 0, margin, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Centres the window instead of using the bottom placement that init() gives.
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        int padding = AppUtil.dp2px(getContext(), paddingDp);
        // The panel is returned without being set as content; the caller adds its views and then
        // calls setContentView.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleTv = new TextView(getContext());
        titleTv.setText(title);
        titleTv.setTextSize(titleSize);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(padding, padding, padding, padding);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * 在 root 底部加分隔线和左右两个按钮（左为取消色，右为确认色），点击交给本对话框的 onClick
     */
    protected TextView[] addButtonBar(LinearLayout root, String left, String right) {
        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A full-width line one pixel high separates the content from the buttons.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView leftTv = addButton(buttons, left, "#666666");
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A vertical divider one pixel wide between the two buttons, stretched to the row height.
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView rightTv = addButton(buttons, right, "#1E88E5");
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index 0 is the left button and 1 the right, so subclasses can compare clicked views
        // against them.
        return new TextView[]{leftTv, rightTv};
    }

    private TextView addButton(LinearLayout parent, String text, String color) {
        int padding = AppUtil.dp2px(getContext(), 12);
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        // Every button reports to this dialog's onClick, not to listener; subclasses pass results
        // on to listener themselves.
        tv.setOnClickListener(this);
        // Width 0 with weight 1 makes the two buttons split the row equally around the divider.
        parent.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }
}
