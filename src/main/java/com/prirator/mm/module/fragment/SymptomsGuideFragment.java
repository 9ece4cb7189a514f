/*
 * Lets the user tap a drawn body to choose a symptom area. SymptomsGuideView draws a background
 * picked by name, and its whichbg array holds the crowd in slot 0 (1 man, 2 woman, 3 children) and
 * the side in slot 1 (1 front, 2 back). The gender and direction radio groups update one slot each
 * and redraw from both. Tapping "头" switches to a head view, hiding both radio groups and changing
 * the bottom button to "返回"; any other part opens SymptomsGuideListActivity for that part and
 * crowd. The button text is the mode flag: onBackPressed and the button both return to the body
 * view through showBody.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirator.mm.common.view.SymptomsGuideView;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.SymptomsGuideListActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.umeng.analytics.MobclickAgent;

public class SymptomsGuideFragment extends BasicFragment {

    /**
     * Guards setUserVisibleHint so page events are sent only after onCreate.
     */
    protected boolean isCreated = false;
    /**
     * Cached root, reused across onCreateView calls on the same instance.
     */
    private View mRootView;
    
    /**
     * Enables the visibility log lines in setUserVisibleHint.
     */
    private static final boolean DEBUG = true;
    
    /********************** SymptomsGuideView *********************************/
    @ViewInject(R.id.body)
    SymptomsGuideView symptomsGuideView;
    
    /********************** RadioButton *********************************/
    @ViewInject(R.id.direction_group)
    private RadioGroup directionRg;
    @ViewInject(R.id.gender_group)
    private RadioGroup genderRg;
    
    /**********************返回或其他部位症状 Button*********************************/
    @ViewInject(R.id.other_symptoms)
    private TextView backOrOther;
    
    /**
     * Takes no arguments; all state comes from the view and radio groups.
     */
    public static SymptomsGuideFragment newInstance() {
        SymptomsGuideFragment fragment = new SymptomsGuideFragment();
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
        
        isCreated = true;
    }
    
    /*
     * @see android.support.v4.app.Fragment#setUserVisibleHint(boolean)
     * 结合viewpager使用实现onresume onpause
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Treats becoming visible in the pager as a page start and hiding as a page end for
        // analytics.
        super.setUserVisibleHint(isVisibleToUser);
        if(isCreated){
            if(isVisibleToUser){
                if(DEBUG) Log.i("aaa", "on**Resume:" + getClass().getSimpleName());
                MobclickAgent.onPageStart(getClass().getSimpleName());
            }else{
                if(DEBUG) Log.i("aaa", "on**Pause:" + getClass().getSimpleName());
                MobclickAgent.onPageEnd(getClass().getSimpleName());
            }
        }
    }
    
    /*
     * @see android.support.v4.app.Fragment#onResume()
     * 统计是tab的标记变为true
     */
    @Override
    public void onResume() {
        // Set before super.onResume() so the base class's onResume already sees the flag.
        tabFragStatistics = true;
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated and injected only once; later calls reuse the root and only detach it from its
        // old parent.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_symptomsguide, null);
            ViewUtils.inject(this, mRootView);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        
        // Each call, including reuse of the cached root, resets the drawing to the male front
        // background.
        symptomsGuideView.initMyView("man_front_bg");
        symptomsGuideView.setActivity(getActivity());
        // The gender given by the view is passed on as the crowdId the list activity filters on.
        symptomsGuideView.setOnClickUpBack(new SymptomsGuideView.OnClickUpBack() {
            @Override
            public void onClickUp(String name, int gender, int whichbg) {
                // The head is the only part that zooms in here instead of opening the disease
                // list.
                if("头".equals(name)) {
                    showHead(gender);
                } else {
                    SymptomsGuideListActivity.start(getActivity(), name, gender);
                }
                
            }
        });
        
        // Touches on the root clear the highlighted part (-1 means none) and redraw; returning
        // false lets the touch continue to other handlers.
        mRootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(symptomsGuideView != null && symptomsGuideView.getSomepartChoosed() != -1) {
                    symptomsGuideView.setSomepartChoosed(-1);
                    symptomsGuideView.postInvalidate();
                }
                
                return false;
            }
            
        });
        
        return mRootView;
    }
    
    /*
     * 头部展示时返回身体视图，已处理返回true
     */
    public boolean onBackPressed() {
        // Called by the hosting activity; returns true only when it left the head view, so the
        // activity does not close.
        boolean isReturn = false;
        // The button text shows the mode: "返回" while the head view is shown.
        String or = backOrOther.getText().toString().trim();
        if("返回".equals(or)) {
            showBody();
            isReturn = true;
        }
        return isReturn;
    }
    
    /**
     * Reloads the background for the checked crowd on the current side, then records the crowd in
     * whichbg[0]; with a side value other than 1 or 2 only the slot changes.
     */
    @OnRadioGroupCheckedChange(R.id.gender_group)
    private void onGenderChanged(RadioGroup group, int checkedId) {
        if(group.getId() == R.id.gender_group) {
            MobclickAgent.onEvent(getActivity(), "autoguide_changesex_eid");
            // Also called from showBody, which makes the event above be logged on return from the
            // head view as well.
            switch(checkedId) {
            case R.id.gender_male:
                // whichbg[1] gives the side: 1 front, 2 back.
                if(symptomsGuideView.whichbg[1] == 1) {
                    symptomsGuideView.initMyView("man_front_bg");
                } else if(symptomsGuideView.whichbg[1] == 2) {
                    symptomsGuideView.initMyView("man_back_bg");
                }
                symptomsGuideView.whichbg[0] = 1;
                break;
            case R.id.gender_female:
                if(symptomsGuideView.whichbg[1] == 1) {
                    symptomsGuideView.initMyView("woman_front_bg");
                } else if(symptomsGuideView.whichbg[1] == 2) {
                    symptomsGuideView.initMyView("woman_back_bg");
                }
                symptomsGuideView.whichbg[0] = 2;
                break;
                
            case R.id.children_rb:
                if(symptomsGuideView.whichbg[1] == 1) {
                    symptomsGuideView.initMyView("children_front_bg");
                } else if(symptomsGuideView.whichbg[1] == 2) {
                    symptomsGuideView.initMyView("children_back_bg");
                }
                symptomsGuideView.whichbg[0] = 3;
                break;

            }
        }
    }
    
    /**
     * Mirror of onGenderChanged: picks front or back for the current crowd in whichbg[0] and
     * records the side in whichbg[1].
     */
    @OnRadioGroupCheckedChange(R.id.direction_group)
    private void onDirectionChanged(RadioGroup group, int checkedId) {
        if(group.getId() == R.id.direction_group) {
            MobclickAgent.onEvent(getActivity(), "autoguide_changeside_eid");
            switch(checkedId) {
            case R.id.direction_front:
                if(symptomsGuideView.whichbg[0] == 1) {
                    symptomsGuideView.initMyView("man_front_bg");
                }else if(symptomsGuideView.whichbg[0] == 2) {
                    symptomsGuideView.initMyView("woman_front_bg");
                }else if(symptomsGuideView.whichbg[0] == 3) {
                    symptomsGuideView.initMyView("children_front_bg");
                }
                // The slot is written after the redraw, so the lookup above uses the crowd already
                // stored.
                symptomsGuideView.whichbg[1] = 1;
                break;
                
            case R.id.direction_back:
                if(symptomsGuideView.whichbg[0] == 1) {
                    symptomsGuideView.initMyView("man_back_bg");
                }else if(symptomsGuideView.whichbg[0] == 2) {
                    symptomsGuideView.initMyView("woman_back_bg");
                }else if(symptomsGuideView.whichbg[0] == 3) {
                    symptomsGuideView.initMyView("children_back_bg");
                }
                symptomsGuideView.whichbg[1] = 2;
                break;    
            }
        }
    }
    
    /**
     * In head mode the button returns to the body; otherwise it opens the disease list for a fixed
     * body name and the current crowd.
     */
    @OnClick(R.id.other_symptoms)
    public void otherBodySymptomsClick(View view) {

       String or = backOrOther.getText().toString().trim();
       if("返回".equals(or)) {
           showBody();
       } else {
           //进入导诊support id ： autoguide_other_eid 
           MobclickAgent.onEvent(getActivity(), "autoguide_other_eid");
           
           // whichbg[0] is the crowd value (1–3) the list activity filters on.
           SymptomsGuideListActivity.start(getActivity(), "血液", symptomsGuideView.whichbg[0]);
       }
    }
    
    //仅展示头部，按钮改为“返回”，并隐藏方向及性别切换按钮
    private void showHead(int gender) {
        // Changing the button text puts the fragment in head mode, which onBackPressed and the
        // button click check.
        backOrOther.setText("返回");
        directionRg.setVisibility(View.GONE);
        genderRg.setVisibility(View.GONE);
        
        // Matches the crowd values kept in whichbg[0]; any other value keeps the current
        // background.
        switch(gender) {
        case 1:
            symptomsGuideView.initMyView("man_head_bg");
            break;
        case 2:
            symptomsGuideView.initMyView("woman_head_bg");
            break;
        case 3:
            symptomsGuideView.initMyView("children_head_bg");
            break;
        }
        
    }
    
    /**
     * Restores the button text and radio groups, then replays both radio handlers to redraw the
     * body for the checked side and crowd.
     */
    private void showBody() {
        backOrOther.setText("其他部位症状");
        directionRg.setVisibility(View.VISIBLE);
        genderRg.setVisibility(View.VISIBLE);
        
        // Direction first, then gender; each handler redraws, and the gender call sets the final
        // background from both current checks.
        onDirectionChanged(directionRg, directionRg.getCheckedRadioButtonId());
        onGenderChanged(genderRg, genderRg.getCheckedRadioButtonId());
    }
    
    @Override
    public void onDestroy() {
        // Releases the view's resources before the base fragment tears down.
        symptomsGuideView.Destroy();
        super.onDestroy();
        
    }

}
