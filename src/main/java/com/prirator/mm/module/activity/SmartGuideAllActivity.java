/*
 * Shows two guidance pages, hospital location and symptom based, in a swipeable pager with a
 * two-button tab header, and records an analytics event whenever a page is selected. onCreate
 * binds the views, sets up the back title, then builds the pager; an optional intent extra chooses
 * the first page. The symptom page reports a chosen Disease through onCallback. onCallback opens
 * SymptomsGuideResultActivity with that Disease under the key that activity reads.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.adapter.MinePagerAdapter;
import com.prirator.mm.common.view.MyViewPager;
import com.prirator.mm.common.view.viewpager.NewFragmentTabPageIndicator;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.HosLocGuideFragment;
import com.prirator.mmgl.R;
import com.cynerio.disease.guidance.Disease;
import com.cynerio.disease.guidance.SymptomsGuideFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SmartGuideAllActivity extends BasicActivity implements SymptomsGuideFragment.OnItemCallBack {

	@BindView(R.id.act_tab_ll)
    NewFragmentTabPageIndicator mIndicator;//导诊标题
    @BindView(R.id.guide_view_pager)
    MyViewPager mViewPager;//导诊菜单页

	private IIntentEvent mIntentEvent;

	/**
	 * Sized for exactly two tabs and indexed by the TAB_ constants. mFragments and the indicator's
	 * left/right button ids must follow the same order, so adding a page means growing all three
	 * together.
	 */
	private String[] fragmentNames = new String[2];
    private MinePagerAdapter mPagerAdapter;
    private ArrayList<Fragment> mFragments;
    
    //导医fragment
    private HosLocGuideFragment hosGudeFragment;
    //导诊fragment
    private SymptomsGuideFragment SymGuideFragment;

    /**
     * Page positions in the pager; onPageSelected and the TAB_SWITCH_CONTROL extra both rely on
     * these values.
     */
    public static final int TAB_HOSLOC = 0;//医院导诊page
    public static final int TAB_SYMPTOMS = 1;//症状导医page
    
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from the com.cynerio.newlib resources, but the ids bound below come from
		// this app's R. Both must resolve to the same views.
		setContentView(com.cynerio.newlib.R.layout.activity_smartguide);
		// Binding must follow setContentView, because the lookups search the inflated tree for
		// these ids.
		ButterKnife.bind(this);
		super.initBackTitle();//标题栏初始化
		initViewPager();//初始化viewpager
	}
	
	private void initViewPager() {
		mFragments = new ArrayList<>();
		
		//设置标题的tab选项
		fragmentNames[TAB_HOSLOC] = "医院导诊";
		fragmentNames[TAB_SYMPTOMS] = "病症导诊";
		//初始化mFragment
		//医院导诊fragemnt
		hosGudeFragment = HosLocGuideFragment.newInstance();
		// Passing this registers the activity as the fragment's item callback, so selections
		// arrive in onCallback below; the string argument is read from this app's resources.
		SymGuideFragment = SymptomsGuideFragment.newInstance(this.getString(R.string.gl_contact_number), this);
		
		//加入到fragment集合中
		mFragments.add(hosGudeFragment);
		// Add order fixes page order: index 0 is the hospital page and index 1 the symptom page,
		// matching fragmentNames.
		mFragments.add(SymGuideFragment);
		
		//MinePagerAdapter主要用于导诊页面的切换
        mPagerAdapter = new MinePagerAdapter(getSupportFragmentManager(), fragmentNames, mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        
        //viewpager标题栏的每项内容对应的按钮
        mIndicator.initIndicator(R.layout.view_tab_title, new int[]{R.id.act_tab_left, R.id.act_tab_right});
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(pageChangeListener);
        //判断是否切换，如果需要切换，则切换到对应的page
        //导诊全部显示页面,对应的key : TAB_SWITCH_CONTROL, 这里从key中取出对应的page，设置为当前的page
        if (getIntent().hasExtra("TAB_SWITCH_CONTROL")) {
            // A caller passing TAB_SWITCH_CONTROL = TAB_SYMPTOMS (1) opens the activity on the
            // symptom page; without the extra the pager stays on page 0.
            mViewPager.setCurrentItem(getIntent().getIntExtra("TAB_SWITCH_CONTROL", 0));
        }
	}
	
	/**
     * 页面切换监听
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Positions other than the two TAB_ values fall through and record no event.
            switch (position) {
                case TAB_HOSLOC://医院导诊
                    MobclickAgent.onEvent(SmartGuideAllActivity.this,
                            "autoguide_floor_eid");//添加导诊页面在友盟的统计
                    break;
                case TAB_SYMPTOMS://症状导诊
                    MobclickAgent.onEvent(SmartGuideAllActivity.this,
                            "autoguide_disease_eid");
                    break;
            }
        }
    };
	
	@Override
	protected void initEvent() {
		//页面跳转事件处理
		super.initEvent();
		// Fetched by interface type through the base class, after the base class's own initEvent
		// has run.
		mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
	}
	
	@OnClick(R.id.img_title_back)
	public void back(View v){
		this.finish();
	}

	@Override
	public void onCallback(Activity activity, Disease disease) {
		// Uses the activity passed in by the fragment rather than this. The Disease goes under
		// "disease_data_bean", which SymptomsGuideResultActivity checks in onCreate and reads with
		// getSerializableExtra.
		Intent intent = new Intent(activity,SymptomsGuideResultActivity.class);
		intent.putExtra("disease_data_bean",disease);
		activity.startActivity(intent);
	}

}
