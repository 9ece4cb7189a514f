/*
 * Shows the signed-in user's profile and lets them edit the nickname, replace the avatar, and view
 * an on-demand QR code. onCreate fills the views from mLoginEvent's current user and wires the
 * clicks. onClick sends each tap to a dialog, another screen or a request. Avatar changes run in
 * order: camera (108) or album (105), then CropImageActivity, then a result with request code 8239
 * and a "path" extra, then imgUpLoad, then changeHeadImage. Successful edits are written back to
 * the cached User through mLoginEvent.upgrade.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.prirator.mm.MmApplication;
import com.prirator.mm.MyFileProvider;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.InputTextDialog;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.common.view.dialog.ShowBigImageDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.api.GetDZJkkPltUserInfo;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.zxing.UtilQRCode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

/**
 * Acts as the click listener for every tappable view it registers, including the title back arrow.
 */
public class MyInfoActivity extends BasicActivity implements View.OnClickListener {

    private ImageView head;
    private TextView nick;
    private TextView tv1; // 姓名
    private TextView tv2; // 身份证号
    private TextView tv3; // 性别
    private TextView tv4; // 生日
    private TextView tv5; // 电话号码
    private TextView tv6;
    private TextView hint;
    private TextView appleal;
    private ImageView qrCode;
    /**
     * The hint shows nameHint plus familyHint for new-login users and personalHint plus familyHint
     * otherwise.
     */
    private String nameHint = "如果您的姓名有误，可点击下方“申诉”进行安全维护管理，后台审核通过后即可帮您修改；\n";
    private String familyHint = "如家庭成员信息有误，请在“家庭成员”页面，删除就诊人信息后，重新添加正确信息；\n更多APP问题咨询，欢迎添加官方微信助理-小安（微信号：helper_example）。";
    private String personalHint = "如您的个人信息有误，请联系\"12320\"进行修改。\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        initViewTitleNoButton();
        tv_title_name.setText("会员信息");
        img_title_back.setOnClickListener(this);
        tv1 = findViewById(com.cynerio.newlib.R.id.textView1);
        tv2 = findViewById(com.cynerio.newlib.R.id.textView2);
        tv3 = findViewById(com.cynerio.newlib.R.id.textView3);
        tv4 = findViewById(R.id.textView4);
        tv5 = findViewById(R.id.textView5);
        tv6 = findViewById(R.id.textView6);
        // Sets the underline flag on tv6's paint so it reads as a link; tapping it opens
        // QrActivity.
        tv6.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv6.getPaint().setAntiAlias(true);//抗锯齿
        qrCode = findViewById(R.id.qr_code);
        hint = findViewById(R.id.my_info_hint_tv);
        appleal = findViewById(R.id.user_info_appeal_tv);
        head = findViewById(R.id.head_iv);
        nick = findViewById(R.id.nick_tv);
        findViewById(R.id.change_phone_ll).setOnClickListener(this);
        findViewById(R.id.nick_ll).setOnClickListener(this);
        findViewById(R.id.textView6).setOnClickListener(this);
        qrCode.setOnClickListener(this);
        head.setOnClickListener(this);
        appleal.setOnClickListener(this);
        // Must run after every findViewById above, because setText writes into those views.
        setText();
        // For new-login users the appeal entry is shown and the hint points to it; for other users
        // it is hidden.
        if (mLoginEvent.getCurrentUser().isNewLogin()){
            appleal.setVisibility(View.VISIBLE);
            hint.setText(nameHint + familyHint);
        }else {
            appleal.setVisibility(View.GONE);
            hint.setText(personalHint + familyHint);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.change_phone_ll:
                ResetPhoneActivity.start(this,null);
                break;
            case R.id.head_iv://头像
                // Both dialog choices go ahead only if getPermission returns true; otherwise this
                // tap does nothing.
                new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
                    @Override
                    public void selectFromPhoto() {
                        if (getPermission(PREMISSION_TAKE_PHOTO)) {
                            // Bimp is cleared before the camera or the picker starts; the 105
                            // result then reads the first entry of Bimp.drr.
                            Bimp.clearBimp();
                            photo();
                        }
                    }

                    @Override
                    public void selectFromAlbum() {
                        if (getPermission(PREMISSION_DIR_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            Bimp.clearBimp();
                            Intent intent = new Intent(MyInfoActivity.this, PhotoPicDirActivity.class);
                            // Limits the picker to one image, since only one avatar is cropped and
                            // uploaded.
                            intent.putExtra("selectCount", 1);
                            startActivityForResult(intent, 105);
                        }
                    }
                }).show();
                break;
            case R.id.nick_ll://昵称
                new InputTextDialog(this, "修改昵称", mLoginEvent.getCurrentUser().getUserNick()).
                        setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog passes the typed text through the clicked view's tag,
                                // so an empty or null tag means no input.
                                String tag = (String) v.getTag();
                                if (TextUtils.isEmpty(tag)) {
                                    AbToastUtil.showToast(MyInfoActivity.this, "昵称不能为空");
                                } else {
                                    // A request is sent only when the new nickname differs from
                                    // the cached one; the same name does nothing.
                                    if (!mLoginEvent.getCurrentUser().getUserNick().equals(tag)) {
                                        changeNickName(tag);
                                    }
                                }
                            }
                        }).show();
                break;
            case R.id.user_info_appeal_tv:
                startActivity(new Intent(this, AppealInfoActivity.class));
                break;
            case R.id.qr_code:// 点击电子健康卡
                setDZJKK();
                break;
            case R.id.textView6:
                startActivity(new Intent(this, QrActivity.class));
                break;
        }
    }

    /**
     * Shows the masked ID number and the second phone field rather than the raw values.
     */
    private void setText() {
        User user = mLoginEvent.getCurrentUser();
        tv1.setText(user.getName());
        tv2.setText(user.getIdNoWithEncrypt());
        tv3.setText(user.isMan() ? "男" : "女");
        tv4.setText(user.getBirthday());
        tv5.setText(user.getPhoneNumber2());
        nick.setText(user.getUserNick());
        // With a stored portrait key, the image loads from the URL built for it, with iconlogin as
        // placeholder. Without one, a gendered default icon is picked from the ID number:
        // checkGender returning 0 gives the male icon, any other value the female one.
        if (!TextUtils.isEmpty(mLoginEvent.getCurrentUser().getPortraitUri())) {//头像
            String imageDisplayUrl = UrlConstant.getImageDisplayUrl(mLoginEvent.
                    getCurrentUser().getPortraitUri());
            BitmapHelpUtil.getBitmapUtils(this, R.drawable.iconlogin).display(head, imageDisplayUrl);
        } else {
            head.setImageResource(CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 0 ? R.drawable.user_male_icon : R.drawable.user_female_icon);
        }
    }

    /**
     * The qrCode tag under R.id.qr_code caches the fetched code and also marks whether a QR image
     * is loaded. First tap: the tag is null, so the code is fetched and the tag is set.
     * callOnClick then runs this method again, and the now non-null tag shows the enlarged dialog.
     * Later taps skip the request entirely.
     */
    private void setDZJKK() {
        Object tag1 = qrCode.getTag(R.id.qr_code);
        if (tag1 != null) {
            //显示大的二维码
            Drawable drawable = qrCode.getDrawable();
            // Goes on only if the view holds a BitmapDrawable, which is what setImageBitmap below
            // produces.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                new ShowBigImageDialog(this, bitmap).show();
            }
        } else {
            MmApplication.getInstance().showProgressDialog(this);
            new GetDZJkkPltUserInfo(mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack() {
                @Override
                protected void onResponse(Response result) {
                    // If building the QR code throws, the tag stays null, so the next tap requests
                    // the code again.
                    String ehealthCode = result.keyString("ehealth_code");
                    try {
                        // The QR bitmap is 200dp converted to pixels, so it has the same physical
                        // size on every screen density.
                        Bitmap bitmap = UtilQRCode.createQRCode(MyInfoActivity.this, ehealthCode, AppUtil.dp2px(getApplicationContext(), 200));
                        qrCode.setImageBitmap(bitmap);
                        // The tag must be set before callOnClick, or the re-entered setDZJKK would
                        // start another request instead of showing the dialog.
                        qrCode.setTag(R.id.qr_code, ehealthCode);
                        qrCode.callOnClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEnd() {
                    // Dismissing in onEnd hides the progress dialog on both success and failure.
                    super.onEnd();
                    MmApplication.getInstance().dismissProgressDialog();
                }
            });
        }

    }

    /**
     * Needs the camera permission checked first by the caller. Writes the shot to a new file named
     * after the current millisecond, as <millis>.jpg, under AppConfig.APP_IMG_SAVE_PATH, and keeps
     * that file's path in the path field for the 108 result.
     */
    private void photo() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(AppConfig.APP_IMG_SAVE_PATH);
            // Creates the save directory only when external storage is mounted; otherwise the user
            // only gets a toast, and the camera is still launched.
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            AbToastUtil.showToast(this,"无法保存上传的头像，请检查SD卡是否挂载");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 把文件地址转换成Uri格式
        File file = new File(AppConfig.APP_IMG_SAVE_PATH, System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        }catch (IOException e){
            e.printStackTrace();
        }
        // Must be stored before launching the camera, because the 108 result carries no path and
        // the crop step reads this field.
        path = file.getPath();
        Uri uri;
        //兼容android 7.0
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            //如果在Android7.0以上,使用FileProvider获取Uri
            uri = MyFileProvider.getUriForFile(this,"com.ysx.gl.fileprovider",file);
            // On Android 7.0 and later a content URI with a read grant is passed, since file URIs
            // cannot be shared with the camera app there.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }else{
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 108);
    }

    /**
     * The output file path of the last camera launch, read when request 108 returns.
     */
    private String path = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 777 refreshes only the phone field from the cached user.
        if (1 == requestCode && 777 == resultCode) {
            tv5.setText(mLoginEvent.getCurrentUser().getPhoneNumber2());
        } else if (8239 == requestCode && Activity.RESULT_OK == resultCode) {
            // Request 8239 takes the image path from the "path" extra and uploads it as the new
            // avatar.
            String path = data.getStringExtra("path");
            imgUpLoad(path);
        } else if (105 == requestCode && Activity.RESULT_OK == resultCode) {
            //选择好图片后进行裁剪
            String s = Bimp.drr.get(0);
            CropImageActivity.start(this, s);
        } else if (108 == requestCode && Activity.RESULT_OK == resultCode) {
            CropImageActivity.start(this, path);
        }
    }

    private void changeNickName(final String nickName) {
        MmApplication.getInstance().showProgressDialog(this);
        // modifyUserByPlt takes the session ID, then the nickname in the next slot; every other
        // field is null, so only the nickname is sent.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().
                modifyUserByPlt(mLoginEvent.getCurrentUser().getSessionId(), nickName, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null), NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object data, int flag, String msg) {
                // A flag of 1 means the server accepted the change. Only then are the cached user,
                // its stored copy and the label updated; any other flag shows the server message.
                if (1 == flag) {
                    User currentUser = mLoginEvent.getCurrentUser();
                    currentUser.setUserNick(nickName);
                    mLoginEvent.upgrade(currentUser);
                    nick.setText(nickName);
                } else {
                    AbToastUtil.showToast(MyInfoActivity.this, msg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MyInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    /**
     * 头像上传
     */
    private void imgUpLoad(final String path) {
        MmApplication.getInstance().showProgressDialog(this);
        ByteArrayInputStream ins;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The cast needs compressImageToInputStream to return a ByteArrayInputStream.
        ins = (ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(bitmap);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(mLoginEvent.getCurrentUser().
                getIdNo(), "common", "", mLoginEvent.getCurrentUser().getSessionId(), ins),
                MyRecordImage.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int flag, String msg) {
                        if (1 == flag) {
                            MyRecordImage image = (MyRecordImage) data;
                            Bimp.clearBimp();
                            // Passes the server's image ID as the new portrait key, and the local
                            // file path for showing it right away.
                            changeHeadImage(image.getImageId(), path);
                        } else {
                            AbToastUtil.showToast(MyInfoActivity.this, msg);
                            MmApplication.getInstance().dismissProgressDialog();
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MyInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                }.setManualDismissDiaFlag(true));//关闭在基类里面dismiss的，加载diaLog的方法
    }

    /**
     * 换头像
     */
    private void changeHeadImage(final String key, final String imageUrl) {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().
                modifyUserByPlt(mLoginEvent.getCurrentUser().getSessionId(), null, key, null, null, null, null, null, null, null, null, null, null, null, null, null, null), NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object data, int flag, String msg) {
                if (1 == flag) {
                    Glide.with((Context) head.getContext()).load(imageUrl).into(head);
                    User currentUser = mLoginEvent.getCurrentUser();
                    currentUser.setPortraitUri(key);
                    mLoginEvent.upgrade(currentUser);
                } else {
                    AbToastUtil.showToast(MyInfoActivity.this, msg);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MyInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }
}
