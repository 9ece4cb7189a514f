/*
 * Displays a payment result. onCreate puts a PayResultFragment into the fl_res_reg_result
 * container and sets up a title bar whose right-hand text acts as a screenshot button. Tapping
 * that button captures the screen and opens a ShakeDialog. The dialog's listener saves the image
 * as a JPEG and asks the system album to refresh. Every finish reports result code 777 to the
 * caller.
 */
package com.prirator.mm.module.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CompatibilityUtil;
import com.prirator.mm.common.view.dialog.ShakeDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.PayResultFragment;
import com.prirator.mmgl.R;

/**
 * 缴费结果
 */
public class PayResultActivity extends BasicActivity {

    private PayResultFragment mResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_or_registration_result);
        ButterKnife.bind(this);
        FragmentTransaction transcation = getSupportFragmentManager().beginTransaction();
        mResultFragment = PayResultFragment.newInstance();
        transcation.replace(R.id.fl_res_reg_result, mResultFragment);
        transcation.commit();

        initViewHasRightText();
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("缴费结果");
        reg_title_right.setText("截屏");
    }

    /**
     * Public so other code can switch the screenshot button on or off. GONE also frees the
     * button's space in the title bar.
     */
    public void setSnapshotFunc(boolean isOpen) {
        reg_title_right.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.img_title_back)
    public void back(View view) {
        finish();
    }

    /**
     * 截屏功能
     *
     * @param view
     */
    @OnClick(R.id.reg_title_right_tx)
    public void snapshot(View view) {
        /**
         * 截屏并分享dialog
         */
        final Bitmap bmp = AppUtil.screenshot(this);

        // The screenshot is taken before the dialog opens, so the dialog is not in the image.
        // Nothing is saved when the capture returns null.
        new ShakeDialog(PayResultActivity.this, bmp).setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bmp != null) {
                    String imgPath = AppConfig.APP_IMG_SAVE_PATH;//路径
                    // The file name is the current time in milliseconds, so only saves within the
                    // same millisecond share a name.
                    String imgName = String.valueOf(System.currentTimeMillis()) + ".jpg";//图片名字
                    BitmapHelpUtil.saveBitmap(bmp, imgPath, imgName);

                    AbToastUtil.showToast(PayResultActivity.this, "成功保存图片到本地");

                    //刷新系统相册
                    CompatibilityUtil.refreshSysAlbum(PayResultActivity.this, imgPath + imgName);
                }
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        // Setting the result inside finish means every way out of the screen returns 777: the
        // title back arrow, the system back key (through onBackPressed), and any other finish
        // call.
        setResult(777);
        super.finish();
    }
}
