/*
 * Shows the detail page for an expert or a general clinic. The header holds photo, name, title and
 * two praise counters, and below it a four-tab pager holds detail, schedule, consultation and
 * experience fragments. initData reads one of three intent shapes (an Expert, a general-clinic
 * schedule list, or a Reservation) and fills the shared hospital, department and expert fields. It
 * then either builds the pager at once or fetches schedules first, and their callbacks call
 * initView. onResume uses the same fields to fetch praise counts and follow state, and clicks send
 * praise or follow requests that update the header.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MinePagerAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.db.dao.DoctorUserInfoDao;
import com.prirator.mm.entity.ExpertCommendStatus;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.ChildDocConsultFragment;
import com.prirator.mm.module.fragment.ChildDocDetailFragment;
import com.prirator.mm.module.fragment.ChildDocExperienceFragment;
import com.prirator.mm.module.fragment.ChildReservationOrRegFragment;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DoctorDetailActivity extends BasicActivity {

    @BindView(R.id.attitude_rl)
    RelativeLayout attitudeRl;
    @BindView(R.id.doc_detail_info_rl)
    RelativeLayout docDetailInfoRl;

    @BindView(R.id.doc_detail_indicator)
    TabLayout mIndicator;
    @BindView(R.id.doc_detail_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.doc_detail_docimg)
    ImageView docImg;
    @BindView(R.id.doc_detail_docname)
    TextView docName;
    @BindView(R.id.doc_dep)
    TextView docDep;
    @BindView(R.id.doc_detail_doclevel)
    TextView docLevel;
    @BindView(R.id.famous_expert)
    TextView famousExpert;
    @BindView(R.id.tv_praise_titile1)
    TextView effectTitle;
    @BindView(R.id.effect_num)
    TextView effectNum;
    @BindView(R.id.btn_praise1)
    Button effectBtn;
    @BindView(R.id.tv_praise_titile2)
    TextView attributeTitle;
    @BindView(R.id.attitude_num)
    TextView attitudeNum;
    @BindView(R.id.btn_praise2)
    Button attitudeBtn;
    @BindView(R.id.effect_rl)
    RelativeLayout effectRl;

    /**
     * Hospital, department and expert identifiers filled by initData; every praise, follow and
     * status request sends hosCode, depId and expertId, so they must be set before onResume runs.
     */
    private String hosCode;
    private String hosName;
    private String depName;
    private String depId;
    /**
     * Set only when the intent carries a diagnosis reservation; getDocCode, isMe and the
     * reservation fallback in initView read it.
     */
    private Reservation reservation;
    /**
     * Expert shown in the header; replaced by the first expert of a schedule response when one is
     * fetched.
     */
    private Expert expData;
    private ArrayList<Expert> mExpertList;
    /**
     * Schedules handed to the schedule tab; taken from the expert, the intent or a schedule
     * response depending on the entry path.
     */
    private List<Schedule> ScList;
    private ChildDocConsultFragment mChildConsultFragment;
    private ChildReservationOrRegFragment mChildScheduleFragment;
    private ArrayList<Fragment> mFragments;
    /**
     * Four titles, indexed to match the four fragments added in initView.
     */
    private String[] mFragmentNames = new String[4];
    private MinePagerAdapter mPagerAdapter;
    private ChildDocDetailFragment mChildDetailFragment;
    private ChildDocExperienceFragment mChildExperienceFragment;

    private String expertId;
    private String expertName;
    private IDbEvent mDbEvent;
    private BitmapUtils mBitmapUtils;
    /**
     * 是否显示专家信息；普通门诊没有专家信息，所以在这里做一个标识
     */
    private boolean showDocInfo = true;
    /**
     * Follow state; decides in onClick whether the title button sends a follow or an unfollow
     * request.
     */
    private boolean isAttention = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_detail);
        ButterKnife.bind(this);
        // The circle drawable is passed as the placeholder for the doctor photo loaded later.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.bg_doctor_default_circle);
        super.initViewRightSingleBtn();
        // Starts as not followed; initExpertCommendStatus sets the real icon once the status
        // response arrives.
        title_descp_btn.setImageResource(R.drawable.unfavorite);

        // Runs after binding and bitmap setup because it may call initView at once, which fills
        // the bound views and loads the photo.
        initData();
    }

    /**
     * Opens the page for an expert with a fixed hospital name and code; the four-argument overload
     * of the six-argument form below.
     */
    public static void start(Context mContext, Expert expert, String depName, String depId) {
        Intent intent = new Intent(mContext, DoctorDetailActivity.class);
        intent.putExtra("EXPERT_DETAIL", expert);
        intent.putExtra("HOSPITAL_NAME", "示范诊疗中心");
        intent.putExtra("HOSPITAL_CODE", "23101");
        // A famous expert ignores the caller's department: a fixed department name is used, and
        // the id falls back to a fixed value when the expert has no department id of its own.
        if (expert.isFamous()) {
            intent.putExtra("DEPARTMENT_NAME", "著名专家门诊");
            intent.putExtra("DEPARTMENT_ID", TextUtils.isEmpty(expert.getExpertDeptId())
                    ? "3080003" : expert.getExpertDeptId());
        } else {
            intent.putExtra("DEPARTMENT_NAME", depName);
            intent.putExtra("DEPARTMENT_ID", depId);
        }
        mContext.startActivity(intent);
    }

    /**
     * Same as the overload above, but the caller supplies the hospital code and name.
     */
    public static void start(Context mContext, Expert expert, String depName, String depId, String hosCode, String hosName) {
        Intent intent = new Intent(mContext, DoctorDetailActivity.class);
        intent.putExtra("EXPERT_DETAIL", expert);
        intent.putExtra("HOSPITAL_NAME", hosName);
        intent.putExtra("HOSPITAL_CODE", hosCode);
        if (expert.isFamous()) {
            intent.putExtra("DEPARTMENT_NAME", "著名专家门诊");
            intent.putExtra("DEPARTMENT_ID", TextUtils.isEmpty(expert.getExpertDeptId())
                    ? "3080003" : expert.getExpertDeptId());
        } else {
            intent.putExtra("DEPARTMENT_NAME", depName);
            intent.putExtra("DEPARTMENT_ID", depId);
        }
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first after onCreate, so counts and follow state are
        // reloaded after returning from other screens.
        initExpertCommendStatus();
        super.onResume();
    }

    public String getDocCode() {
        String code = null;
        // Any exception, including reservation being null on the expert and general-clinic paths,
        // is swallowed and null is returned.
        try {
            code = reservation.getExpertId();
        } catch (Exception e) {

        }
        return code;
    }

    public String getHosCode() {
        return hosCode;
    }

    public String getDepId() {
        return depId;
    }

    public boolean isMe() {
        try {
            // True only when the reservation's expert id equals the expert id of the doctor record
            // for the logged-in user's id number; a missing reservation, user or record throws and
            // yields false.
            if (reservation.getExpertId().equals(DoctorUserInfoDao.getDocUserInfoByUserId(mLoginEvent.getCurrentUser().getIdNo()).getExpertId())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The three intent shapes are checked in order, and only the first match is used; an
        // intent matching none leaves the pager unbuilt.
        if (getIntent().hasExtra("EXPERT_DETAIL")
                && getIntent().hasExtra("HOSPITAL_NAME") && getIntent().hasExtra("HOSPITAL_CODE")) {
            // 从专家跳转

            expData = getIntent().getParcelableExtra("EXPERT_DETAIL");
            ScList = expData.getSchedules();
            expertId = expData.getExpertId();
            expertName = expData.getExpertName() == null ? "" : expData.getExpertName();
            hosName = getIntent().getStringExtra("HOSPITAL_NAME");
            hosCode = getIntent().getStringExtra("HOSPITAL_CODE");
            depName = getIntent().getStringExtra("DEPARTMENT_NAME");

            if (getIntent().hasExtra("DEPARTMENT_ID")) {
                depId = getIntent().getStringExtra("DEPARTMENT_ID");
            }
            showDocInfo = true;

            // A famous expert always refetches schedules; other experts use the schedules carried
            // in the intent and fetch only when that list is null or empty.
            if (expData != null && expData.isFamous()) {
                initHttpReqExpert(hosCode, depId, expertId);
            } else {
                if (ScList != null && ScList.size() != 0) {
                    initView();
                } else {
                    initHttpReqExpert(hosCode, depId, expertId);
                }
            }
        } else if (getIntent().hasExtra("GENERAL_DETAIL")
                && getIntent().hasExtra("HOSPITAL_NAME")
                && getIntent().hasExtra("HOSPITAL_CODE")
                && getIntent().hasExtra("DEPARTMENT_NAME")) {

            // 从普通门诊
            ScList = getIntent().getParcelableArrayListExtra("GENERAL_DETAIL");
            expertId = "";
            hosName = getIntent().getStringExtra("HOSPITAL_NAME");
            hosCode = getIntent().getStringExtra("HOSPITAL_CODE");
            depName = getIntent().getStringExtra("DEPARTMENT_NAME");
            if (getIntent().hasExtra("DEPARTMENT_ID")) {
                depId = getIntent().getStringExtra("DEPARTMENT_ID");
            }
            // The general-clinic path has no expert, so the header is hidden and the pager is
            // built at once from the schedules in the intent.
            showDocInfo = false;
            initView();
        } else if (getIntent().hasExtra("reservation_diagnose_detail")) {
            // 从就诊人的诊断跳转
            reservation = getIntent().getParcelableExtra("reservation_diagnose_detail");
            hosName = reservation.getHospitalName();
            // The reservation's hospital code is turned into a string for the stored field, while
            // the raw value is passed straight to the requests below.
            hosCode = String.valueOf(reservation.getHospitalCode());
            depName = reservation.getDepartmentName();
            depId = reservation.getDepartmentId();

            // A non-empty expert id on the reservation means an expert visit; null or empty falls
            // to the general-clinic request.
            if (reservation.getExpertId() != null && !reservation.getExpertId().equals("")) {
                //专家
                showDocInfo = true;
                expertId = reservation.getExpertId();
                expertName = reservation.getExpertName() == null ? "" : reservation.getExpertName();
                initHttpReqExpert(reservation.getHospitalCode(), reservation.getDepartmentId(), reservation.getExpertId());
            } else {
                //普通门诊
                showDocInfo = false;
                expertId = "";
                initHttpGeneralReq(reservation.getHospitalCode(), reservation.getDepartmentId());
            }

        }
    }

    /**
     * 关注或取消关注（operateId 为 "1" 时关注，否则取消）
     */
    private void initHttpReqAttention(final String oprate, final String operateId) {
        // operateId "1" follows and any other value unfollows; both callers pass oprate "0". The
        // icon and isAttention change only when the response code is 1.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                .operateMyFavorite(hosCode, depId, expertId, mLoginEvent.getCurrentUser().getIdNo(),
                        oprate, operateId, mLoginEvent.getCurrentUser().getSessionId())
                , NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object resultObj, int resOption, String resString) {
                switch (resOption) {
                    case 1:
                        if (operateId.equals("1")) {
                            isAttention = true;
                            title_descp_btn.setImageResource(R.drawable.favorite);
                        } else {
                            isAttention = false;
                            title_descp_btn.setImageResource(R.drawable.unfavorite);
                        }
                        break;
                }
            }

            @Override
            protected void onResponseFailure(HttpException exception, String resString) {
                AbToastUtil.showToast(DoctorDetailActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    /**
     * 获取专家点赞狀态
     */
    private void initExpertCommendStatus() {
        // Fetches counts and flags for the current user and expert; the response drives the follow
        // icon and the selected or enabled state of both praise containers.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                        .searchExpertCommendStatus(mLoginEvent.getCurrentUser().getIdNo(),
                                hosCode, depId, expertId, mLoginEvent.getCurrentUser().getSessionId()),
                ExpertCommendStatus.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object resultObj, int resOption, String resString) {
                        switch (resOption) {
                            case 1:
                                ExpertCommendStatus expertCommendStatus = (ExpertCommendStatus) resultObj;
                                effectNum.setText(expertCommendStatus.getEffectNum());
                                attitudeNum.setText(expertCommendStatus.getAttitudeNum());
                                // A focus flag of "1" marks the expert as followed, and any other
                                // value, including null, marks it as not followed.
                                if ("1".equals(expertCommendStatus.getFocusFlag())) {
                                    isAttention = true;
                                    title_descp_btn.setImageResource(R.drawable.favorite);
                                } else {
                                    isAttention = false;
                                    title_descp_btn.setImageResource(R.drawable.unfavorite);
                                }
                                // A flag of "1" means this user already praised: the button and
                                // container are selected, the text turns white and the container
                                // is disabled so it cannot be praised again.
                                if (expertCommendStatus.getEffectCommendFlag().equals("1")) {
                                    effectBtn.setSelected(true);
                                    effectNum.setTextColor(Color.WHITE);
                                    effectTitle.setTextColor(Color.WHITE);
                                    effectRl.setSelected(true);
                                    effectRl.setEnabled(false);
                                } else {
                                    effectRl.setEnabled(true);
                                    effectBtn.setSelected(false);
                                }
                                // Same handling as the effect praise, for the attitude praise.
                                if (expertCommendStatus.getAttitudeCommendFlag().equals("1")) {
                                    attitudeBtn.setSelected(true);
                                    attitudeNum.setTextColor(Color.WHITE);
                                    attributeTitle.setTextColor(Color.WHITE);
                                    attitudeRl.setSelected(true);
                                    attitudeRl.setEnabled(false);
                                } else {
                                    attitudeRl.setEnabled(true);
                                    attitudeBtn.setSelected(false);
                                }
                                break;
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException exception, String resString) {
                        AbToastUtil.showToast(DoctorDetailActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * 点赞
     *
     * @param praiseType 点赞类型(0效果点赞,1态度点赞)
     */
    private void initHttpReqPraise(String praiseType) {
        // praiseType "0" is effect praise and "1" attitude praise. The clicked container was
        // already disabled in onClick, and on success the status reload decides its final state.
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                        .commendExpert(hosCode, depId, expertId, mLoginEvent.getCurrentUser().getIdNo(),
                                praiseType, mLoginEvent.getCurrentUser().getSessionId())
                , NullResult.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object resultObj, int resOption, String resString) {
                switch (resOption) {
                    case 1:
                        // The counts shown come only from the status response, so a successful
                        // praise reloads it rather than updating the numbers locally.
                        initExpertCommendStatus();
                        break;
                }
            }

            @Override
            protected void onResponseFailure(HttpException exception, String resString) {
                AbToastUtil.showToast(DoctorDetailActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                // Re-enables both containers, undoing the disable done in onClick.
                effectRl.setEnabled(true);
                attitudeRl.setEnabled(true);
            }
        });
    }

    private void initHttpReqExpert(String hosCode, String depId, String expertId) {
        // Queries schedules for one expert; initView runs after success, any other response code,
        // or failure, so the pager is always built once.
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                        .searchSchedue(hosCode, depId, expertId, "123",
                                mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo())
                , DepsScheduleInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object resultObj, int resOption, String resString) {
                switch (resOption) {
                    case 1:
                        DepsScheduleInfo schedueInfo = (DepsScheduleInfo) resultObj;
                        // Only the first expert of the response is used; an empty or null list
                        // keeps the previous expData and ScList.
                        mExpertList = schedueInfo.getExpertBody();
                        if (mExpertList != null && mExpertList.size() > 0) {
                            // The response expert replaces expData, so the famous flag from the
                            // intent expert is copied over first. In the reservation path expData
                            // is null, and the flag becomes false.
                            boolean isFamous = expData != null ? expData.isFamous() : false;
                            expData = mExpertList.get(0);
                            expData.setFamous(isFamous);
                            ScList = expData.getSchedules();
                        }
                        break;
                }
                initView();
            }

            @Override
            public void onResponseFailure(HttpException e, String resString) {
                AbToastUtil.showToast(DoctorDetailActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                // On failure the page is still built from whatever expData and ScList already
                // hold.
                initView();
            }
        });
    }


    /**
     * 普通门诊没有专家信息，只查询排班信息
     */
    private void initHttpGeneralReq(String hosCode, String depId) {
        MmApplication.getInstance().showProgressDialog(this);
        // Same schedule query with an empty expert id, so the department's schedules come from the
        // response body rather than from an expert.
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                        .searchSchedue(hosCode, depId, "", "123",
                                mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo())
                , DepsScheduleInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object resultObj, int resOption, String resString) {
                switch (resOption) {
                    case 1:
                        DepsScheduleInfo schedueInfo = (DepsScheduleInfo) resultObj;
                        // Replaces ScList only when the response code is 1; initView below runs in
                        // every case.
                        ScList = schedueInfo.getSchedules();
                        break;
                }
                initView();
            }

            @Override
            public void onResponseFailure(HttpException e, String resString) {
                AbToastUtil.showToast(DoctorDetailActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                initView();
            }
        });
    }

    private void initView() {
        // Builds the four tabs in a fixed order (detail, schedule, consultation, experience),
        // which the title indexes and the page indexes below depend on.
        mChildScheduleFragment = ChildReservationOrRegFragment.newInstance(expData, hosCode, hosName, depName);
        mChildDetailFragment = new ChildDocDetailFragment();
        mChildConsultFragment = ChildDocConsultFragment.newInstance(depId, expertId, expertName);
        mChildExperienceFragment = ChildDocExperienceFragment.start();
        mFragments = new ArrayList<>();
        mFragments.add(mChildDetailFragment);
        mFragments.add(mChildScheduleFragment);
        mFragments.add(mChildConsultFragment);
        mFragments.add(mChildExperienceFragment);
        mFragmentNames[0] = "医生简介";
        mFragmentNames[1] = "预约挂号";
        mFragmentNames[2] = "医生咨询";
        mFragmentNames[3] = "医生视野";
        mPagerAdapter = new MinePagerAdapter(getSupportFragmentManager(), mFragmentNames, mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 4 covers every page, so none of the four fragments is dropped while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mIndicator.setupWithViewPager(mViewPager);
        // The schedule tab opens by default; FLAG_DOC_DETAIL selects the detail tab and
        // FLAG_DOC_BLOG the experience tab, the later check winning when both are set.
        mViewPager.setCurrentItem(1);

        if (getIntent().getBooleanExtra("FLAG_DOC_DETAIL", false)) {
            mViewPager.setCurrentItem(0);
        }
        if (getIntent().getBooleanExtra("FLAG_DOC_BLOG", false)) {
            mViewPager.setCurrentItem(3);
        }
        if (showDocInfo) {
            // 专家
            tv_title_name.setText("医生详情");
            // expData takes precedence; the reservation's own expert fields are used only when no
            // expert was received or fetched, as after a failed fetch on the diagnosis path.
            if (expData != null) {
                initDocInfo();
            } else if (reservation != null) {
                mBitmapUtils.display(docImg, reservation.getImgUrl());
                docName.setText(reservation.getExpertName());
                docDep.setText(depName);
                // An empty title leaves the layout's default text in place; empty description and
                // speciality get a placeholder text instead.
                if (!AppUtil.isEmpty(reservation.getExpertTitle()))
                    docLevel.setText(reservation.getExpertTitle());
                if (!AppUtil.isEmpty(reservation.getExpertDesc())) {
                    mChildDetailFragment.setDocDetail(reservation.getExpertDesc());
                } else {
                    mChildDetailFragment.setDocDetail("暂无数据");
                }
                if (!AppUtil.isEmpty(reservation.getExpertSpeciality())) {
                    mChildDetailFragment.setDocSkill(reservation.getExpertSpeciality());
                } else {
                    mChildDetailFragment.setDocSkill("暂无数据");
                }
            }
        } else {
            // 普通门诊
            tv_title_name.setText("普通门诊");
            docImg.setVisibility(View.GONE);
            docDetailInfoRl.setVisibility(View.GONE);
        }
        // An empty or null schedule list is not passed on, leaving the schedule tab in its initial
        // state.
        if (ScList != null && ScList.size() > 0) {
            mChildScheduleFragment.setSchedule(ScList);
        }
    }

    private void initDocInfo() {
        // Fills the header and the detail tab from expData; callers must make sure expData is
        // non-null and that initView has created mChildDetailFragment.
        mBitmapUtils.display(docImg, expData.getImgUrl());
        docName.setText(expData.getExpertName());
        docDep.setText(depName);
        if (!AppUtil.isEmpty(expData.getExpertTitle())) {
            docLevel.setText(expData.getExpertTitle());
        }
        if (!AppUtil.isEmpty(expData.getExpertDesc())) {
            mChildDetailFragment.setDocDetail(expData.getExpertDesc());
        } else {
            mChildDetailFragment.setDocDetail("暂无数据");
        }

        if (!AppUtil.isEmpty(expData.getExpertSpeciality())) {
            mChildDetailFragment.setDocSkill(expData.getExpertSpeciality());
        } else {
            mChildDetailFragment.setDocSkill("暂无数据");
        }
        // The famous label is only ever made visible here; its hidden state comes from the layout.
        if (expData.isFamous()) {
            famousExpert.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.effect_rl, R.id.attitude_rl, R.id.title_descp_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.effect_rl:
                //效果点赞
                MobclickAgent.onEvent(DoctorDetailActivity.this, "docdetail_liaoxiao_eid");
                // When turnToLogin returns true the click stops before disabling anything, so the
                // container stays usable after login.
                if (mLogicEvent.turnToLogin(DoctorDetailActivity.this)) {
                    return;
                }
                // Disabled before the request to block repeat taps while it is in flight; the
                // status reload or the failure callback restores it.
                effectRl.setEnabled(false);
                initHttpReqPraise("0");
                break;
            case R.id.attitude_rl:
                //态度点赞
                MobclickAgent.onEvent(DoctorDetailActivity.this, "docdetail_taidu_eid");

                if (mLogicEvent.turnToLogin(DoctorDetailActivity.this)) {
                    return;
                }
                attitudeRl.setEnabled(false);
                initHttpReqPraise("1");
                break;
            case R.id.title_descp_btn:
                //关注
                if (mLogicEvent.turnToLoginForResult(DoctorDetailActivity.this)) {
                    return;
                }
                // The current follow state picks the request: not followed sends operateId "1" to
                // follow, followed sends "2" to unfollow. Only follows are logged as analytics
                // events.
                if (!isAttention) {
                    MobclickAgent.onEvent(DoctorDetailActivity.this, "docdetail_focus_eid");
                    initHttpReqAttention("0", "1");
                } else {
                    initHttpReqAttention("0", "2");
                }
                break;

        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Looks up the IDbEvent implementation by its interface through the base class, after the
        // base events are set up.
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the experience fragment first, whatever its codes.
        if (mChildExperienceFragment != null) {
            mChildExperienceFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Result 999 with request 98 goes to the consultation fragment. Result 999 with any other
        // request code sends a follow request.
        if (resultCode == 999) {
            if (requestCode == 98) {
                if (mChildConsultFragment != null) {
                    mChildConsultFragment.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                initHttpReqAttention("0", "1");
            }
        }
    }

    @OnClick(R.id.tv_back_btn)
    public void back(View v) {

        // Closes the page without touching follow or praise state, which is already saved by the
        // requests above.
        this.finish();
    }
}
