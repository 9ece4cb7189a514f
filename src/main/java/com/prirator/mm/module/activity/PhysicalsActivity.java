/*
 * Runs the physical-examination centre screen: a collapsing header, an address line, a horizontal
 * row of expert cards and buttons for notes, consultation, booking and sharing. onCreate sets up
 * the title bar and looks up the views before starting two requests, because their callbacks write
 * into mAddress and the expert list views. Title-bar and page buttons send their clicks to
 * onClick, which dispatches by view id; the expert adapter is also given this as its click
 * listener. Consultation requires login and may resume through request code 100 in
 * onActivityResult.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.TeSeDocAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.appfunc.AppFunc;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检
 */

public class PhysicalsActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Department name and id used for the schedule search, the department page, the doctor list
     * and the doctor detail page.
     */
    private static final String DepartmentName = "体检中心";
    private static final String DepartmentId = "A87871";
    private static final int checkSignStatus = 100;
    private TextView mAddress;
    private ImageView mArrow;
    private TeSeDocAdapter mAdapter;
    /**
     * Replaced by each successful schedule response; refreshDocs hands the new list to the
     * adapter.
     */
    private List<Expert> expeerts = new ArrayList<>();
    private View header;
    private AppBarLayout appBar;
    private IIntentEvent mIntentEvent;
    private TextView mJuizhengxuzi;
    private TextView mMoreZhuanjia;
    //挂号区域
    private View mYuyue;
    private View tijianzixun;

    private View mDocsRL;
    private RecyclerView mRecyclerView;
    private View mFront;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physicals);
        // Runs before initView and the requests so the app bar listener and title buttons exist
        // first.
        initViewRightDoubleBtn();
        initView();
        getAddress4Net();
        getDocs4Net();
    }

    private void initView() {
        mAddress = (TextView) findViewById(R.id.address_tv);
        //地址个编辑按钮。点击跳转到科室地图详情页
        mArrow = (ImageView) findViewById(R.id.arrow_iv);
        mJuizhengxuzi = (TextView) findViewById(R.id.juizhengxuzi_tv);
        mMoreZhuanjia = (TextView) findViewById(R.id.more_zhuanjia_tv);
        mYuyue = findViewById(R.id.yuyue_rl);
        tijianzixun = findViewById(R.id.tijianzixun_tv);
        mDocsRL = findViewById(R.id.docs_rl);
        mFront = findViewById(R.id.front_v);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);


        mAddress.setOnClickListener(this);
        mArrow.setOnClickListener(this);
        mJuizhengxuzi.setOnClickListener(this);
        mYuyue.setOnClickListener(this);

        mMoreZhuanjia.setOnClickListener(this);
        tijianzixun.setOnClickListener(this);

        // Horizontal list; nested scrolling is off so swiping it does not send scroll events to
        // the surrounding collapsing layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    protected void initViewRightDoubleBtn() {
        AppUtil.setWindowStatusBarColor(this, R.color.dark_green_bg);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        header = findViewById(R.id.header);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Read once when the listener is created, in pixels.
            float dimension = getResources().getDimension(R.dimen.action_bar_gl_main_height);
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // 偏移范围的百分比
                float percent = (appBarLayout.getHeight() - dimension);
                // i is the app bar's offset, 0 when fully expanded and negative as it collapses,
                // so percentage goes from 0 toward -1; e.g. height 300 and dimension 100 give
                // percent 200, i = -100 gives alpha 1 - 0.5 = 0.5, and i = -200 gives 0.
                float percentage = (i / percent);
                header.setAlpha(1 + percentage);
            }
        });





        findViewById(R.id.img_title_back).setOnClickListener(this);
        findViewById(R.id.title_descp_btn).setOnClickListener(this);
        findViewById(R.id.title_sub_btn).setOnClickListener(this);
    }

    private void getAddress4Net() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("department_info"), ProductParam.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object entity, int rcode, String msg) {
                if (rcode == 1) {
                    ProductParam productParam = (ProductParam) entity;
                    JSONObject json;
                    try {
                        // paramValue holds a JSON string and the address is the position under
                        // pecenter; on a JSONException the address text stays as it was.
                        json = new JSONObject(productParam.getParamValue());
                        String position = json.optJSONObject("pecenter").optString("position");
                        mAddress.setText(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }.setManualDismissDiaFlag(true));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Looks up the intent helper that onClick and shareNutrition call for rank, share and
        // other screens.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                this.finish();
                break;
            case R.id.title_sub_btn:
                shareNutrition();
                break;
            case R.id.title_descp_btn:
                mIntentEvent.toRank(this);
                break;
            case R.id.arrow_iv:
                AboultDepartmentActivity.start(this, "pecenter", DepartmentId);
                break;
            case R.id.juizhengxuzi_tv:
                String url = AppConfig.getNewsTipsUrl("640", null, true);
                NewsActivity.start(this, url, false);
                break;
            case R.id.more_zhuanjia_tv:
                toClass(DepartmentId, DepartmentName);
                break;

            // If turnToLoginForResult returns true the click ends there, and the report page is
            // opened only from onActivityResult for request 100 with result 999.
            case R.id.tijianzixun_tv: {
                // 判断是否登录
                if (mLogicEvent.turnToLoginForResult(this, 100)) {
                    return;
                }
                MineReportActivity.start(this, 1);
                break;
            }
            case R.id.yuyue_rl: {
                // Booking only records an analytics event and shows a not-yet-available toast.
                MobclickAgent.onEvent(this, "tijian_register");
                AbToastUtil.showToast(MmApplication.getInstance(), "暂未开通");
                break;
            }
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void shareNutrition() {
        // The share link is the URL AppFunc.toUrl builds from this hospital code, type and
        // function id.
        AppFunc appFunc = new AppFunc();
        appFunc.setHospitalCode("23101");
        appFunc.setType("appFunc");
        appFunc.setFuncId("3");
        mIntentEvent.startUmengShare(this, R.drawable.logo_share, R.string.share_physicals_content, R.string.share_physicals_title, appFunc.toUrl());
    }

    private void toClass(String departmentId, String departmentName) {
        Dep dep = new Dep();
        dep.setDepartmentId(departmentId);
        dep.setDepartmentName(departmentName);
        // Passes the department to DoctorSelectorActivity.Util.getList4Net, with null for the last
        // two constructor arguments.
        new DoctorSelectorActivity.Util(this, mHttpEvent, mLoginEvent, null, null).getList4Net(dep);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 999) {
            MineReportActivity.start(this, 1);
        }

        // Every result, not only request 100, is also passed to UMShareAPI so a share started from
        // this screen gets its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void getDocs4Net() {
        // Searches this department's schedule with the current user's session id and id number, so
        // a current user must be available when onCreate runs.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchSchedue("23101", DepartmentId, "", "123",
                mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo()), DepsScheduleInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object entity, int rcode, String msg){
                if (rcode == 1) {
                    DepsScheduleInfo info = (DepsScheduleInfo) entity;
                    // Replaces the list reference; refreshDocs then pushes it into the adapter.
                    expeerts = info.getExpertsList();
                    refreshDocs();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), msg);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), MmApplication.getInstance().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }
    private void refreshDocs() {
        // An empty list hides the cards, their front view and the header block; any other size
        // shows all three.
        if(expeerts.size()==0){
            mFront.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mDocsRL.setVisibility(View.GONE);
        }else{
            mFront.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mDocsRL.setVisibility(View.VISIBLE);
        }
        // The adapter and its item decoration are created only on the first response; later
        // responses reuse the adapter, so the decoration is never added twice.
        if(mAdapter==null){
            mAdapter = new TeSeDocAdapter(expeerts);
            mAdapter.setOnClickListener(this);
            mRecyclerView.addItemDecoration(mAdapter.getDecoration());
            mRecyclerView.setAdapter(mAdapter);
        }else{
            mAdapter.setDatas(expeerts);
            mAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes expeerts, the list last given to the adapter.
        DoctorDetailActivity.start(this, expeerts.get(position), DepartmentName, DepartmentId);
    }
}
