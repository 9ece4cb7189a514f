/*
 * Shows the current user's orders in a pull-to-refresh list and lets the user attach a photo to an
 * order that has none yet. Every refresh goes through onBaseHeaderRefresh to initData, which
 * fetches the list and hands it to initView and the adapter. Tapping a row opens a screen chosen
 * by the order's status. The upload path is a chain: onPhotoUpload remembers selectOrder, the
 * dialog starts the camera or the album picker, onActivityResult sets path and calls loading, a
 * background thread decodes the bitmap and posts it to handler, initHttpReqImgUpLoad uploads it,
 * and uploadTZDInfo links the returned image id to selectOrder and then starts a new refresh.
 */
package com.prirator.mm.module.activity.ldrp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.MyFileProvider;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.dialog.PhotoSelectDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ldrp.LdrpOrder;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.PhotoPicDirActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class LdrpMyOrderFragment extends BasicFragment implements LdrpOrderAdapter.OnExtraClickListener, AdapterView.OnItemClickListener {
    /**
     * Cached root view, so later onCreateView calls reuse the inflated and bound layout instead of
     * building a new one.
     */
    private View mRootView;
    private LdrpOrderAdapter adpt;
    /**
     * Stays null until the first successful response, and keeps its last value when a request
     * fails or returns a non-1 code.
     */
    private List<LdrpOrder.Body> ldrpOrderList;
    /**
     * Order whose photo is being uploaded, set in onPhotoUpload and read only after the image
     * upload returns, so it must be set before that chain starts.
     */
    private LdrpOrder.Body selectOrder;
    @BindView(R.id.lv_ldrp_my_order) ListView lv;

    /**
     * File path of the image to upload, set by photo() before the camera starts or from Bimp after
     * an album pick, and read by loading().
     */
    private String path;

    public static LdrpMyOrderFragment newInstance() {
        LdrpMyOrderFragment fragment = new LdrpMyOrderFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation, view binding and listener setup happen only the first time, so they are never
        // repeated on the cached view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_ldrp_my_order, container, false);
            ButterKnife.bind(this, mRootView);
            lv.setOnItemClickListener(this);
            super.bindPullRefreshView(lv, mRootView);
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // first; otherwise adding it again would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if(parent != null) {
            parent.removeView(mRootView);
        }
        initViewTitleNoButton();
        // Each time the view is created a refresh starts, so the list reloads whenever the
        // fragment is shown again.
        refreshData();
        return mRootView;
    }

    protected void initViewTitleNoButton() {
        TextView tv_title_name = (TextView) mRootView.findViewById(R.id.tv_title_name);
        ImageView img_title_back = (ImageView) mRootView.findViewById(R.id.img_title_back);
        img_title_back.setVisibility(View.VISIBLE);
        tv_title_name.setText("我的预约");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public void refreshData() {
        // Only puts the pull view into its refreshing state; the data itself is loaded by
        // initData, called from onBaseHeaderRefresh.
        mPullRefreshView.headerRefreshing();
    }

    private void initData(){
        MmApplication.getInstance().showProgressDialog(getActivity());
        // Requests the order list for the current user's id number, and the response is parsed
        // into LdrpOrder.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getWardDjListForApp("23101", mLoginEvent.getCurrentUser().getIdNo()),
                LdrpOrder.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object response, int code, String msg) {
                        // A code of 1 means success; any other code shows the server message and
                        // keeps the previous list.
                        if(code != 1){
                            AbToastUtil.showToast(getActivity(), msg);
                        }else {
                            ldrpOrderList = ((LdrpOrder)response).getBody();
                        }
                        // initView runs in both branches so the no-data view and the adapter stay
                        // in sync, and the refresh header is then closed.
                        initView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    protected void onResponseFailure(HttpException e, String msg) {
                        // On a network failure the last list is redrawn unchanged and the refresh
                        // header is still closed.
                        initView();
                        AbToastUtil.showToast(getActivity(), com.cynerio.newlib.R.string.net_error_msg);
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }

    private void initView(){
        // A null or empty list shows the no-data view, but the adapter is still set; its getCount
        // returns 0 for a null list.
        if(ldrpOrderList ==null || ldrpOrderList.size() == 0){
            super.showNoData();
        }else {
            super.hideNoData();
        }
        // The adapter is created on the first result and attached to the list; after that only its
        // list reference is swapped, and notifyDataSetChanged redraws it.
        if (adpt == null) {
            adpt = new LdrpOrderAdapter(getActivity(), ldrpOrderList, this);
            lv.setAdapter(adpt);
        }else{
            adpt.setLdrpOrderList(ldrpOrderList);
        }
        adpt.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Reads from the adapter's current list, so the row position matches the orders that are
        // shown.
        LdrpOrder.Body order = adpt.getLdrpOrderList().get(position);
        // Statuses not named in the switch do nothing when tapped.
        switch (LdrpOrder.LdrpOrderStatus.getStatus(order.getShStatus())){
            case 待审核:   // 跳转到结果页面
                // A pending order opens the result page with the success status and the fixed
                // arguments 0 and 2, not the order itself.
                LdrpResultActivity.start(getActivity(), LdrpResultActivity.ResultStatus.成功, 0, 2);
                break;
            // Success and failure both fall through to the status page, which receives the whole
            // order.
            case 预约成功:
            case 预约失败:
                LdrpStatusActivity.start(getActivity(), order);
                break;
        }
    }

    @Override
    public void onPhotoUpload(LdrpOrder.Body ldrpOrder) {
        // Stored because the image upload is asynchronous, and its callback needs this order's
        // UserYcInfoId.
        selectOrder = ldrpOrder;
        initPhotoSelectDialog();
    }

    private void initPhotoSelectDialog(){
        PhotoSelectDialog dialog = new PhotoSelectDialog(getActivity(), new PhotoSelectDialog.CallBack() {
            @Override
            public void selectFromPhoto() {
                // getPermission returning false means a request is pending; onSuccessPermissions
                // then calls photo() for the same code.
                if(getPermission(PREMISSION_TAKE_PHOTO, Manifest.permission.CAMERA)){
                    Bimp.clearBimp();
                    photo();
                }
            }

            @Override
            public void selectFromAlbum() {
                // Album access needs read-storage permission; if it is granted later,
                // onSuccessPermissions opens the picker with the same extras.
                if(getPermission(PREMISSION_DIR_PHOTO, Manifest.permission.READ_EXTERNAL_STORAGE)){
                    Bimp.clearBimp();
                    Intent intent = new Intent(getActivity(),PhotoPicDirActivity.class);
                    // A selectCount of 1 limits the picker to one image, and the result comes back
                    // under request code 105.
                    intent.putExtra("selectCount", 1);
                    startActivityForResult(intent, 105);
                }
            }
        });
        dialog.show();
    }

    private void photo() {
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The folder is created when missing so the camera can write the output file into it.
            File file = new File(AppConfig.APP_IMG_SAVE_PATH);
            if (!file.exists()) {
                file.mkdirs();// 创建文件夹
            }
        } else {
            AbToastUtil.showToast(getActivity(), "无法保存上传的头像，请检查SD卡是否挂载");
        }
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds plus .jpg, so each capture gets its
        // own file.
        File file = new File(AppConfig.APP_IMG_SAVE_PATH, String
                .valueOf(System.currentTimeMillis()) + ".jpg");
        // The path is saved before the camera starts because the case 108 result does not carry
        // it.
        path = file.getPath();
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = MyFileProvider.getUriForFile(getActivity(), "com.ysx.gl.fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        // EXTRA_OUTPUT makes the camera write the full image to the file instead of returning only
        // a thumbnail in the result intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, 108);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the fragment's
     * thread, so the upload request and its toasts start there and not on the decoding thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bitmap bm = (Bitmap) msg.obj;
            initHttpReqImgUpLoad(bm);
        };
    };

    public void loading() {
        // Nothing is loaded when no path has been set.
        if(AppUtil.isEmpty(path)){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Decoding runs on a worker thread; if it throws IOException the trace is
                    // printed and no upload happens.
                    Bitmap bm = Bimp.revitionImageSize(path);
                    android.os.Message msg = new android.os.Message();
                    msg.obj = bm;
                    msg.what = 0;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initHttpReqImgUpLoad(Bitmap bitmap){
        // The bitmap is compressed into an in-memory stream that becomes the upload body.
        ByteArrayInputStream inputStream = (ByteArrayInputStream) BitmapHelpUtil.compressImageToInputStream(bitmap);
        MmApplication.getInstance().showProgressDialog(getActivity());
        // The upload sends the user's id number, the literal "common", an empty string and the
        // session id with the stream, and the response is parsed as MyRecordImage.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(), "common", "", mLoginEvent.getCurrentUser().getSessionId(), inputStream),
                MyRecordImage.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object response, int code, String msg) {
                        if (code == 1) {
                            AbToastUtil.showToast(getActivity(), "图片上传成功");
                            final MyRecordImage image = (MyRecordImage) response;
                            // The order is updated only when the response has a non-empty image
                            // id, using the order saved in onPhotoUpload.
                            if(image != null && !AppUtil.isEmpty(image.getImageId())){
                                uploadTZDInfo(selectOrder.getUserYcInfoId(), image.getImageId());
                            }
                        } else {
                            AbToastUtil.showToast(getActivity(), msg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException e, String msg) {
                        AbToastUtil.showToast(getActivity(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    //上传通知单信息
    public void uploadTZDInfo(String id, String imgUUID){
        MmApplication.getInstance().showProgressDialog(getActivity());
        // Links the uploaded image id to the order id given, and the response is parsed as
        // NullResult.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().editWardDjInfoForApp(id, imgUUID),
                NullResult.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object response, int code, String msg) {
                        // On success a new refresh reloads the list, so the row's upload state
                        // changes.
                        if (code == 1) {
                            //成功后 重新下拉刷新
                            mPullRefreshView.headerRefreshing();
                        } else {
                            AbToastUtil.showToast(getActivity(), msg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException e, String msg) {
                        AbToastUtil.showToast(getActivity(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // Every header pull, including the one started by refreshData, ends in a new network load.
        super.onBaseHeaderRefresh(view);
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 105:
                if(resultCode == Activity.RESULT_OK){
                    // For album picks the path is read from Bimp.drr at index Bimp.max.
                    path = Bimp.drr.get(Bimp.max);
                    loading();
                }
                break;
            case 108:
                if(resultCode == Activity.RESULT_OK){
                    // For camera captures path was already set in photo(), so only loading is
                    // needed.
                    loading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessPermissions(int code) {
        super.onSuccessPermissions(code);
        switch (code){
            case PREMISSION_TAKE_PHOTO:
                photo();
                break;
            case PREMISSION_DIR_PHOTO:
                Intent intent = new Intent(getActivity(),PhotoPicDirActivity.class);
                intent.putExtra("selectCount", 1);
                startActivityForResult(intent, 105);
                break;
            default:
                break;
        }
    }
}
