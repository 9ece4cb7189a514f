/*
 * Lists the floors of one building, given by the string extra "hos_guide_build_type". It loads the
 * floors through mLogicEvent.getDataFromLocalJson and shows them highest first. Only for building
 * "1" does the adapter show arrows, and only then do item taps open HosLevelGuideDetailActivity
 * with a floor number computed from the reversed position.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.adapter.HosLevelGuideAdapter;
import com.prirator.mm.entity.build.BuildLevel;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.util.Collections;
import java.util.List;

public class HosLevelGuideListActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.hos_level_list)
    ListView hosLevelList;
	private List<BuildLevel> levelList;
    private HosLevelGuideAdapter hoslevelGuideAdpt;
    /**
     * When no extra is given the id stays empty, so neither the arrow flag nor the item clicks
     * take effect.
     */
    private String  buildId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoslevelguidelist);
        ButterKnife.bind(this);
        hosLevelList.setOnItemClickListener(this);
        super.initViewTitleNoButton();
        tv_title_name.setText(R.string.app_title_hosguidelist);
        if(getIntent().hasExtra("hos_guide_build_type"))
            buildId = getIntent().getStringExtra("hos_guide_build_type");
        initView();
    }

    private void initView() {
    	levelList = mLogicEvent.getDataFromLocalJson(buildId);
        //楼层由高到低
        Collections.reverse(levelList);
    	hoslevelGuideAdpt = new HosLevelGuideAdapter(this, levelList);
        // Arrows are shown only for the building that item clicks actually open.
        if(buildId.equals("1"))
            hoslevelGuideAdpt.setShowArrowFlag(true);
    	hosLevelList.setAdapter(hoslevelGuideAdpt);
    }
    
  
    @OnClick(R.id.img_title_back)
    public void back(View view){
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 4 is ignored. Because the list was reversed, the level is size minus position:
        // with five entries, position 0 sends 5 and position 3 sends 2, matching the 2 to 5 range
        // the detail screen handles.
        if(buildId.equals("1") && position!=4) {
            Intent mIntent = new Intent(this, HosLevelGuideDetailActivity.class);
            //逆序的缘故
            mIntent.putExtra("hos_guide_level", levelList.size() - position);
            startActivity(mIntent);
        }
    }
}
