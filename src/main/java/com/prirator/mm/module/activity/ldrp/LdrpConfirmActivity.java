/*
 * Runs the delivery-room appointment screen, from loading the room options to submitting the
 * request. On create it builds its dialogs, fetches the room options grouped by registration
 * description, and then fetches the mother's record. The user picks a description, then a ward
 * within it, then a delivery method (which shows its own follow-up fields), and can upload two
 * images. Chosen values live in the views themselves: roomTx's tag holds the ward id, and the dkIv
 * and tzdIv tags hold uploaded image ids. The photo flow shares path and selectIvIdRes across the
 * camera or album result, a background decode and a main-thread upload. Submission reads all of
 * these back, validates them and posts them.
 */
package com.prirator.mm.module.activity.ldrp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prirator.mm.common.util.IDCardUtil2;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.ldrp.LdrpRoomType;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.pregorder.ManternalInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.GestationInfoActivity;
import com.prirator.mm.module.activity.ImageDisplayActivity;
import com.prirator.mm.module.activity.PhotoPicDirActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 产房申请确认页面
 */
public class LdrpConfirmActivity extends BasicActivity {
    /**
     * Bound by ButterKnife.bind in onCreate. The texts of ssTv, ycTv and yunWeekTv are sent
     * verbatim in the submission, so whatever they display is what the server receives.
     */
    @BindView(R.id.ldrp_ss_date_tv)         TextView ssTv;                  //剖腹产-->手术时间
    @BindView(R.id.ldrp_ss_date_ll)         LinearLayout ssDateLl;
    @BindView(R.id.ldrp_yc_date_tv)         TextView ycTv;                  //顺产-->阴道宫口状态
    @BindView(R.id.ldrp_yc_date_ll)         LinearLayout ycDateLl;
    @BindView(R.id.ldrp_yun_week_tv)        TextView yunWeekTv;             //顺产-->孕周
    @BindView(R.id.ldrp_yun_week_ll)        LinearLayout yunWeekLl;
    @BindView(R.id.ldrp_confirm_name_tx)    TextView nameTx;                //姓名--
    @BindView(R.id.ldrp_confirm_id_tx)      TextView idNoTx;                //身份证号
    @BindView(R.id.ldrp_confirm_age_tx)     TextView ageTx;                 //年龄
    @BindView(R.id.ldrp_confirm_contact_tx) TextView contactTx;             //联系方式--
    @BindView(R.id.ldrp_confirm_date_tx)    TextView dateTx;                //预产期
    @BindView(R.id.ldrp_confirm_period_tx)  TextView periodTx;              //孕周--
    /**
     * Its text is the chosen registration description (a body's djms); showRoomTypeDialog uses it
     * to find the matching ward list.
     */
    @BindView(R.id.ldrp_confirm_calendar_tx)TextView roomDateTx;            //房型对应时间
    /**
     * The text is for display only; the tag carries the ward id, and the submit check tests the
     * tag, so an empty tag means no room is chosen.
     */
    @BindView(R.id.ldrp_confirm_type_tx)    TextView roomTx;                //房型
    @BindView(R.id.ldrp_type_tv)            TextView typeTx;                //生产方式
    /**
     * The tag holds the server image id after a successful upload; an empty tag means no image,
     * and a click then opens the picker instead of the viewer.
     */
    @BindView(R.id.ldrp_dk_iv)              ImageView dkIv;                 //大卡信息图
    @BindView(R.id.ldrp_tzd_iv)             ImageView tzdIv;                //通知单
    @BindView(R.id.ldrp_type_select_ll)     LinearLayout typeInfoLl;        //生产方式信息布局

    /**
     * Created once and reused; showRoomTypeDialog replaces its ward list only when the
     * registration description changes.
     */
    private LdrpRoomSelectDialog ldrpRoomSelectDialog;
    private ListBouttonDialog<String> dateSelectDialog; //日历选择窗
    private ListBouttonDialog<String> typeSelectDialog; //生产类型选择弹窗

    /**
     * Holds the first entry of the maternal-info response. It stays null if that request fails or
     * returns an empty list, and the submit check then refuses with a toast.
     */
    private ManternalInfo.Manternal manternal;              //当前产妇信息
    /**
     * The description whose wards were last loaded into ldrpRoomSelectDialog. Empty descriptions
     * are rejected before the comparison, so the initial "" never matches and the first open
     * always loads a list.
     */
    private String lastSelectDate = "";
    private List<String> dateList, typeList;

