/*
 * Offers three share targets and maps the tapped button to a SHARE_MEDIA value, handed to the
 * inherited listener as the clicked view's tag. The dialog dismisses before reporting.
 * show(SHARE_MEDIA) opens the dialog when no target is given; with a target it skips the dialog
 * and reports that target straight to the listener.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享
 * 
 */
public class ShareDialog extends BaseDialog {

    private TextView wx;
    private TextView pyq;
    private TextView sina;

    public ShareDialog(Context context) {
        super(context);
        this.init();
    }

    @Override
    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.dialog_share_dialog, null);

        wx = (TextView) mRoot.findViewById(R.id.share_wechat);
        pyq = (TextView) mRoot.findViewById(R.id.share_pyq);
        sina = (TextView) mRoot.findViewById(R.id.share_sina);

        wx.setOnClickListener(this);
        pyq.setOnClickListener(this);
        sina.setOnClickListener(this);

        this.setContentView(mRoot);
    }

    @Override
    public void onClick(View v) {
        this.dismiss();

        // Stays null for any id not matched below, and null is then passed as the tag.
        SHARE_MEDIA type = null;
        if (v.getId() == R.id.share_wechat) {
            type = SHARE_MEDIA.WEIXIN;
        } else if (v.getId() == R.id.share_pyq) {
            type = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (v.getId() == R.id.share_sina) {
            type = SHARE_MEDIA.SINA;
        }

        if (listener != null) {
            v.setTag(type);
            listener.onClick(v);
        }
    }

    /**
     * Example: show(null) shows the buttons. show(SHARE_MEDIA.SINA) calls the listener with the wx
     * view tagged SINA, so the listener must go by the tag, not by which view it gets. With a
     * target but no listener, nothing happens.
     */
    public void show(SHARE_MEDIA type) {
        if (type == null) {
            super.show();
        } else if (listener != null) {
            wx.setTag(type);
            listener.onClick(wx);
        }
    }

}
