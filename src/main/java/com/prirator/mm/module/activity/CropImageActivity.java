/*
 * Shows the image whose file path arrives in the "path" extra and returns a re-saved copy of it to
 * the caller. A caller opens it through either start method, which launches it for a result under
 * REQUEST. Cancel finishes with no result set. Save first checks the storage permissions, then
 * decodes the file, writes the bitmap to a new file named after the current time, and returns that
 * new file's path under "path" with RESULT_OK.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.CatPicView;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

public class CropImageActivity extends BasicActivity implements View.OnClickListener {

    /**
     * One key serves both ways: it carries the source path into this screen and the saved file's
     * path back out in the result.
     */
    public static final String DATA_PATH = "path";
    /**
     * 请求码
     **/
    public static final int REQUEST = 8239;

    private CatPicView iv;
    /**
     * Replaced in onCreate by the extra's value, which is null when the caller set no "path"
     * extra.
     */
    private String path = "";

    /**
     * Launching for a result sends the outcome to the activity's onActivityResult under REQUEST.
     */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(DATA_PATH, path);
        activity.startActivityForResult(intent, REQUEST);
    }

    /**
     * Starting from the fragment sends the result to the fragment's own onActivityResult instead
     * of its host activity's.
     */
    public static void start(Fragment fragment, String path) {
        Intent intent = new Intent(fragment.getActivity(), CropImageActivity.class);
        intent.putExtra(DATA_PATH, path);
        fragment.startActivityForResult(intent, REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        path = getIntent().getStringExtra(DATA_PATH);
        iv = (CatPicView) findViewById(R.id.imageView);

        // 重置虚拟机策略为默认值
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Glide loads the image asynchronously and shows default_picture if the path cannot be
        // loaded.
        Glide.with(iv.getContext()).load(path).error(R.drawable.default_picture).into(iv);

        // initTitle sets text and listeners on the inherited title views, so it runs after the
        // base class title setup.
        super.initRegViewTitle();
        initTitle();
    }

    private void initTitle() {
        tv_title_name.setText("剪切图片");
        reg_title_left.setText("取消");
        reg_title_right.setText("");
        // The right title gets empty text and "保存" as a hint, so the label shows in the hint
        // style.
        reg_title_right.setHint("保存");
        reg_title_left.setOnClickListener(this);
        reg_title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_title_left_tx:
                finish();
                break;
            case R.id.reg_title_right_tx:
                // Only when getPermission returns true is the progress dialog shown and the image
                // saved; otherwise this click does nothing more here.
                if (getPermission(1, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    MmApplication.getInstance().showProgressDialog(CropImageActivity.this);
                    crop();
                }
                break;
        }
    }

    private void crop() {
        // Decodes the whole file at full size; the result is null when the file cannot be decoded
        // as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (null != bitmap) {
            // The name is the current time in milliseconds, so saves made at different
            // milliseconds get different names.
            String imgName = System.currentTimeMillis() + "";
            // This local path hides the field, so the result carries the newly saved file's path
            // rather than the source path.
            String path = FileUtils.saveBitmap(bitmap, imgName);//保存到本地图片中
            Intent intent = new Intent();
            intent.putExtra(DATA_PATH, path);
            setResult(RESULT_OK, intent);
            MmApplication.getInstance().dismissProgressDialog();
            finish();
        } else {
            // On a decode failure the dialog is closed but the screen stays open and no result is
            // set.
            MmApplication.getInstance().dismissProgressDialog();
        }
    }
}
