/*
 * Hosts the two guide pages, hospital guide then symptoms guide, as fragments in one ViewPager
 * with a two-tab indicator on top. The indicator is bound to the pager and forwards page changes
 * to a listener that logs one analytics event per tab. The launching intent can choose the first
 * page through the TAB_SWITCH_CONTROL extra. The back key goes first to the symptoms fragment
 * while its tab is selected. The phone button places a system call through the IIntentEvent
 * obtained in initEvent.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.common.adapter.MinePagerAdapter;
import com.prirator.mm.common.view.MyViewPager;
import com.prirator.mm.common.view.viewpager.NewFragmentTabPageIndicator;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.HosLocGuideFragment;
import com.prirator.mm.module.fragment.SymptomsGuideFragment;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 智能导诊两个子页的容器
 * @ClassName: SmartGuideActivity 
 */
@ContentView(R.layout.activity_smartguide)
public class SmartGuideActivity extends BasicActivity {

    /**
     * Two-tab indicator; its selected index decides in onBackPressed whether the symptoms fragment
     * sees the back key.
     */
    @ViewInject(R.id.act_tab_ll)
    private NewFragmentTabPageIndicator mIndicator;
    @ViewInject(R.id.guide_view_pager)
    private MyViewPager mViewPager;
    @ViewInject(R.id.home_phone_icon)
    private TextView callPhoneBtn;
    
    /**
     * Only set in initEvent; callPhone depends on it having been assigned.
     */
    private IIntentEvent mIntentEvent;
    
    /**
     * Kept as a field so onBackPressed can call it directly.
     */
    private SymptomsGuideFragment SymGuideFragment2;
    private HosLocGuideFragment hosGudeFragment;
    
    // Fragment container
    private ArrayList<Fragment> mFragments;
    /**
     * Tab titles, indexed in the same order as mFragments and the TAB_ constants.
     */
    private String[] fragmentNames = new String[2];
    private MinePagerAdapter mPagerAdapter;
    /**
     * Page indices: hospital guide is added first (0) and symptoms guide second (1) in
     * initViewPager.
     */
    public static final int TAB_HOSLOC = 0;
    public static final int TAB_SYMPTOMS = 1;

    /* (non-Javadoc)
     * @see com.prirator.mm.module.BasicActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        super.initBackTitle();
        // Turns off Umeng's automatic per-activity page tracking, so the fragments report their
        // own pages through onPageStart/onPageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        
        initViewPager();
    }
    
    /**
     * ViewPager
     */
    private void initViewPager() {
        // The order of the adds below fixes the page indices that TAB_HOSLOC, TAB_SYMPTOMS and the
        // analytics switch rely on.
        mFragments = new ArrayList<Fragment>();
        // 填充参数
        fragmentNames[0] = "医院导诊";
        fragmentNames[1] = "病症导诊";
        
        hosGudeFragment = HosLocGuideFragment.newInstance();
        SymGuideFragment2 = SymptomsGuideFragment.newInstance();
        
        mFragments.add(hosGudeFragment);
        mFragments.add(SymGuideFragment2);
        
        mPagerAdapter = new MinePagerAdapter(getSupportFragmentManager(), fragmentNames, mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        // The two tab view ids (left, right) match the two fragments added above.
        mIndicator.initIndicator(R.layout.view_tab_title, new int[]{R.id.act_tab_left, R.id.act_tab_right});
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(pageChangeListener);
        
        /********接收外部choice参数 **********/
        if (getIntent().hasExtra("TAB_SWITCH_CONTROL")) {
            // An index outside 0..1 is left for ViewPager to handle; without the extra the pager
            // starts on page 0.
            mViewPager.setCurrentItem(getIntent().getIntExtra("TAB_SWITCH_CONTROL", 0));
        }
    }

    /*
     * 病症导诊页先处理返回键，未处理时才关闭页面
     */
    @Override
    public void onBackPressed() {
        // Short-circuit: the fragment is asked only when the symptoms tab is selected; it returns
        // true when it turned the head view back into the body view, which consumes the key so the
        // activity stays open.
        if(mIndicator.getmSelectedTabIndex() != TAB_SYMPTOMS 
            || !SymGuideFragment2.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Logs a different analytics event for each page; positions other than 0 and 1 log nothing.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            switch (position) {
            case 0:
                MobclickAgent.onEvent(SmartGuideActivity.this, "autoguide_floor_eid");
                break;
            case 1:
                MobclickAgent.onEvent(SmartGuideActivity.this, "autoguide_disease_eid");
                break;
            }
        }
    };
    
    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        // Looks up the intent-event implementation by its interface class from the base activity;
        // callPhone uses it.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }
    
    @OnClick(R.id.top_App_back_iv)
    private void back(View v) {
        this.finish();
    }
    
    /**
     * Logs the call event first, then asks mIntentEvent to dial the number held in the
     * gl_contact_number string resource.
     */
    @OnClick(R.id.home_phone_icon)
    private void callPhone(View v) {
        //进入导诊support id ： autoguide_call_eid 
        MobclickAgent.onEvent(this, "autoguide_call_eid");
        
        //intent to call direct
        mIntentEvent.intentToSysCall(this, getString(R.string.gl_contact_number));
        
    }
    
}
