/*
 * Shows the images of one album folder, passed in the intent, as a grid and lets the user tick up
 * to selectCount of them; on confirm it appends their image paths to the shared Bimp.drr list and
 * finishes with RESULT_OK. The item click listener toggles each ImageItem's selected flag and
 * keeps selectedList in tick order, then redraws the adapter and the counter. The adapter draws
 * each tick mark from that same flag, so the flag and selectedList must always change together.
 * The right title button finishes with RESULT_CANCELED, while the back button finishes without
 * calling setResult.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.picselect.ImageItem;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册中一个文件夹的图片：勾选最多 selectCount 张，点“完成”后把所选路径加入 Bimp.drr 并返回
 * RESULT_OK（PhotoPicDirActivity 随之以 RESULT_OK 关闭，调用方从 Bimp.drr 读取）。
 */
public class PhotoImageGridActivity extends BasicActivity {
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(com.prirator.mmgl.R.id.confirm)
    TextView comfirmTv;
    @BindView(com.prirator.mmgl.R.id.count_tv)
    TextView countTv;

    /**
     * Grid positions index straight into this list. It holds the same ImageItem objects that came
     * in the intent, so setSelected changes those objects.
     */
    private List<ImageItem> dataList = new ArrayList<ImageItem>();
    /** 已勾选的图片，按勾选顺序 */
    private List<ImageItem> selectedList = new ArrayList<ImageItem>();
    /** 可选择图片最大数目 */
    private int selectCount;
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prirator.mmgl.R.layout.activity_photo_image_grid);
        ButterKnife.bind(this);
        super.initViewHasRightText();
        tv_title_name.setText("相册");
        reg_title_right.setText("取消");

        // With no extra, selectCount is 0, so every tick is refused by the limit check below and
        // the confirm button stays disabled.
        selectCount = getIntent().getIntExtra("selectCount", 0);
        // A missing list leaves the grid empty instead of failing.
        List<ImageItem> list = getIntent().getParcelableArrayListExtra(PhotoPicDirActivity.EXTRA_IMAGE_LIST);
        if (list != null) {
            dataList.addAll(list);
        }
        // 勾选状态只在本页有效
        for (ImageItem item : dataList) {
            item.setSelected(false);
        }

        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = dataList.get(position);
                if (item.isSelected()) {
                    item.setSelected(false);
                    // Unticking always succeeds and needs no limit check; it takes the item out of
                    // selectedList so the count and the confirm list match the flags again.
                    selectedList.remove(item);
                } else {
                    // The limit applies only when adding. With selectCount 3 and three ticked, a
                    // fourth tap shows the toast and returns before notifyDataSetChanged, so
                    // nothing is redrawn.
                    if (selectedList.size() >= selectCount) {
                        AbToastUtil.showToast(PhotoImageGridActivity.this, "最多选择" + selectCount + "张图片");
                        return;
                    }
                    item.setSelected(true);
                    selectedList.add(item);
                }
                // Redraws the visible cells so that getView picks up the changed flag for the tick
                // image.
                adapter.notifyDataSetChanged();
                refreshCount();
            }
        });

        comfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        // Sets the initial state before any tap, for example "0/9" with confirm disabled.
        refreshCount();
    }

    private void refreshCount() {
        // For example, two ticked out of 9 shows "2/9" and enables confirm; zero ticked disables
        // it again.
        countTv.setText(selectedList.size() + "/" + selectCount);
        comfirmTv.setEnabled(selectedList.size() > 0);
    }

    private void onConfirm() {
        // This check also guards the click path, although refreshCount already disables the button
        // when nothing is ticked.
        if (selectedList.size() == 0) {
            AbToastUtil.showToast(this, "请选择图片");
            return;
        }
        for (ImageItem item : selectedList) {
            // Paths are appended in tick order, and Bimp.drr is not cleared, so entries already in
            // it stay ahead of these.
            Bimp.drr.add(item.getImagePath());
        }
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({com.prirator.mmgl.R.id.img_title_back, com.prirator.mmgl.R.id.reg_title_right_tx})
    public void onCancelClick(View view) {
        switch (view.getId()) {
            case com.prirator.mmgl.R.id.img_title_back:
                // 返回文件夹列表
                finish();
                break;
            case com.prirator.mmgl.R.id.reg_title_right_tx:
                // 取消本次选择
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Reads dataList directly and uses the position as the item id, so it shows whatever the list
     * holds when notifyDataSetChanged runs.
     */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Each cell is built in code, not inflated. The Holder rides on the view's tag, so a
            // recycled cell reuses its two ImageViews.
            if (convertView == null) {
                holder = new Holder();
                convertView = holder.build();
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ImageItem item = dataList.get(position);
            // The thumbnail is smaller and faster; the full image is used when there is none.
            String path = TextUtils.isEmpty(item.getThumbnailPath()) ? item.getImagePath() : item.getThumbnailPath();
            // With no path, Glide.clear drops any load still pending on this recycled ImageView,
            // so an image for a previous row cannot land on it later; then the view is blanked.
            if (TextUtils.isEmpty(path)) {
                Glide.clear(holder.iv);
                holder.iv.setImageDrawable(null);
            } else {
                Glide.with(PhotoImageGridActivity.this).load(new File(path)).centerCrop().into(holder.iv);
            }
            holder.check.setImageResource(item.isSelected()
                    ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
            return convertView;
        }

        class Holder {
            private ImageView iv;
            private ImageView check;

            View build() {
                int size = AppUtil.dp2px(PhotoImageGridActivity.this, 100);
                FrameLayout root = new FrameLayout(PhotoImageGridActivity.this);
                // AbsListView.LayoutParams are used because the root is a direct child of the
                // GridView. Its height is the value AppUtil.dp2px returns for 100, and its width
                // fills the column.
                root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));

                iv = new ImageView(PhotoImageGridActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(Color.parseColor("#E5E5E5"));
                root.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                check = new ImageView(PhotoImageGridActivity.this);
                int padding = AppUtil.dp2px(PhotoImageGridActivity.this, 4);
                check.setPadding(padding, padding, padding, padding);
                // The tick image is drawn above the thumbnail because it is added second, and it
                // sits at the top-right corner with equal padding on all sides.
                root.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                return root;
            }
        }
    }
}
