/*
 * Shows the report screen: lab, physical-exam and imaging tabs in a non-swipeable pager, each
 * backed by a fragment built for the current patient and hospital. onCreate reads the starting tab
 * and may send the user to login first; initView then runs once, either directly or from
 * onActivityResult. The title-bar clicks let the user switch hospital or patient, and
 * fragmentsRefresh pushes the new idNo, name, phoneNumber, hosType and hosCode into the existing
 * fragments instead of rebuilding them. The fragments list is shared with MyAdapter, which
 * replaces its entries with the instances the FragmentManager actually shows.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.view.NoScrollViewPager;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.User;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.ImageReportFragment;
import com.prirator.mm.module.fragment.JBFYCheckReportFragment;
import com.prirator.mm.module.fragment.ReportCheckFragment;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class MineReportActivity extends BasicActivity
{
    //tabState
    public static final int JC = 0;
    /**
     * Tab indices passed through the "page" extra: JC selects position 0 and TJ selects position
     * 1.
     */
    public static final int TJ = 1;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager1)
    NoScrollViewPager mViewPager;

    @BindView(R.id.tv_chose_hos)
    TextView tvChooseHos;

    /**
     * hosType values; each is always set together with its matching hosCode in initView and in the
     * hospital chooser.
     */
    public static final String HOS_TYPE_GL = "1";//本院
    public static final String HOS_TYPE_JBFY = "2";//北院区

    private int page;

    private MyAdapter adapter;

    /**
     * Position order is fixed as JBFYCheckReportFragment, ReportCheckFragment,
     * ImageReportFragment; fragmentsRefresh casts by index and the search click treats index 2 as
     * imaging, so reordering breaks both.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab titles, kept in the same order as fragments.
     */
    private List<String> titliList = new ArrayList<>();

    private String hosCode;

    private String patientName = "";

    private String idNo;

    private String phoneNumber;

    private String hosType;

    private String name;

    /**
     * Cleared at the end of initView so onActivityResult builds the tabs only once; a second run
     * would append the titles and fragments again.
     */
    private boolean isNotInitialized = true;

    public static void start(Context context, int page)
    {
        Intent starter = new Intent(context, MineReportActivity.class);
        starter.putExtra("page", page);
        context.startActivity(starter);
    }

    /**
     * initView only checks whether "isJBFY" exists, so passing either true or false selects the
     * north campus.
     */
    public static void start(Context context, int page, boolean isJBFY)
    {
        Intent starter = new Intent(context, MineReportActivity.class);
        starter.putExtra("page", page);
        starter.putExtra("isJBFY", isJBFY);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_report);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("patientName"))
            patientName = getIntent().getStringExtra("patientName");
        if (getIntent().hasExtra("page"))
        {
            page = getIntent().getIntExtra("page", JC);
        }

        // When this returns true, initView is skipped here and left to onActivityResult, which
        // builds the view on result code 999.
        if (mLogicEvent.turnToLoginForResult(this))
        {
            return;
        }
        else
        {
            initView();
        }
    }

    /**
     * Falls back to the current user's name when no patientName extra was given or it is empty,
     * and caches the name in the field.
     */
    public String patientName()
    {
        if (TextUtils.isEmpty(patientName))
        {
            final User user = mLoginEvent.getCurrentUser();
            patientName = user.getName();
        }
        return patientName;
    }

    private void initView()
    {
        super.initViewHasRightText();

        final User user = mLoginEvent.getCurrentUser();
        idNo = user.getIdNo();
        name = user.getName();
        phoneNumber = user.getPhoneNumber();
        // Default code, which the branch below overwrites in both cases.
        hosCode = "23101";

        // Local copies are handed to the fragment factories; later patient changes reach the
        // fragments only through fragmentsRefresh.
        String idNo = this.idNo;
        String phoneNumber = this.phoneNumber;
        titliList.add("检验报告");
        titliList.add("体检报告");
        titliList.add("影像报告");
        if (getIntent().hasExtra("isJBFY"))
        {
            hosType = HOS_TYPE_JBFY;
            hosCode = "32010100-0";
            tvChooseHos.setText("示例北院区");

        }
        else
        {
            hosType = HOS_TYPE_GL;
            hosCode = "23101";
            tvChooseHos.setText("示例本院");
        }
        // The first fragment takes hosType, while the other two take hosCode, so both values must
        // stay in step.
        fragments.add(JBFYCheckReportFragment.newInstance(idNo, name, hosType));
        fragments.add(ReportCheckFragment.newFragment(hosCode, idNo));
        fragments.add(ImageReportFragment.newInstance(idNo, phoneNumber, hosCode));
        adapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages attached once they are created, so switching tabs
        // does not destroy the other two.
        mViewPager.setOffscreenPageLimit(2);
        // Selects the requested tab before the TabLayout is attached, so the matching tab is shown
        // as selected.
        mViewPager.setCurrentItem(page);
        tabLayout.setupWithViewPager(mViewPager);
        adapter.notifyDataSetChanged();
        // Swiping is turned off, so only the tab strip changes pages.
        mViewPager.setNoScroll(true);
        tv_title_name.setText("我的报告单");
        reg_title_right.setVisibility(View.VISIBLE);
        // The right-hand title shows the selected patient's name, and tapping it opens the patient
        // chooser handled in memberFuncClick.
        reg_title_right.setText(name);
        reg_title_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        reg_title_right.setPadding(0, 0, 20, 0);
        isNotInitialized = false;
    }

    @OnClick({R.id.reg_title_right_tx, R.id.ll_report_search, R.id.tv_chose_hos})
    public void memberFuncClick(View view)
    {
        switch (view.getId())
        {

            case R.id.tv_chose_hos:
                // Two hospital choices plus cancel; each choice updates the label, hosType and
                // hosCode together before refreshing all three fragments.
                final ListBouttonDialog dialog = new ListBouttonDialog(this);
                dialog.addView("示例本院", com.cynerio.newlib.R.color.theme_text_theme, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        tvChooseHos.setText("示例本院");
                        hosType = HOS_TYPE_GL;
                        hosCode = "23101";
                        dialog.dismiss();
                        fragmentsRefresh();
                    }
                });
                dialog.addView("示例北院区", com.cynerio.newlib.R.color.theme_text_theme, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        tvChooseHos.setText("示例北院区");
                        hosType = HOS_TYPE_JBFY;
                        hosCode = "32010100-0";
                        dialog.dismiss();
                        fragmentsRefresh();
                    }
                });
                dialog.addView("取消", com.cynerio.newlib.R.color.theme_text_theme, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.reg_title_right_tx:
                // Loads the common-patient list; once it arrives, afterGetComPatientsListDeal
                // shows the chooser menu, and picking a patient updates id, name and phone, then
                // refreshes the fragments.
                AbGetComPatientsBiz abGetComPatientsBiz = new AbGetComPatientsBiz(this, mHttpEvent, mLoginEvent)
                {
                    @Override
                    public void setChooseWho(PatientInfo chooseWho)
                    {
                        idNo = chooseWho.getPatientID();
                        name = chooseWho.getPatientName();
                        phoneNumber = chooseWho.getPatientPhoneNum();
                        reg_title_right.setText(name);
                        fragmentsRefresh();

                    }

                    @Override
                    public void setChooseWho(String Address)
                    {
                    }

                    @Override
                    public void afterGetComPatientsListDeal()
                    {
                        showComPatientsDialogMenu(1);
                    }
                };
                abGetComPatientsBiz.getComPatientsList();
                break;
            case R.id.ll_report_search:
                //影像报告页不提供查询
                if(mViewPager.getCurrentItem() == 2)
                {
                    Toast.makeText(MineReportActivity.this , "暂时无法为您提供影像报告查询服务!" , Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The query screen gets the current patient and hosType, not hosCode.
                    ReportQueryActivity.start(this, idNo, name, hosType);
                }
                break;
        }
    }

    @OnClick(R.id.img_title_back)
    public void back(View view)
    {
        finish();
    }

    private void fragmentsRefresh()
    {
        // The casts depend on the fixed order of fragments; index 1 must hold the
        // ReportCheckFragment.FragTJ that newFragment produced.
        JBFYCheckReportFragment jbfyCheckReportFragment =  (JBFYCheckReportFragment) fragments.get(0);
        jbfyCheckReportFragment.reFreshData(idNo , name ,hosType);
        ReportCheckFragment.FragTJ fragTJ = (ReportCheckFragment.FragTJ) fragments.get(1);
        fragTJ.reFresh(hosCode, idNo);
        ImageReportFragment imgReportFragment = (ImageReportFragment) fragments.get(2);
        imgReportFragment.reFresh(idNo, phoneNumber, hosCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 99, any result other than 999 closes the screen.
        if(requestCode == 99 && resultCode != 999){
            finish();
            return;
        }
        // Result 999 builds the view only if it has not been built yet, which covers returning
        // from the login redirect in onCreate.
        if(resultCode == 999 && isNotInitialized){
            initView();
        }
        else if (resultCode == 6456) {
            //刷新当前可见的ReportCheckFragment
            for (Fragment fragment : fragments) {
                if (fragment instanceof ReportCheckFragment) {
                    if (fragment.getUserVisibleHint()) {
                        ((ReportCheckFragment) fragment).initView();
                    }
                }
            }
        }

    }

    /**
     * Pager adapter that serves and titles pages straight from the activity's fragments and
     * titliList.
     */
    private class MyAdapter extends FragmentPagerAdapter
    {

        public MyAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The FragmentManager may hand back an existing or restored instance instead of the
            // one built in initView; storing it keeps fragmentsRefresh talking to the fragment
            // actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position)
        {
            return titliList.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }
    }

}
