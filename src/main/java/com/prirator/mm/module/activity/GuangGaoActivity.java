/*
 * Full-screen ad screen that shows the banners passed in the launching intent under DATA in a
 * swipeable pager, then opens MainTabActivity and finishes. The countdown timer is built in the
 * instance initializer, so it already exists when onCreate starts it and onDestroy cancels it.
 * With exactly one banner, the circular progress view counts down three seconds and the timer's
 * finish opens the main screen. With any other banner count, the view shows a text label and only
 * a tap on it leaves. A tap on the progress view opens the main screen and finishes this one in
 * either case.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.CircleProgressView;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class GuangGaoActivity extends Activity {
    private ViewPager viewPager;
    private ArrayList<BannerInfo.Banner> list = new ArrayList<>();
    private BitmapUtils bitmapUtils;
    private CircleProgressView progressView;
    /**
     * Intent extra key under which the caller puts a serializable ArrayList of banners.
     */
    public static String DATA = "BannerInfo.Banner";

    private CountDownTimer timer;
    private final int time = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏电池、时间等
        // The adapter reads this list for its page count and image URLs, so it must be assigned
        // before setAdapter below.
        list = (ArrayList<BannerInfo.Banner>) getIntent().getSerializableExtra(DATA);

        setContentView(R.layout.activity_guanggao);
        bitmapUtils = BitmapHelpUtil.getBitmapUtils();
        viewPager = (ViewPager) findViewById(R.id.viewPager1);
        progressView = (CircleProgressView) findViewById(R.id.circleProgressView);
        progressView.setProgressColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(),
                        MainTabActivity.class));
                finish();
            }
        });
        viewPager.setAdapter(new MyAdapter());
        // Only a single banner gets the automatic countdown; any other count leaves the timer
        // idle, and leaving then depends on the click listener.
        if(list.size() == 1){
            progressView.setVisibility(View.VISIBLE);
            // Matches time, so the ring starts full and empties as onTick reports whole seconds
            // left.
            progressView.setMaxProgress(3);
            progressView.setUnit("s");
            timer.start();
        } else {
            progressView.setUnit("");
            progressView.setText("跳过");
            progressView.setProgress(0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending onFinish from opening MainTabActivity after this activity is gone;
        // cancel is also called when the timer was never started.
        timer.cancel();
    }

    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new center-cropped ImageView whose bitmap BitmapUtils loads from the
            // banner URL; destroyItem removes that same view, and isViewFromObject relies on the
            // view itself being the page key.
            ImageView iv = new ImageView(GuangGaoActivity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bitmapUtils.display(iv, list.get(position).getBannerUrl());
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    {

        // Runs for 1000 * 3 = 3000 ms with a tick every 1000 ms.
        timer = new CountDownTimer(1000 * time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2400 ms left gives 2 and the ring steps down in
                // whole seconds.
                int time=(int)( millisUntilFinished / 1000);
                progressView.setProgress(time);
            }

            @Override
            public void onFinish() {
                // Empties the ring before leaving, since the last tick can still show 1.
                progressView.setProgress(0);
                startActivity(new Intent(GuangGaoActivity.this,
                        MainTabActivity.class));
                finish();
            }
        };
    }
}
