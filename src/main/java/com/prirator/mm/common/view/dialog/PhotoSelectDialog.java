/*
 * Offers camera, album or cancel as full-width rows in a bottom sheet. The constructor stores the
 * callback and calls init(), which keeps BaseDialog's bottom placement and adds three rows that
 * all report to onClick. onClick always dismisses first, then sends the camera and album rows to
 * the matching CallBack method; cancel stops after the dismiss.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;

/**
 * 选择图片来源：拍照 / 从相册选择 / 取消
 * <p>
 * Shown at the bottom of the screen. Each choice dismisses the dialog before its callback runs, so
 * the callback may start another screen or ask for a permission.
 */
public class PhotoSelectDialog extends BaseDialog {

    public interface CallBack {
        /** 拍照 */
        void selectFromPhoto();

        /** 从相册选择 */
        void selectFromAlbum();
    }

    private CallBack callBack;

    private TextView photoTv;
    private TextView albumTv;
    private TextView cancelTv;

    public PhotoSelectDialog(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        init();
    }

    @Override
    protected void init() {
        // Keeps the bottom, full-width window from the base class before adding content.
        super.init();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F5F5F5"));

        photoTv = addItem(root, "拍照", 0);
        // The one-pixel top margin lets the grey background show as a thin line between the two
        // choices.
        albumTv = addItem(root, "从相册选择", 1);
        // The cancel row is set apart from the choices by a gap.
        cancelTv = addItem(root, "取消", AppUtil.dp2px(getContext(), 8));

        mRoot = root;
        setContentView(mRoot);
    }

    private TextView addItem(LinearLayout root, String text, int topMargin) {
        int padding = AppUtil.dp2px(getContext(), 14);
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(17);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        tv.setBackgroundColor(Color.WHITE);
        // All rows go to this dialog's onClick, which tells them apart by identity.
        tv.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = topMargin;
        root.addView(tv, lp);
        return tv;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // A null callback still closes the dialog. The cancel row matches neither branch below, so
        // it only dismisses.
        if (callBack == null) {
            return;
        }
        if (v == photoTv) {
            callBack.selectFromPhoto();
        } else if (v == albumTv) {
            callBack.selectFromAlbum();
        }
    }
}
