/*
 * Shows one image, loaded from a URL or from a given Bitmap, in a centered dialog while the
 * activity's brightness is raised. Each constructor stores one image source, sets brightness to
 * 1f, and registers a dismiss listener that calls ScreenUtil again with -1f. onCreate builds the
 * layout, binds iv with ButterKnife and then fills it from whichever source is set.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.ScreenUtil;
import com.prirator.mmgl.R;

/**
 * 显示大图的dialog
 * 
 */
public class ShowBigImageDialog extends BaseDialog {
    @BindView(R.id.iv)
    ImageView iv;

    private String url;
    private Bitmap bitmap;

    /**
     * context must be an Activity, since it is cast for both brightness calls.
     */
    public ShowBigImageDialog(Context context, String url) {
        super(context);
        this.url = url;
        ScreenUtil.setActivityBrightness(1f, (Activity) context);
        // The same -1f value is passed on every dismiss, whatever brightness was in place before
        // the dialog opened.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ScreenUtil.setActivityBrightness(-1f, (Activity) context);
            }
        });
    }

    public ShowBigImageDialog(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        ScreenUtil.setActivityBrightness(1f, (Activity) context);
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ScreenUtil.setActivityBrightness(-1f, (Activity) context);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        this.setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_show_image);
        this.setPadding(50, 0, 50, 0);
        // Binding follows setContentView so that R.id.iv exists in the content when ButterKnife
        // looks it up.
        ButterKnife.bind(this);
        if (url != null) {
            // The URL path goes through BitmapHelpUtil, with bg_doctor_default given to the
            // helper; the Bitmap path sets the image directly. Each constructor leaves the other
            // source null, so only one branch runs.
            BitmapHelpUtil.getBitmapUtils(MmApplication.getInstance(), R.drawable.bg_doctor_default).display(iv, url);
        }
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        }
    }
}
