/*
 * Shows a titled screen with three tabs in a ViewPager linked to a TabLayout, and each tab is a
 * QueryLineUpFragment built with its own integer argument. onCreate sets up the title bar and the
 * pager, and the pager setup starts a repeating timer. Each timer tick posts to the main thread
 * and asks the fragment currently shown to request its data again. The fragments list is shared by
 * the adapter and the timer, so the adapter keeps it pointing at the instances the fragment
 * manager really attached. onDestroy stops the timer and clears pending posts.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.QueryLineUpFragment;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class QueryLineUpActivity extends BasicActivity {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Holds the pages in tab order: index i here must match index i in titles and the pager
     * position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Timer timer;
    /**
     * Static, so one Handler is shared by every instance of this activity, and each startTimer
     * call replaces it.
     */
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_line_up);
        ButterKnife.bind(this);
        initViewTitleNoButton();
        tv_title_name.setText("我的排队");
        ll_title.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.white));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViewpager();
    }

    private void initViewpager() {
        titles.add("就诊");
        titles.add("检查");
        titles.add("检验");

        // The arguments run 1, 3, 2 in tab order, so the second tab gets 3 and the third gets 2.
        QueryLineUpFragment queryLineUpFragment1 = QueryLineUpFragment.newInstance(1);
        QueryLineUpFragment queryLineUpFragment2 = QueryLineUpFragment.newInstance(3);
        QueryLineUpFragment queryLineUpFragment3 = QueryLineUpFragment.newInstance(2);
        fragments.add(queryLineUpFragment1);
        fragments.add(queryLineUpFragment2);
        fragments.add(queryLineUpFragment3);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, the super call returns the fragment the manager
                // already restored instead of calling getItem. Writing it back keeps fragments in
                // step, so the timer refreshes the attached instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        vp.setAdapter(adapter);
        // A limit of 2 with three pages keeps every page alive, so switching tabs does not destroy
        // the fragments the list refers to.
        vp.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(vp);
        startTimer();
    }

    public void startTimer() {
        // Created here on the main thread, so runnables posted from the timer's background thread
        // run on the main thread, where the pager and the fragments can be touched.
        handler = new Handler();
        timer = new Timer();
        // The first run comes after 15000 ms and then every 15000 ms. Each tick reads the current
        // item at that moment, so only the visible tab is refreshed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //每隔15s刷新一次当前页的排队数据
                        ((QueryLineUpFragment) fragments.get(vp.getCurrentItem())).requestData();
                    }
                });
            }
        }, 15000, 15000);
    }

    public void stopTimer() {
        // The null checks make calls after the first cancel do nothing.
        // removeCallbacksAndMessages(null) drops every refresh already queued on the handler.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
}
