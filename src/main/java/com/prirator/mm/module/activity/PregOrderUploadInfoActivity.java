/*
 * Collects the address, check date and document photos needed to book a prenatal-check card,
 * uploads each photo as soon as it is picked, and then submits the booking. For each photo slot,
 * the pick button opens a camera-or-album dialog. The chosen file path is stored in imgPathMap
 * under the slot's preview ImageView id. onActivityResult calls loading, which decodes the file
 * into imgBpMap on a background thread and posts that same id to the handler; the handler
 * compresses the bitmap and uploads it. The image id returned by the server lands in one of the
 * img* fields, and refreshImgRl redraws the slot from it. Submitting runs checkInfo and a
 * date-range check, saves the address and date, posts the booking, and opens
 * PregOrderResultTipActivity with the outcome.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.IDCardUtil2;
import com.prirator.mm.common.view.DateChoiseDialog4PregOrder;
import com.prirator.mm.common.view.dialog.MyAlterDialog;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.Content;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.Tips;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.pregorder.ManternalInfo;
import com.prirator.mm.entity.pregorder.ObstetricsListRsp;
import com.prirator.mm.entity.pregorder.SaveObstetricsJKRsp;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 孕检预约填信息页面
 */
public class PregOrderUploadInfoActivity extends BasicActivity {


  /**
   * Preview views for the photo slots; each slot pairs a preview, a delete icon and a pick button,
   * and the preview's id is the key used across every map and switch below.
   */
  @BindView(R.id.baojian_page0_img)
  ImageView baojian_page0_img;
  @BindView(R.id.delete_img_baojian_page0)
  ImageView delete_img_baojian_page0;
  @BindView(R.id.baojian_page0_btn_img)
  ImageView baojian_page0_btn_img;
  @BindView(R.id.baojian_page1_img)
  ImageView baojian_page1_img;
  @BindView(R.id.delete_img_baojian_page1)
  ImageView delete_img_baojian_page1;
  @BindView(R.id.baojian_page1_btn_img)
  ImageView baojian_page1_btn_img;
  @BindView(R.id.zhunshengex_page_img)
  ImageView zhunshengex_page_img;
  @BindView(R.id.delete_img_1)
  ImageView delete_img_1;
  @BindView(R.id.zhunshengex_page_btn_img)
  ImageView zhunshengex_page_btn_img;
  @BindView(R.id.jiuzhenka_img)
  ImageView jiuzhenka_img;
  @BindView(R.id.delete_img_jiuzhenka_img)
  ImageView delete_img_jiuzhenka_img;
  @BindView(R.id.jiuzhenka_btn_img)
  ImageView jiuzhenka_btn_img;
  @BindView(R.id.baojian_page2_img)
  ImageView baojian_page2_img;
  @BindView(R.id.delete_img_baojian_page2)
  ImageView delete_img_baojian_page2;
  @BindView(R.id.baojian_page2_btn_img)
  ImageView baojian_page2_btn_img;
  @BindView(R.id.baojian_page3_img)
  ImageView baojian_page3_img;
  @BindView(R.id.delete_img_baojian_page3)
  ImageView delete_img_baojian_page3;

  /**
   * Read-only details filled from the current user in initView; the address is editable and is
   * required by checkInfo.
   */
  @BindView(R.id.baseinfo_name_content)
  TextView baseinfo_name_content;
  @BindView(R.id.baseinfo_age_content)
  TextView baseinfo_age_content;
  @BindView(R.id.baseinfo_id_content)
  TextView baseinfo_id_content;
  @BindView(R.id.baseinfo_contact_content)
  TextView baseinfo_contact_content;
  @BindView(R.id.baseinfo_address_content)
  EditText baseinfo_address_content;
  @BindView(R.id.upload_bt)
  TextView upload_bt;
  /**
   * Text shows the readable date, while the hint holds the date string from the dialog or server;
   * the hint, not the text, is what gets range-checked and submitted.
   */
  @BindView(R.id.baseinfo_time_tv)
  TextView time;
  @BindView(R.id.jiuzhenka_what)
  TextView jiuzhenka_what;


  /**
   * Date picker; created in initView, its callback is set on each tap of baseinfo_time_rl and
   * updates both text and hint of time.
   */
  private DateChoiseDialog4PregOrder dialog;
  /**
   * 当前点击上传的图片view
   */
  private int whichImg = 0;
  /**
   * 每个图片对应的上传路径
   */
  private HashMap<Integer, String> imgPathMap = new HashMap<Integer, String>();
  /**
   * 每个图片对应的图片流
   */
  private HashMap<Integer, Bitmap> imgBpMap = new HashMap<Integer, Bitmap>();
  /**
   * 传给详情页的图片路径数组
   */
  private ArrayList<String> imgUrlList = new ArrayList<String>();

