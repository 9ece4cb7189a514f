/*
 * Shows the user's appointments as two tabs, pending and history, in a ViewPager driven by a tab
 * indicator. The startDiagnose intent flag decides setup: only when it is false are the titles and
 * both fragments created. Result code 999 is forwarded to whichever of the two fragments is on
 * screen. Every finish passes through checkBackTohome, which opens MainTabActivity when
 * successBackHome was set.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.adapter.MinePagerAdapter;
import com.prirator.mm.common.view.viewpager.NewFragmentTabPageIndicator;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.ReservationFragment;
import com.prirator.mm.module.fragment.ReservationHistoryFragment;
import com.prirator.mmgl.R;

import java.util.ArrayList;

/**
 * 我的预约
 */
public class MineReservationOrDiagnoseActivity extends BasicActivity
{

    @BindView(R.id.tpi_indicator)
    NewFragmentTabPageIndicator mIndicator;

    @BindView(R.id.vp_main)
    ViewPager mViewPager;

    private IDbEvent mDbEvent;
    private IIntentEvent mIntentEvent;
    private ArrayList<Fragment> mFragments;
    //判断从上个界面点击哪个进入,看是否显示复诊界面
    private boolean isDiagnose = false;
    /**
     * Two titles, one for each tab id given to initIndicator.
     */
    private String[] fragmentNames = new String[2];
    private MinePagerAdapter mPagerAdapter;
    private ReservationFragment resFragment;
    private ReservationHistoryFragment resHisFragment;
    //是否成功挂号返回主页界面标识
    private boolean isSucBackTohome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_reservation_or_diagnose);
        ButterKnife.bind(this);

        super.initViewTitleNoButton();

        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("startDiagnose"))
        {
            isDiagnose = intent.getBooleanExtra("startDiagnose",false);
        }
        
        //关闭时是否返回主界面
        if(intent.hasExtra("successBackHome"))
        {
        	isSucBackTohome = intent.getBooleanExtra("successBackHome", false);
        }
        mFragments = new ArrayList<>();
        // Looks up the same ids that ButterKnife already bound, so the fields end up with the same
        // views.
        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        mIndicator = (NewFragmentTabPageIndicator) findViewById(R.id.tpi_indicator);
        if (!isDiagnose)
        {
            tv_title_name.setText("我的预约");
            fragmentNames[0] = "待就诊预约";
            fragmentNames[1] = "历史预约";
            resFragment = ReservationFragment.newInstance();
            resHisFragment = ReservationHistoryFragment.newInstance();
            mFragments.add(resFragment);
            mFragments.add(resHisFragment);
        }

        //加入fragment
        mPagerAdapter = new MinePagerAdapter(getSupportFragmentManager(), fragmentNames, mFragments);

        // The two tab ids are in the same order as fragmentNames and the fragments: pending first,
        // history second.
        mIndicator.initIndicator(R.layout.view_item_indicator, new int[]{ R.id.tv_undiagnose_reservation, R.id.tv_history_reservation });
        // The selected tab's text is enlarged to 18 and the others drop back to 15, so the current
        // tab stands out.
        mIndicator.setOnTabSelectedListener(new NewFragmentTabPageIndicator.OnTabSelectedListener()
        {

            @Override
            public void onTabSelected(View tabView)
            {
                ((TextView) tabView).setTextSize(18.0F);
            }

            @Override
            public void onTabUnselected(View tabView)
            {
                ((TextView) tabView).setTextSize(15.0F);
            }

        });

        mViewPager.setAdapter(mPagerAdapter);
        // ViewPager raises a limit below 1 to 1, so the neighbouring page is still kept alive.
        mViewPager.setOffscreenPageLimit(0);

        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 999 is passed on, and only to the fragment of the tab currently showing; in
        // diagnose mode nothing is forwarded.
        if (resultCode == 999)
        {
            if (mViewPager.getCurrentItem() == 0)
            {
                if (!isDiagnose)
                {
                    resFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
            else if (mViewPager.getCurrentItem() == 1)
            {
                if (!isDiagnose)
                {
                    resHisFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void initEvent()
    {
        super.initEvent();
        // Both event objects are fetched by interface class from the base activity's registry.
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener()
    {
        @Override
        public void onPageSelected(int position)
        {
        }
    };

    @OnClick(R.id.img_title_back)
    public void back(View view)
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish()
    {
        // Every path that ends the screen, including the title back button and onBackPressed, runs
        // checkBackTohome before the base finish.
        checkBackTohome();
        super.finish();
    }
    
    private void checkBackTohome()
    {
    	if(isSucBackTohome)
    	{
        	Intent intent = new Intent();
            intent.setClass(this, MainTabActivity.class);
            // CLEAR_TOP removes the activities stacked above an existing MainTabActivity, so the
            // user lands on the home tabs.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
    	}
    }
}
