/*
 * First-run guide: four full-screen images in a ViewPager, with a finish button shown only on the
 * last page. Tapping that button, or dragging past the last page, calls turnToHome, which opens
 * MainTabActivity with any hospital list received in HOSPITAL_DATA, records through ILogicEvent
 * that the first entry is over, and closes this screen. The decoded guide bitmaps are kept in
 * fields so onDestroy can release them.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.hosbasedata.HosInfo;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BasicActivity {

    /**
     * Kept past initView so onDestroy can hand each one to BitmapHelpUtil.
     */
    private Bitmap iv1Drawable;
    private Bitmap iv2Drawable;
    private Bitmap iv3Drawable;
    private Bitmap iv4Drawable;

    /**
     * Looked up in initEvent; turnToHome relies on it, so it must be set before any click or page
     * change.
     */
    private ILogicEvent mLogicEvent;

    // 传进来的医院列表
    private ArrayList<HosInfo> hosInfoList;

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.finish_welcome_btn)
    private Button finishBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature()必须在setContentView()之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置成全屏的，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Sets the layout from @ContentView, fills the @ViewInject fields and binds @OnClick;
        // mViewPager and finishBtn stay null until this runs, so initView must follow it.
        ViewUtils.inject(this);

        // The hospital list is optional; without it hosInfoList stays null and nothing is
        // forwarded.
        if (getIntent().hasExtra("HOSPITAL_DATA")) {
            hosInfoList = getIntent().getParcelableArrayListExtra(
                    "HOSPITAL_DATA");
        }

        initView();

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
    }

    @OnClick(R.id.finish_welcome_btn)
    private void finishClick(View v) {
        turnToHome();
    }

    private void turnToHome() {
        Intent mIntent = new Intent(WelcomeActivity.this, MainTabActivity.class);
        if (hosInfoList != null) {
            mIntent.putParcelableArrayListExtra("HOSPITAL_DATA",
                    hosInfoList);
        }
        startActivity(mIntent);
        // Marks the first entry as done only once this screen has started the next one.
        mLogicEvent.setFirstEntryApp(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapHelpUtil.clearBitmapUsage(iv1Drawable);
        BitmapHelpUtil.clearBitmapUsage(iv2Drawable);
        BitmapHelpUtil.clearBitmapUsage(iv3Drawable);
        BitmapHelpUtil.clearBitmapUsage(iv4Drawable);
    }

    /**
     * 初始化布局
     */

    private void initView() {
        // The order added here is the page order; the last entry decides where the finish button
        // appears.
        List<View> views = new ArrayList<View>();
        ImageView iv1 = new ImageView(this);
        ImageView iv2 = new ImageView(this);
        ImageView iv3 = new ImageView(this);
        ImageView iv4 = new ImageView(this);

        iv1Drawable = BitmapFactory.decodeResource(getResources(),
                R.drawable.guide_first);
        iv2Drawable = BitmapFactory.decodeResource(getResources(),
                R.drawable.guide_second);
        iv3Drawable = BitmapFactory.decodeResource(getResources(),
                R.drawable.guide_third);
        iv4Drawable = BitmapFactory.decodeResource(getResources(),
                R.drawable.guide_fouth);

        iv1.setImageBitmap(iv1Drawable);
        iv2.setImageBitmap(iv2Drawable);
        iv3.setImageBitmap(iv3Drawable);
        iv4.setImageBitmap(iv4Drawable);

        views.add(iv1);
        views.add(iv2);
        views.add(iv3);
        views.add(iv4);

        MainAdapter mAdapter = new MainAdapter(views);
        mViewPager.setAdapter(mAdapter);

        mViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    // False while a drag is in progress that has not yet led to a page settling;
                    // see the IDLE case.
                    private boolean misScrolled;

                    @Override
                    public void onPageSelected(int arg0) {
                        // With four pages, only position 3 shows the button.
                        if (arg0 == views.size() - 1) {
                            finishBtn.setVisibility(View.VISIBLE);
                        } else {
                            finishBtn.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        switch (state) {
                            // Trace on the last page: a drag sets misScrolled false, and since
                            // there is no next page the pager goes straight to IDLE without
                            // SETTLING, so turnToHome runs. A drag from page 2 to 3 passes through
                            // SETTLING, which sets it true, so merely arriving on the last page
                            // does not exit.
                            case ViewPager.SCROLL_STATE_IDLE:
                                // 页面结束滚动时回调
                                if (mViewPager.getCurrentItem() == mViewPager
                                        .getAdapter().getCount() - 1
                                        && !misScrolled) {

                                    turnToHome();
                                }
                                // Reset so a later IDLE without a new drag cannot trigger the
                                // exit.
                                misScrolled = true;
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                // 开始滚动页面的回调
                                misScrolled = false;
                                break;
                            case ViewPager.SCROLL_STATE_SETTLING:
                                // 滑动页面解锁时的回调
                                misScrolled = true;
                                break;
                            default:
                                break;
                        }

                    }
                });
    }

    /**
     * 对应初始化主界面的ViewPager的adapter
     */
    public class MainAdapter extends PagerAdapter {
        /**
         * The same list the Activity built; the adapter never copies or changes it.
         */
        private List<View> views = null;

        public MainAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page View itself, so an identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View object is reused every time a position is instantiated, so destroyItem
            // must remove it before it can be added again.
            container.addView(views.get(position), 0);
            return views.get(position);
        }
    }

}
