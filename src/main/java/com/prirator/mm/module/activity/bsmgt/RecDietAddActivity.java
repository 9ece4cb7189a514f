/*
 * Lets the user add a diet record with a date, time, meal type, one or more food rows and up to
 * four photos, then saves it to the server. Starting values come from the intent's
 * AddDietQueryParam; dialogs and taps update that object and the views. Photos live in two
 * parallel lists (keys and bitmapOrPath) whose indexes match the four image slots: existing server
 * images come first as URL strings, then camera or album images as scaled Bitmaps. On save, the
 * input is checked and food rows are copied into the param, new Bitmaps are uploaded, and the
 * record request is sent once every image has an id.
 */
package com.prirator.mm.module.activity.bsmgt;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.MyFileProvider;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.common.view.dialog.SelectDialog;
import com.prirator.mm.common.view.dialog.SelectTimeDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.bsmgt.AddDietQueryParam;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.ImageDisplayActivity;
import com.prirator.mm.module.activity.PhotoPicDirActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description 饮食记录页面（添加,编辑）
 */
public class RecDietAddActivity extends BasicActivity {

    /**
     * Opens this screen with request code 1; the caller sees result code 777 only after a
     * successful save. A null queryParam is left out of the intent, so initData builds an empty
     * param instead.
     */
    public static void startForResult(BasicActivity activity, AddDietQueryParam queryParam, String teamCode) {
        Intent intent = new Intent(activity, RecDietAddActivity.class);
        if (queryParam != null) {
            intent.putExtra("INTENT_DATA", queryParam);
        }
        intent.putExtra("teamCode", teamCode);

        activity.startActivityForResult(intent, 1);
    }

    @BindView(R.id.rec_diet_add_main_ll)
    LinearLayout mainLl;

    @BindView(R.id.add_date_tx)
    TextView dateTv;
    @BindView(R.id.rec_diet_add_time_tx)
    TextView timeTx;
    @BindView(R.id.rec_diet_add_type_tx)
    TextView typeTx;

    @BindView(R.id.rec_diet_add_food_btn)
    TextView addFoodBtn;

    @BindView(R.id.diet_img_1)
    ImageView img1;
    @BindView(R.id.diet_img_2)
    ImageView img2;
    @BindView(R.id.diet_img_3)
    ImageView img3;
    @BindView(R.id.diet_img_4)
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
     * Holds the record being edited; dialogs write into it and saveRec reads from it, so it must
     * be set in initData before any view setup.
     */
    private AddDietQueryParam addDietQueryParam;

    private BitmapUtils bitmapUtils;

    //选择类型
    private String[] typeSelectList = {"早餐", "中餐", "晚餐", "早餐加餐", "中餐加餐", "晚餐加餐", "取消"};
    /**
     * Colour per entry of typeSelectList, matched by index; only the last entry, the cancel item,
     * gets a colour resource.
     */
    private int[] typeColos = {0, 0, 0, 0, 0, 0, R.color.light_blue_tx_color};

    //选择单位
    private String[] unitSelectList = {"g", "ml", "其他", "取消"};
    /**
     * Same scheme as typeColos, but for the unit list.
     */
    private int[] unitColos = {0, 0, 0, R.color.light_blue_tx_color};

    private String teamCode = "";

    /**
     * Per image slot: the server display URL for existing images, or the key FileUtils.saveBitmap
     * returns for new ones; showImage hands these to the viewer and refreshImgRl stores them as
     * slot tags.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Same indexes as keys; each entry is either a URL String (already on the server) or a Bitmap
     * (still to upload), and saveImgRes decides what to upload by this type.
     */
    private List<Object> bitmapOrPath = new ArrayList<>();
    private List<ImageView> imgViewList = new ArrayList<>(4);
    private List<ImageView> deleteImgList = new ArrayList<>(4);
    /**
     * Server images still kept; they sit at the front of keys and bitmapOrPath, so its size is the
     * offset where new images begin.
     */
    private List<String> fromImgUrlList = new ArrayList<>();
    private List<View> foodViewList = new ArrayList<>();

