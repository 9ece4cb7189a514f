/*
 * Shows diseases for one crowd in two lists: body-part groups on the left and the matching
 * diseases on the right. All diseases are read from DiseaseDao once in initSymptomsData and
 * filtered by the crowdId extra; group names are deduplicated with a "常见" group prepended at index
 * 0. Clicking a group rebuilds mDList in place and pushes it to the child adapter; clicking a
 * disease opens SymptomsGuideResultActivity with that Disease. The bodyName extra chooses the
 * group selected at start.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.adapter.SymptomsGuideAdpater;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.Mlog;
import com.prirator.mm.db.dao.DiseaseDao;
import com.prirator.mm.db.table.Disease;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

@ContentView(R.layout.activity_symtomsguidelist)
public class SymptomsGuideListActivity extends BasicActivity {
    
    /**
     * Label of the extra group at index 0; selecting it lists the diseases whose isCommon is 1.
     */
    private static final String GRUOP_FIRST_ITEM_NAME = "常见";
    
    private SymptomsGuideAdpater sgAdpt;
    private MySimpleAdapter<Disease> mDAdpt;
    
    /**
     * Backing list of the child adapter; refilled in place whenever a group is clicked.
     */
    private List<Disease> mDList = new ArrayList<Disease>();
    private List<Disease> diseaseList;
    /**
     * All diseases of the requested crowd, the pool that group clicks filter by body name.
     */
    private List<Disease> genderDList;
    private List<Disease> commonList;
    private List<String> groupNameList;
    private HashSet<String> filterSet;
    
    /**
     * Stays 0 when no group name equals bodyName.
     */
    private int selectedIndex = 0; //初始是常见
    
    private String bodyName = "";
    /**
     * -1 when the extra is absent; the filter then keeps only diseases whose crowdId is -1.
     */
    private int crowdId = -1;
    
    @ViewInject(R.id.group_listview)
    private ListView groupLv;
    @ViewInject(R.id.child_listview)
    private ListView childLv;
    

    
    //开启此页面
    public static void start(Context ctx, String bodyName, int crowdId) {
        // The two extras written here are read back in onCreate under the same keys.
        Intent mIntent = new Intent(ctx, SymptomsGuideListActivity.class);
        mIntent.putExtra("disease_bodyName", bodyName);
        mIntent.putExtra("disease_crowdId", crowdId);
        ctx.startActivity(mIntent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        super.initViewTitleNoButton();
        tv_title_name.setText(R.string.app_title_symptomsguidelist);
        
        //获取跳转过来id 参数
        if(getIntent().hasExtra("disease_bodyName")) {
            bodyName = getIntent().getStringExtra("disease_bodyName");
        }
        
        if(getIntent().hasExtra("disease_crowdId")) {
            crowdId = getIntent().getIntExtra("disease_crowdId", -1);
        }
        
        // Debug logging of the two received parameters.
        Mlog.test(bodyName, crowdId);
        
        // Data must be built before either list view, since both adapters take the lists it
        // creates.
        initSymptomsData();
        initGroupLvView();
        initChildLvView();
        
    }
    
    private void initSymptomsData() {
        // Loads every disease; the loop below does all filtering in memory.
        diseaseList = new DiseaseDao(this.getApplication()).findAllDisease();
        genderDList = new ArrayList<Disease>();
        commonList = new ArrayList<Disease>();
        groupNameList = new ArrayList<String>();
        mDList = new ArrayList<Disease>();
        
        for(int i = 0; i < diseaseList.size(); i ++) {
            // One pass fills three lists from the same crowd match: group names (with repeats),
            // the crowd pool, and common diseases.
            if(diseaseList.get(i).getCrowdId() == crowdId) {
                groupNameList.add(diseaseList.get(i).getBodyName());
                genderDList.add(diseaseList.get(i));
                // The initial child list holds only diseases of the passed body name; an empty
                // bodyName leaves it empty.
                if(!AppUtil.isEmpty(bodyName) && bodyName.equals(diseaseList.get(i).getBodyName())) {
                    mDList.add(diseaseList.get(i));
                }
                
                if(diseaseList.get(i).getIsCommon() == 1) {
                    commonList.add(diseaseList.get(i));
                }
            }
        }
        
        // A LinkedHashSet removes repeats but keeps first-seen order; e.g. body names [A, B, A]
        // become [A, B], then [常见, A, B], and bodyName B gives selectedIndex 2.
        filterSet = new LinkedHashSet<String>(groupNameList);
        groupNameList.clear();
        groupNameList.add(GRUOP_FIRST_ITEM_NAME);
        groupNameList.addAll(filterSet);
        
        /** 查找被选中的item 的index */
        for(int i = 0; i < groupNameList.size(); i ++) {
            if(groupNameList.get(i).equals(bodyName)) {
                selectedIndex = i;
                break;
            }
        }
        
    }

    /**
     * Position 0 is the fixed common group; any other position filters the crowd pool by that
     * group's name.
     */
    @OnItemClick(R.id.group_listview)
    public void groupItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the name from the adapter's own list, so positions line up with what is displayed.
        String groupName = (String)sgAdpt.getmGroupList().get(position);
        
        sgAdpt.setSelectedPosition(position);
        sgAdpt.notifyDataSetChanged();
        
        // Cleared and refilled rather than replaced, so the list object given to the child adapter
        // stays the same.
        mDList.clear();
        if(position == 0) {
            mDList.addAll(commonList);
        } else {
            for(int i = 0; i < genderDList.size(); i ++) {
                if(genderDList.get(i).getBodyName().equals(groupName)) {
                    mDList.add(genderDList.get(i));
                }
            }
        }
        
        initChildLvView();
        // Scrolls the disease list back to the top for the new group.
        childLv.setSelection(0);
    }
    
    /**
     * Creates the group adapter on first call, otherwise swaps its list; both paths highlight and
     * scroll to selectedIndex.
     */
    private void initGroupLvView() {
        if(sgAdpt == null) {
            sgAdpt = new SymptomsGuideAdpater(this, groupNameList);
            groupLv.setAdapter(sgAdpt);
            sgAdpt.setSelectedPosition(selectedIndex);
        } else {
            sgAdpt.setmGroupList(groupNameList);
            sgAdpt.setSelectedPosition(selectedIndex);
            sgAdpt.notifyDataSetChanged();
        }
        groupLv.setSelection(selectedIndex);
        
    }
    
    @OnItemClick(R.id.child_listview)
    public void childItemClick(AdapterView<?> parent, View view, int position, long id) {
        //进入导诊support id ： diseaselist_click_eid 
        MobclickAgent.onEvent(this, "diseaselist_click_eid");
        
        Intent mIntent = new Intent(this, SymptomsGuideResultActivity.class);
        // Takes the item from the child adapter's list at the clicked position; the cast requires
        // the Disease to be Serializable for the extra.
        mIntent.putExtra("disease_data_bean", (Serializable) mDAdpt.getmObjs().get(position));
        startActivity(mIntent);
    }
    
    private void initChildLvView() {
        // The adapter binds each Disease's diseaseName field to the disease_child_name view.
        if(mDAdpt == null) {
            mDAdpt = new MySimpleAdapter<Disease>(this, mDList, R.layout.view_item_disease_child_lv, 
                new String[] {"diseaseName"}, new int[] {R.id.disease_child_name});
            childLv.setAdapter(mDAdpt);
        } else {
            mDAdpt.setmObjs(mDList);//修改child adapters中list数据
            mDAdpt.notifyDataSetChanged();
        }
        
    }

    @OnClick(R.id.top_App_back_iv)
    private void back(View view) {
        this.finish();
    }
    
}
