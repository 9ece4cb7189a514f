/*
 * Shows the device's image albums in a grid; tapping one opens PhotoImageGridActivity with that
 * album's images and the caller's selectCount. Albums load at once if read-storage permission is
 * already held, otherwise onSuccessPermissions fills the same list after the grant. An OK result
 * from the grid screen is passed up and this screen closes, so the caller gets a single result for
 * the whole pick.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.adapter.ImageBucketAdapter;
import com.prirator.mm.common.util.AlbumHelper;
import com.prirator.mm.entity.picselect.ImageBucket;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoPicDirActivity extends BasicActivity {
    @BindView(R.id.gridview)
    GridView gridView;
    private ImageBucketAdapter adapter;// 自定义的适配器
    private AlbumHelper helper;
    private List<ImageBucket> dataList = new ArrayList<ImageBucket>();
    /**
     * Read from the starting intent and only forwarded to the grid screen; stays 0 when the extra
     * is absent.
     */
    private int selectCount;
    public static final String EXTRA_IMAGE_LIST = "imagelist";

	/**
	 * Static bitmap decoded in initData from the add-picture icon, readable elsewhere as
	 * PhotoPicDirActivity.bimap.
	 */
	public static Bitmap bimap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(com.prirator.mmgl.R.layout.activity_image_bucket);
        ButterKnife.bind(this);
        super.initViewHasRightText();
        tv_title_name.setText("相册");
        reg_title_right.setText("取消");

        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());

        // initData runs before initView because the adapter is built from dataList.
        initData();
        initView();
    }

    private void initData(){
        if(getIntent().hasExtra("selectCount")){
            selectCount=getIntent().getIntExtra("selectCount",0);
        }
        // Without permission dataList stays empty here and is filled later in onSuccessPermissions
        // under the same code 1234.
        if (getPermission(1234, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            dataList = helper.getImagesBucketList(false);
        }
		bimap = BitmapFactory.decodeResource(getResources(),com.prirator.mmgl.R.drawable.icon_addpic_unfocused );
    }

    private void initView(){
        adapter = new ImageBucketAdapter(this,dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhotoPicDirActivity.this, PhotoImageGridActivity.class);
                intent.putParcelableArrayListExtra(EXTRA_IMAGE_LIST,
                        dataList.get(position).imageList);
                intent.putExtra("selectCount",selectCount);
                startActivityForResult(intent,1);
            }
        });
    }

    @OnClick({com.prirator.mmgl.R.id.img_title_back,com.prirator.mmgl.R.id.reg_title_right_tx})
    public void onCancelClick(View view){
        switch (view.getId()){
            case com.prirator.mmgl.R.id.img_title_back:
            case com.prirator.mmgl.R.id.reg_title_right_tx:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessPermissions(int pmsIntCode) {
        switch (pmsIntCode) {
            case 1234:
                List<ImageBucket> list = helper.getImagesBucketList(false);
                // Adds into the list given to the adapter in initView, then notifies it.
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals RESULT_OK; only an OK from request 1 closes this screen.
        if(requestCode==1&&resultCode==-1){
            setResult(RESULT_OK);
            finish();
        }
    }

}
