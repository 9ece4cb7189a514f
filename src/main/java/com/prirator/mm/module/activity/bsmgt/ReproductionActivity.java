/*
 * Shows a department landing page. onCreate wires the collapsing header and title buttons, binds
 * the body views to the shared onClick and then requests a product parameter. That parameter's
 * JSON value supplies the address text and an optional description. onClick dispatches on view id
 * to booking, department details, rank, a notice article, sharing, an app download link or the
 * public page. Booking and department details share the fixed DepartmentId, and sharing and
 * download share downUrl.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.appfunc.AppFunc;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.AboultDepartmentActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.prirator.mm.module.activity.NewsActivity;
import com.prirator.mm.module.activity.PublicActivity;
import com.prirator.mmgl.R;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ReproductionActivity extends BasicActivity implements View.OnClickListener{
    private TextView mAddress;
    private ImageView mArrow;
    private TextView mJuizhengxuzi;
    private View mYuyue;
    private View appDown;
    private View tvPublic;
    private AppBarLayout appBar;
    private View header;
    private IIntentEvent mIntentEvent;
    private TextView mTvDesc;
    private String desc = "";
    /**
     * Opened in an external viewer by the download button, and also passed as the link when
     * sharing.
     */
    private String downUrl = "https://app.example/p/HospitalApp/#/dowload";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reproduction);
        // Views are bound before the network request starts, so mAddress and mTvDesc already exist
        // when its callback fills them.
        initViewRightDoubleBtn();
        initView();
        getAddress4Net();
    }

    private void initView() {
        mAddress = (TextView) findViewById(R.id.address_tv);
        mArrow = (ImageView) findViewById(R.id.arrow_iv);
        mJuizhengxuzi = (TextView) findViewById(R.id.juizhengxuzi_tv);
        mYuyue = findViewById(R.id.yuyue_rl);
        appDown = findViewById(R.id.tv_app_down);
        tvPublic = findViewById(R.id.tv_public);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);

        mAddress.setOnClickListener(this);
        mArrow.setOnClickListener(this);
        mJuizhengxuzi.setOnClickListener(this);
        mYuyue.setOnClickListener(this);
        appDown.setOnClickListener(this);
        tvPublic.setOnClickListener(this);


    }

    @Override
    protected void initViewRightDoubleBtn() {
        AppUtil.setWindowStatusBarColor(this, R.color.yellow_btn_bg);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        header = findViewById(R.id.header);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Read once when the listener is created, then subtracted from the bar height to get
            // the scroll range.
            float dimension = getResources().getDimension(R.dimen.action_bar_gl_main_height);
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // As verticalOffset goes from 0 down to minus range, alpha falls from 1 to 0. For
                // example, a bar height of 300 and a dimension of 100 give a range of 200, and an
                // offset of -100 gives alpha 0.5.
                float range = appBarLayout.getHeight() - dimension;
                header.setAlpha(1 + verticalOffset / range);
            }
        });
        findViewById(R.id.img_title_back).setOnClickListener(this);
        findViewById(R.id.title_descp_btn).setOnClickListener(this);
        findViewById(R.id.title_sub_btn).setOnClickListener(this);
    }

    private void getAddress4Net() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("department_info"), ProductParam.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object object, int flag, String message) {
                ProductParam p;
                if (flag == 1) {
                    p = (ProductParam) object;
                    JSONObject desc;
                    try {
                        // The parameter value is JSON text; its "recenter" object supplies
                        // position for the address and desc for the description.
                        desc = new JSONObject(p.getParamValue()).optJSONObject("recenter");
                        String position = desc.optString("position");
                        String desc2 = desc.optString("desc");

                        mAddress.setText(position);
                        // The description view is made visible only when desc is non-empty.
                        if (!TextUtils.isEmpty(desc2)) {
                            mTvDesc.setText(desc2);
                            mTvDesc.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }.setManualDismissDiaFlag(true));
    }

    /**
     * The same department is used for booking and for the details page opened from the arrow.
     */
    private static final String DepartmentId = "9400027";
    private static final String DepartmentName = "生殖医学科(北院)";
    @Override
    protected void initEvent() {
        super.initEvent();
        // The rank and share cases in onClick call through this field.
        mIntentEvent = new ImpIntentEvent(MmApplication.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yuyue_rl:
                toClass(DepartmentId, DepartmentName);
                break;
            case R.id.arrow_iv:
                AboultDepartmentActivity.start(this, "recenter", DepartmentId);
                break;
            case R.id.img_title_back:
                finish();
                break;
            case R.id.title_descp_btn:
                mIntentEvent.toRank(this);
                break;
            case R.id.juizhengxuzi_tv:
                NewsActivity.start(this, "http://mhos.example/app/article_detail?id=110511&home=1", "就诊须知", false);
                break;
            case R.id.title_sub_btn:
                shareReproduction();
                break;
            case R.id.tv_app_down:
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                // NEW_TASK starts the viewer in its own task, and SINGLE_TOP reuses the viewer if
                // it is already on top.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(it);
                break;
            case R.id.tv_public:
                startActivity(new Intent(this, PublicActivity.class));
                break;
        }

    }


    private void toClass(String id, String name) {
        // A Dep carrying only the given id and name is handed to DoctorSelectorActivity.Util,
        // whose getList4Net takes over from there.
        Dep dep = null;
        {
            // 跳入科室列表界面
            dep = new Dep();
            dep.setDepartmentId(id);
            dep.setDepartmentName(name);
        }
        new DoctorSelectorActivity.Util(this, mHttpEvent, mLoginEvent, null, null).getList4Net(dep);
    }

    private void shareReproduction() {
        AppFunc appFunc = new AppFunc();
        appFunc.setHospitalCode("23101");
        appFunc.setType("appFunc");
        appFunc.setFuncId("2");
        mIntentEvent.startUmengShare(this, R.drawable.logo_share,R.string.share_Reproduction_content,R.string.share_Reproduction_title,downUrl);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng share SDK needs activity results forwarded to it to finish share flows that
        // return here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
