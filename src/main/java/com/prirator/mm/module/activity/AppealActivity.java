/*
 * Collects an appeal made of a phone number, a real name, a description and one ID-card photo, and
 * submits it as two requests in a row. The photo comes from the camera via photo() or from
 * PhotoPicDirActivity. onActivityResult then calls loading(), which decodes the first path in the
 * static Bimp.drr list on a worker thread, adds the bitmap to Bimp.bmp and shows it. On submit,
 * onClick validates the fields, compresses Bimp.bmp.get(0) and uploads it. The image id returned
 * by the upload is passed to send, which posts the appeal and goes back to the main tab. photoPath
 * carries the camera file path from photo() to onActivityResult.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.MyFileProvider;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 申诉界面
 */
public class AppealActivity extends BasicActivity implements View.OnClickListener {
    private EditText phoneEt;
    private EditText nameEt;
    private EditText descEt;
    private PhotoSelectDialog photoSelectDialog;
    private TextView clearTv, countTv;
    private ImageView imageView;
    /**
     * Set by photo() just before the camera starts and read back in onActivityResult, because the
     * camera is told where to write the file and its result intent is not used for the path.
     */
    private String photoPath = "";
    /**
     * Request codes that onActivityResult uses to tell an album pick from a camera shot.
     */
    private static final int PHOTO_REQUEST_ALBUM = 105;
    private static final int PHOTO_REQUEST_CAMERA = 108;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        // The title bar fields tv_title_name, reg_title_right and img_title_back come from
        // BasicActivity, and this call must run before they are used.
        super.initViewHasRightText();
        tv_title_name.setText("申诉");
        reg_title_right.setText("提交");
        img_title_back.setOnClickListener(this);
        reg_title_right.setOnClickListener(this);

        phoneEt = (EditText) findViewById(R.id.editText1);
        nameEt = (EditText) findViewById(R.id.editText2);
        descEt = (EditText) findViewById(R.id.editText3);
        clearTv = (TextView) findViewById(com.cynerio.newlib.R.id.textView1);
        countTv = (TextView) findViewById(com.cynerio.newlib.R.id.textView2);
        imageView = (ImageView) findViewById(R.id.imageView1);

        // The clear button starts hidden and is shown by loading() only after a photo has been
        // decoded.
        clearTv.setVisibility(View.GONE);
        clearTv.setOnClickListener(this);
        imageView.setOnClickListener(this);

        descEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against a 140 limit, for example 37 characters gives
                // "37/140". The counter only counts; it does not stop longer input.
                countTv.setText(descEt.getText().length() + "/140");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 初始化信息
        phoneEt.setText(mLoginEvent.getCurrentUser().getPhoneNumber());

