/*
 * Runs a compose screen for a post made of text, a visibility choice and up to four images taken
 * with the camera or picked from an album. Chosen file paths collect in Bimp.drr after each picker
 * returns. reloadImgRes decodes them on a worker thread into the bitmaps map, and refreshImgRl
 * then redraws the four image slots from that map on the UI thread. Submitting uploads each bitmap
 * separately and counts the replies; when the count reaches the map size, sublitWeibo posts the
 * text, the visibility code and the image ids that came back. The camera target path is kept in
 * the saved instance state so it survives the activity being recreated while the camera is open.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.MyFileProvider;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.common.view.dialog.SelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.ChildDocExperienceFragment;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DocBlogActivity extends BasicActivity implements View.OnClickListener {
    @BindView(R.id.doc_blog_type_rl)
    RelativeLayout typeSwitchBtn;
    @BindView(R.id.doc_blog_type_tx)
    TextView curTypeTx;
    @BindView(R.id.doc_blog_content_et)
    EditText docBlogTxtContent;
    @BindView(R.id.doc_blog_content_count_tx)
    TextView docBlogTxtCount;
    @BindView(R.id.doc_blog_img_1)
    ImageView img1;
    @BindView(R.id.doc_blog_img_2)
    ImageView img2;
    @BindView(R.id.doc_blog_img_3)
    ImageView img3;
    @BindView(R.id.doc_blog_img_4)
    ImageView img4;
    @BindView(R.id.delete_img_1)
    ImageView delImg1;
    @BindView(R.id.delete_img_2)
    ImageView delImg2;
    @BindView(R.id.delete_img_3)
    ImageView delImg3;
    @BindView(R.id.delete_img_4)
    ImageView delImg4;

    /**
     * Decoded images keyed by file name without extension, so decoding the same path again
     * replaces its entry rather than adding one. Slot order follows HashMap iteration, which means
     * images can change slots after an add or delete.
     */
    private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    /**
     * Index i here and index i in deleteImgList describe the same slot; initImgContainer fills
     * both lists in matching order.
     */
    private List<ImageView> imgViewList = new ArrayList<ImageView>(4);
    private List<ImageView> deleteImgList = new ArrayList<ImageView>(4);
    /**
     * Counts upload replies, successes and failures alike, for the current submit; it is reset to
     * 0 at the start of each submit.
     */
    private Integer uploadPicNum = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera file path so onActivityResult can still add it after a recreation.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
        }
        setContentView(R.layout.activity_doc_blog);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    private void initView() {
        super.initViewHasRightText();
        tv_title_name.setText("发视野");
        reg_title_right.setText("提交");
        reg_title_right.setOnClickListener(this);
        initImgContainer();

        docBlogTxtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows only the current length against 140, for example "25/140"; nothing here
                // stops input past 140.
                docBlogTxtCount.setText(s.toString().length() + "/140");
            }
        });
    }

    /**
     * The adds must stay in slot order, because refreshImgRl pairs imgViewList.get(i) with
     * deleteImgList.get(i).
     */
    private void initImgContainer() {
        imgViewList.add(img1);
        imgViewList.add(img2);
        imgViewList.add(img3);
        imgViewList.add(img4);
        deleteImgList.add(delImg1);
        deleteImgList.add(delImg2);
        deleteImgList.add(delImg3);
        deleteImgList.add(delImg4);
        for (View view : imgViewList) {
            view.setOnClickListener(this);
        }
        for (View view : deleteImgList) {
            view.setOnClickListener(this);
        }
        typeSwitchBtn.setOnClickListener(this);
    }

    @OnClick(R.id.img_title_back)
    public void onBackClick(View v){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doc_blog_type_rl:
                // Picking "公开" (position 0) stores hint "00" and picking "仅自己可见" (position 1)
                // stores "01". sublitWeibo later sends that hint as the visibility code, while the
                // label is only displayed.
                SelectDialog selectDialog = new SelectDialog(this, new String[]{"公开", "仅自己可见", "取消"}, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 2 is "取消", which leaves the current choice unchanged.
                        if (position == 2) {
                            return;
                        }
                        curTypeTx.setHint("0" + position);
                        curTypeTx.setText(((TextView)view).getText());
                    }
                });
                selectDialog.show();
                break;
            case R.id.doc_blog_img_1:
            case R.id.doc_blog_img_2:
            case R.id.doc_blog_img_3:
            case R.id.doc_blog_img_4:
                // A null tag marks the slot refreshImgRl shows as the add button; slots holding a
                // picture carry their map key as tag and ignore taps.
                if (v.getTag() == null) {
                    selectPic();
                }
                break;
            case R.id.delete_img_1:
                // The tag is this slot's key in bitmaps, so removing it drops the image.
                // refreshImgRl then packs the remaining images into the first slots.
                bitmaps.remove(img1.getTag());
                refreshImgRl();
                break;
            case R.id.delete_img_2:
                bitmaps.remove(img2.getTag());
                refreshImgRl();
                break;
            case R.id.delete_img_3:
                bitmaps.remove(img3.getTag());
                refreshImgRl();
                break;
            case R.id.delete_img_4:
                bitmaps.remove(img4.getTag());
                refreshImgRl();
                break;
            case R.id.reg_title_right_tx:
                submitProblemFeedback(v);
                break;
        }
    }

    /**
     * Both choices proceed only once the permission check passes. Otherwise
     * onRequestPermissionsResult repeats the same action after the user grants it.
     */
    private void selectPic() {
        new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
            @Override
            public void selectFromPhoto() {
                if (getPermission(PREMISSION_TAKE_PHOTO)) {
                    Bimp.clearBimp();
                    photo();
                }
            }

            @Override
            public void selectFromAlbum() {
                if (getPermission(PREMISSION_DIR_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Bimp.clearBimp();
                    Intent intent = new Intent(DocBlogActivity.this, PhotoPicDirActivity.class);
                    // Passes the remaining capacity, so with 1 image already chosen the album
                    // allows 3 more.
                    intent.putExtra("selectCount", 4 - bitmaps.size());
                    startActivityForResult(intent, 105);
                }
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //有权限没有通过

        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        // Reached only when the first requested permission was granted; each case repeats exactly
        // what the dialog callback would have done.
        switch (requestCode) {
            case PREMISSION_TAKE_PHOTO:

                Bimp.clearBimp();
                photo();
                break;
            case PREMISSION_DIR_PHOTO:

                Bimp.clearBimp();
                Intent intent = new Intent(DocBlogActivity.this, PhotoPicDirActivity.class);
                intent.putExtra("selectCount", 4 - bitmaps.size());
                startActivityForResult(intent, 105);
                break;
        }
    }

    /**
     * 拍照获取图片
     */
    private String path;

    /**
     * Builds the camera output file as the current time in milliseconds plus ".jpg" under
     * AppConfig.APP_IMG_SAVE_PATH, and keeps its path in the field for onActivityResult. Results
     * come back with request code 108.
     */
    private void photo() {

        // When storage is not mounted, the only effect is the toast.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            File savePath = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!savePath.exists()) {
                savePath.mkdirs();
            }

        } else {

            AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");

        }
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        File f = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = f.getPath();
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = MyFileProvider.getUriForFile(this, "com.ysx.gl.fileprovider", f);
            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = Uri.fromFile(f);
        }
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        startActivityForResult(getImageByCamera,
                108);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 108 adds a path here. For any other OK result, including album code 105,
        // reloadImgRes works from whatever Bimp.drr already holds.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 108:
                    Bimp.drr.add(path);
                    break;
            }
            reloadImgRes();
        }
    }

    /**
     * Decoding and saving run off the UI thread. A path whose decoding throws IOException is
     * skipped and the loop moves on.
     */
    private void reloadImgRes() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : Bimp.drr) {
                    try {
                        Bitmap bm = Bimp.revitionImageSize(path);
                        Bimp.bmp.add(bm);
                        // The key is the text between the last '/' and the last '.', for example
                        // ".../img/1700.jpg" gives "1700". The same name is used for the saved
                        // copy.
                        String newStr1 = path
                                .substring(path.lastIndexOf("/") + 1,
                                        path.lastIndexOf("."));
                        FileUtils.saveBitmap(bm, "" + newStr1);
                        bitmaps.put(newStr1, bm);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Called from the worker thread, so refreshImgRl posts its view changes to the UI
                // thread.
                refreshImgRl();
            }
        }).start();
    }

    /**
     * Redraws in three passes. First, one image slot with a visible delete icon for each map
     * entry. Next, the following slot becomes the add button if fewer than four are filled. Last,
     * the remaining slots are hidden. For example, with 2 images, slots 0 and 1 show pictures,
     * slot 2 shows the add icon and slot 3 is hidden.
     */
    private void refreshImgRl() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                for (Map.Entry<String, Bitmap> entry : bitmaps.entrySet()) {
                    imgViewList.get(i).setTag(entry.getKey());
                    imgViewList.get(i).setImageBitmap(entry.getValue());
                    imgViewList.get(i).setVisibility(View.VISIBLE);
                    deleteImgList.get(i).setVisibility(View.VISIBLE);
                    i++;
                }
                if (i < 4) {
                    imgViewList.get(i).setTag(null);
                    imgViewList.get(i).setVisibility(View.VISIBLE);
                    imgViewList.get(i).setImageResource(R.drawable.mycase_add_img_icon);
                    deleteImgList.get(i).setVisibility(View.INVISIBLE);
                    i++;
                }

                for (; i < 4; i++) {
                    imgViewList.get(i).setTag(null);
                    imgViewList.get(i).setVisibility(View.INVISIBLE);
                    deleteImgList.get(i).setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 上传图片后提交内容
     */
    private void submitProblemFeedback(View view) {
        // Empty text stops the submit with a toast before any upload starts.
        final String txtContent = docBlogTxtContent.getText().toString();
        if (AppUtil.isEmpty(txtContent)) {
            AbToastUtil.showToast(this, "请先填写您要分享的内容");
            return;
        }
        // The counter is reset before the loop, and the progress dialog opens before any request
        // is sent.
        uploadPicNum = 0;
        MmApplication.getInstance().showNormalProgressDialog(this);
        Set<Map.Entry<String, Bitmap>> bmpEntrySet = bitmaps.entrySet();
        final List<String> picIds = new ArrayList<String>();
        // Each image is uploaded on its own, and success and failure both bump uploadPicNum. The
        // post is sent once the count equals bitmaps.size(), carrying only the ids that came back.
        // For example, with 3 images and one failed upload, the post goes out with 2 ids.
        if (bmpEntrySet.size() > 0) {
            for (Map.Entry<String, Bitmap> entry : bmpEntrySet) {
                // Compresses the bitmap into an in-memory stream that becomes the upload body.
                ByteArrayInputStream stream2 = (ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(entry.getValue());
                mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(), "common", "",
                                mLoginEvent.getCurrentUser().getSessionId(), stream2)
                        , MyRecordImage.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String msg) {
                        synchronized (uploadPicNum) {
                            uploadPicNum++;
                            // Only reply code 1 yields an image id; any other code shows the
                            // server message and counts as answered.
                            if (code == 1) {
                                MyRecordImage result = (MyRecordImage) data;
                                picIds.add(result.getImageId());
                            } else {
                                AbToastUtil.showToast(MmApplication.getInstance(), msg);
                            }
                            if (uploadPicNum == bitmaps.size()) {
                                sublitWeibo(picIds, txtContent);
                            }
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        synchronized (uploadPicNum) {
                            uploadPicNum++;
                            AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                            if (uploadPicNum == bitmaps.size()) {
                                sublitWeibo(picIds, txtContent);
                            }
                        }
                    }
                }.setManualDismissDiaFlag(true));
            }
        } else {
            // With no images, the post is sent straight away with an empty id list.
            sublitWeibo(picIds, txtContent);
        }

    }

    /**
     * Copies the ids into an array and sends them with the session id, the trimmed visibility hint
     * and the text.
     */
    private void sublitWeibo(List<String> picIds, String txtContent) {
        String[] picIdArray = new String[picIds.size()];
        for (int i = 0; i < picIdArray.length; i++) {
            picIdArray[i] = picIds.get(i);
        }
        mHttpEvent.impDecodePosReq(new ReqParamHelper().createTwitter(mLoginEvent.getCurrentUser()
                                        .getSessionId(), curTypeTx.getHint().toString().trim(), txtContent,
                                picIdArray)
                , NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object data, int code, String msg) {
                // On code 1, sets the static ChildDocExperienceFragment.refresh flag before
                // closing; any other code keeps the screen open with the server message.
                if (code == 1) {
                    ChildDocExperienceFragment.refresh = true;
                    finish();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), msg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }
}
