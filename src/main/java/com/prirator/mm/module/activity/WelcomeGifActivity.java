/*
 * Shows a four-page intro pager of animated images with a caption per page, and on the last page a
 * button that leads to MainTabActivity. times, contents and colors are parallel arrays indexed by
 * page. The page listener recolors and rewrites the shared time and content texts, switching to
 * the next page's caption halfway through a swipe and fading the texts around that point.
 * onPageSelected also marks the matching indicator child and shows the button only on page 3.
 * Pressing the button clears the first-entry flag before the activity finishes.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class WelcomeGifActivity extends BasicActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    /**
     * Drawable ids of the animated images, one per page, filled in onCreate.
     */
    private List<Integer> list = new ArrayList<Integer>();
    private TextView time, content, button;
    /**
     * Captions and colors are indexed by page position, so each array must hold as many entries as
     * list.
     */
    private String[] times = new String[]{"2015年5月", "2016年2月", "2016年8月", "今天"};
    private String[] contents = new String[]{"示例医院APP上线\n开始手机就诊", "多种基础功能上线\n覆盖就诊全流程", "“建卡预约”上线\n建卡更公平", "“一体化产房”上线\n分娩有保障"};
    /**
     * Text colors, one per page.
     */
    private Integer[] colors = new Integer[]{0xFF4FA7D7, 0xFF46BDA0, 0xFF949CDE, 0xFFF47473};
    /**
     * Indicator container; its child at the current page index is marked selected.
     */
    private ViewGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_gif);
        setSwipeBackEnable(false);

        list.add(R.drawable.gif_welcome_1);
        list.add(R.drawable.gif_welcome_2);
        list.add(R.drawable.gif_welcome_3);
        list.add(R.drawable.gif_welcome_4);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        time = (TextView) findViewById(io.rong.imkit.R.id.time);
        content = (TextView) findViewById(R.id.content);
        button = (TextView) findViewById(R.id.button);
        radioGroup = (ViewGroup) findViewById(R.id.radiogroup);

        mViewPager.setAdapter(new MyAdapter());
        mViewPager.addOnPageChangeListener(listener);
        // Paints page 0's caption, color, indicator and button state before the first swipe, since
        // the listener has only just been added.
        listener.onPageSelected(0);

        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            // Clears the first-entry flag before opening the main screen; finish removes this page
            // from the back stack.
            mLogicEvent.setFirstEntryApp(false);
            startActivity(new Intent(this, MainTabActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        mViewPager.removeOnPageChangeListener(listener);
        super.onDestroy();
    }

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        // Which caption the texts show during a drag: false for the current page, true for the
        // next; onPageScrolled compares against it so the texts change only when the halfway point
        // is crossed.
        private boolean pageChanged;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset of exactly 0 means the pager rests on a page, which onPageSelected
            // handles.
            if (positionOffset == 0) {
                return;
            }

            // past the middle of the swipe the next page's texts are shown
            boolean b = positionOffset - 0.5 > 0;
            if (b != pageChanged) {
                pageChanged = b;
                if (b == false) {
                    time.setTextColor(colors[position]);
                    content.setTextColor(colors[position]);
                    time.setText(times[position]);
                    content.setText(contents[position]);
                } else {
                    time.setTextColor(colors[nextPage(position)]);
                    content.setTextColor(colors[nextPage(position)]);
                    time.setText(times[nextPage(position)]);
                    content.setText(contents[nextPage(position)]);
                }
            }

            // Example: offset 0.1 gives alpha 0.9, 0.5 gives 0.5 and 0.7 gives 0.7, so the texts
            // are dimmest at the switch point.
            float alpha = (float) (Math.abs(positionOffset - 0.5) + 0.5);
            time.setAlpha(alpha);
            content.setAlpha(alpha);
        }

        // Example: position 3 wraps to 0; the bound 4 matches the length of the arrays.
        private int nextPage(int position) {
            int i = position + 1;
            if (i >= 4) {
                return 0;
            } else {
                return i;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection is by child index, so the indicator needs one child per page, in page
            // order.
            int count = radioGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                radioGroup.getChildAt(i).setSelected(i == position);

            }

            time.setTextColor(colors[position]);
            content.setTextColor(colors[position]);
            time.setText(times[position]);
            content.setText(contents[position]);
            // Page 3 is the last of the four, the only one that shows the button.
            if (position == 3) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    class MyAdapter extends PagerAdapter {

        /**
         * One bitmap loader shared by all pages.
         */
        private BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView, which also serves as the key object that destroyItem
            // removes.
            ImageView imageView = getImageView(position);
            container.addView(imageView);
            return imageView;

        }

        private ImageView getImageView(int position) {
            ImageView imageView = new ImageView(WelcomeGifActivity.this);
            bitmapUtils.asGif().display(imageView, list.get(position));
            // Example: if 40dp is 120px, padding is 120 on left and right, 300 on top and 0 on
            // bottom.
            int x = AppUtil.dp2px(WelcomeGifActivity.this, 40);
            imageView.setPadding(x, (int) (x * 2.5), x, 0);

            ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the view itself as the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