  /**
   * Schedule entry received through startForResult; it supplies ycqFlow and the inTimes range
   * check, and when it is null every submit is rejected by that check.
   */
  private ObstetricsListRsp.Obstetrics obstetrics;
  private User user;
  // 预产期流水
  private String ycqFlow = "";


  // 上传到服务器端后返回的图片ID
  private String imgJzk = "";
  /**
   * Each id stays empty until its upload succeeds and is reset to empty by delImg; refreshImgRl
   * uses emptiness to choose between the photo and the default image.
   */
  private String imgFybjFm = "";
  private String imgFybjDyy = "";
  private String imgFybjDsy = "";
  private String imgFybjDwy = "";
  private String imgFybjZsz = "";
  
  /**
   * First record returned by initManternalInfoReq; while it is null, saveOrUpdateManternalInfo
   * returns without sending anything.
   */
  private ManternalInfo.Manternal manternal;

  /**
   * 完成图片压缩并上传
   */
  Handler handler = new Handler() {
    // Runs on the thread that created the handler, so the upload starts outside the background
    // task in loading.
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // msg.what is the preview view id; it selects the decoded bitmap and is passed on so the
      // upload response knows which id field to fill.
      ByteArrayInputStream isBm = (ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(imgBpMap.get(msg.what));
      initHttpReqImgUpLoad(isBm, msg.what);
    }
  };
  /**
   * Holds the target view id while a permission prompt is pending, so onRequestPermissionsResult
   * can resume the pick for the same slot.
   */
  int temp;

  /**
   * The extra is read back with getSerializableExtra in initData; on a successful booking this
   * screen returns result code 25 to the caller.
   */
  public static void startForResult(Activity mActivity,
                                    ObstetricsListRsp.Obstetrics obstetrics, int requestCode) {
    Intent intent = new Intent(mActivity, PregOrderUploadInfoActivity.class);
    intent.putExtra("Obstetrics",obstetrics);
    mActivity.startActivityForResult(intent, requestCode);

  }

  private IDbEvent mDbEvent;
  private ILogicEvent mLogicEvent;

  /**
   * Looks up the logic and database event handlers by their interface type.
   */
  @Override
  protected void initEvent() {
    super.initEvent();
    mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
    mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
  }

  /**
   * ButterKnife.bind has to run before initView, because initView writes straight into the bound
   * views.
   */
  @Override
  protected void onCreate(Bundle arg0) {
    super.onCreate(arg0);
    setContentView(R.layout.activity_pregorder_uploadinfo);
    ButterKnife.bind(this);
    initView();

    // 重置 VmPolicy，避免 Android 7.0 以上以 file:// Uri 调用相机时抛出 FileUriExposedException
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    StrictMode.setVmPolicy(builder.build());
    builder.detectFileUriExposure();
  }

  /**
   * When no schedule entry is passed, ycqFlow stays empty and checkInfo later blocks submission.
   */
  private void initData() {
    obstetrics = (ObstetricsListRsp.Obstetrics) getIntent().getSerializableExtra("Obstetrics");
    if (obstetrics != null) {
      ycqFlow = obstetrics.getYcqxxId();
    }
    user = mLoginEvent.getCurrentUser();
    // The request is asynchronous; address and date are filled in only when its response arrives.
    initManternalInfoReq();//从服务器获取默认地址和时间
  }

  /**
   * initData runs first so that user is set before the null check below.
   */
  private void initView() {
    initData();
    initTitleView();

    // All delete icons start hidden except delete_img_baojian_page3; a missing user closes the
    // screen after a long toast.
    if (user != null) {
      baseinfo_name_content.setText(user.getName());
      baseinfo_age_content.setText(getUserAge(user.getIdNo()));
      baseinfo_id_content.setText(user.getIdNo());
      baseinfo_contact_content.setText(user.getPhoneNumber());
      delete_img_1.setVisibility(View.GONE);
      delete_img_jiuzhenka_img.setVisibility(View.GONE);
      delete_img_baojian_page0.setVisibility(View.GONE);
      delete_img_baojian_page1.setVisibility(View.GONE);
      delete_img_baojian_page2.setVisibility(View.GONE);
    } else {
      Toast.makeText(this, "对不起，应用程序出错，请重启应用", Toast.LENGTH_LONG).show();
      finish();
    }

    dialog = new DateChoiseDialog4PregOrder(this);
    // Starts from the dialog's own initial date: readable text for display, and getTime() as the
    // hint that is submitted.
    time.setText(dialog.getYear() + "年" + dialog.getMonth() + "月" + dialog.getDay() + "日");
    time.setHint(dialog.getTime());
  }

  private void initTitleView() {
    super.initViewHasRightText();
    tv_title_name.setText("上传个人信息");
    reg_title_right.setText("产检须知");
  }

