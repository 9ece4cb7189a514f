/*
 * Full-screen, zoomable image gallery. The intent gives a list of image URLs and a start index.
 * One ZoomImageView is built per URL and filled through the shared BitmapUtils. MyPageAdapter then
 * serves those prebuilt views to the ZoomViewPager by position.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.ZoomImageView;
import com.prirator.mm.common.view.ZoomViewPager;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class ImageDisplayActivity extends BasicActivity {


    // 切换当前显示的图片
    @BindView(R.id.viewpager)
    ZoomViewPager pager;
    private ArrayList<ZoomImageView> listViews = null;
    private MyPageAdapter adapter;
    public int max;
    private BitmapUtils bitmapUtils;
    private ArrayList<String> imgUrlList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hides the status bar for the whole gallery.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);

        bitmapUtils = BitmapHelpUtil.getBitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.defualtimg);

        max = Bimp.max;
        Intent intent = this.getIntent();
        // ID is the index of the first image shown, or 0 if absent. For example, ID 2 with five
        // URLs opens on the third image.
        int current = intent.getIntExtra("ID", 0);
        imgUrlList = intent.getStringArrayListExtra("imgUrlList");
        for (int i = 0; i < imgUrlList.size(); i++) {
            initListViews(imgUrlList.get(i), i);
        }
        // If the URL list is empty, listViews stays null and the adapter reports zero pages.
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        pager.setCurrentItem(current);
    }

    private void initListViews(String string, int postion) {
        // The list is created on the first URL. The position argument is not used, so page order
        // follows call order.
        if (listViews == null) listViews = new ArrayList<ZoomImageView>();
        ZoomImageView img = new ZoomImageView(this, null);
        img.setBackgroundColor(0xff000000);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A load that fails shows the default image configured in onCreate.
        bitmapUtils.display(img, string);
        listViews.add(img);
    }

    /**
     * Pages are the same view objects for the pager's whole lifetime. instantiateItem adds the
     * stored view and returns it as the page key, destroyItem removes it, and isViewFromObject
     * matches views by identity.
     */
    class MyPageAdapter extends PagerAdapter {

        private ArrayList<ZoomImageView> listViews;

        /**
         * The count is captured when the list is set, so later changes to the list show only after
         * setListViews is called again.
         */
        private int size;

        public MyPageAdapter(ArrayList<ZoomImageView> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<ZoomImageView> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                container.addView(listViews.get(position), 0);
            } catch (Exception e) {
            }
            return listViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
