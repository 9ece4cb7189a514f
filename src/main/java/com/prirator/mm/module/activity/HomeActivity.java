/*
 * Builds the home screen: two image banners filled from one banner request, a horizontal strip of
 * today's experts, an embedded news page, and a set of menu entries that open other screens.
 * onCreate binds the views, builds the TodayExport helper, requests banners, handles any scan
 * result carried by the launching intent, loads the news page, and then starts the expert,
 * sign-key and physicals-config requests, whose callbacks fill fields and views later. Several
 * menu actions first call mLogicEvent.turnToLoginForResult with a request code. When that call
 * returns true, onActivityResult repeats the action once the same code comes back with result 999.
 * Scan results reach mAppFuncEvent.webToApp from the launching intent, from onNewIntent and from
 * the default branch of onActivityResult.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GlGetSignKey;
import com.prirator.mm.common.adapter.TodayExportAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.common.view.banner.BannerView;
import com.prirator.mm.common.view.banner.ImageLoader;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.TodayExperts;
import com.prirator.mm.entity.appfunc.CodePay;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.eventdispatch.i.IAppFuncEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mm.module.activity.bsmgt.ReproductionActivity;
import com.prirator.mm.module.activity.jbfy.JBFYHomeActivity;
import com.prirator.mmgl.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAppFuncData so that it can be passed as the receiver to webToApp; returnData keeps
 * the CodePay handed back, and the 8554 result branch reads it.
 */
public class HomeActivity extends BasicActivity implements IAppFuncEvent.IAppFuncData {
	
    @BindView(R.id.web_view)
    JsWebView webView;
    
    /**
     * Bound to home_banner_view and used for the 活动专区 list; it is hidden whenever that list is
     * empty.
     */
    @BindView(R.id.home_banner_view)
    BannerView homeBannerCentre;
    
    /**
     * Bound to home_banner_play_view and used for the 头部 list; it is always shown, with one
     * placeholder slide when the list is empty.
     */
    @BindView(R.id.home_banner_play_view)
    BannerView homeBannerHead;
    
    @BindView(R.id.home_menu_examination_rl)
    TextView homeMenuExaminationRl;
    @BindView(R.id.home_sc)
    ScrollView homeSc;
    
    /**
     * Hidden in initView when the stored close-guide flag is set, and hidden again when the cancel
     * button sets that flag.
     */
    @BindView(R.id.home_guide_ll)
    View guide;
    
    /**
     * Obtained in initEvent through getEventByInterfaceClass; every scan, gender and pay action in
     * this class goes through it.
     */
    private IAppFuncEvent mAppFuncEvent;
    
    /**
     * Static and public, so it is shared by every instance; it stays null until the GlGetSignKey
     * callback assigns it.
     */
    public static String signKey;
    /**
     * Replaced on each initBannerView call; the banner image loaders and getAdvView always read
     * the latest instance.
     */
    private BitmapUtils mBitmapUtils;
    
