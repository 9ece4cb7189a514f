package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.picselect.ImageBucket;
import com.prirator.mm.entity.picselect.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 相册文件夹列表：封面（文件夹中第一张图）、名称和图片数
 */
public class ImageBucketAdapter extends BaseAdapter {

    private Activity act;
    /**
     * Held by reference, so the caller may add to it and call notifyDataSetChanged.
     */
    private List<ImageBucket> dataList;

    public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
        this.act = act;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.build();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket bucket = dataList.get(position);
        holder.name.setText(bucket.bucketName);
        holder.count.setText(String.valueOf(bucket.count));

        String cover = null;
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            ImageItem item = bucket.imageList.get(0);
            // The thumbnail is smaller and faster; the full image is used when there is none.
            cover = TextUtils.isEmpty(item.getThumbnailPath()) ? item.getImagePath() : item.getThumbnailPath();
        }
        if (TextUtils.isEmpty(cover)) {
            Glide.clear(holder.iv);
            holder.iv.setImageDrawable(null);
        } else {
            Glide.with(act).load(new File(cover)).centerCrop().into(holder.iv);
        }
        return convertView;
    }

    class Holder {
        private ImageView iv;
        private TextView name;
        private TextView count;

        View build() {
            int padding = AppUtil.dp2px(act, 5);
            LinearLayout root = new LinearLayout(act);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            iv = new ImageView(act);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setBackgroundColor(Color.parseColor("#E5E5E5"));
            root.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtil.dp2px(act, 100)));

            LinearLayout textRow = new LinearLayout(act);
            textRow.setOrientation(LinearLayout.HORIZONTAL);
            textRow.setGravity(Gravity.CENTER_VERTICAL);
            textRow.setPadding(0, padding, 0, 0);
            name = new TextView(act);
            name.setTextSize(14);
            name.setTextColor(Color.parseColor("#333333"));
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            textRow.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            count = new TextView(act);
            count.setTextSize(13);
            count.setTextColor(Color.parseColor("#999999"));
            count.setPadding(padding, 0, 0, 0);
            textRow.addView(count, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(textRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return root;
        }
    }
}
