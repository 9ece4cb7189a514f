/*
 * Shows a hospital's service home page. onCreate binds the layout, wires the back arrow, and
 * starts a request for the hospital detail, whose reply is stored in hosData. onViewClicked
 * dispatches taps to the registration, appointment record, payment, report and article screens,
 * and logs an analytics event for the first four. The location and call actions need hosData and
 * show a toast while it is null. Location and indoor navigation each pass through getPermission
 * with their own request code, and onSuccessPermissions uses that code to open either the location
 * dialog or the map activity.
 */
package com.prirator.mm.module.activity.jbfy;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.daoyixun.ipsmap.IpsMapSDK;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.common.view.dialog.JBFYLocationDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.entity.hosdata.HosDetail;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.MyGuaHaoActivity;
import com.prirator.mm.module.activity.DepartmentSelectorActivity;
import com.prirator.mm.module.activity.MineReportActivity;
import com.prirator.mm.module.activity.NewsActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

public class JBFYHomeActivity extends BasicActivity {

    /**
     * Back arrow; unlike the other views, its click listener is set in onCreate and not routed
     * through onViewClicked.
     */
    @BindView(R.id.img_title_back)
    ImageView imgTitleBack;
    @BindView(R.id.tv_jrgh)
    TextView tvJrgh;
    @BindView(R.id.tv_yygh)
    TextView tvYygh;
    @BindView(R.id.tv_ddjf)
    TextView tvDdjf;
    @BindView(R.id.tv_yjbg)
    TextView tvYjbg;
    @BindView(R.id.cl_jzxz)
    ConstraintLayout clJzxz;
    @BindView(R.id.cl_lczy)
    ConstraintLayout clLczy;


    /**
     * Starts the screen with no extras; everything it shows is either fetched in initData or fixed
     * in this class.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, JBFYHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbfy_home);
        ButterKnife.bind(this);
        initBackTitle();
        AppUtil.setWindowStatusBarColor(this, R.color.light_blue_bg);
        imgTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The request starts after the views and back listener are ready, so the user can leave
        // while it loads.
        initData();
    }

    private void initData(){
        MmApplication.getInstance().showProgressDialog(this);
        // The same hospital code is passed to the registration and appointment screens in
        // onViewClicked, so all three must change together.
        String hospitalCode = "32010100-0";
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchHospitalDetailNew(hospitalCode),
                DataRspReceiver.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object rspVo, int code, String msg) {
                        // Only code 1 fills hosData. On any other code, or on failure, hosData
                        // stays null and the location and call buttons keep showing the not-ready
                        // toast.
                        if (code == 1) {
                            DataRspReceiver drr = (DataRspReceiver) rspVo;
                            // JsonUtils.getData converts the receiver's payload into a HosDetail.
                            hosData = (HosDetail) JsonUtils.getData(drr, HosDetail.class);
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * ll_top is listed so its taps reach this method, but it falls into the default branch and
     * does nothing.
     */
    @OnClick({R.id.tv_jrgh, R.id.tv_yygh, R.id.tv_ddjf, R.id.tv_yjbg, R.id.cl_jzxz, R.id.cl_lczy, R.id.tv_location, R.id.tv_call,
            R.id.tv_guide, R.id.ll_top, R.id.tv_hos_describe, R.id.tv_yndh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jrgh:
                // The first four entries each log an analytics event id before navigating.
                MobclickAgent.onEvent(this, "jbfy_register_eid");
                Intent intent = new Intent(this, DepartmentSelectorActivity.class);
                intent.putExtra("HOSPITAL_CODE", "32010100-0");
                intent.putExtra("HOSPITAL_NAME", "示例医院");
                startActivity(intent);
                break;
            case R.id.tv_yygh:
                MobclickAgent.onEvent(this, "jbfy_ghjl_eid");
                MyGuaHaoActivity.start(this, "32010100-0");
                break;
            case R.id.tv_ddjf:
                MobclickAgent.onEvent(this, "jbfy_ddjf_eid");
                JBFYPayListActivity.start(this);
                break;
            case R.id.tv_yjbg:
                MobclickAgent.onEvent(this, "jbfy_yjbg_eid");
                MineReportActivity.start(this, 0, true);
                break;
            case R.id.cl_jzxz:
                // Article entries open NewsActivity with the result of AppConfig.getArticleById
                // and a fixed title.
                NewsActivity.start(JBFYHomeActivity.this, AppConfig.getArticleById("105855"), "就诊须知", false);
                break;
            case R.id.cl_lczy:
                NewsActivity.start(JBFYHomeActivity.this, AppConfig.getArticleById("105857"), "流程指引", false);
                break;
            case R.id.tv_location:
                // Returns early while hosData is null, since the location dialog is built from it.
                if (hosData == null) {
                    UtilApp.showToast("获取医院信息未完成");
                    return;
                }
                // When getPermission returns true, the success handler is called directly with the
                // same request code that the permission flow uses.
                if (getPermission(hosLocation,Manifest.permission.ACCESS_COARSE_LOCATION)){
                    onSuccessPermissions(hosLocation);
                }
            break;
            case R.id.tv_call:
                if (hosData == null) {
                    UtilApp.showToast("获取医院信息未完成");
                    return;
                }

                // Dials the phone number from hosData through mIntentEvent, which initEvent
                // assigns.
                mIntentEvent.intentToSysCall(JBFYHomeActivity.this, hosData.getHospitalPhone());
                break;
            case R.id.tv_guide:
                NewsActivity.start(JBFYHomeActivity.this, AppConfig.getArticleById("105863"), "就诊攻略", false);
                break;
            case R.id.tv_hos_describe:
                NewsActivity.start(JBFYHomeActivity.this, AppConfig.getArticleById("105862"), "医院简介", false);
                break;
            case R.id.tv_yndh:
                // Indoor navigation does not check hosData; it needs only the permissions and the
                // map id resource.
                hosGps();
                break;
            default:
                break;
        }
    }
    /**
     * Hospital detail from initData; it is null until a successful reply and is read by the
     * location and call actions.
     */
    private HosDetail hosData;
    /**
     * Request codes that let onSuccessPermissions tell the two permission flows apart; they must
     * differ from each other.
     */
    private int hosGps = 9429;
    private int hosLocation = 9430;

    /**
     * Asks for both Bluetooth permissions and coarse location together, and goes straight to the
     * map only when getPermission reports success.
     */
    public void hosGps(){
        if (getPermission(hosGps,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION)){
            onSuccessPermissions(hosGps);
        }
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        // Any request code other than the two below runs only the base handling.
        super.onSuccessPermissions(requestCode);
        if (requestCode==hosLocation){
            JBFYLocationDialog dialog = new JBFYLocationDialog(this, hosData);
            dialog.show();
        }else if (requestCode==hosGps){
            IpsMapSDK.openIpsMapActivity(JBFYHomeActivity.this, getString(R.string.JBFY_MAP_ID));
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Looks up the intent event by its interface; the call action depends on this having run.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    private IIntentEvent mIntentEvent;

}
