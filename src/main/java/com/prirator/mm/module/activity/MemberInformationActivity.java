/*
 * Lists member information in a swipe-menu list whose single row is built from the logged-in user.
 * initData creates that one PatientInfo, and initView attaches a one-item swipe menu and the
 * adapter. Tapping the menu's edit item opens ResetPhoneActivity for a result, and result code 777
 * from it rebuilds the row from the current login data.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员信息
 * 
 */
@ContentView(R.layout.activity_memberinfor)
public class MemberInformationActivity extends BasicActivity {

    @ViewInject(R.id.lv_member_info)
    private SwipeMenuListView memberLv;

    private List<PatientInfo> listInfo;
    private MySimpleAdapter<PatientInfo> adpt;
    /**
     * Builds each row's swipe menu with one edit button; it is recreated every time initView runs.
     */
    private SwipeMenuCreator creator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        super.initViewTitleNoButton();
        tv_title_name.setText(getString(R.string.app_title_memberinfo));
        initData();
        initView();
    }

    private void initData() {
        listInfo = new ArrayList<PatientInfo>();
        PatientInfo mineInfo = new PatientInfo();
        mineInfo.setNeedHideInfo(false);
        mineInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
        mineInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
        mineInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
        listInfo.add(mineInfo);
    }

    private void initView() {
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem1 = new SwipeMenuItem(getApplicationContext());
                // The 70 dp button width is converted to pixels for the screen's density.
                openItem1.setWidth(AppUtil.dp2px(MemberInformationActivity.this, 70));
                openItem1.setBackgroundDrawableId(R.drawable.menubluebg);
                openItem1.setIcon(R.drawable.iconedit);
                menu.addMenuItem(openItem1);
            }
        };

        memberLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu has only one item, so index 0 is the edit button.
                switch (index) {
                    case 0:
                    	// Request code 1 is matched in onActivityResult together with result code
                    	// 777.
                    	startActivityForResult(new Intent(MemberInformationActivity.this, ResetPhoneActivity.class), 1);
                        break;
                }
                return false;
            }
        });

        memberLv.setMenuCreator(creator);
        setAdapter();
    }

    private void setAdapter() {

        // The first call creates the adapter, mapping the three named fields in order to the row's
        // three text views. Later calls swap in the new list and refresh it, so running initView
        // again reuses the same adapter.
        if (adpt == null) {
            adpt = new MySimpleAdapter<PatientInfo>(this, listInfo, R.layout.view_item_patient_info_lv, new String[] {
                    "patientName", "showPatientID", "showPatientPhoneNum" }, new int[] { R.id.tv_patient_name,
                    R.id.tv_patient_id, R.id.tv_patient_phone_num }, R.id.iv_patient_phone_num_edit, -1);
            memberLv.setAdapter(adpt);

        } else {
            adpt.setmObjs(listInfo);
            adpt.notifyDataSetChanged();
        }
    }

    /**
     * 返回键
     * 
     * @param view
     */
    @OnClick(R.id.img_title_back)
    private void back(View view) {
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Rebuilds the list and re-runs initView, which installs a new menu creator and click
    	// listener and refreshes the existing adapter through setAdapter.
    	if (requestCode == 1 && resultCode == 777) {
			initData();
			initView();
		}
    }
}