    /**
     * Both banner lists start empty rather than null, so a failed or non-1 banner response still
     * renders the placeholders without a null check.
     */
    private List<BannerInfo.Banner> bannerHeadList = new ArrayList<>();
    private List<BannerInfo.Banner> bannerCentreList = new ArrayList<>();
    /**
     * Created in initView, after setContentView and bind, because its constructor looks up views
     * with findViewById; onCreate then calls its getData.
     */
    private TodayExport todayExport;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set and bound before initView and TodayExport
        // touch views, and initView must run before todayExport.getData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        this.setSwipeBackEnable(false);
        initView();
        initBannerReq();
        Intent intent = getIntent();
        if(intent != null){
            intent.hasExtra(SCAN_RESULT_PARAM);
        }
        // When the launching intent carries SCAN_RESULT, it is parsed as if the scanner had
        // returned RESULT_OK for its own request code, so scans delivered by intent take the same
        // webToApp path as scans returned to onActivityResult.
        IntentResult scanResult = !getIntent().hasExtra(SCAN_RESULT_PARAM) ? null
                : IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, RESULT_OK, getIntent());
        if(scanResult != null) {
            mAppFuncEvent.webToApp(this, scanResult, this);
        }
        initNewsWebView();
        todayExport.getData();
        // 远程获取验签key
        new GlGetSignKey().post(new CallBack() {
            protected void onResponse(Response response) {
                // Any code that reads HomeActivity.signKey before this callback runs sees null.
                HomeActivity.signKey = response.keyString("signKey");
            }
        });
        initTJCenter();
    }

    private void initView() {
        if (SharePrefereceHelper.getInstance().isCloseGuide()) {
            guide.setVisibility(View.GONE);
        }
        todayExport = new TodayExport();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Handles a scan intent delivered to an instance that is already running; setIntent is not
    	// called, so getIntent still returns the original intent.
    	IntentResult scanResult = !intent.hasExtra(SCAN_RESULT_PARAM) ? null
                : IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, RESULT_OK, intent);
        if(scanResult != null) {
            mAppFuncEvent.webToApp(this, scanResult, this);
        }
    }

    private void initBannerReq() {
    	// A code other than 1 and a network failure both fall through to render whatever the lists
    	// hold. On first load those are the empty initial lists, which gives one placeholder slide
    	// in the head banner and a hidden centre banner.
    	mHttpEvent.impDecodePosReq(new ReqParamHelper().getBanner(""), BannerInfo.class, new OnResponseListener() {
            
            @Override
            protected void onResponseSuccess(Object obj, int code, String msg) {
            	if(code == 1) {
            		BannerInfo info = (BannerInfo)obj;
            		// Each list is replaced as a whole, e.g. a response with three 头部 banners and
            		// none of type 活动专区 gives a three-slide head banner and hides the centre one.
            		bannerHeadList = info.getList(BannerInfo.BannerType.头部);
            		bannerCentreList = info.getList(BannerInfo.BannerType.活动专区);
            	}
            	initBannerView(homeBannerHead, bannerHeadList);
            	if(bannerCentreList.size() == 0) {
            		homeBannerCentre.setVisibility(View.GONE);
            	} else {
            		homeBannerCentre.setVisibility(View.VISIBLE);
            		initBannerView(homeBannerCentre, bannerCentreList);
            	}
            }
            
            @Override
            protected void onResponseFailure(HttpException error, String msg) {
            	initBannerView(homeBannerHead, bannerHeadList);
            	if(bannerCentreList.size() == 0) {
            		homeBannerCentre.setVisibility(View.GONE);
            	} else {
            		homeBannerCentre.setVisibility(View.VISIBLE);
            		initBannerView(homeBannerCentre, bannerCentreList);
            	}
            }
        });
    }
    
    /**
     * The parameter shadows the bannerHeadList field, so the centre banner's click handler indexes
     * the centre list rather than the head list.
     */
    private void initBannerView(BannerView bannerView, final List<BannerInfo.Banner> bannerHeadList) {
        // The drawable passed here is given to BitmapHelpUtil along with the context.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.home_banner);
        // The height must be set before start so that the banner lays out at its final size.
        readjustHeadBannerView(bannerView);
        final List<String> list = new ArrayList<>();
        if(bannerHeadList != null && bannerHeadList.size() > 0) {
        	for (BannerInfo.Banner banner : bannerHeadList) {
				list.add(banner.getBannerUrl());
			}
        } else {
        	// A single empty URL keeps one page in the banner. A click on it is dropped by the
        	// position check below, because position 0 is not below size 0.
        	list.add("");
        }
        bannerView.setIndicatorGravity(5)
                .setImages(list)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(@NonNull Context context,
                                             @NonNull Object path,
                                             @NonNull ImageView imageView) {
                        mBitmapUtils.display(imageView, path.toString());
                    }
                })
                .setOnBannerListener(new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    	// Ignores positions beyond the banner data, which covers the placeholder
                    	// slide.
                    	if(position >= bannerHeadList.size()) {
                    		return;
                    	}
                        BannerInfo.FuncType func = bannerHeadList.get(position).getFunc();
                        switch (func) {
                            case FUNC_URL:
                                // Null titles and links are replaced with empty strings before
                                // they are put into the intent.
                                Intent intent = new Intent(HomeActivity.this, HtmlLoadActivity.class);
                                intent.putExtra("APP_TITLE", bannerHeadList.get(position).getTitle() == null ? "" : bannerHeadList.get(position).getTitle());
                                intent.putExtra("HTML_URL", bannerHeadList.get(position).getBannerLink() == null ? "" : bannerHeadList.get(position).getBannerLink());
                                startActivity(intent);
                                break;
                            case FUNC_REG:
                            	DepartmentSelectorActivity.start(HomeActivity.this);
                                break;
                            case FUNC_BANNER_LOGIN:
                            	// A progress dialog is shown before the request starts.
                            	MmApplication.getInstance().showProgressDialog(HomeActivity.this);
                            	// The login type comes from the banner's funData map under the key
                            	// "type" and is sent with the thirdpartLogin request.
                            	String thirdpartType = (String) bannerHeadList.get(position).getFunData().get("type");
                            	mHttpEvent.impDecodePosReq(new ReqParamHelper().thirdpartLogin(thirdpartType), String.class, new OnResponseListener() {
                                    @Override
                                    public void onResponseSuccess(Object obj, int code, String msg) {
                                        if(code == 1) {
                                            try {
                                                // On code 1 the payload is a JSON string; optString
                                                // returns "" for a missing key, so a response with
                                                // no title takes the overload without one.
                                                JSONObject json = new JSONObject((String)obj);
                                                String url = json.optString("url");
                                            	String title = json.optString("title");
                                            	if(TextUtils.isEmpty(title))
                                            	    NewsActivity.start(HomeActivity.this, url, false);
                                            	else
                                            	    NewsActivity.start(HomeActivity.this, url, title, false);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                        	// For a non-1 code, the server message is shown as a
                                        	// toast.
                                        	AbToastUtil.showToast(HomeActivity.this, msg);
                                        }
                                    }
                                    @Override
                                    public void onResponseFailure(HttpException error, String msg) {
                                    	AbToastUtil.showToast(HomeActivity.this, msg);
                                    }
                                });
                            	break;
                            default:
                            	// Any other function type only shows a toast.
                            	AbToastUtil.showToast(HomeActivity.this, "暂未开通此功能");
                                break;
                        }
                    }
                })
                .start();
    }
    
    /**
     * Reads mBitmapUtils, so it works only after initBannerView has run at least once.
     */
    private ImageView getAdvView(String url) {
        ImageView view = new ImageView(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        mBitmapUtils.display(view, url);
        return view;
    }

    /**
     * Stays false until the config response sets isOn to "1"; until then the examination entry
     * shows a toast instead of opening the page.
     */
    private boolean isOpenPhysicals = false;
    /**
     * This field is separate from the local url variables in initNewsWebView and
     * shouldOverrideUrlLoading, which shadow it.
     */
    private String url;

    private void initTJCenter() {

        // The product parameter glby_tjzx_url holds a JSON string, e.g. {"isOn":"1","url":"..."}
        // sets isOpenPhysicals to true and stores the url.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("glby_tjzx_url"), ProductParam.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int code, String msg) {
                if (code == 1){
                    ProductParam productParam = (ProductParam) obj;
                    try {
                        // getString throws JSONException for a missing key, and the catch only
                        // prints it; a field assigned before the throw keeps its new value.
                        JSONObject jsonObject = new JSONObject(productParam.getParamValue());
                        isOpenPhysicals = "1".equals(jsonObject.getString("isOn"));
                        url = jsonObject.getString("url");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                AbToastUtil.showToast(HomeActivity.this, com.cynerio.newlib.R.string.net_error_msg);

            }

        });


    }

    private static final String SCAN_RESULT_PARAM = "SCAN_RESULT";
    
    @Override
    protected void onDestroy() {
        // The banners are released before super.onDestroy; the null checks cover views that were
        // never bound.
        if(homeBannerHead != null) homeBannerHead.releaseBanner();
        if(homeBannerCentre != null) homeBannerCentre.releaseBanner();
        super.onDestroy();
    }
    
    /**
     * Sets the height from the window width divided by a ratio. With a width of 1080 px, the head
     * banner gets 1080 / 2.5 = 432 px, the centre banner gets 1080 / 4.2261906, truncated to 255
     * px, and any other view gets 1080 / 1.5 = 720 px.
     */
    private void readjustHeadBannerView(View v) {
        float f = 1.5f;
        if(v == homeBannerHead) {
        	f = 2.5f;
        } else if (v == homeBannerCentre) {
        	f = 4.2261906f;
        }
        int height = (int) (AppUtil.getWindowWidthPix(this) / f);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = height;
        v.setLayoutParams(params);
    }
    
    private void initNewsWebView() {
        // 首页资讯中加载tab id为93 数量为5
        String url = AppConfig.getArticleList("93", "5", true);
        // File access is turned off, while JavaScript and DOM storage are turned on for the
        // article page.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);//禁止访问文件
        webSettings.setJavaScriptEnabled(true);//设置支持javascript脚本
        webSettings.setDomStorageEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    	webView.loadUrl(url);
        // Every navigation inside the embedded page is intercepted. The URL is passed through
        // AppConfig.addRemovTab and opened in NewsActivity, and returning true keeps the home
        // page's web view on the list.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                url = AppConfig.addRemovTab(url);
                NewsActivity.start(HomeActivity.this, url, "新闻", false);
                return true;
            }
        });
    }
    
    @OnClick({R.id.test, R.id.serarch_tv, R.id.show_more_btn, R.id.act_msg_btn, R.id.home_menu_resreg_img,
        R.id.home_menu_reproduction_rl, R.id.home_menu_obstetrics_rl,
        R.id.home_menu_nutrition_rl, R.id.home_menu_smartguide_Rl,
        R.id.home_menu_reportcheck_rl, R.id.home_menu_pay_rl,
        R.id.home_guide_ll, R.id.home_guide_cancle, R.id.home_menu_examination_rl,
        R.id.tv_home_jbfy, R.id.tv_home_query_line, R.id.tv_home_yxzs})
    public void onFuncClick(View v) {
        // Most entries log a MobclickAgent event and then open a screen; the obstetrics,
        // examination and queue entries are gated by login through request codes that
        // onActivityResult handles.
        switch (v.getId()) {
            case R.id.serarch_tv:
                MobclickAgent.onEvent(this,"home_search_eid");
                startActivity(new Intent(HomeActivity.this, SearchActivity.class));
                break;
            case R.id.home_guide_ll:
            	MobclickAgent.onEvent(this,"home_to_xinshouzhiyin");
            	String guideUrl = "http://guide.example/app/registrationList";
            	NewGuideActivity.start(this, guideUrl);
                break;
            case R.id.home_guide_cancle:
            	MobclickAgent.onEvent(this,"home_to_close_xinshouzhiyin");
                SharePrefereceHelper.getInstance().setCloseGuide(true);
                guide.setVisibility(View.GONE);
                break;
            case R.id.home_menu_nutrition_rl:
            	MobclickAgent.onEvent(this,"home_to_yingyang");
                startActivity(new Intent(this, NutritionActivity.class));
                break;
            case R.id.act_msg_btn:
                MobclickAgent.onEvent(this,"home_to_qrcode");
                // The scanner's result comes back under IntentIntegrator's own request code, which
                // matches none of the explicit cases, so it reaches the default branch of
                // onActivityResult.
                new IntentIntegrator(this).initiateScan();
                break;
            // 挂号
            case R.id.home_menu_resreg_img:
            	MobclickAgent.onEvent(this,"home_register_eid");
                DepartmentSelectorActivity.start(this);
                break;
            // 生殖健康
            case R.id.home_menu_reproduction_rl:
            	MobclickAgent.onEvent(this,"home_to_shengzhi");
                startActivity(new Intent(this, ReproductionActivity.class));
                break;
          //挂号支付
            case R.id.home_menu_pay_rl:
            	MobclickAgent.onEvent(this,"my_payment_eid");
                startActivity(new Intent(this, PayQueryCostActivity.class));
                break;
            // 首页资讯-更多
            case R.id.show_more_btn:
                MobclickAgent.onEvent(this,"home_to_more_news");
                NewsActivity.start(this, AppConfig.getNewsTargetUrl("93"), false);
                break;
            // 测试
            case R.id.test:
            	((MainTabActivity) HomeActivity.this.getParent()).hosGps();
                break;
            // 如果是男,则提示产检需要切换角色为女，拥有此功能
            case R.id.home_menu_obstetrics_rl:
                // If turnToLoginForResult returns false, the gender check runs now; otherwise it
                // runs from onActivityResult when code 2152 comes back with 999. No analytics
                // event is logged for this entry.
                if(!mLogicEvent.turnToLoginForResult(this, 2152)) {
                	mAppFuncEvent.checkGenderToPregnant(this);
                }
                break;
            // 智能导诊
            case R.id.home_menu_smartguide_Rl: {
            	MobclickAgent.onEvent(this,"home_guide_eid");
            	Intent Intent = new Intent();
            	
            	Intent.setClass(HomeActivity.this, SmartGuideAllActivity.class);
            	startActivity(Intent);
            	}
                break;
            case R.id.home_menu_reportcheck_rl:
            	MobclickAgent.onEvent(this,"home_report_eid");
            	startActivity(new Intent(this, MineReportActivity.class));
                break;
            case R.id.home_menu_examination_rl:
                // Gated the same way under code 3434; after the gate, the stored isOpenPhysicals
                // and url from initTJCenter decide between opening the page and showing a toast.
                if(!mLogicEvent.turnToLoginForResult(this, 3434)) {
                    if(isOpenPhysicals){
                        MobclickAgent.onEvent(this, "home_to_tijian");
                        PhysicalsWebActivity.actionStart(this, url);
                    }else{
                        UtilApp.showToast("功能升级，暂未开放");
                    }
                }
                break;

            case R.id.tv_home_jbfy:
                //基本防疫
                MobclickAgent.onEvent(this, "home_to_jbfy");
                startActivity(new Intent(HomeActivity.this, JBFYHomeActivity.class));
                break;
            case R.id.tv_home_query_line:
                // Unlike the examination entry, the event is logged before the login gate, so it
                // is logged even when login is required first.
                MobclickAgent.onEvent(this, "home_to_query_line_up");
                if (!mLogicEvent.turnToLoginForResult(this, 2323)) {
                    startActivity(new Intent(HomeActivity.this, QueryLineUpActivity.class));
                }
                break;
            case R.id.tv_home_yxzs:
                MobclickAgent.onEvent(this, "home_to_yxzs");
                NewsActivity.start(this, "https://h5.baike.qq.com/mobile/disease_list.html?adtag=xx.njglyy.app.bk", "医学知识", false);
                break;
            default:
                break;
        }
        
        
        
    }
    
    @Override
    protected void initEvent() {
        super.initEvent();
        // Looks up the app-function event object by interface; mAppFuncEvent is only usable after
        // this assignment.
        mAppFuncEvent = (IAppFuncEvent) getEventByInterfaceClass(IAppFuncEvent.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each explicit case re-runs the action gated by the same request code in onFuncClick, and
        // only when resultCode is 999. Code 1235 is ignored.
        switch (requestCode) {
            // 登陆传过来的
            case 2152:
                if(resultCode == 999) {
                	mAppFuncEvent.checkGenderToPregnant(this);
                }
                break;
            // 登陆传过来的
            case 3434:
                if(resultCode == 999) {
                    if(isOpenPhysicals){
                        MobclickAgent.onEvent(this, "home_to_tijian");
                        PhysicalsWebActivity.actionStart(this, url);
                    }else{
                        UtilApp.showToast("功能升级，暂未开放");
                    }
                }
                break;
            case 1235:
                break;
            case 2323:
                if (resultCode == 999) {
                    startActivity(new Intent(HomeActivity.this, QueryLineUpActivity.class));
                }
                break;
            case 6415:
                if(resultCode == 999) {
                    mAppFuncEvent.checkGenderToZhunMama(this);
                }
                break;
            case 8554:
                if (resultCode == 999){
                    // When the current user's ID number matches the stored CodePay patient, the
                    // cost query screen opens; otherwise codeIsPay is called with the stored
                    // object.
                    if (codePay != null && (mLoginEvent.getCurrentUser().getIdNo().equals(codePay.getPatientId()))){
                        startActivity(new Intent(this, PayQueryCostActivity.class));
                    }else {
                        mAppFuncEvent.codeIsPay(this, codePay);
                    }
                }
                break;
            default:
                // Any other request code, including the scanner's, is parsed as a scan.
                // parseActivityResult returns null for codes that are not its own, and webToApp
                // still receives that result.
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                mAppFuncEvent.webToApp(this, scanResult, this);
                break;
        }
    }

    /**
     * Set by returnData and read only by the 8554 result branch.
     */
    private CodePay codePay;

    @Override
    public void returnData(Object obj) {
        // Objects of any other type are ignored, so the previous CodePay is kept.
        if (obj instanceof CodePay)
        codePay = (CodePay) obj;
    }

    /**
     * An inner, non-static class that uses the activity's findViewById, mHttpEvent and context; it
     * owns the expert strip views and its latest data.
     */
    class TodayExport {

        private TodayExportAdapter exportAdapter;
        private View ll;
        private TextView count;
        private TextView more;
        private RecyclerView mRecyclerView;
        private TodayExperts todayExports;
        private TodayExperts.Body body;

        public TodayExport() {
            ll = findViewById(R.id.today_export_ll);
            count = (TextView) findViewById(R.id.export_count);
            more = (TextView) findViewById(R.id.show_more_export);
            mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            // A horizontal list inside the page's ScrollView; over-scroll effects and nested
            // scrolling are turned off.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mRecyclerView.setNestedScrollingEnabled(false);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(HomeActivity.this, "today_experts");
                    TodayExportActivity.start(HomeActivity.this);
                }
            });
        }

        private void getData() {
            // On failure, or on a non-1 code, setExportView still runs on the previous data, so a
            // first failed load hides the strip.
            mHttpEvent.impDecodePosReq(new ReqParamHelper().getTodayVisitExpert("23101"), TodayExperts.Body.class, new OnResponseListener() {
                @Override
                protected void onResponseSuccess(Object obj, int code, String msg) {
                    if (code == 1){
                        body = (TodayExperts.Body) obj;
                        todayExports = body.getHomeList();
                    }
                    setExportView();
                }

                @Override
                protected void onResponseFailure(HttpException error, String msg) {
                    setExportView();
                }
            });
        }

        private void setExportView() {

            // The strip is shown only when the home list has at least one expert.
            if (todayExports != null && todayExports.getExpertList().size() > 0){
                ll.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // The adapter and its item decoration are created once; later calls only swap the
                // data, so the decoration is never added twice.
                if (exportAdapter == null){
                    exportAdapter = new TodayExportAdapter(body.getHomeList().getExpertList());
                    exportAdapter.setDepartmentName(body.getHomeList().getDepartmentName());
                    mRecyclerView.addItemDecoration(exportAdapter.getDecoration());
                    mRecyclerView.setAdapter(exportAdapter);
                    exportAdapter.setOnItemClickListener(listener);
                }else {
                    exportAdapter.setmDatas(body.getHomeList().getExpertList());
                    exportAdapter.notifyDataSetChanged();
                }
                // The count shows the total from the response body, e.g. an allSize of 12 gives
                // "12位", which can differ from the number of items listed.
                count.setText(body.getAllSize() + "位");
            }else {
                ll.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position is checked against the current expert list before indexing, and the
                // department name and id of the same list are passed along.
                if (position < todayExports.getExpertList().size()) {
                    MobclickAgent.onEvent(HomeActivity.this, "today_experts");
                    Expert expert = todayExports.getExpertList().get(position);
                    DoctorDetailActivity.start(view.getContext(), expert,todayExports.getDepartmentName(), todayExports.getDepartmentId());
                }
            }
        };
    }
}