    /**
     * Stays null until the room request succeeds with a body; showRoomTypeDialog checks for null
     * before opening.
     */
    List<LdrpRoomType.Body> ldrpRoomList;                   //产房列表信息

    /**
     * initDialog must run before initRoomTypeReq, because that request's success handler calls
     * dateSelectDialog.setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldrp_confirm);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();

        tv_title_name.setText("产房申请");

        initDialog();

        initRoomTypeReq();
    }

    /**
     * Builds the three selection dialogs. Only the delivery-type list is fixed here; the date list
     * is filled later by initRoomTypeReq.
     */
    private void initDialog() {
        ldrpRoomSelectDialog = new LdrpRoomSelectDialog(this, new LdrpRoomSelectDialog.OnConfirmListener() {
            @Override
            public void onConfirm(LdrpRoomType.Body.WardInfo wardInfo) {
                if (wardInfo != null) {
                    roomTx.setText(wardInfo.getWardName() + "/" + wardInfo.getWardPrice() + "¥每天");
                    roomTx.setTag(wardInfo.getWardId());
                } else {
                    roomTx.setText("");
                    roomTx.setTag("");
                }
                ldrpRoomSelectDialog.dismiss();
            }
        });

        dateSelectDialog = new ListBouttonDialog<>(this, com.cynerio.newlib.R.color.theme_text_black);
        dateSelectDialog.setListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ward ids belong to one description's list, so picking a different description
                // clears the room. Picking the same description again keeps the current room.
                String lastDate = roomDateTx.getText().toString();
                String currentDate = dateSelectDialog.getData().get(position);

                if (!lastDate.equals(currentDate)) {
                    roomDateTx.setText(currentDate);
                    roomTx.setText("");
                    roomTx.setTag("");
                }

                dateSelectDialog.dismiss();
            }
        });
        dateSelectDialog.addView("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateSelectDialog.dismiss();
            }
        });

        //初始化生产类型选择弹窗
        typeSelectDialog = new ListBouttonDialog<>(this, com.cynerio.newlib.R.color.theme_text_black);
        typeList = new ArrayList<>();
        typeList.add("剖宫产");
        typeList.add("阴道试产");
        typeSelectDialog.setData(typeList);
        typeSelectDialog.setListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's text selects the branch, so the case labels must match the
                // strings in typeList exactly.
                String selectedType = ((TextView) view).getText().toString();
                typeTx.setText(selectedType);

                switch (selectedType) {
                    case "剖宫产":
                        initPaoFuChanView();
                        break;
                    case "阴道试产":
                        initShunChanView();
                        break;
                }
                // Reveals the method-specific fields the first time any method is chosen.
                if (typeInfoLl.getVisibility() == View.GONE) {
                    typeInfoLl.setVisibility(View.VISIBLE);
                }
                typeSelectDialog.dismiss();
            }
        });
        typeSelectDialog.addView("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeSelectDialog.dismiss();
            }
        });
    }

    /**
     * Caesarean shows only the surgery-time row and hides both trial-labour rows.
     */
    private void initPaoFuChanView() {
        ssDateLl.setVisibility(View.VISIBLE);
        ycDateLl.setVisibility(View.GONE);
        yunWeekLl.setVisibility(View.GONE);
    }

    /**
     * Shows the cervical-status row. The gestational-week row keeps its current visibility, so
     * once a caesarean choice has hidden it, it stays hidden.
     */
    private void initShunChanView() {
        ssDateLl.setVisibility(View.GONE);
        ycDateLl.setVisibility(View.VISIBLE);
    }

    /**
     * path is written by photo() or onActivityResult and read by loading(). selectIvIdRes is set
     * before the chooser opens, so the result knows which ImageView (dk or tzd) the image belongs
     * to.
     */
    private String path;
    private int selectIvIdRes;

    /**
     * 拍照获取图片
     */
    private void photo() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }

        } else {
            AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();

        Uri imageUri;
        // From Android N (API 24) the camera gets a content URI from the file provider, with a
        // read grant; older versions receive a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = MyFileProvider.getUriForFile(this, "com.ysx.gl.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 108 is matched in onActivityResult, which then calls loading with the
        // remembered view id.
        startActivityForResult(intent, 108);
    }

    /**
     * 执行上传文件获取图片地址
     */
    public void loading(final int ivIdRes) {
        if (AppUtil.isEmpty(path)) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bm = Bimp.revitionImageSize(path);
                    Message message = new Message();
                    message.obj = bm;
                    message.what = ivIdRes;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created during activity construction on the main thread, so handleMessage, and with it the
     * upload and the view updates, runs on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initHttpReqImgUpLoad((Bitmap) msg.obj, msg.what);
        }
    };

    @OnClick({R.id.ldrp_tzd_iv, R.id.ldrp_dk_iv, R.id.ldrp_dk_iv_delete, R.id.ldrp_tzd_iv_delete})
    void onImgUploadClick(View v) {
        switch (v.getId()) {
            case R.id.ldrp_dk_iv:
            case R.id.ldrp_tzd_iv:
                if (!AppUtil.isEmpty(v.getTag().toString())) {
                    turnToUImgDetail(v.getTag().toString());
                } else {
                    selectIvIdRes = v.getId();
                    initPhotoSelectDialog();
                }
                break;
            case R.id.ldrp_dk_iv_delete:
                dkIv.setImageResource(R.drawable.mycase_add_img_icon);
                dkIv.setTag("");
                v.setVisibility(View.GONE);

                break;
            case R.id.ldrp_tzd_iv_delete:
                tzdIv.setImageResource(R.drawable.mycase_add_img_icon);
                tzdIv.setTag("");
                v.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * 图片选择弹窗初始化
     */
    private void initPhotoSelectDialog() {
        new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
            @Override
            public void selectFromPhoto() {
                if (getPermission(PREMISSION_TAKE_PHOTO)) {
                    Bimp.clearBimp();// 清空已选择的图片
                    photo();
                }
            }

            @Override
            public void selectFromAlbum() {
                if (getPermission(PREMISSION_DIR_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Bimp.clearBimp();// 清空已选择的图片
                    Intent intent = new Intent(LdrpConfirmActivity.this, PhotoPicDirActivity.class);
                    intent.putExtra("selectCount", 1);  //可选择图片最大数目
                    // Allows a single pick; request code 105 is matched in onActivityResult, which
                    // reads the chosen path from Bimp.
                    startActivityForResult(intent, 105);

                }
            }
        }).show();
    }

    /**
     * 上传图片，成功后显示到对应的图片控件上
     */
    private void initHttpReqImgUpLoad(final Bitmap bitmap, final int ivId) {
        ByteArrayInputStream inputStream = (ByteArrayInputStream) BitmapHelpUtil
                .compressImageToInputStream(bitmap);
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(),
                        "common", "",
                        mLoginEvent.getCurrentUser().getSessionId(), inputStream),
                MyRecordImage.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object result, int code, String msg) {
                        if (code == 1) {
                            AbToastUtil.showToast(LdrpConfirmActivity.this, "图片上传成功");
                            MyRecordImage image = (MyRecordImage) result;

                            if (image != null && !AppUtil.isEmpty(image.getImageId())) {
                                ImageView iv = (ImageView) findViewById(ivId);
                                iv.setImageBitmap(bitmap);
                                iv.setTag(image.getImageId());
                                ((RelativeLayout)iv.getParent()).getChildAt(2).setVisibility(View.VISIBLE);
                            }
                        } else {
                            AbToastUtil.showToast(LdrpConfirmActivity.this, msg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(LdrpConfirmActivity.this,
                                com.cynerio.newlib.R.string.net_error_msg);
                    }


                });
    }

    /**
     * Opens the viewer with a one-element URL list built from the image id, passing 0 under "ID".
     */
    private void turnToUImgDetail(String imageID) {
        ArrayList<String> list = new ArrayList<>();
        list.add(UrlConstant.getImageDisplayUrl(imageID));
        Intent intent = new Intent(this, ImageDisplayActivity.class);
        intent.putStringArrayListExtra("imgUrlList", list);
        intent.putExtra("ID", 0);
        startActivity(intent);
    }

    /**
     * @Description 查询产房及分娩类型
     */
    private void initRoomTypeReq() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getIntegrationWardInfoForApp("23101"),
                LdrpRoomType.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        if (code != 1) {
                            AbToastUtil.showToast(LdrpConfirmActivity.this, msg);
                            return;
                        }

                        LdrpRoomType ldrpRoomType = (LdrpRoomType) result;
                        ldrpRoomList = ldrpRoomType.getBody();

                        dateList = new ArrayList<>();
                        if (ldrpRoomList != null) {
                            for (LdrpRoomType.Body body : ldrpRoomList) {
                                dateList.add(body.getDjms());
                            }
                        }

                        dateSelectDialog.setData(dateList);
                        initManternalInfoReq();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(LdrpConfirmActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                        initManternalInfoReq();
                    }
                }.setManualDismissDiaFlag(true));
    }

    /**
     * @Description 获取孕妇建档内容，包括预产期孕周等
     */
    private void initManternalInfoReq() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                        .getManternal("23101", mLoginEvent.getCurrentUser().getIdNo()), ManternalInfo.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        if (code != 1) {
                            AbToastUtil.showToast(LdrpConfirmActivity.this, msg);
                        } else {
                            ManternalInfo manternalInfo = (ManternalInfo) result;
                            List<ManternalInfo.Manternal> manternalList = manternalInfo.getBody();

                            if (manternalList != null && manternalList.size() > 0) {
                                manternal = manternalList.get(0);
                            }
                        }

                        initManternalView();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(LdrpConfirmActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                        initManternalView();
                    }
                });
    }

    /**
     * The user's name, id number, age (derived from the id number) and phone are always filled
     * from the logged-in user. The due date and gestational age are filled only once manternal is
     * available.
     */
    private void initManternalView() {
        nameTx.setText(mLoginEvent.getCurrentUser().getName()); //用户名
        idNoTx.setText(mLoginEvent.getCurrentUser().getIdNo()); //身份证号
        ageTx.setText(IDCardUtil2.getAgeByIdCard(mLoginEvent.getCurrentUser().getIdNo()) + "");  //年龄
        contactTx.setText(mLoginEvent.getCurrentUser().getPhoneNumber());//联系方式

        if (manternal == null) return;

        dateTx.setText(manternal.getInfoYcqFlow());//预产期
        periodTx.setText(manternal.getInfoGesAge());//孕周
    }

    /**
     * @Description 提交产房预约申请
     */
    private void initRoomApplyReq() {
        if (manternal == null) {
            AbToastUtil.showToast(this, "未获取到孕妇信息");
            return;
        }

        if (AppUtil.isEmpty(roomDateTx.getText().toString())) {
            AbToastUtil.showToast(this, "请先选择登记描述");
            return;
        }

        if (AppUtil.isEmpty(roomTx.getTag().toString())) {
            AbToastUtil.showToast(this, "请先选择具体的房型");
            return;
        }

        if (AppUtil.isEmpty(manternal.getInfoYcqFlow())) {
            AbToastUtil.showToast(this, "未设置预产期信息，请先设置预产期");
            return;
        }

        if (AppUtil.isEmpty(manternal.getInfoGesAge())) {
            AbToastUtil.showToast(this, "未获取到孕周信息，请先设置末次月经日期");
            return;
        }

        if (AppUtil.isEmpty(manternal.getInfoGesAge())) {
            AbToastUtil.showToast(this, "未获取到孕周信息，请先设置末次月经日期");
            return;
        }

        if (AppUtil.isEmpty(typeTx.getText().toString())) {
            AbToastUtil.showToast(this, "请先选择孕产方式");
            return;
        }

        if (AppUtil.isEmpty(dkIv.getTag().toString())) {
            AbToastUtil.showToast(this, "请先上传大卡信息图片");
            return;
        }

        mHttpEvent.impDecodePosReq(new ReqParamHelper().addWardAppointInfoForApp("23101",
                roomDateTx.getText().toString(), roomTx.getTag().toString(),
                mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getPhoneNumber(),
                mLoginEvent.getCurrentUser().getName(), IDCardUtil2.getAgeByIdCard(mLoginEvent.getCurrentUser().getIdNo()) + "",
                manternal.getInfoUserJtzz(), manternal.getInfoYcqFlow(), manternal.getInfoGesAge(),
                dkIv.getTag().toString(), ssTv.getText().toString(),
                AppUtil.isEmpty(tzdIv.getTag().toString()) ? "" : tzdIv.getTag().toString(),
                ycTv.getText().toString(),
                typeTx.getText().equals("剖宫产") ? "0" : "1", yunWeekTv.getText().toString()), LdrpRoomType.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object result, int code, String msg) {
                // Codes 1 and 0 both open the result screen, as 成功 and 失败 respectively. 777 is the
                // same value that onActivityResult treats as a signal to reload maternal info. Any
                // other code shows the server message.
                if (code != 1 && code != 0) {
                    AbToastUtil.showToast(LdrpConfirmActivity.this, msg);
                    return;
                }

                LdrpResultActivity.start(LdrpConfirmActivity.this,
                        code == 1 ? LdrpResultActivity.ResultStatus.成功 : LdrpResultActivity.ResultStatus.失败, 777, 1);
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(LdrpConfirmActivity.this, com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    @OnClick(R.id.head_item_back)
    void onBackClick(View v) {
        finish();
    }

    @OnClick({R.id.ldrp_confirm_date_reset, R.id.ldrp_confirm_calendar_rl, R.id.ldrp_confirm_type_rl,
            R.id.ldrp_confirm_btn, R.id.ldrp_type_tv, R.id.ldrp_ss_date_tv, R.id.ldrp_yc_date_tv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ldrp_confirm_calendar_rl:
                dateSelectDialog.show();
                break;
            case R.id.ldrp_confirm_type_rl:
                showRoomTypeDialog(roomDateTx.getText().toString());
                break;
            case R.id.ldrp_confirm_date_reset:
                //预产期重新登记
                Intent intent = new Intent(this, GestationInfoActivity.class);
                // Passes the current manternal, which may still be null, to GestationInfoActivity.
                // A return with result code 25 is handled in onActivityResult.
                intent.putExtra("GESTATION", manternal);
                startActivityForResult(intent, 1);
                break;
            case R.id.ldrp_confirm_btn:
                initRoomApplyReq();
                break;
            case R.id.ldrp_type_tv:
                typeSelectDialog.show();
                break;
            case R.id.ldrp_ss_date_tv:
            case R.id.ldrp_yc_date_tv:
                initDateSelectDialog((TextView) v);
                break;
        }
    }

    /**
     * 日期选择弹窗初始化
     */
    private void initDateSelectDialog(final TextView tv) {
        final SelectDateDialog dialog = new SelectDateDialog(this, tv.getText().toString(), 15);
        dialog.setTitleTx("设置" + tv.getText().toString());
        dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setText(v.getTag().toString());
                    }
                })
                .show();
    }

    /**
     * 打开房型选择弹窗
     */
    private void showRoomTypeDialog(String roomDateDesc) {
        if (ldrpRoomList == null) {
            AbToastUtil.showToast(this, "暂未获取到房型数据");
            return;
        }

        if (AppUtil.isEmpty(roomDateDesc)) {
            AbToastUtil.showToast(this, "请先选择登记描述");
            return;
        }

        if (roomDateDesc.equals(lastSelectDate)) {
            ldrpRoomSelectDialog.show();
        } else {
            for (LdrpRoomType.Body body : ldrpRoomList) {
                if (roomDateDesc.equals(body.getDjms())) {
                    List<LdrpRoomType.Body.WardInfo> wardList = body.getWardInfo();
                    //选中状态恢复成未选中
                    for (LdrpRoomType.Body.WardInfo wardInfo : wardList) {
                        wardInfo.setSelected(false);
                    }

                    ldrpRoomSelectDialog.setLdrpRoomList(wardList);
                    ldrpRoomSelectDialog.show();
                    lastSelectDate = roomDateDesc;
                    break;
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 25: //预产期重新设置返回
                setResult(25);
                finish();
                break;
            case -1:

                if (requestCode == 105) {
                    path = Bimp.drr.get(Bimp.max);
                    loading(selectIvIdRes);
                } else if (requestCode == 108) {
                    loading(selectIvIdRes);
                }
                break;
            case 777:
                initManternalInfoReq();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty array, as when the request is
        // interrupted, is ignored.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        switch (requestCode) {
            case PREMISSION_TAKE_PHOTO:
                photo();
                break;
            case PREMISSION_DIR_PHOTO:
                Intent intent = new Intent(this, PhotoPicDirActivity.class);
                intent.putExtra("selectCount", 1);
                startActivityForResult(intent, 105);
                break;

        }
    }

}