  private void needToKnow() {
    View view = getLayoutInflater().inflate(R.layout.dialog_alter_pregorder_needkwon, null);
    final MyAlterDialog myAlterDialog = new MyAlterDialog(this, view);
    ((TextView) view.findViewById(R.id.v_dialog_btn)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        myAlterDialog.dissmissAlterDialog();
      }
    });
  }


  /**
   * Each slot has three routes: its pick button opens the picker, its preview opens a full-screen
   * view, and its delete icon clears it. All three pass the preview's id, not the clicked view's
   * id.
   */
  @OnClick({R.id.baojian_page0_btn_img, R.id.baojian_page0_img,
          R.id.baojian_page1_btn_img, R.id.baojian_page1_img,
          R.id.baojian_page2_btn_img, R.id.baojian_page2_img,
          R.id.baojian_page3_img, R.id.baojian_page3_btn_img,
          R.id.img_title_back, R.id.reg_title_right_tx, R.id.upload_bt,
          R.id.zhunshengex_page_btn_img, R.id.zhunshengex_page_img,
          R.id.jiuzhenka_btn_img, R.id.jiuzhenka_img,
          R.id.baseinfo_time_rl,
          R.id.delete_img_baojian_page0, R.id.delete_img_baojian_page1, R.id.delete_img_baojian_page2,
          R.id.delete_img_baojian_page3, R.id.delete_img_jiuzhenka_img, R.id.delete_img_1,
          R.id.jiuzhenka_what,
          R.id.fengmian_what,
          R.id.one_page,
          R.id.inside_pages,
          R.id.four_page,
          R.id.six_page
  })
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.img_title_back:// 返回按钮
        finish();
        break;
      case R.id.fengmian_what:// 产检流程(封面)
        //根据不同的id跳转到不同的文章
        NewsActivity.start(PregOrderUploadInfoActivity.this, "http://articles.example/app/article_detail?id=106583&home=1", false);
        break;
      case R.id.one_page:// 产检流程(第一页)
        //根据不同的id跳转到不同的文章
        NewsActivity.start(PregOrderUploadInfoActivity.this, "http://articles.example/app/article_detail?id=106584&home=1", false);
        break;
      case R.id.inside_pages:// 产检流程(内页)
        //根据不同的id跳转到不同的文章
        NewsActivity.start(PregOrderUploadInfoActivity.this, "http://articles.example/app/article_detail?id=106565&home=1", false);
        break;
      case R.id.four_page:// 产检流程(第四页)
        //根据不同的id跳转到不同的文章
        NewsActivity.start(PregOrderUploadInfoActivity.this, "http://articles.example/app/article_detail?id=106585&home=1", false);
        break;
      case R.id.six_page:// 产检流程(最后一页)
        //根据不同的id跳转到不同的文章
        NewsActivity.start(PregOrderUploadInfoActivity.this, "http://articles.example/app/article_detail?id=106586&home=1", false);
        break;
      case R.id.reg_title_right_tx:
        NewsActivity.start(PregOrderUploadInfoActivity.this, AppConfig.getArticleById("1876"), "产检须知", false);
        break;
      case R.id.jiuzhenka_what:// 就诊卡介绍
        Intent intent = new Intent(this, IntroduceCardActivity.class);
        startActivity(intent);
        break;
      case R.id.upload_bt:
        if (checkInfo()) {
          initHttpReqSaveObstetricsJK();
        }
        break;
      case R.id.baojian_page0_btn_img:
        initPhotoSelectDialog(R.id.baojian_page0_img);
        break;
      case R.id.baojian_page0_img:
        turnToUImageDetail(R.id.baojian_page0_img);
        break;
      case R.id.baojian_page1_btn_img:
        initPhotoSelectDialog(R.id.baojian_page1_img);
        break;
      case R.id.baojian_page1_img:
        turnToUImageDetail(R.id.baojian_page1_img);
        break;
      case R.id.baojian_page2_btn_img:
        initPhotoSelectDialog(R.id.baojian_page2_img);
        break;
      case R.id.baojian_page2_img:
        turnToUImageDetail(R.id.baojian_page2_img);
        break;
      case R.id.baojian_page3_btn_img:
        initPhotoSelectDialog(R.id.baojian_page3_img);
        break;
      case R.id.baojian_page3_img:
        turnToUImageDetail(R.id.baojian_page3_img);
        break;
      case R.id.zhunshengex_page_btn_img:
        initPhotoSelectDialog(R.id.zhunshengex_page_img);
        break;
      case R.id.zhunshengex_page_img:
        turnToUImageDetail(R.id.zhunshengex_page_img);
        break;
      case R.id.jiuzhenka_btn_img:
        initPhotoSelectDialog(R.id.jiuzhenka_img);
        break;
      case R.id.jiuzhenka_img:
        turnToUImageDetail(R.id.jiuzhenka_img);
        break;
      case R.id.baseinfo_time_rl:
        // The callback is set again before every show, so both text and hint always follow the
        // last choice.
        dialog.setmDateDiaLogCallBack(new DateChoiseDialog4PregOrder.DateDiaLogCallBack() {
          @Override
          public void callBackDate(int Year, int Month, int Day) {
            time.setText(Year + "年" + Month + "月" + Day + "日");
            time.setHint(dialog.getTime());
          }
        });
        dialog.show();
        break;

      case R.id.delete_img_baojian_page0:// 第1张删除
        delImg(R.id.baojian_page0_img);
        break;
      case R.id.delete_img_baojian_page1:// 第2张删除
        delImg(R.id.baojian_page1_img);
        break;
      case R.id.delete_img_baojian_page2:// 第3张删除
        delImg(R.id.baojian_page2_img);
        break;
      case R.id.delete_img_baojian_page3:// 第4张删除
        delImg(R.id.baojian_page3_img);
        break;
      case R.id.delete_img_1:// 第5张删除
        delImg(R.id.zhunshengex_page_img);
        break;
      case R.id.delete_img_jiuzhenka_img:// 就诊卡删除
        delImg(R.id.jiuzhenka_img);
        break;
    }
  }

  /**
   * which is written to temp before each permission check, so a pick interrupted by a permission
   * prompt still knows its target slot.
   */
  private void initPhotoSelectDialog(final int which) {
    final PhotoSelectDialog dialog = new PhotoSelectDialog(this,
            new PhotoSelectDialog.CallBack() {
              @Override
              public void selectFromPhoto() {//从相机里选择
                temp = which;
                // On success the camera opens at once; otherwise onRequestPermissionsResult
                // handles the same request code and calls photo(temp).
                if (getPermission(PREMISSION_TAKE_PHOTO)) {
                  Bimp.clearBimp();
                  temp = which;
                  photo(temp);
                }
              }

              @Override
              public void selectFromAlbum() {//从相册中选择
                temp = which;
                if (getPermission(PREMISSION_DIR_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                  Bimp.clearBimp();
                  Intent intent = new Intent(PregOrderUploadInfoActivity.this,
                          PhotoPicDirActivity.class);
                  intent.putExtra("selectCount", 1);
                  // Request code 105 is what onActivityResult matches for album picks; whichImg is
                  // set here so the result can be routed to its slot.
                  startActivityForResult(intent, 105);
                  temp = which;
                  whichImg = temp;
                }
              }
            });
    dialog.show();
  }

  //权限请求结果
  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions, @NonNull int[] grantResults) {


    // An empty grantResults array is treated the same as a denial, and the pick is dropped.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
      return;//权限获取失败则直接返回
    }
    switch (requestCode) {
      case PREMISSION_TAKE_PHOTO://相机
        Bimp.clearBimp();
        photo(temp);
        break;
      case PREMISSION_DIR_PHOTO://相册
        Bimp.clearBimp();
        Intent intent = new Intent(PregOrderUploadInfoActivity.this, PhotoPicDirActivity.class);
        intent.putExtra("selectCount", 1);
        startActivityForResult(intent, 105);
        // Same album flow as in initPhotoSelectDialog, resumed with the slot saved in temp.
        whichImg = temp;
        break;
      default:
        break;
    }
  }

  /**
   * 开启相机
   *
   * @param whichImg
   */
  private void photo(int whichImg) {
    // Launches the camera, writing into a new file under AppConfig.APP_IMG_SAVE_PATH that is named
    // by System.currentTimeMillis() plus ".jpg".
    Intent openCameraIntent = new Intent(
            MediaStore.ACTION_IMAGE_CAPTURE);
    // When storage is not mounted, only a toast is shown, and the intent below is still built and
    // started.
    if (Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)) {
      File file = new File(AppConfig.APP_IMG_SAVE_PATH);
      if (!file.exists()) {
        file.mkdirs();
      }
    } else {
      AbToastUtil.showToast(this, "无法保存上传的图片，请检查SD卡是否挂载");

    }
    File file = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System
            .currentTimeMillis()) + ".jpg");
    String path = file.getPath();
    this.whichImg = whichImg;
    // The camera returns no path for EXTRA_OUTPUT captures, so the path is recorded here and read
    // back by loading after request 108 returns.
    imgPathMap.put(this.whichImg, path);
    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    startActivityForResult(openCameraIntent, 108);
  }

  /**
   * Routes the result by request code: 99 with 999 reruns initView, 108 is a camera capture and
   * 105 is an album pick.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode,
                                  Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == 99 && resultCode == 999) {
      initView();
    }
    if (requestCode == 108 && resultCode == RESULT_OK) {
      // whichImg 0 means no slot was targeted, so nothing is loaded.
      if (whichImg != 0) {
        loading(whichImg);

      }
    } else if (requestCode == 105 && resultCode == RESULT_OK) {
      // The album result is read from Bimp.drr at index Bimp.max and stored as the slot's path
      // before decoding.
      if (whichImg != 0 && Bimp.drr.size() > 0) {// 相册选取图片
        imgPathMap.put(whichImg, Bimp.drr.get(Bimp.max));
        loading(whichImg);

      }

    }
  }

  /**
   * 压缩图片后更新预览图片
   *
   * @param which 方法要更新的图片的View
   */
  public void loading(final int which) {
    // Decoding runs off the main thread; a missing path becomes the empty string, and an
    // IOException is only logged.
    AsyncTask.execute(new Runnable() {
      @Override

      public void run() {
        try {
          String path = imgPathMap.get(which);
          if (AppUtil.isEmpty(path)) {
            path = "";
          }
          Log.w("my", "PregOrderUploadInfoActivity_loading() path=" + path);
          Bitmap bitmap = Bimp.revitionImageSize(path);

          imgBpMap.put(which, bitmap);
          path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        } catch (IOException e) {
          e.printStackTrace();
        }
        // The message is sent even when decoding failed, with what set to the view id, so the
        // handler always compresses and uploads whatever is in imgBpMap for that id.
        handler.sendEmptyMessage(which);
      }
    });

  }

  /**
   * 获取默认地址和预约时间
   */
  private void initManternalInfoReq() {
    // Fetches the saved family address and expected date for the current user's ID number; a
    // failure is ignored and the defaults from initView remain.
    mHttpEvent.impDecodePosReq(new ReqParamHelper().getManternal("23101",
            mLoginEvent.getCurrentUser().getIdNo()),
            ManternalInfo.class,
            new OnResponseListener() {

              @Override
              public void onResponseSuccess(Object reponse, int flag,
                                            String msg) {
                // flag 1 marks success; only the first record in the body is used.
                if (flag == 1) {
                  try {
                    ManternalInfo rsp = (ManternalInfo) reponse;
                    List<ManternalInfo.Manternal> manternals = rsp.getBody();
                    if (manternals != null && manternals.size() > 0) {
                      manternal = manternals.get(0);
                      String manaddr = manternal.getInfoUserJtzz();
                      String YcqFlow = manternal.getInfoYcqFlow();
                      baseinfo_address_content.setText(manaddr+"");
                      // Text and hint both get the server date, so the value shown and the value
                      // submitted match; the + "" turns a null into the string "null".
                      time.setText(YcqFlow + "");
                      time.setHint(YcqFlow + "");
                      dialog.setDateStr(YcqFlow + "");//如果有默认时间，则dialog默认选择这个时间，否则，dialog默认为当前时间

                    }

                  } catch (Exception e) {

                  }
                }

              }

              @Override
              public void onResponseFailure(HttpException error, String msg) {
              }

            }.setManualDismissDiaFlag(true));
  }

  /**
   * Copies the entered address and date into the fetched record and posts it back; the response is
   * ignored, and this runs just before the booking request with no ordering between the two.
   */
  private void saveOrUpdateManternalInfo(String addr, String YcqFlow) {
    if (manternal == null) {
      return;
    }
    manternal.setInfoUserJtzz(addr + "");
    manternal.setInfoYcqFlow(YcqFlow + "");
    mHttpEvent.impDecodePosReq(new ReqParamHelper().saveOrUpdateManternal(
            manternal.getInfoId(),
            mLoginEvent.getCurrentUser().getSessionId(),
            "23101", manternal.getInfoUserJtzz(), manternal.getInfoYcqFlow(), manternal.getInfoLastDay()),
            ManternalInfo.class,
            new OnResponseListener() {
              @Override
              public void onResponseFailure(HttpException error, String msg) {
              }

              @Override
              public void onResponseSuccess(Object reponse, int flag,
                                            String msg) {


              }
            });
  }

  /**
   * 图片上传
   *
   * @param isBm 图片流
   */
  private void initHttpReqImgUpLoad(InputStream isBm, final int which) {
    // Uploads one compressed image for the current user; on success, which decides which id field
    // receives the returned image id.
    MmApplication.getInstance().showProgressDialog(this);
    mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(mLoginEvent
                    .getCurrentUser().getIdNo(), "2", "",
            mLoginEvent.getCurrentUser().getSessionId(), isBm),
            MyRecordImage.class, new OnResponseListener() {
              @Override
              protected void onResponseSuccess(Object response, int flag,
                                               String msg) {
                if (flag == 1) {
                  AbToastUtil.showToast(PregOrderUploadInfoActivity.this, "图片上传成功");
                  MyRecordImage myImageResponse = (MyRecordImage) response;
                  if (myImageResponse != null) {
                    if (!AppUtil.isEmpty(myImageResponse.getImageId())) {
                      String imgId = myImageResponse.getImageId();
                      // For example, an upload for R.id.jiuzhenka_img stores its id in imgJzk,
                      // which checkInfo then accepts as the visit card.
                      switch (which) {
                        case R.id.jiuzhenka_img:
                          // 就诊卡
                          imgJzk = imgId;
                          break;
                        case R.id.baojian_page0_img:
                          // 封面
                          imgFybjFm = imgId;
                          break;
                        case R.id.baojian_page1_img:
                          // 第一页，孕妇一般状况
                          imgFybjDyy = imgId;
                          break;
                        case R.id.baojian_page2_img:
                          // 第四页，孕产期保健
                          imgFybjDsy = imgId;
                          break;
                        case R.id.baojian_page3_img:
                          // 第五页，血液分型，产前血清检查
                          imgFybjDwy = imgId;
                          break;
                        case R.id.zhunshengex_page_img:
                          // 准生证
                          imgFybjZsz = imgId;
                          break;
                      }
                      // Runs only after an id is stored, so refreshImgRl keeps the photo and shows
                      // the slot's delete icon.
                      refreshImgRl(which);
                    }
                  }

                } else {
                  // With a non-1 flag, the server message is shown and the slot's id field keeps
                  // its previous value.
                  AbToastUtil.showToast(PregOrderUploadInfoActivity.this, msg);

                }

              }

              @Override
              protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(PregOrderUploadInfoActivity.this, com.cynerio.newlib.R.string.net_error_msg);
              }

            });

  }

  /**
   * 上传信息，建卡预约
   */
  private void initHttpReqSaveObstetricsJK() {
    // The date comes from the hint, which holds the date string, and it must fall within
    // obstetrics.inTimes; a null obstetrics also fails this check.
    if (checkInfo()) {
      String str2 = time.getHint().toString().trim();
      if (obstetrics != null && obstetrics.inTimes(str2)) {

      } else {
        AbToastUtil.showToast(this, "请选择范围内的时间!");
        return;
      }
      String addr = baseinfo_address_content.getText().toString().trim();
      // The address and date are saved to the profile record before the booking is posted.
      saveOrUpdateManternalInfo(addr, str2);
      MmApplication.getInstance().showProgressDialog(this);
      Log.w("getName", "mLoginEvent.getCurrentUser().getName()="
              + mLoginEvent.getCurrentUser().getName());
      // The user's ID number is sent twice, as the first argument and as the document number,
      // together with the six image ids and the chosen date.
      mHttpEvent.impDecodePosReq(
              new ReqParamHelper().saveObstetricsJK(mLoginEvent
                              .getCurrentUser().getIdNo(), //流水ID
                      ycqFlow,//预产期流水
                      mLoginEvent.getCurrentUser().getIdNo(), //证件号
                      mLoginEvent.getCurrentUser().getPhoneNumber(), //conphone
                      mLoginEvent.getCurrentUser().getName(), //name
                      baseinfo_age_content.getText().toString().trim(), //年龄
                      addr, //家庭地址
                      //以下五张图片
                      imgJzk, imgFybjFm, imgFybjDyy, imgFybjDsy, imgFybjDwy,
                      //准生证
                      imgFybjZsz,
                      str2, //预产期时间
                      "23101"),
              SaveObstetricsJKRsp.class, new OnResponseListener() {
                @Override
                public void onResponseSuccess(Object response, int flag, String msg) {
                  // Either way a result screen opens; its extras describe the outcome and where
                  // its button leads.
                  MmApplication.getInstance().dismissProgressDialog();
                  Intent intent = new Intent(PregOrderUploadInfoActivity.this, PregOrderResultTipActivity.class);
                  SaveObstetricsJKRsp reponse = (SaveObstetricsJKRsp) response;
                  if (flag == 1) {
                    // When the tips are missing, only a toast is shown, and the result screen
                    // still opens without these extras.
                    if (reponse != null && reponse.getBody() != null && reponse.getBody().getTips() != null && reponse.getBody().getTips().size() > 0
                            && reponse.getBody().getTips().get(0).getContents() != null) {
                      List<Tips> tipsList = reponse.getBody().getTips();
                      Tips tips = tipsList.get(0);
                      intent.putExtra("state_content_tv", "信息上传成功");
                      intent.putExtra("oper_state", 0);
                      intent.putExtra("dis_style", 1);
                      intent.putExtra("cancel_btn", reponse.getBody().getJkId());

                      intent.putExtra("btn_tv", "返回首页");
                      intent.putExtra("turnToClass", MainTabActivity.class.getName());

                      String str = "";
                      ArrayList<Content> contentlis = tips.getContents();
                      if (contentlis != null) {
                        for (Content cent : contentlis) {
                          // The tip contents are joined into one string with a newline after each
                          // item; for example, contents "A" and "B" become "A\nB\n".
                          str += cent.getContent() + "\n";
                        }
                      }
                      intent.putExtra("part2_1_content_tv", str);
                    } else {
                      AbToastUtil.showToast(PregOrderUploadInfoActivity.this, "数据返回错误，敬请见谅！");
                    }
                    startActivity(intent);
                    // Only on success does this screen return 25 and close; on a failed booking it
                    // stays open so the user can retry.
                    setResult(25);
                    finish();
                  } else {
                    if (reponse != null && reponse.getBody() != null && reponse.getBody().getTips() != null && reponse.getBody().getTips().size() > 0
                            && reponse.getBody().getTips().get(0).getContents() != null) {
                      intent.putExtra("state_content_tv", "信息上传失败");
                      intent.putExtra("oper_state", 2);
                      intent.putExtra("dis_style", 2);

                      intent.putExtra("part3_title1_tv", "失败可能的原因");
                      intent.putExtra("part3_content1_tv", msg);
                      intent.putExtra("part3_title2_tv", "温馨提示");

                      Tips tips1 = reponse.getBody().getTips().get(0);

                      String str1 = "";
                      ArrayList<Content> contentlis = tips1.getContents();
                      if (contentlis != null) {
                        for (Content cent : contentlis) {
                          str1 += cent.getContent() + "\n";
                        }
                      }

                      intent.putExtra("part3_content2_tv", str1);
                      intent.putExtra("btn_tv", "再次建卡预约");
                      intent.putExtra("turnToClass", PregOrderActivity.class.getName());
                    } else {
                      AbToastUtil.showToast(PregOrderUploadInfoActivity.this, "数据返回错误，敬请见谅！");
                    }
                    startActivity(intent);
                  }
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                  // A network failure shows fixed text and opens the result screen; this screen
                  // stays open.
                  Intent intent = new Intent(PregOrderUploadInfoActivity.this, PregOrderResultTipActivity.class);
                  intent.putExtra("state_content_tv", "信息上传失败");
                  intent.putExtra("oper_state", 2);
                  intent.putExtra("dis_style", 2);
                  intent.putExtra("part3_title1_tv", "失败可能的原因");
                  intent.putExtra("part3_content1_tv", "网络连接异常,世上最遥远的距离就是没有网");
                  intent.putExtra("part3_title2_tv", "温馨提示");
                  intent.putExtra("part3_content2_tv", "医院会根据实际情况，对各预产期时间段内的床位资源进行调整的哦，没约上的也不要失望，随时关注哦！");
                  intent.putExtra("btn_tv", "再次建卡预约");
                  startActivity(intent);
                }
              });
    }
  }

  /**
   * 用户手机号中间4位显示为X，号码不是11位时返回空串
   *
   * @param phoneNum
   * @return
   */
  public static String userPhoneNumDeal(String phoneNum) {
    // Keeps the first three and last four digits of an 11-digit number; for example, "12345678901"
    // becomes "123XXXX8901". An empty or other-length input gives "".
    String dealPhone = "";
    if (AppUtil.isEmpty(phoneNum)) {
      return dealPhone;
    }
    if (phoneNum.length() != 11) {
      return dealPhone;
    }
    dealPhone = phoneNum.substring(0, 3) + "XXXX" + phoneNum.substring(7);
    return dealPhone;
  }

  /**
   * 刷新图片预览容器，不存在时显示默认图片并隐藏删除按钮，反之显示图片并显示删除按钮
   *
   * @param layoutId 指定图片容器
   */

  private void refreshImgRl(int layoutId) {
    // The decoded bitmap is shown first. When the slot's id field is empty, the default drawable
    // replaces it and the delete icon is hidden, so a failed upload or a deletion both fall back
    // to the default image.
    ImageView needUploadImg = null;
    Bitmap needShowBp = null;
    needUploadImg = (ImageView) findViewById(layoutId);
    needShowBp = imgBpMap.get(layoutId);
    needUploadImg.setImageBitmap(needShowBp);
    switch (layoutId) {
      case R.id.jiuzhenka_img:
        // 就诊卡
        if (AppUtil.isEmpty(imgJzk)) {
          // 此时显示默认图片
          delete_img_jiuzhenka_img.setVisibility(View.GONE);
          needUploadImg.setImageDrawable(getResources().getDrawable(
                  R.drawable.defualtimg));
        } else {
          // 此时显示图片
          delete_img_jiuzhenka_img.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.baojian_page0_img:
        // 封面
        if (AppUtil.isEmpty(imgFybjFm)) {
          // 此时显示默认图片
          delete_img_baojian_page0.setVisibility(View.GONE);
          needUploadImg.setImageDrawable(getResources().getDrawable(
                  R.drawable.defualtimg));
        } else {
          // 此时显示图片
          delete_img_baojian_page0.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.baojian_page1_img:
        // 第一页，孕妇一般状况
        if (AppUtil.isEmpty(imgFybjDyy)) {
          // 此时显示默认图片
          delete_img_baojian_page1.setVisibility(View.GONE);
          needUploadImg.setImageDrawable(getResources().getDrawable(
                  R.drawable.defualtimg));
        } else {
          // 此时显示图片
          delete_img_baojian_page1.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.baojian_page2_img:
        // 第四页，孕产期保健
        if (AppUtil.isEmpty(imgFybjDsy)) {
          // 此时显示默认图片
          delete_img_baojian_page2.setVisibility(View.GONE);
          needUploadImg.setImageDrawable(getResources().getDrawable(
                  R.drawable.defualtimg));
        } else {
          // 此时显示图片
          delete_img_baojian_page2.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.baojian_page3_img:
        // 第五页，血液分型，产前血清检查
        if (AppUtil.isEmpty(imgFybjDwy)) {
          // 此时显示默认图片
          delete_img_baojian_page3.setVisibility(View.GONE);
          needUploadImg.setImageDrawable(getResources().getDrawable(
                  R.drawable.defualtimg));
        } else {
          // 此时显示图片
          delete_img_baojian_page3.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.zhunshengex_page_img:
        // 准生证
        if (AppUtil.isEmpty(imgFybjZsz)) {
          // 此时显示默认图片
          delete_img_1.setVisibility(View.GONE);
          needUploadImg.setImageDrawable(getResources().getDrawable(
                  R.drawable.defualtimg));
        } else {
          // 此时显示图片
          delete_img_1.setVisibility(View.VISIBLE);
        }
        break;
    }
  }

  /**
   * 回收图片
   *
   * @param bp
   */
  private void recycleBitmap(Bitmap bp) {
    // Frees the bitmap's pixel memory; a null bitmap is skipped.
    if (bp != null) {
      bp.recycle();
    }

  }

  /**
   * Age is derived from the ID card number by IDCardUtil2 and turned into text by the + "".
   */
  private String getUserAge(String Id) {
    return IDCardUtil2.getAgeByIdCard(Id) + "";
  }

  /**
   * 检查信息是否输入完整
   */
  private boolean checkInfo() {
    // Checks items in a fixed order and toasts only the first one missing: ycqFlow, then address,
    // then five image ids. imgFybjZsz is sent with the booking but is not required here.
    if (AppUtil.isEmpty(ycqFlow)) {
      Toast.makeText(this, "请重新获取最新的预产期数据", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (AppUtil
            .isEmpty(baseinfo_address_content.getText().toString().trim())) {
      Toast.makeText(this, "请输入家庭地址", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (AppUtil.isEmpty(imgJzk)) {
      Toast.makeText(this, "请上传就诊卡", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (AppUtil.isEmpty(imgFybjFm)) {
      Toast.makeText(this, "请上传孕产妇保健手册（封面）", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (AppUtil.isEmpty(imgFybjDyy)) {
      Toast.makeText(this, "请上传孕产妇保健手册（第一页）", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (AppUtil.isEmpty(imgFybjDsy)) {
      Toast.makeText(this, "请上传孕产妇保健手册（第四页）", Toast.LENGTH_SHORT).show();
      return false;
    }
    if (AppUtil.isEmpty(imgFybjDwy)) {
      Toast.makeText(this, "请上传孕产妇保健手册（第六页）", Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  /**
   * Opens the slot's local file full-screen as a one-item list starting at index 0; a slot with no
   * recorded path does nothing.
   */
  private void turnToUImageDetail(int viewId) {
    String path = imgPathMap.get(viewId);
    if (TextUtils.isEmpty(path)) {
      return;
    }
    setImgUrlList(path);
    Intent intent = new Intent(this, ImageDisplayActivity.class);
    intent.putStringArrayListExtra("imgUrlList", imgUrlList);
    intent.putExtra("ID", 0);// 点击的是第一个图片
    startActivity(intent);
  }

  /**
   * The list is rebuilt on every call, so it always holds just the one path.
   */
  private void setImgUrlList(String path) {
    imgUrlList.clear();
    imgUrlList.add(path);
  }

  /**
   * 删除图片预览和路径
   *
   * @param viewId
   */
  private void delImg(int viewId) {
    // Clears the slot's server id, local path and bitmap, then refreshImgRl shows the default
    // image and hides the delete icon.
    ImageView needUploadImg = null;
    needUploadImg = (ImageView) findViewById(viewId);
    switch (viewId) {
      case R.id.jiuzhenka_img:
        // 就诊卡
        imgJzk = "";
        break;
      case R.id.baojian_page0_img:
        // 封面
        imgFybjFm = "";
        break;
      case R.id.baojian_page1_img:
        // 第一页，孕妇一般状况
        imgFybjDyy = "";
        break;
      case R.id.baojian_page2_img:
        // 第四页，孕产期保健
        imgFybjDsy = "";
        break;
      case R.id.baojian_page3_img:
        imgFybjDwy = "";
        break;
      case R.id.zhunshengex_page_img:
        // 准生证
        imgFybjZsz = "";
        break;
    }
    // Removing the path also makes later taps on the preview do nothing in turnToUImageDetail.
    imgPathMap.remove(viewId);
    imgBpMap.remove(viewId);
    refreshImgRl(viewId);
  }

}
