/*
 * Screen for adding or editing a personal medical record: doctor, hospital, department, visit
 * time, advice, up to four photos, a drug list with remind times and linked lab reports. onCreate
 * reads the record and the isEdit flag from the intent, fills the drug, report and image lists
 * from that record, then builds a ListView whose header holds the form and photo slots and whose
 * footer holds the report link. Photos come from the camera or an album picker and pass through
 * the static Bimp lists; loading() decodes them on a worker thread, and the handler then uploads
 * each one. Each successful upload appends to three index-aligned lists (imageIds, bitmaps,
 * imgUrlList). Saving validates the form, posts the record, syncs the local MedicineRemind table
 * and the next alarm from the server's drug list, then finishes with a result code.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.MyFileProvider;
import com.prirator.mm.common.adapter.MyCaseEditAdpater;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.common.util.FileUtils;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.LisId;
import com.prirator.mm.entity.MyRecordDetail;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加或者修改病历页面
 */

public class MyCaseAddOrEditActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Drug and report rows come from the adapter; the form is added as a header view and the
     * report link as a footer view.
     */
    @BindView(R.id.mycase_edit_lv)
    ListView myCaseLv;
    private View headerView;
    private MyCaseEditAdpater mAdapter;
    private TextView selectTimeTv;
    private PhotoSelectDialog photoSelectDialog;
    private EditText docNameEt, hosNameEt, depNameEt, suggestionEt;
    /**
     * Fixed photo slots: images[i] and deleteImgs[i] belong to the same slot, and both match entry
     * i of bitmaps.
     */
    private ImageView[] images = new ImageView[4];
    private ImageView[] deleteImgs = new ImageView[4];
    /**
     * Each entry is either a String URL (a photo already on the server) or a Bitmap (uploaded in
     * this session), and refreshImgRl branches on the type. It stays index-aligned with imageIds
     * and imgUrlList, because the delete handlers remove the same index from all three.
     */
    private ArrayList<Object> bitmaps = new ArrayList<>();
    private ArrayList<Drug> drugList = new ArrayList<Drug>();
    /**
     * Stays empty unless a visit is picked from the diagnosis history (request 109), and is sent
     * as it stands on save.
     */
    private String hosCode = "";
    // 病历id
    private String recordId = "";
    // 流水号
    private String treatmentFlow;
    /**
     * Record passed in for editing; null when adding. After a successful save it is replaced by
     * the server's response.
     */
    private MyRecordDetail mRecordDetail;
    private ArrayList<LisId> lisIds = new ArrayList<LisId>();
    private TextView recordRelateTv;
    /**
     * Server image entries sent with the record on save; an entry is added for each successful
     * upload.
     */
    private List<MyRecordImage> imageIds = new ArrayList<>();
    // 保存图片URL的信息
    private ArrayList<String> imgUrlList = new ArrayList<>();
    private BitmapUtils bitmapUtils;
    /**
     * Footer title that is shown while no reports are linked and hidden otherwise.
     */
    private TextView ReportAddTitle;
    // 是否是修改病历
    private boolean isEdit = false;
    // 拍照图片保存路径
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because the adapter and header are built from the
        // lists and record that initData sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_mycase);
        ButterKnife.bind(this);
        initViewHasRightText();
        initData();
        initView();
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("添加病历");
        // The right-hand title button is the save action; onClick routes it through both input
        // checks before the request is sent.
        reg_title_right.setText("保存");
        img_title_back.setOnClickListener(this);
        reg_title_right.setOnClickListener(this);
    }

    private void initData() {
        // MY_CASE_MODIFY carries the record to edit; isEdit decides which result code a successful
        // save returns.
        if (getIntent().hasExtra("MY_CASE_MODIFY")) {
            mRecordDetail = getIntent().getParcelableExtra("MY_CASE_MODIFY");
        }
        if (getIntent().hasExtra("isEdit")) {
            isEdit = getIntent().getBooleanExtra("isEdit", false);
        }
        initBitmapRelated();
    }

    /**
     * Sets up the image loader with a placeholder. When a record is present, it takes the record's
     * drugs, reports, images and id (the casts require ArrayList instances) and builds two display
     * URLs per image.
     */
    private void initBitmapRelated() {
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.default_picture);

        if (mRecordDetail != null) {
            drugList = (ArrayList<Drug>) mRecordDetail.getDrugs();
            lisIds = (ArrayList<LisId>) mRecordDetail.getLisIds();
            imageIds = mRecordDetail.getImages();
            recordId = mRecordDetail.getRecordId();
            // Returns before any URL is built; the drug list, report list and record id have
            // already been taken from the record.
            if (imageIds == null) {
                return;
            }
            // Example: a record with two images adds two URLs to imgUrlList and two to bitmaps,
            // each at the same index as its entry in imageIds.
            for (int i = 0; i < imageIds.size(); i++) {
                imgUrlList.add(UrlConstant.getImageDisplayUrl(mLoginEvent.getCurrentUser().getIdNo(),
                        mRecordDetail.getImageCode(), imageIds.get(i).getImageId(), "1"));
                bitmaps.add(UrlConstant.getImageDisplayUrl(mLoginEvent.getCurrentUser().getIdNo(),
                        mRecordDetail.getImageCode(), imageIds.get(i).getImageId(), "2"));
            }
        }
    }

    private void initPhotoSelectDialog() {
        // Created on first use by turnToPictureSelect and reused after that.
        photoSelectDialog = new PhotoSelectDialog(MyCaseAddOrEditActivity.this, new PhotoSelectDialog.CallBack() {
            @Override
            public void selectFromPhoto() {
                // When getPermission returns false, onRequestPermissionsResult repeats these same
                // steps for this request code once the permission is granted.
                if (getPermission(PREMISSION_TAKE_PHOTO)) {
                    Bimp.clearBimp();
                    photo();
                }
            }

            @Override
            public void selectFromAlbum() {
                if (getPermission(PREMISSION_DIR_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Bimp.clearBimp();
                    Intent intent = new Intent(MyCaseAddOrEditActivity.this, PhotoPicDirActivity.class);
                    // Caps the picker at the free slots: with one photo already present, it allows
                    // three more.
                    intent.putExtra("selectCount", (4 - bitmaps.size()));
                    startActivityForResult(intent, 105);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty result array or a denial drops the request.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        switch (requestCode) {
            case PREMISSION_TAKE_PHOTO:
                Bimp.clearBimp();
                photo();
                break;
            case PREMISSION_DIR_PHOTO:
                Bimp.clearBimp();
                Intent intent = new Intent(MyCaseAddOrEditActivity.this, PhotoPicDirActivity.class);
                intent.putExtra("selectCount", (4 - bitmaps.size()));
                startActivityForResult(intent, 105);
                break;
        }
    }

    private void turnToPictureSelect() {
        // Lazy creation means the dialog and its callbacks are built only when a slot is first
        // tapped.
        if (photoSelectDialog == null) {
            initPhotoSelectDialog();
        }
        photoSelectDialog.show();
    }

    /**
     * 跳拍照界面
     */
    private void photo() {
        // 判断sd卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File PicDir = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!PicDir.exists()) {
                PicDir.mkdirs();
            }
        } else {
            AbToastUtil.showToast(MyCaseAddOrEditActivity.this, "无法保存上传的头像，请检查SD卡是否挂载");
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp gives each capture a new file name in the app image folder.
        File file = new File(AppConfig.APP_IMG_SAVE_PATH,
                String.valueOf(System.currentTimeMillis()) + ".jpg");
        Uri uri;
        path = file.getPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = MyFileProvider.getUriForFile(this,
                    "com.ysx.gl.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 108);
    }

    private void initView() {
        // The first call builds the adapter, header and footer. A later call only swaps in the
        // current lists and refreshes. Header and footer are added before setAdapter, which older
        // ListView versions require.
        if (mAdapter == null) {
            mAdapter = new MyCaseEditAdpater(this, MyCaseAddOrEditActivity.this, drugList, lisIds);
            initHeaderAndFooterView();
            // Lets the adapter show the footer's add-report title again.
            mAdapter.setmCallback(new MyCaseEditAdpater.Callback() {
                @Override
                public void refreshAddReport() {
                    ReportAddTitle.setVisibility(View.VISIBLE);
                }
            });
            myCaseLv.setAdapter(mAdapter);
        } else {
            mAdapter.setDrugDataList(drugList);
            mAdapter.setReportDataList(lisIds);
            mAdapter.notifyDataSetChanged();
        }
        // 此处是适配添加报告时候的icon隐藏
        if (lisIds == null || lisIds.size() == 0) {
            ReportAddTitle.setVisibility(View.VISIBLE);
        } else {
            ReportAddTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the form header and the report-link footer, finds the four photo slots and the text
     * fields, and wires their clicks to this activity.
     */
    private void initHeaderAndFooterView() {
        headerView = LayoutInflater.from(MyCaseAddOrEditActivity.this).inflate(R.layout.view_mycase_edit_header, null);
        myCaseLv.addHeaderView(headerView);
        View FooterView = LayoutInflater.from(MyCaseAddOrEditActivity.this).inflate(R.layout.view_mycase_edit_report_relate, null);
        LinearLayout layout = (LinearLayout) FooterView.findViewById(R.id.report_relate_ll);
        ReportAddTitle = (TextView) FooterView.findViewById(R.id.report_relate_title);
        layout.setOnClickListener(this);
        myCaseLv.addFooterView(FooterView);
        images[0] = (ImageView) headerView.findViewById(R.id.mycase_img_1);
        images[1] = (ImageView) headerView.findViewById(R.id.mycase_img_2);
        images[2] = (ImageView) headerView.findViewById(R.id.mycase_img_3);
        images[3] = (ImageView) headerView.findViewById(R.id.mycase_img_4);
        deleteImgs[0] = (ImageView) headerView.findViewById(R.id.delete_img_1);
        deleteImgs[1] = (ImageView) headerView.findViewById(R.id.delete_img_2);
        deleteImgs[2] = (ImageView) headerView.findViewById(R.id.delete_img_3);
        deleteImgs[3] = (ImageView) headerView.findViewById(R.id.delete_img_4);
        docNameEt = (EditText) headerView.findViewById(R.id.et_doc_name);
        hosNameEt = (EditText) headerView.findViewById(R.id.et_hos_name);
        depNameEt = (EditText) headerView.findViewById(R.id.et_dep_name);
        selectTimeTv = (TextView) headerView.findViewById(R.id.time_select);
        suggestionEt = (EditText) headerView.findViewById(R.id.et_suggest);
        recordRelateTv = (TextView) headerView.findViewById(R.id.record_relate);
        // In add mode refreshImgRl is not called here, so the slots keep their layout defaults
        // until the first upload.
        if (mRecordDetail != null) {
            // 显示一些数据
            docNameEt.setText(mRecordDetail.getDocName());
            hosNameEt.setText(mRecordDetail.getHosName());
            depNameEt.setText(mRecordDetail.getDeptName());
            selectTimeTv.setText(mRecordDetail.getTreatmentTime());
            suggestionEt.setText(mRecordDetail.getDoctorSug());
            refreshImgRl();
        }
        // Every slot gets a listener whatever its visibility; onClick decides between viewing and
        // picking by comparing the slot index with bitmaps.size().
        for (int i = 0; i < 4; i++) {
            images[i].setOnClickListener(this);
            deleteImgs[i].setOnClickListener(this);
        }
        recordRelateTv.setOnClickListener(this);
        selectTimeTv.setOnClickListener(this);

    }

    /**
     * 检查输入项是否为空
     *
     * @return
     */
    private boolean checkInput() {
        // Fields are checked in order and the first empty one shows its toast and returns false,
        // so the user sees at most one message per save attempt.
        String docName = docNameEt.getText().toString().trim();
        String hosName = hosNameEt.getText().toString().trim();
        String depName = depNameEt.getText().toString().trim();
        String selectTime = selectTimeTv.getText().toString().trim();
        if (AppUtil.isEmpty(docName)) {
            AbToastUtil.showToast(MyCaseAddOrEditActivity.this, "抱歉，请输入医生姓名");
            return false;
        } else if (AppUtil.isEmpty(hosName)) {
            AbToastUtil.showToast(MyCaseAddOrEditActivity.this, "抱歉，请输入医院名称");
            return false;
        } else if (AppUtil.isEmpty(depName)) {
            AbToastUtil.showToast(MyCaseAddOrEditActivity.this, "抱歉，请输入科室名称");
            return false;
        } else if (AppUtil.isEmpty(selectTime) || selectTime.equals("选择就诊时间")) {
            AbToastUtil.showToast(MyCaseAddOrEditActivity.this, "抱歉，请选择就诊时间");
            return false;
        }
        return true;
    }

    /**
     * 检查用药项是否为空
     *
     * @return
     */
    private boolean checkMediRemindInfoInput() {
        // No adapter or no drugs passes. Otherwise each drug in the adapter's list needs a name
        // and at least one remind time, and the first failure stops the check.
        if (mAdapter == null || mAdapter.getDrugDataList() == null || mAdapter.getDrugDataList().size() == 0) {
            return true;
        } else {
            for (int i = 0; i < mAdapter.getDrugDataList().size(); i++) {
                Drug drug = mAdapter.getDrugDataList().get(i);
                if (AppUtil.isEmpty(drug.getDrugName())) {
                    AbToastUtil.showToast(MyCaseAddOrEditActivity.this, "抱歉，请输入药品名称");
                    return false;
                }
                if (drug.getRemindTimes() == null || drug.getRemindTimes().size() == 0) {
                    AbToastUtil.showToast(MyCaseAddOrEditActivity.this, "抱歉，请选择提醒时间");
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 图片上传接口
     *
     * @param imagePath
     */
    private void initHttpReqImgUpLoad(InputStream imagePath, final int position) {
        // Uploads one compressed photo. On response code 1 the returned MyRecordImage,
        // Bimp.bmp[position] and Bimp.drr[position] are appended together, so the three lists stay
        // aligned even if responses arrive out of order: if upload 1 answers before upload 0, its
        // entries simply come first in all three.
        MmApplication.getInstance().showProgressDialog(MyCaseAddOrEditActivity.this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(
                        mLoginEvent.getCurrentUser().getIdNo(),
                        "1",
                        "",
                        mLoginEvent.getCurrentUser().getSessionId(), imagePath),
                MyRecordImage.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object response, int responseCode, String responseMessage) {
                        if (responseCode == 1) {
                            AbToastUtil.showToast(MyCaseAddOrEditActivity.this, "图片上传成功");
                            MyRecordImage image = (MyRecordImage) response;
                            imageIds.add(image);
                            // position indexes Bimp's lists, so the slot shows the same bitmap and
                            // path that was uploaded.
                            bitmaps.add(Bimp.bmp.get(position));
                            imgUrlList.add(Bimp.drr.get(position));
                            refreshImgRl();
                        } else {
                            AbToastUtil.showToast(MyCaseAddOrEditActivity.this, responseMessage);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MyCaseAddOrEditActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * 新增或者保存个人病历
     */
    private void initHttpReqSaveMyCase() {
        MmApplication.getInstance().showProgressDialog(MyCaseAddOrEditActivity.this);
        // recordId is empty for a new record and set for an edit. drugList, imageIds and lisIds
        // are sent as they stand at the moment of the tap.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addMyRecord(recordId,
                        mLoginEvent.getCurrentUser().getIdNo(),
                        "",
                        mLoginEvent.getCurrentUser().getSessionId(),
                        hosCode,
                        hosNameEt.getText().toString(),
                        depNameEt.getText().toString(),
                        treatmentFlow,
                        docNameEt.getText().toString(),
                        selectTimeTv.getText().toString(),
                        suggestionEt.getText().toString(),
                        suggestionEt.getText().toString(),
                        drugList,
                        imageIds,
                        lisIds),
                MyRecordDetail.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object response, int responseCode, String responseMessage) {
                        if (responseCode == 1) {
                            // Code 1 is success. The saved record's drugs then drive the local
                            // reminder table: each drug updates the stored reminder with the same
                            // drug id, or creates a new one. Example: stored reminders for A and B
                            // with a response holding B and C updates B, creates C and leaves A
                            // unless the adapter marked it deleted.
                            mRecordDetail = (MyRecordDetail) response;
                            // 保存完病历以后，更新数据库中的用药提醒
                            ArrayList<Drug> deleteDrugs = mAdapter.getDeletedDrugs();
                            String userId = mLoginEvent.getCurrentUser().getIdNo();
                            ArrayList<MedicineRemind> remindList = (ArrayList<MedicineRemind>) MedicineRemindDao.findAllByUserId(userId);
                            // Reassigned on every pass by one of the two branches, so saveOrUpdate
                            // never receives the previous drug's reminder.
                            MedicineRemind medicine = null;
                            for (Drug drug : mRecordDetail.getDrugs()) {
                                boolean isFinded = false;
                                if (remindList != null) {
                                    for (MedicineRemind remind : remindList) {
                                        if (drug.getDrugId().equals(remind.getDrugId())) {
                                            isFinded = true;
                                            medicine = remind;
                                            remind.setMedicineByDrug(drug, userId);
                                            break;
                                        }
                                    }
                                }
                                if (!isFinded) {
                                    medicine = new MedicineRemind();
                                    medicine.setMedicineByDrug(drug, userId);
                                }
                                MedicineRemindDao.saveOrUpdate(medicine);
                            }
                            // 编辑病例页面，移除已删除药品的提醒
                            if (deleteDrugs != null) {
                                for (Drug drug : deleteDrugs) {
                                    MedicineRemindDao.deleteByDrugId(drug.getDrugId());
                                }
                            }
                            // 设置下一个闹钟时间
                            AlarmUtil.setNearestAlarm(MyCaseAddOrEditActivity.this, userId, MedicineRemindDao.findAllByUserId(userId));
                            // 新增病例页面绑定病例id
                            recordId = mRecordDetail.getRecordId();
                            Intent intent = new Intent();
                            // Edit mode returns RESULT_OK with the updated record; add mode
                            // returns the custom code 777 with no data.
                            if (isEdit) {
                                intent.putExtra("MY_CASE_MODIFY", mRecordDetail);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                setResult(777);
                                finish();
                            }
                        } else {
                            AbToastUtil.showToast(MyCaseAddOrEditActivity.this, responseMessage);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MyCaseAddOrEditActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * 显示选取的图片
     */
    private void refreshImgRl() {
        // Slot layout by count: below the count, a photo with a delete button; at the count, the
        // add icon; above it, hidden. Example: two photos give slots 0 and 1 as photos, slot 2 as
        // the add icon and slot 3 hidden; with four photos there is no add slot.
        for (int i = 0; i < images.length; i++) {
            if (i < bitmaps.size()) {
                images[i].setVisibility(View.VISIBLE);
                deleteImgs[i].setVisibility(View.VISIBLE);
            } else if (i == bitmaps.size()) {
                images[i].setImageResource(R.drawable.mycase_add_img_icon);
                images[i].setVisibility(View.VISIBLE);
                deleteImgs[i].setVisibility(View.INVISIBLE);
            } else if (i > bitmaps.size()) {
                images[i].setVisibility(View.INVISIBLE);
                deleteImgs[i].setVisibility(View.INVISIBLE);
            }
        }
        // String entries are fetched by the image loader; Bitmap entries are set directly.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                if (bitmaps.get(i) instanceof String) {
                    bitmapUtils.display(images[i], (String) bitmaps.get(i));
                } else {
                    images[i].setImageBitmap((Bitmap) bitmaps.get(i));
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                // The record is sent only when both the form check and the drug check pass.
                if (!checkInput()) return;
                if (!checkMediRemindInfoInput()) return;
                initHttpReqSaveMyCase();
                break;
            case R.id.time_select:
                Intent intent = new Intent(MyCaseAddOrEditActivity.this, DateChooseActivity.class);
                // The current text is passed so the date chooser can start from it.
                intent.putExtra("INTENT_DATE", selectTimeTv.getText().toString());
                startActivityForResult(intent, 103);
                break;
            case R.id.report_relate_ll:
                Intent intent1 = new Intent(MyCaseAddOrEditActivity.this, ChooseMineReportActivity.class);
                // The current report links go along so the chooser can show them as already
                // selected.
                intent1.putExtra("REPORT_LIST", lisIds);
                startActivityForResult(intent1, 110);
                break;
            case R.id.mycase_img_1:
                // A filled slot opens the viewer at its index; the first empty slot opens the
                // picture source dialog.
                if (bitmaps != null && bitmaps.size() >= 1) {
                    turnToUImageDetail(0);
                } else {
                    turnToPictureSelect();
                }
                break;
            case R.id.mycase_img_2:
                if (bitmaps != null && bitmaps.size() >= 2) {
                    turnToUImageDetail(1);
                } else {
                    turnToPictureSelect();
                }
                break;
            case R.id.mycase_img_3:
                if (bitmaps != null && bitmaps.size() >= 3) {
                    turnToUImageDetail(2);
                } else {
                    turnToPictureSelect();
                }
                break;
            case R.id.mycase_img_4:
                if (bitmaps != null && bitmaps.size() >= 4) {
                    turnToUImageDetail(3);
                } else {
                    turnToPictureSelect();
                }
                break;
            case R.id.delete_img_1:
                // Removing the same index from all three lists keeps them aligned. Only local
                // state changes; the server sees the removal through imageIds on the next save.
                bitmaps.remove(0);
                imageIds.remove(0);
                imgUrlList.remove(0);
                refreshImgRl();
                break;
            case R.id.delete_img_2:
                bitmaps.remove(1);
                imageIds.remove(1);
                imgUrlList.remove(1);
                refreshImgRl();
                break;
            case R.id.delete_img_3:
                bitmaps.remove(2);
                imageIds.remove(2);
                imgUrlList.remove(2);
                refreshImgRl();
                break;
            case R.id.delete_img_4:
                bitmaps.remove(3);
                imageIds.remove(3);
                imgUrlList.remove(3);
                refreshImgRl();
                break;
            case R.id.record_relate:
                Intent intent2 = new Intent(MyCaseAddOrEditActivity.this, MyDiagnoseHistoryActivity.class);
                startActivityForResult(intent2, 109);
                break;
            default:
                break;
        }
    }

    /**
     * The viewer gets the full URL list and the index to open first.
     */
    private void turnToUImageDetail(int i) {
        Intent intent = new Intent(this, ImageDisplayActivity.class);
        intent.putStringArrayListExtra("imgUrlList", imgUrlList);
        intent.putExtra("ID", i);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album picks (105) go straight to loading(); camera shots (108) first append the saved
        // file path to Bimp.drr.
        if (requestCode == 105 && resultCode == RESULT_OK) {
            loading();
        } else if (requestCode == 108 && resultCode == RESULT_OK) {
            Bimp.drr.add(path);
            loading();
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            if (data != null) {
                String time = data.getStringExtra("INTENT_DATE");
                selectTimeTv.setText(time);
            }
        } else if (requestCode == 107 && resultCode == 333) {
            if (data != null) {
                Drug pickedTimeDrug = data.getParcelableExtra("FLAG_PICKED_TIME_DRUG");
                drugList.set(mAdapter.getSelectedPosition(), pickedTimeDrug);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 109 && resultCode == RESULT_OK) {
            if (data != null) {
                Reservation reservation = data.getParcelableExtra("reservation_diagnose_detail");
                // An empty expert name falls back to the fixed general-clinic label. hosCode and
                // treatmentFlow are set only here, so they reach the save request only after a
                // history pick.
                docNameEt.setText(AppUtil.isEmpty(reservation.getExpertName()) ? "普通门诊" : reservation.getExpertName());
                hosNameEt.setText(reservation.getHospitalName());
                depNameEt.setText(reservation.getDepartmentName());
                selectTimeTv.setText(DateUtil.getDateWithWeek(reservation.getClinicDate(), reservation.getSeeTime()));
                hosCode = reservation.getHospitalCode();
                treatmentFlow = reservation.getRegisterFlow();
            }
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            if (data != null) {
                // The list is cleared and refilled in place, so the field keeps the same list
                // object. Each report's id, date and hospital code map onto a new LisId.
                ArrayList<ReportInfo> mineReportList = data.getParcelableArrayListExtra("REPORT_LIST");
                if (mineReportList != null) {
                    lisIds.clear();
                    for (ReportInfo reportInfo : mineReportList) {
                        LisId lisId = new LisId();
                        lisId.setLisId(reportInfo.getReportId());
                        lisId.setReportDate(reportInfo.getReportDate());
                        lisId.setHosCode(reportInfo.getHospitalCode());
                        lisIds.add(lisId);
                    }
                    if (lisIds == null || lisIds.size() == 0) {
                        ReportAddTitle.setVisibility(View.VISIBLE);
                    } else {
                        ReportAddTitle.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 111 && resultCode == 777) {
            setResult(777);
            finish();
        }
    }

    // 图片加载完成后逐张压缩并上传
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    for (int i = 0; i < Bimp.bmp.size(); i++) {
                        ByteArrayInputStream bin = (ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(Bimp.bmp.get(i));
                        initHttpReqImgUpLoad(bin, i);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * On a worker thread, decodes each path in Bimp.drr from index Bimp.max until max reaches the
     * list size. Each bitmap is appended to Bimp.bmp and saved under its file name without
     * extension (a path ending in IMG_01.jpg gives IMG_01). Message 1 then hands the uploads to
     * the main thread.
     */
    public void loading() {
        new Thread(new Runnable() {
            public void run() {
                while (Bimp.max != Bimp.drr.size()) {
                    try {
                        String path = Bimp.drr.get(Bimp.max);
                        System.out.println(path);
                        Bitmap bm = Bimp.revitionImageSize(path);
                        Bimp.bmp.add(bm);
                        String newStr = path.substring(path.lastIndexOf("/") + 1,
                                path.lastIndexOf("."));
                        FileUtils.saveBitmap(bm, "" + newStr);
                        Bimp.max += 1;
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (Bimp.bmp.size() > Bimp.max) {
                            Bimp.max += 1;
                        } else {
                            Bimp.drr.remove(Bimp.max);
                        }
                    }
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }
}
