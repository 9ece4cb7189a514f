/*
 * Shows a department landing screen: on creation it fetches the department address and name from a
 * product parameter and the list of scheduled experts, then routes taps to the about page, visit
 * notices, booking, the schedule web page, sharing and two enrollment flows. Both enrollment flows
 * require login first, and when login is launched, onActivityResult reruns the check on return.
 * Each check asks the server for the user's contracted resident info and picks the next activity
 * from its contracted status and review option. The experts list in expeerts is shared by the
 * adapter and onItemClick, so a clicked position indexes the same list the server returned.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.TeSeDocAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.MyAlterDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.appfunc.AppFunc;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.AboultDepartmentActivity;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.NewsActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 临床营养科
 */
public class NutritionActivity extends BasicActivity implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

    private TextView mAddress;

    private TextView mName;

    private ImageView mArrow;

    private TextView mJuizhengxuzi;

    private View mYuyue;

    private View paiban;

    private View xuetangzhouqi;

    private View mMoreZhuanjia;

    private TextView mYunqiGuanli;

    private View mDocsRL;

    private View mFront;

    private RecyclerView mRecyclerView;

    private TeSeDocAdapter mAdapter;

    private AppBarLayout appBar;

    private View header;

    private IIntentEvent mIntentEvent;

    /**
     * Replaced, not filled, by getDocs4Net; the adapter is handed this same reference, so
     * onItemClick positions match what the row shows.
     */
    private List<Expert> expeerts = new ArrayList<>();

    private final static String DepartmentId = "9010051";

    private final static String DepartmentName = "临床营养科";

    /**
     * Request code passed to the login screen; it shares its name with the method rerun on return,
     * which Java allows because fields and methods are looked up separately.
     */
    private final static int checkXueTangSignStatus = 100;

    private final static int checkYunqiSignStatus = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition);

        initViewRightDoubleBtn();

        initView();

        // Both requests start at once and their callbacks write into mAddress, mName and the
        // experts row, so initView must already have bound those views.
        getAddress4Net();
        getDocs4Net();
    }

    private void initView() {
        mAddress = (TextView) findViewById(R.id.address_tv);
        mName = (TextView) findViewById(R.id.name);
        mArrow = (ImageView) findViewById(R.id.arrow_iv);

        mJuizhengxuzi = (TextView) findViewById(R.id.juizhengxuzi_tv);
        mYuyue = findViewById(R.id.yuyue_rl);
        paiban = findViewById(R.id.paiban_tv);
        xuetangzhouqi = findViewById(R.id.xuetangzhouqi_tv);
        mMoreZhuanjia = findViewById(R.id.more_zhuanjia_tv);
        mYunqiGuanli = (TextView) findViewById(R.id.yunqiyingyangguanli_tv);

        mDocsRL = findViewById(R.id.docs_rl);
        mFront = findViewById(R.id.front_v);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mAddress.setOnClickListener(this);
        mArrow.setOnClickListener(this);
        mJuizhengxuzi.setOnClickListener(this);
        mYuyue.setOnClickListener(this);
        paiban.setOnClickListener(this);
        mMoreZhuanjia.setOnClickListener(this);
        xuetangzhouqi.setOnClickListener(this);
        mYunqiGuanli.setOnClickListener(this);

        // Horizontal, non-reversed row; with nested scrolling off, its scrolling is not passed to
        // the enclosing nested-scrolling parent.
        LinearLayoutManager ms = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(ms);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initViewRightDoubleBtn() {
        AppUtil.setWindowStatusBarColor(this, R.color.green_btn_bg);

        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        header = findViewById(R.id.header);

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Read once, in pixels, when the listener is built; the fade distance is the app bar
            // height minus this value.
            float dimension = getResources().getDimension(R.dimen.action_bar_gl_main_height);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float y = appBarLayout.getHeight() - dimension;

                // verticalOffset is 0 when fully expanded and negative while collapsing, and
                // dividing by the float y keeps the fraction; with height 600 and dimension 150, y
                // is 450, so offset -225 gives alpha 0.5 and offset -450 gives 0.
                header.setAlpha(1 + verticalOffset / y);
            }
        });

        //返回
        findViewById(R.id.img_title_back).setOnClickListener(this);
        //评价
        findViewById(R.id.title_descp_btn).setOnClickListener(this);
        //分享
        findViewById(R.id.title_sub_btn).setOnClickListener(this);
    }

    private void getAddress4Net() {
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int resultFlag, String resultInfo) {
                // Only a resultFlag of 1 counts as success; any other value leaves the address and
                // name as laid out, with no message.
                boolean isSucceed = resultFlag == 1;
                if(isSucceed) {
                    ProductParam info = (ProductParam) obj;
                    try {
                        // The parameter value is itself a JSON string; only the position and name
                        // of its nutrition object are shown, and a malformed string is just
                        // logged.
                        JSONObject object = new JSONObject(info.getParamValue());
                        object = object.optJSONObject("nutrition");
                        String position = object.optString("position");
                        String name = object.optString("name");
                        mAddress.setText(position);
                        mName.setText(name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.setManualDismissDiaFlag(true);

        ReqParamHelper helper = new ReqParamHelper();
        // Requests the department_info product parameter, which is decoded into ProductParam
        // before the listener is called.
        mHttpEvent.impDecodePosReq(helper.getProductParam("department_info"), ProductParam.class, listener);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // onClick uses this for the ranking and share buttons, so those clicks depend on initEvent
        // having run.
        mIntentEvent = new ImpIntentEvent(MmApplication.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.title_descp_btn:
                mIntentEvent.toRank(this);   //排行
                break;
            case R.id.title_sub_btn:
                shareNutrition();//分享
                break;
            case R.id.arrow_iv:
                AboultDepartmentActivity.start(this, "nutrition", DepartmentId);//关于临床营养科
                break;
            case R.id.juizhengxuzi_tv:
                String url = AppConfig.getNewsTipsUrl("541", null, true);
                NewsActivity.start(this, url, false);//莅临须知：541
                break;
            // Booking and the more-experts link both go through toClass with this department's id
            // and name.
            case R.id.yuyue_rl:
                toClass(DepartmentId, DepartmentName);
                break;
            case R.id.paiban_tv:
                PaiBanActivity.start(this, "http://schedule.portal.example/glwx/schedules_fillter_manual");
                break;
            case R.id.xuetangzhouqi_tv:
                // When turnToLoginForResult returns true the check is deferred: onActivityResult
                // reruns it for this request code if the result code is 999.
                if (!mLogicEvent.turnToLoginForResult(this, checkXueTangSignStatus)) {
                    checkXueTangSignStatus();//血糖周期
                }
                break;
            case R.id.more_zhuanjia_tv:
                toClass(DepartmentId, DepartmentName);
                break;
            case R.id.yunqiyingyangguanli_tv:
                if (!mLogicEvent.turnToLoginForResult(this, checkYunqiSignStatus)) {
                    String idno = mLoginEvent.getCurrentUser().getIdNo();
                    // When checkGender does not return 1 for the user's id number, a dialog built
                    // from dialog_alter_pregorder is set up instead of querying the server.
                    if (CheckUtil.checkGender(idno) != 1) {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View customView = inflater.inflate(R.layout.dialog_alter_pregorder, null);
                        MyAlterDialog myAlterDialog = new MyAlterDialog(this, customView);

                        TextView btn = (TextView) customView.findViewById(R.id.v_dialog_btn);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the same dialog instance captured from the enclosing
                                // block.
                                myAlterDialog.dissmissAlterDialog();
                            }
                        });
                    } else {
                        checkYunqiSignStatus();//孕期营养管理
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the id and name in a Dep so DoctorSelectorActivity.Util can load that department's
     * doctor list.
     */
    private void toClass(String departmentId, String departmentName) {
        Dep dep = new Dep();
        dep.setDepartmentId(departmentId);
        dep.setDepartmentName(departmentName);
        new DoctorSelectorActivity.Util(this, mHttpEvent, mLoginEvent, null, null).getList4Net(dep);
    }

    private void shareNutrition() {
        // The share link is built by AppFunc.toUrl from these fixed hospital code, type and
        // function id values.
        AppFunc appFunc = new AppFunc();
        appFunc.setHospitalCode("23101");
        appFunc.setType("appFunc");
        appFunc.setFuncId("2");
        mIntentEvent.startUmengShare(this, R.drawable.logo_share, R.string.share_nutrition_content, R.string.share_nutrition_title,
                appFunc.toUrl());
    }

    private void checkXueTangSignStatus() {
        // The progress dialog is shown before the request is sent.
        MmApplication.getInstance().showProgressDialog(this);

        // Needs a logged-in user for the id number, which onClick and onActivityResult ensure
        // before calling this.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getContractedResidentInfo("23101", mLoginEvent.getCurrentUser().getIdNo()),
                ResidentInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int resultFlag, String resultInfo) {
                boolean isSucceed = resultFlag == 1;

                if (isSucceed) {
                    ResidentInfo jsonModel = (ResidentInfo) obj;
                    ResidentInfo.Body resi = jsonModel.getBody();
                    // On success the decoded body decides the next screen; on failure the server's
                    // resultInfo or a network error is toasted.
                    turnToBSMgt(resi);
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), resultInfo);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    private void turnToBSMgt(ResidentInfo.Body body) {
        // A missing body opens nothing and shows no message.
        if (body == null) {
            return;
        }
        Intent intent;
        // Status "0" with review option "0" opens BloodSugarMgtActivity, status "0" with any other
        // option opens ApplyResultActivity, and any other status also opens BloodSugarMgtActivity.
        if (body.getContractedStatus().equals("0")) {
            if (body.getContractedReviewOption().equals("0")) {
                intent = new Intent(this, BloodSugarMgtActivity.class);
            } else {
                intent = new Intent(this, ApplyResultActivity.class);
            }
        } else {
            intent = new Intent(this, BloodSugarMgtActivity.class);
        }
        // The chosen screen receives the whole body under RESIDENT_INFO_INTENT_DATA.
        intent.putExtra("RESIDENT_INFO_INTENT_DATA", body);
        startActivity(intent);
    }

    private void checkYunqiSignStatus() {
        MmApplication.getInstance().showProgressDialog(this);

        // Same request as checkXueTangSignStatus except for the code and the routing done in
        // turnToYunqiYingYang.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getContractedResidentInfo("23101_yq", mLoginEvent.getCurrentUser().getIdNo()),
                ResidentInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int resultFlag, String resultInfo) {
                boolean isSucceed = resultFlag == 1;

                if (isSucceed) {
                    ResidentInfo jsonModel = (ResidentInfo) obj;
                    ResidentInfo.Body resi = jsonModel.getBody();
                    turnToYunqiYingYang(resi);
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), resultInfo);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    private void turnToYunqiYingYang(ResidentInfo.Body body) {
        if (body == null) {
            return;
        }

        Intent intent;
        // Status "0" with review option "0" opens YingYangYunQiActivity, status "0" with any other
        // option opens YingYangYunQiResultActivity, and any other status opens
        // YingYangYunQiIntoActivity.
        if (body.getContractedStatus().equals("0")) {
            if (body.getContractedReviewOption().equals("0")) {
                intent = new Intent(this, YingYangYunQiActivity.class);
            } else {
                intent = new Intent(this, YingYangYunQiResultActivity.class);
            }
        } else {
            intent = new Intent(this, YingYangYunQiIntoActivity.class);
        }
        intent.putExtra("RESIDENT_INFO_INTENT_DATA", body);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two login request codes are handled here, each rerunning its check when the
        // result code is 999.
        switch (requestCode) {
            case checkXueTangSignStatus:
                if (resultCode == 999) {
                    checkXueTangSignStatus();
                }
                break;
            case checkYunqiSignStatus:
                if (resultCode == 999) {
                    checkYunqiSignStatus();
                }
                break;
            default:
                break;
        }
        // Every result is also forwarded to UMShareAPI, whatever the request code, so share
        // callbacks started from shareNutrition complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /*临床营养科排班专家*/
    public void getDocs4Net() {
        // Searches the schedule for the same department id as DepartmentId, passing the current
        // user's session id and id number.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchSchedue("23101", "9010051", "",
                "123", mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo()),
                DepsScheduleInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object obj, int resultFlag, String resultInfo) {
                boolean isSucceed = resultFlag == 1;

                if (isSucceed) {
                    DepsScheduleInfo jsonModel = (DepsScheduleInfo) obj;
                    // The new list replaces the old reference; refreshDocs then hands it to the
                    // adapter.
                    expeerts = jsonModel.getExpertsList();
                    refreshDocs();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), resultInfo);
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(),
                        MmApplication.getInstance().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    private void refreshDocs() {
        int size = expeerts.size();

        // An empty list hides the experts row, its header area and the front view together; any
        // entry shows all three.
        if (size == 0) {
            mFront.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mDocsRL.setVisibility(View.GONE);
        } else {
            mFront.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mDocsRL.setVisibility(View.VISIBLE);
        }

        // The adapter is built only once, so the item decoration is added only once; later
        // responses just swap the data and notify.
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
        // position indexes expeerts, the same list the adapter was given.
        DoctorDetailActivity.start(this, expeerts.get(position), DepartmentName, DepartmentId);
    }
}
