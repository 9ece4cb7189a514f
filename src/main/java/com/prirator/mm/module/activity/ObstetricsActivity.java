/*
 * Home screen for one fixed department: a collapsing header, the department address, an embedded
 * article list, a horizontal list of experts and a row of entry buttons. onCreate binds the title
 * bar and views, then starts three loads whose callbacks write into those views: the address from
 * a product parameter, the article web view, and the expert schedule, which fills expeerts and
 * calls refreshDocs. Every tap is dispatched by view id through the single onClick switch, mostly
 * to NewsActivity pages or other activities, and some entries first fetch a link parameter from
 * the server. The ordering entry may detour through login and resume in onActivityResult.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.TeSeDocAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.appfunc.AppFunc;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.ldrp.LdrpDisplayActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ObstetricsActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView mAddress;
    private ImageView mArrow;
    private TextView mJuizhengxuzi;
    private View mYuyue;
    private TextView mJianka;
    private View mLdrp;
    private TextView mMamakoutang;
    private TextView mZiZhuDangAn;
    private TextView mChanJianResult;
    private TextView mYunqiguanli;
    private TextView mMoreZhuanjia;
    private View mDocsRL;
    private View mFront;
    private RecyclerView mRecyclerView;
    private IIntentEvent mIntentEvent;
    private TeSeDocAdapter mAdapter;
    private TextView showMoreBtn;
    private JsWebView webView;
    private AppBarLayout appBar;
    private View header;

    /**
     * Shared between the schedule callback, which replaces it, and onItemClick, which indexes it
     * by list position.
     */
    private List<Expert> expeerts = new ArrayList<Expert>();
    /**
     * Fixed department id and name passed to the doctor selector, the department info screen and
     * the doctor detail screen.
     */
    private static final String DepartmentId = "9030004";
    private static final String DepartmentName = "产科";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obstetrics);
        initViewRightDoubleBtn();
        // Views are bound before the network calls because their callbacks write to mAddress and
        // the recycler view.
        initView();
        getAddress4Net();
        initNewsWebView();
        getDocs4Net();
    }


    @Override
    protected void initViewRightDoubleBtn() {
        AppUtil.setWindowStatusBarColor(this, R.color.obstetrics_head_bg);

        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        header = findViewById(R.id.header);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Height of the collapsed bar; only the part of the app bar above it counts as scroll
            // range.
            float dimension = getResources().getDimension(R.dimen.action_bar_gl_main_height);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float total_scroll = appBarLayout.getHeight() - dimension;
                // verticalOffset runs from 0 down to minus the scroll range, so alpha goes from 1
                // to 0; for a 600px bar and a 200px collapsed height the range is 400, and an
                // offset of -200 gives alpha 0.5.
                header.setAlpha(1f + ((float) verticalOffset / total_scroll));
            }
        });

        // The title buttons share this activity's onClick with the body views.
        findViewById(R.id.img_title_back).setOnClickListener(this);
        findViewById(R.id.title_descp_btn).setOnClickListener(this);
        findViewById(R.id.title_sub_btn).setOnClickListener(this);
    }

    private void initView() {
        mAddress = (TextView) findViewById(R.id.address_tv);
        mArrow = (ImageView) findViewById(R.id.arrow_iv);
        mJuizhengxuzi = (TextView) findViewById(R.id.juizhengxuzi_tv);
        mYuyue = findViewById(R.id.yuyue_rl);
        mJianka = (TextView) findViewById(R.id.jianka_tv);
        mLdrp = findViewById(R.id.ldrp_rl);
        mMamakoutang = (TextView) findViewById(R.id.mamakoutang_tv);
        mZiZhuDangAn = (TextView) findViewById(R.id.zizhujiandang_tv);
        mChanJianResult = (TextView) findViewById(R.id.tv_chanjian_result);
        mMamakoutang = (TextView) findViewById(R.id.mamakoutang_tv);
        mYunqiguanli = (TextView) findViewById(R.id.yunqiguanli_tv);
        mMoreZhuanjia = (TextView) findViewById(R.id.more_zhuanjia_tv);
        mDocsRL = findViewById(R.id.docs_rl);
        mFront = findViewById(R.id.front_v);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        showMoreBtn = (TextView) findViewById(R.id.show_more_btn);
        webView = (JsWebView) findViewById(R.id.web_view);

        mArrow.setOnClickListener(this);
        mJuizhengxuzi.setOnClickListener(this);
        mYuyue.setOnClickListener(this);
        mJianka.setOnClickListener(this);
        mLdrp.setOnClickListener(this);
        mMamakoutang.setOnClickListener(this);
        mZiZhuDangAn.setOnClickListener(this);
        mChanJianResult.setOnClickListener(this);
        mYunqiguanli.setOnClickListener(this);
        mMoreZhuanjia.setOnClickListener(this);
        showMoreBtn.setOnClickListener(this);
        // Experts scroll horizontally, and nested scrolling is turned off so the list's scrolls
        // are not passed on as nested scrolls to the parent layout.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // mIntentEvent is created only here; the rank and share buttons use it.
        this.mIntentEvent = new ImpIntentEvent(MmApplication.getInstance());
    }

    private void initNewsWebView(){
        String url = AppConfig.getArticleList("567","3",false);

        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The app cache is limited to 4 MB (1024 * 1024 * 4 bytes) and kept in the app's cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 4);//缓存大小 4M
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);

        webView.getSettings().setAppCacheEnabled(true);
        webView.loadUrl(url);
        // Link navigations inside the embedded list open as an article in NewsActivity without
        // sharing; returning true keeps this view on the list.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String addUrl = AppConfig.addRemovTab(url);
                NewsActivity.start(ObstetricsActivity.this, addUrl,"文章详情", false);
                return true;
            }
        });

    }

    private void getAddress4Net() {
        OnResponseListener onResponseListener = new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object result, int code, String msg) {
                // Only code 1 is handled; the parameter value is JSON text whose obstetrics object
                // holds the position shown as the address, and a JSON parse error is only logged,
                // leaving the address unchanged.
                if (code == 1) {
                    ProductParam productParam = (ProductParam) result;
                    try {
                        JSONObject jsonObject = new JSONObject(productParam.getParamValue());
                        JSONObject o = jsonObject.optJSONObject("obstetrics");
                        String position = o.optString("position");
                        mAddress.setText(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.setManualDismissDiaFlag(true);

        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("department_info"),
                ProductParam.class, onResponseListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_iv:
                AboultDepartmentActivity.start(this, "obstetrics", DepartmentId);
                break;
            case R.id.juizhengxuzi_tv:
                NewsActivity.start(this, AppConfig.getNewsTipsUrl("473", null, true), false);
                break;
            case R.id.yuyue_rl:
                toClass(DepartmentId, DepartmentName);
                break;
            case R.id.jianka_tv:
                MobclickAgent.onEvent(this, "home_jiankayuyue_eid");
                // When login is needed the branch stops here, and the order resumes from
                // onActivityResult.
                if (mLogicEvent.turnToLoginForResult(this, 2)) {
                    return;
                }

                turnToPregnantOrder();
                break;
            case R.id.ldrp_rl:
                String content = "http://app.hospital.example/app/article_detail?id=106518&home=1";
                NewsActivity.start(this,content, false);
                break;
            case R.id.mamakoutang_tv:
                Intent intent = new Intent(this, PregnantClsActivity.class);
                startActivity(intent);
                break;
            case R.id.zizhujiandang_tv:
                OnResponseListener onResponseListener = new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        if (code == 1) {
                            ProductParam productParam = (ProductParam) result;
                            // The fetched parameter is a base link; the query adds empty idNum,
                            // momName and mobile fields and paramPick=true, and on failure the
                            // empty onFailure opens nothing.
                            String content = productParam.getParamValue()+"?idNum=&momName=&mobile=&paramPick=true";
                            NewsActivity.start(ObstetricsActivity.this, content,"自助档案", false);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                    }
                };

                mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("gulouapp_dianzibingli_zzjdlinkur"),
                        ProductParam.class, onResponseListener);
                break;
            case R.id.tv_chanjian_result:
               OnResponseListener onResponseListener2 = new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        if (code == 1) {
                            ProductParam productParam = (ProductParam) result;
                            String paramValue = productParam.getParamValue();
                            String bookNo = mLoginEvent.getCurrentUser().getIdNo();
                            // Adds the current user's id number as bookNo, giving the base link
                            // followed by ?bookNo=<idNo>&paramPick=true.
                            String content = paramValue+"?bookNo="+bookNo+"&paramPick=true";
                            NewsActivity.start(ObstetricsActivity.this, content,"产检结果", false);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                    }
                };

                mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("gulouapp_dianzibingli_cjjglinkur"),
                        ProductParam.class, onResponseListener2);
                break;
            case R.id.yunqiguanli_tv:
                // checkFemale returns true, so this branch always opens the pregnancy management
                // screen.
                boolean cursor = checkFemale();
                if (cursor) {
                    MobclickAgent.onEvent(this,"yunqiguanli_list_eid");
                    Intent intent2 = new Intent(this,GestationMgtActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.more_zhuanjia_tv:
                toClass(DepartmentId, DepartmentName);
                break;
            case R.id.img_title_back:
                this.finish();
                break;
            case R.id.title_sub_btn:
                sharePregnant();
                break;
            case R.id.title_descp_btn:
                mIntentEvent.toRank(this);
                break;
            case R.id.show_more_btn:
                NewsActivity.start(this,AppConfig.getArticleList("567",null,false), false);
                break;
        }
    }


    private void ldrpIsOpen() {
        // Shows a progress dialog before asking the server for the flag parameter.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("ldrp_flag_v2"),
                ProductParam.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        if (code == 1) {
                            ProductParam productParam = (ProductParam) result;
                            try {
                                // The value must parse as an integer; 2 opens the display screen,
                                // any other number shows a notice toast, and a non-number lands in
                                // the catch and shows a failure toast.
                                int flag=Integer.valueOf(productParam.getParamValue());
                                if (flag==2){
                                    Intent intent = new Intent(ObstetricsActivity.this, LdrpDisplayActivity.class);
                                    startActivity(intent);
                                }else{
                                    AbToastUtil.showToast(ObstetricsActivity.this, "暂未开通此功能");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AbToastUtil.showToast(ObstetricsActivity.this, "获取信息失败");
                            }
                        } else {
                            AbToastUtil.showToast(ObstetricsActivity.this, "获取信息失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String message) {
                        super.onFailure(e, message);
                        // A network failure shows the shared network error string.
                        AbToastUtil.showToast(ObstetricsActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * 分享怀孕了频道
     */
    private void sharePregnant() {
        // The share link comes from AppFunc.toUrl over a fixed hospital code, type and function
        // id; the drawable and string resources give the icon, content and title.
        AppFunc appFunc = new AppFunc();
        appFunc.setHospitalCode("23101");
        appFunc.setType("appFunc");
        appFunc.setFuncId("1");
        mIntentEvent.startUmengShare(this, R.drawable.logo_share, R.string.share_pregnant_content,
                R.string.share_pregnant_title, appFunc.toUrl());
    }

    private void toClass(String departmentId, String departmentName) {
        Dep dep = new Dep();
        dep.setDepartmentId(departmentId);
        dep.setDepartmentName(departmentName);

        // Loading the department's list and what follows are left to DoctorSelectorActivity.Util
        // through getList4Net, with null for the last two constructor arguments.
        DoctorSelectorActivity.Util util = new DoctorSelectorActivity.Util(this, mHttpEvent, mLoginEvent, null, null);
        util.getList4Net(dep);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the login request made in the jianka branch, so a result of 999
        // continues into the order screen.
        if (resultCode == 999 && requestCode == 2) {
            turnToPregnantOrder();
        }
        // Every result is also passed to UMShareAPI for share flows started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void turnToPregnantOrder() {
        boolean isMale = checkFemale();
        if (isMale) {
            requestPregOrderAudit();
        }
    }

    private void requestPregOrderAudit() {
        PregOrderActivity.start(this,0);
    }

    public void getDocs4Net() {
        // Queries the schedule with a fixed hospital code, the department id and the current
        // user's session id and id number, so a current user object must exist.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchSchedue("23101",
                        DepartmentId, "", "123", mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo()),
                DepsScheduleInfo.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        if (code == 1) {
                            DepsScheduleInfo depsScheduleInfo = (DepsScheduleInfo) result;
                            // The list is replaced, not merged, before the views are refreshed;
                            // other codes toast the server's message.
                            expeerts = depsScheduleInfo.getExpertsList();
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
        // An empty list hides mFront, the list and mDocsRL together; a non-empty one shows all
        // three.
        if (expeerts.size() == 0) {
            mFront.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mDocsRL.setVisibility(View.GONE);
        } else {
            mFront.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mDocsRL.setVisibility(View.VISIBLE);
        }

        // The adapter and its item decoration are created once; later loads only swap the data, so
        // the decoration is not added twice.
        if (mAdapter == null) {
            mAdapter = new TeSeDocAdapter(expeerts);
            mAdapter.setOnClickListener(this);
            mRecyclerView.addItemDecoration(mAdapter.getDecoration());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setDatas(expeerts);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes expeerts, the same list last handed to the adapter.
        DoctorDetailActivity.start(this, expeerts.get(position),DepartmentName,DepartmentId);
    }

    // 目前不做性别校验，始终放行
    private boolean checkFemale() {
        return true;
    }
}