        photoSelectDialog = new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
			@Override
			public void selectFromPhoto() {
				// Both choices run only when getPermission passes, and both call Bimp.clearBimp
				// first, so the new pick does not mix with an earlier photo.
				if (getPermission(PREMISSION_TAKE_PHOTO)) {
					Bimp.clearBimp();
					photo();
				}
			}
			@Override
			public void selectFromAlbum() {
				if (getPermission(PREMISSION_DIR_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
					Bimp.clearBimp();
					Intent i = new Intent(AppealActivity.this, PhotoPicDirActivity.class);
					// Asks the picker for a single image, which matches this screen using only
					// index 0 of the Bimp lists.
					i.putExtra("selectCount", 1);
					startActivityForResult(i, PHOTO_REQUEST_ALBUM);
				}
			}
		});
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.img_title_back) {
            finish();
        } else if (id == R.id.reg_title_right_tx) {
            MobclickAgent.onEvent(this, "dangan_baocun_um_eid");
                // Disables the submit button for 3000 ms as a debounce against double submits. It
                // is re-enabled by the timer, not by the end of the request, and the validation
                // returns below also leave it disabled until the timer fires.
                v.setClickable(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setClickable(true);
                    }
                }, 3000);
                // 提交申诉
                String phone = phoneEt.getText().toString();
                String name = nameEt.getText().toString();
                if(!CheckUtil.checkMobileNum(phone,this)){
                    AbToastUtil.showToast(this,"请输入正确的手机号");  
                    return;
                }
                if(TextUtils.isEmpty(name)){
                    AbToastUtil.showToast(this,"请输入真实姓名");  
                    return;
                }
                
                User user = mLoginEvent.getCurrentUser();
                String oldPhone = user.getPhoneNumber();
                String oldName = user.getName();
                
                // Submitting is refused only when both the phone and the name match the stored
                // user. Changing either one is enough to go on.
                if (oldPhone.equals(phone) && oldName.equals(name)) {  //如果手机号和姓名和原来都一样则认为内容没修改
					AbToastUtil.showToast(this,"内容未修改");
					return;
				}
                
                // Requires a decoded photo in Bimp.bmp. A path in Bimp.drr whose decoding has not
                // finished yet does not count.
                if (Bimp.bmp.size() <= 0) {
                    AbToastUtil.showToast(this,"请上传身份证照片"); 
                    return;
                }
                
                // Compresses the first bitmap and starts the upload. The appeal itself is sent
                // only from the upload's success callback.
                initHttpReqImgUpLoad((ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(Bimp.bmp.get(0)));
        } else if (id == R.id.imageView1) {
            photoSelectDialog.show();
        } else if (id == com.cynerio.newlib.R.id.textView1) {
            // Resets the picture slot to the add icon, empties the image-id tag and drops the photo.
            clearTv.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.mycase_add_img_icon);
            imageView.setTag("");
            Bimp.clearBimp();
        }
    }

    private void initHttpReqImgUpLoad(InputStream in) {
        MmApplication.getInstance().showProgressDialog(this);
        // The upload is tagged with the user's ID number, the literal "common" and the session id.
        // MyRecordImage is the type the response is decoded into.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(),
                        "common", "", mLoginEvent.getCurrentUser().getSessionId(), in),
                MyRecordImage.class, new OnResponseListener() {

                    @Override
                    protected void onResponseSuccess(Object data, int flag, String desc) {
                        // The code treats flag 1 as success. In that case the progress dialog
                        // stays open here, because send() goes straight on to the second request.
                        if (flag == 1) {
                            MyRecordImage img = (MyRecordImage) data;
                            // The returned image id is stored as the view's tag as well as passed
                            // on. The clear action later resets this tag to an empty string.
                            imageView.setTag(img.getImageId());
                            Bimp.clearBimp();
                            String phone = phoneEt.getText().toString();
                            // The description text is passed as the third argument of send and
                            // ends up in the saveUserStat call.
                            String idStr = descEt.getText().toString();
                            send(phone, img.getImageId(), idStr);
                        } else {
                            AbToastUtil.showToast(AppealActivity.this,desc);
                            MmApplication.getInstance().dismissProgressDialog();
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(AppealActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                });
    }

    /**
     * 提交申诉
     */
    private void send(String phone, String imgId, String idStr) {
        // Shows the progress dialog again. On the path from the upload the dialog is already
        // visible.
        MmApplication.getInstance().showProgressDialog(this);
        User currUser = mLoginEvent.getCurrentUser();
        String sessionId = currUser.getSessionId();
        String cardId = currUser.getIdNo();
        String name = nameEt.getText().toString();
        // Repeats the empty-name check made in onClick. When it fails, it closes the dialog that
        // was opened just above before returning.
        if(TextUtils.isEmpty(name)){
            MmApplication.getInstance().dismissProgressDialog();
            AbToastUtil.showToast(this,"请输入姓名");  
            return;
        }

        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().saveUserStat(cardId, cardId, name, phone, imgId, "" + idStr,
                        sessionId), NullResult.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object data, int flag, String desc) {
                        if (flag == 1) {
                            AbToastUtil.showToast(AppealActivity.this,"提交成功"); 
                            toMain();
                        } else {
                            AbToastUtil.showToast(AppealActivity.this,"" + desc);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(AppealActivity.this,getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }
    
    /**
     * 到主页
     */
    private void toMain() {
		Intent intent = new Intent(this, MainTabActivity.class);
		// CLEAR_TOP removes the activities above an existing MainTabActivity, and finish() closes
		// this one as well. The extra passes ComConstant.LocalPush.Arg.INTENT_HOME_ME under the
		// key INTENT_TURNTO_WHERE.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("INTENT_TURNTO_WHERE", ComConstant.LocalPush.Arg.INTENT_HOME_ME);
		startActivity(intent);
		finish();
	}
    
    /**
     * 拍照
     */
    private void photo() {
        String status = Environment.getExternalStorageState();
        // Creates the image folder only when external storage is mounted. If it is not, a toast is
        // shown, but the camera intent below is still launched.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            AbToastUtil.showToast(this,"无法保存上传的头像，请检查SD卡是否挂载");  
        }

        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the output file with the current millisecond count plus ".jpg", so each shot gets
        // its own file.
        File file = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
        photoPath = file.getPath();
        Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {					
			uri = MyFileProvider.getUriForFile(this, "com.ysx.gl.fileprovider", file);
			intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		} 
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentFromCapture, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so a cancelled camera adds no path. The album
        // branch adds nothing itself; loading reads whatever is in Bimp.drr at index 0.
        if (requestCode == PHOTO_REQUEST_ALBUM && resultCode == RESULT_OK) {
            loading();
        } else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
            Bimp.drr.add(photoPath);
            loading();
        }
    }

    // 异步
    public void loading() {
        // Decoding and saving run off the main thread. Only the view updates are posted back with
        // runOnUiThread, because views may only be touched on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    String path = Bimp.drr.get(0);
                    Bitmap bm = Bimp.revitionImageSize(path);
                    Bimp.bmp.add(bm);
                    // Takes the file name between the last '/' and the last '.', for example
                    // "/x/abc.jpg" gives "abc". This name is then used for the copy saved by
                    // FileUtils.saveBitmap.
                    String newStr = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                    FileUtils.saveBitmap(bm, "" + newStr);
                    AppealActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // Displays Bimp.bmp.get(0). If the list already held a bitmap, the
                            // earlier one is shown rather than the one just added.
                            imageView.setImageBitmap(Bimp.bmp.get(0));
                            clearTv.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (IOException e) {
                    // An IOException is only printed. The image and the clear button stay as they
                    // were, so the user sees no change.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
