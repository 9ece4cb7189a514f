/*
 * Screenshot preview dialog. The constructor stores the bitmap and then builds the view: a titled
 * panel holding the image and a two-button bar. onClick routes the save button to the listener
 * given in setListener.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;

/**
 * 截屏预览：显示截图，可保存到本地
 * <p>
 * The save button calls the listener set with setListener, which does the saving, and then
 * closes the dialog. Cancel only closes it.
 */
public class ShakeDialog extends BaseDialog {

    private Bitmap bitmap;

    private TextView saveTv;
    private TextView cancelTv;

    public ShakeDialog(Activity activity, Bitmap bitmap) {
        super(activity);
        // Must be assigned before init, which reads it; a null bitmap leaves the image view empty.
        this.bitmap = bitmap;
        init();
    }

    @Override
    protected void init() {
        LinearLayout root = centeredPanel(40, 10, "截屏", 17);
        int padding = AppUtil.dp2px(getContext(), 10);

        // The screenshot is scaled down to fit, at most 60% of the screen height.
        ImageView iv = new ImageView(getContext());
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // E.g. a screen 1920 pixels high caps the image at 1152 pixels; the multiplication comes
        // before the integer division so nothing is lost to rounding first.
        iv.setMaxHeight(AppUtil.getScreenDispaly(getContext())[1] * 3 / 5);
        iv.setPadding(padding, 0, padding, padding);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
        root.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView[] bar = addButtonBar(root, "取消", "保存到本地");
        cancelTv = bar[0];
        saveTv = bar[1];

        mRoot = root;
        setContentView(mRoot);
    }

    /**
     * 设置保存按钮的点击事件。Returns this so that show() can be chained.
     */
    public ShakeDialog setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // An identity check against the save view; any other view, including cancel, falls
        // straight through to dismiss.
        if (v == saveTv && listener != null) {
            listener.onClick(v);
        }
        dismiss();
    }
}