    /**
     * Target file of the last camera launch; it is saved in the instance state because the
     * activity may be recreated while the camera app is in front.
     */
    private String path; // 拍照图片路径
    /**
     * Counts finished uploads and direct ids in saveImgRes; saveRec runs when it equals the image
     * count.
     */
    private Integer uploadPicNum = 0; //用于计数当前图片
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera file path before onActivityResult reads it after a recreation.
            path = savedInstanceState.getString("path");
        }
        setContentView(R.layout.activity_rec_diet_add);
        ButterKnife.bind(this);
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.default_picture);
        // Order matters: initData must fill addDietQueryParam before initView reads it.
        initViewHasRightText();
        initData();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", path);
    }

    private void initData() {
        if (getIntent().hasExtra("INTENT_DATA")) {
            addDietQueryParam = (AddDietQueryParam) getIntent().getSerializableExtra("INTENT_DATA");
        }
        if (getIntent().hasExtra("teamCode")) {
            teamCode = getIntent().getStringExtra("teamCode");
        }
        // Without a passed record, an empty param is used so later getters have an object to work
        // on.
        if (addDietQueryParam == null) {
            addDietQueryParam = new AddDietQueryParam();
        }
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("添加饮食记录");
        reg_title_right.setText("保存");
    }

    private void initView() {
        // Slot lists must be filled first, since reloadImgRes and refreshImgRl index into them.
        initImgContainer();

        //初始化日期
        dateTv.setText(addDietQueryParam.getDate());

        //初始化时间类型
        Date date = AbDateUtil.getDateByFormat(addDietQueryParam.getDietCurTime(), "yyyy-MM-dd HH:mm:ss");
        // Turns the stored timestamp into the short form shown, e.g. "2020-01-02 08:30:00" becomes
        // "08:30".
        timeTx.setText(AbDateUtil.getStringByFormat(date, "HH:mm"));
        typeTx.setText(addDietQueryParam.getDietRecordType());

        //初始化食物
        for (int i = 0; i < addDietQueryParam.getFoodDetail().size(); i++) {
            // Each stored food item becomes an editable row, so an existing record shows all its
            // foods.
            AddDietQueryParam.FoodDetail foodDetail = (AddDietQueryParam.FoodDetail) addDietQueryParam.getFoodDetail().get(i);
            addFoodView(foodDetail);
        }

        //初始图片
        Bimp.clearBimp();
        // Splitting an empty id string gives one empty element, so the check below also tests the
        // first element; only a non-empty list of ids adds images.
        String[] imgArray = addDietQueryParam.getImgIds().split(",");
        if (imgArray != null && imgArray.length > 0 && !AppUtil.isEmpty(imgArray[0])) {
            int size = imgArray.length;
            for (int i = 0; i < size; i++) {
                // Each id becomes a display URL used in all three lists, so index 0 of each refers
                // to the same image.
                String url = UrlConstant.getImageDisplayUrl(imgArray[i]);
                fromImgUrlList.add(url);
                keys.add(url);
                bitmapOrPath.add(url);
            }
            // Bimp was just cleared, so this mainly triggers refreshImgRl to draw the URL images.
            reloadImgRes();
        }
    }

    private void initImgContainer() {
        imgViewList.add(img1);
        imgViewList.add(img2);
        imgViewList.add(img3);
        imgViewList.add(img4);

        deleteImgList.add(delImg1);
        deleteImgList.add(delImg2);
        deleteImgList.add(delImg3);
        deleteImgList.add(delImg4);
    }

    /**
     * @Description 打开滚轮时间选择器
     */
    private void initTimePickDialog(String defDate) {
        // The picked time comes back as "HH:mm" in the clicked view's tag; ":00" is added before
        // storing, e.g. "08:30" becomes "08:30:00".
        new SelectTimeDialog(this, defDate)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String time = (String) v.getTag();
                        timeTx.setText(time);
                        time += ":00";
                        addDietQueryParam.setDietRecordTime(time);
                    }
                }).show();
    }

    private void initTypeDialog() {
        SelectDialog selectDialog = new SelectDialog(this, typeSelectList, typeColos, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last list entry is the cancel item, so picking it leaves the current type
                // unchanged.
                if (position == typeSelectList.length - 1) {
                    //点击了取消按钮
                    return;
                }
                String type = ((TextView) view).getText().toString();
                addDietQueryParam.setDietRecordType(type);
                typeTx.setText(type);
            }
        });
        selectDialog.show();
    }

    /**
     * Unit picker for one food row; the choice is written only into that row's unit view and is
     * read back later by checkInput.
     */
    private void initTypeDialog(final TextView unitTv) {
        SelectDialog selectDialog = new SelectDialog(this, unitSelectList, unitColos, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == unitSelectList.length - 1) {
                    //点击了取消按钮
                    return;
                }
                String type = ((TextView) view).getText().toString();
                unitTv.setText(type);
            }
        });
        selectDialog.show();
    }


    @OnClick({R.id.add_date_tx, R.id.rec_diet_add_food_btn, R.id.diet_img_1, R.id.diet_img_2, R.id.diet_img_3, R.id.diet_img_4
            , R.id.delete_img_1, R.id.delete_img_2, R.id.delete_img_3, R.id.delete_img_4, R.id.rec_diet_add_time_tx
            , R.id.rec_diet_add_type_tx, R.id.img_title_back, R.id.reg_title_right_tx})
    public void onFuncClick(View view) {
        // Handles every bound view; the image cases rely on fall-through, described at diet_img_1.
        switch (view.getId()) {
            case R.id.img_title_back://返回
                finish();
                break;
            case R.id.reg_title_right_tx://右上角保存按钮
                saveImgRes();
                break;
            case R.id.add_date_tx: //日期
                // The dialog opens on the date currently shown.
                SelectDateDialog dateDialog = new SelectDateDialog(this, dateTv.getText().toString(), 15);
                dateDialog.setTitleTx("选择日期");
                dateDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String date = (String) v.getTag();
                        Date compareData = AbDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        long offset = new Date().getTime() - compareData.getTime();
                        //控制只能选择今天和以前时间
                        if (offset > 0) {
                            dateTv.setText(date);
                            addDietQueryParam.setDate(date);
                        } else {
                            AbToastUtil.showToast(RecDietAddActivity.this, "请选择小于今天时间");
                        }
                    }
                });
                dateDialog.show();
                break;
            case R.id.rec_diet_add_time_tx: //时间
                initTimePickDialog(timeTx.getText().toString());
                break;
            case R.id.rec_diet_add_type_tx: //饮食类型
                initTypeDialog();
                break;
            // A tagged slot holds an image and opens the viewer at its index. An untagged slot is
            // the add slot; the if fails, control falls through the later cases (their tag checks
            // fail too, since it is the same view) and reaches selectPic.
            case R.id.diet_img_1:
                if (view.getTag() != null) {
                    showImage(0);
                    break;
                }
            case R.id.diet_img_2:
                if (view.getTag() != null) {
                    showImage(1);
                    break;
                }
            case R.id.diet_img_3:
                if (view.getTag() != null) {
                    showImage(2);
                    break;
                }
            case R.id.diet_img_4:
                if (view.getTag() != null) {
                    showImage(3);
                    break;
                }

                selectPic();
                break;
            // Each delete button removes the image at its own slot index.
            case R.id.delete_img_1:
                removeImage(img1, 0);
                break;
            case R.id.delete_img_2:
                removeImage(img2, 1);
                break;
            case R.id.delete_img_3:
                removeImage(img3, 2);
                break;
            case R.id.delete_img_4:
                removeImage(img4, 3);
                break;
            case R.id.rec_diet_add_food_btn: //添加食物
                addFoodView(null);
                break;
        }
    }

    /**
     * Keeps the lists in step: for a slot inside the server image range, the URL is dropped from
     * fromImgUrlList; otherwise Bimp.clear gets the index counted from the first new image. For
     * example, with two server images, deleting slot 3 calls Bimp.clear(1). Both parallel lists
     * then lose the same index and the slots are redrawn, so later images move one slot left.
     */
    private void removeImage(final View view, final int position) {
        if (fromImgUrlList.size() == 0) {
            //无网络图片
            Bimp.clear(position);
        } else {
            if (position >= fromImgUrlList.size()) {
                Bimp.clear(position - fromImgUrlList.size());
            } else {
                //有网络图片
                fromImgUrlList.remove(position);
            }
        }
        keys.remove(position);
        bitmapOrPath.remove(position);
        refreshImgRl();
    }

    /**
     * @Description 显示图片
     */
    private void showImage(int id) {
        // The viewer gets every slot's key in order plus the tapped index, so it can start on that
        // image and page through the rest.
        Intent intent = new Intent(RecDietAddActivity.this, ImageDisplayActivity.class);
        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < bitmapOrPath.size(); i++) {
            urlList.add(keys.get(i));
        }
        intent.putStringArrayListExtra("imgUrlList", urlList);
        intent.putExtra("ID", id);
        startActivity(intent);
    }

    /**
     * @Description 添加一个项添加食物view
     */
    private void addFoodView(AddDietQueryParam.FoodDetail foodDetail) {
        // Each call adds a new food row at the end of the main layout and tracks it in
        // foodViewList, which checkInput walks on save.
        final View foodView = LayoutInflater.from(this).inflate(R.layout.view_rec_diet_food_add, null);
        EditText nameEt = (EditText) foodView.findViewById(R.id.rec_diet_add_name_et);
        // The newest row takes focus, so the user can type its name right away.
        nameEt.requestFocus();
        EditText numbersEt = (EditText) foodView.findViewById(R.id.rec_diet_add_num_et);
        TextView unitTv = (TextView) foodView.findViewById(R.id.rec_diet_add_unit_select);
        unitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTypeDialog((TextView) v);
            }
        });
        // Only rows built from an existing record are pre-filled; rows from the add button start
        // blank.
        if (foodDetail != null) {
            nameEt.setText(foodDetail.getFooddetailName());
            numbersEt.setText(foodDetail.getFooddetailNumber());
            unitTv.setText(foodDetail.getFooddetailUnit());
        }
        foodViewList.add(foodView);
        mainLl.addView(foodView);
    }

    /**
     * @Description 选择图片
     */
    private void selectPic() {
        PhotoSelectDialog dialog = new PhotoSelectDialog(this, new PhotoSelectDialog.CallBack() {
            @Override
            public void selectFromPhoto() {
                // If the permission is not yet held, the photo is taken later in
                // onRequestPermissionsResult.
                if (getPermission(PREMISSION_TAKE_PHOTO)) {
                    photo();
                }
            }

            @Override
            public void selectFromAlbum() {
                if (getPermission(PREMISSION_DIR_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(RecDietAddActivity.this, PhotoPicDirActivity.class);
                    // The album may pick only as many as the free slots, e.g. one image already
                    // present gives 3.
                    intent.putExtra("selectCount", 4 - bitmapOrPath.size());
                    startActivityForResult(intent, 105);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal ends here; on consent the action that asked for the permission is repeated.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        switch (requestCode) {
            case PREMISSION_TAKE_PHOTO: {
                photo();
                break;
            }
            case PREMISSION_DIR_PHOTO: {
                Intent intent = new Intent(this, PhotoPicDirActivity.class);
                intent.putExtra("selectCount", 4 - bitmapOrPath.size());
                startActivityForResult(intent, 105);
                break;
            }

            default:
                break;
        }
    }

    /**
     * @Description 调用相机拍照
     */
    private void photo() {
        // The save folder is created only when external storage is mounted; otherwise a toast is
        // shown, but the camera still launches.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            AbToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载");
        }
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用android自带的照相机
        // The file name is the current time in milliseconds, so each shot gets its own file.
        File file = new File(AppConfig.APP_IMG_SAVE_PATH, String.valueOf(System.currentTimeMillis()) + ".jpg");
        path = file.getPath();
        Uri uri;
        //7.0以上版本拍照获取Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file URI may not be given to another app, so a content URI from
            // the FileProvider is used and read access is granted; the authority must match the
            // provider's registration.
            uri = MyFileProvider.getUriForFile(this, "com.ysx.gl.fileprovider", file);
            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(it, 108);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or album returns without reloading, so nothing changes.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 108) {
            // Only the camera result adds a path here; for other request codes the reload works on
            // whatever Bimp.drr already holds.
            Bimp.drr.add(path);
        }
        reloadImgRes();
    }

    /**
     * 重载图片资源
     */
    private void reloadImgRes() {
        // Scaling and saving bitmaps is done off the UI thread; the lists are then redrawn through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String newPath : Bimp.drr) {
                    try {
                        Bitmap newBitmap = Bimp.revitionImageSize(newPath);
                        // The save name is the source file name without folder or extension, e.g.
                        // ".../1600.jpg" gives "1600"; the returned key joins the keys list.
                        String key = FileUtils.saveBitmap(newBitmap , "" + newPath.substring(newPath.lastIndexOf("/") + 1, newPath.lastIndexOf(".")));
                        keys.add(key);
                        bitmapOrPath.add(newBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Clearing the pending paths keeps them from being added a second time by a later
                // reload.
                Bimp.clearBimp();
                refreshImgRl();
            }
        }).start();
    }

    /**
     * 刷新图片容器栏
     */
    private void refreshImgRl() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The slot index is shared across the three loops: filled slots first, then at
                // most one add slot, then hidden slots.
                int i = 0;
                for (; i < bitmapOrPath.size(); i++) {
                    Log.d("aaa", "refreshImgRl:" + keys.get(i));
                    // A non-null tag marks a filled slot; onFuncClick checks it to choose between
                    // showing and adding.
                    imgViewList.get(i).setTag(keys.get(i));
                    // URL entries load through BitmapUtils, while Bitmap entries are set directly.
                    if (bitmapOrPath.get(i) instanceof String) {
                        bitmapUtils.display(imgViewList.get(i), (String) bitmapOrPath.get(i));
                    } else if (bitmapOrPath.get(i) instanceof Bitmap) {
                        imgViewList.get(i).setImageBitmap((Bitmap) bitmapOrPath.get(i));
                    }
                    imgViewList.get(i).setVisibility(View.VISIBLE);
                    deleteImgList.get(i).setVisibility(View.VISIBLE);
                }
                // With fewer than four images, the next slot shows the add icon without a delete
                // button. For example, with two images, slots 0 and 1 show images, slot 2 is the
                // add slot and slot 3 is hidden.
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
     * @Description 上传新图片后保存饮食记录
     */
    private void saveImgRes() {
        // Nothing is uploaded unless checkInput passes; that call also fills the param's food
        // list.
        if (!checkInput()) {
            return;
        }
        // Counter reset so that a second save starts counting from zero.
        uploadPicNum = 0;
        MmApplication.getInstance().showNormalProgressDialog(this);
        final List<String> picIds = new ArrayList<>();
        if (bitmapOrPath.size() > 0) {
            for (int i = 0; i < bitmapOrPath.size(); i++) {
                // Only Bitmaps still need uploading; URL strings are already on the server.
                if (bitmapOrPath.get(i) instanceof Bitmap) {
                    ByteArrayInputStream is = (ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream((Bitmap) bitmapOrPath.get(i));
                    mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(),
                            "common", "", mLoginEvent.getCurrentUser().getSessionId(), is)
                            , MyRecordImage.class, new OnResponseListener() {
                                @Override
                                protected void onResponseSuccess(Object result, int flag, String errorStr) {
                                    synchronized (uploadPicNum) {
                                        // A response with an error flag still counts toward the
                                        // total, so the record is saved without that image rather
                                        // than waiting forever.
                                        uploadPicNum++;
                                        if (flag == 1) {
                                            MyRecordImage myRecordImage = (MyRecordImage) result;
                                            picIds.add(myRecordImage.getImageId());
                                        } else {
                                            AbToastUtil.showToast(MmApplication.getInstance(), errorStr);
                                        }
                                        // The last finished entry, whether upload or URL, triggers
                                        // the single saveRec call; ids are collected in the order
                                        // results arrive.
                                        if (uploadPicNum == bitmapOrPath.size()) {
                                            //全部图片转换
                                            saveRec(picIds);
                                        }
                                    }
                                }

                                @Override
                                protected void onResponseFailure(HttpException e, String errorStr) {
                                    synchronized (uploadPicNum) {
                                        // A network failure also counts, with the same effect as
                                        // an error flag.
                                        uploadPicNum++;
                                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                                        if (uploadPicNum == bitmapOrPath.size()) {
                                            //全部图片转换
                                            saveRec(picIds);
                                        }
                                    }
                                }
                            }.setManualDismissDiaFlag(true));
                } else {
                    synchronized (uploadPicNum) {
                        uploadPicNum++;
                        // Server images pass their display URL on; saveRec cuts it back to the
                        // key.
                        picIds.add((String) bitmapOrPath.get(i));
                        if (uploadPicNum == bitmapOrPath.size()) {
                            //全部图片转换
                            saveRec(picIds);
                        }
                    }
                }
            }
        } else {
            // With no images, the record is saved at once with an empty id list.
            saveRec(picIds);
        }
    }

    /**
     * Joins the ids with a comma after each one, e.g. ["a","b"] gives "a,b,", stores this in the
     * param and sends the record with the team code.
     */
    private void saveRec(@NonNull List<String> picIds) {
        StringBuilder picIdStr = new StringBuilder();
        for (String picId : picIds) {
            // For a display URL, the text after the last "imgKey=" is kept, e.g. a URL ending in
            // "imgKey=abc" gives "abc"; other ids are kept as they are.
            if (picId.startsWith("http")) {
                int index = picId.lastIndexOf("imgKey=");
                if (index > 0) {
                    picId = picId.substring(index + 7, picId.length());
                }
            }
            picIdStr.append(picId).append(",");
        }
        addDietQueryParam.setImgIds(picIdStr.toString());
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addAppDietRecord(mLoginEvent.getCurrentUser().getSessionId(), addDietQueryParam.getDietRecordType()
                        , addDietQueryParam.getDietCurTime(), addDietQueryParam.getFoodDetailJson(), addDietQueryParam.getImgIds(), addDietQueryParam.getProId(), teamCode)
                , NullResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int flag, String errorStr) {
                        if (flag == 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), "添加保存成功");
                            // Result 777 tells the starting screen that a record was saved.
                            RecDietAddActivity.this.setResult(777);
                            RecDietAddActivity.this.finish();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), errorStr);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String errorStr) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * Returns false with a toast at the first problem found; on success the param's food list is
     * rebuilt from the rows.
     */
    private boolean checkInput() {
        if (AppUtil.isEmpty(addDietQueryParam.getDietRecordTime())) {
            AbToastUtil.showToast(this, "请先选择时间");
            return false;
        }
        if (AppUtil.isEmpty(addDietQueryParam.getDietRecordType())) {
            AbToastUtil.showToast(this, "请先选择类型");
            return false;
        }

        if (foodViewList.size() == 0) {
            AbToastUtil.showToast(this, "请添加至少一个食物");
            return false;
        }

        // The list is cleared before rebuilding, so a repeated save does not duplicate foods.
        addDietQueryParam.getFoodDetail().clear();
        for (int i = 0; i < foodViewList.size(); i++) {
            AddDietQueryParam.FoodDetail foodDetail = new AddDietQueryParam.FoodDetail();
            View child = foodViewList.get(i);
            EditText nameEt = (EditText) child.findViewById(R.id.rec_diet_add_name_et);
            EditText numEt = (EditText) child.findViewById(R.id.rec_diet_add_num_et);
            TextView unitTv = (TextView) child.findViewById(R.id.rec_diet_add_unit_select);
            boolean nameEmpty = AppUtil.isEmpty(nameEt.getText().toString());
            boolean numEmpty = AppUtil.isEmpty(numEt.getText().toString());
            boolean unitEmpty = AppUtil.isEmpty(unitTv.getText().toString());

            // The first row must always be complete; a later row is skipped only if name, amount
            // and unit are all blank, while a partly filled row is rejected.
            if (i != 0) {
                if (nameEmpty && numEmpty && unitEmpty) {
                    //跳过未填写
                    continue;
                }
            }
            if (nameEmpty) {
                AbToastUtil.showToast(this, "请填写食物名称");
                return false;
            } else if (numEmpty) {
                AbToastUtil.showToast(this, "请填写食物数量");
                return false;
            } else if (unitEmpty) {
                AbToastUtil.showToast(this, "请选择食物单位");
                return false;
            }
            // ASCII commas in user text are replaced with full-width commas, so the stored values
            // contain no ASCII comma.
            foodDetail.setFooddetailName(nameEt.getText().toString().replace(',','，'));
            foodDetail.setFooddetailNumber(numEt.getText().toString().replace(',','，'));
            foodDetail.setFooddetailUnit(unitTv.getText().toString().replace(',','，'));

            addDietQueryParam.getFoodDetail().add(foodDetail);
        }
        return true;
    }
}
