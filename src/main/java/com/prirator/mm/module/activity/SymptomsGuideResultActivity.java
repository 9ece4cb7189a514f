/*
 * Shows the result of symptom guidance: the crowd, body part and disease names of a Disease passed
 * in the intent, a recommended department, and that department's doctors. The work runs as a
 * chain. onCreate reads the Disease and starts a department lookup, whose callback sets depInfo
 * and calls initDepView. When a department name exists, initDepView starts a schedule request; its
 * callback sorts doctors into expertsList and refreshes the list through initExpertView. Tapping
 * the department row opens doctor selection, and tapping a doctor opens a detail page; both read
 * depInfo.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.DocSelectAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.entity.hosdata.DepBaidu;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.cynerio.disease.guidance.Disease;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class SymptomsGuideResultActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    //性别
    @BindView(R.id.sym_result_gender)
    TextView gender;
    //身体部位
    @BindView(R.id.sym_result_body)
    TextView body;
    //症状
    @BindView(R.id.sym_result_sym)
    TextView symptoms;

    //推荐科室
    private DepBaidu depInfo;
    //症状信息
    private Disease diseaseData;
    //相关联科室的布局
    @BindView(R.id.sym_reference_dep_rl)
    RelativeLayout refDepRl;
    //关联科室名称
    @BindView(R.id.sym_res_dep_tx)
    TextView refDepName;
    //推荐科室名称
    @BindView(R.id.sym_recom_dep_tx)
    TextView recomName;

    /**
     * Created on the first schedule response and reused afterwards, so later responses only swap
     * its list.
     */
    private DocSelectAdapter specClinicAdpt;

    /**
     * 专科ListView
     */
    @BindView(R.id.lv_speclinic)
    ListView specClinicLv;

    /**
     * Ordered list of the department's doctors, bookable ones first; list rows map straight onto
     * it, so onItemClick reads it by position.
     */
    private ArrayList<Expert> expertsList;//医生信息

    /**
     * 可以约号医生
     */
    private ArrayList<Expert> availableList;

    /**
     * 专家没有号的排在后面
     */
    private ArrayList<Expert> fullList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symtomsguidersult);
        ButterKnife.bind(this);
        // The activity itself handles list item taps; see onItemClick.
        specClinicLv.setOnItemClickListener(this);
        super.initViewTitleNoButton();
        tv_title_name.setText(R.string.app_title_symptomsguideresult);
        // Without the extra, or with a null value, diseaseData stays null and neither the views
        // nor the requests are set up, so the page keeps its layout defaults.
        if(getIntent().hasExtra("disease_data_bean")){
            diseaseData = (Disease) getIntent().getSerializableExtra("disease_data_bean");
        }
        if(diseaseData != null){
            initView();
            // The dialog opened here is closed on the paths where the chain stops at the
            // department step: a non-success code, a request failure, or no usable department.
            MmApplication.getInstance().showProgressDialog(this);
            initDepHttpReq();
        }

    }

    /**
     * 初始化视图
     */
    private void initView(){
        gender.setText(diseaseData.getCrowdName());
        body.setText(diseaseData.getBodyName());
        symptoms.setText(diseaseData.getDiseaseName());
    }

    /**
     * 获取关联科室检查
     *
     */
    private void initDepHttpReq() {
        //获取当前城市编码
        final String provinceNo = SharePrefereceHelper.getInstance().getCurrentCityCode();
        //医院编码
        final String hosCode = "23101";
        ReqParamHelper helper = new ReqParamHelper();
        // The request is keyed by the stored city code, a fixed hospital code and the Disease's
        // department id.
        ReqParamHelper.RequestParamsChild body = helper.searchtDeptmentBaidu(provinceNo,hosCode,diseaseData.getBaiduDepartmentId());
        // The response is decoded into DataRspReceiver before onResponseSuccess sees it, so the
        // cast below depends on this class argument.
        mHttpEvent.impDecodePosReq(body, DataRspReceiver.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object response, int code, String msg) {
                        switch (code) {
                            // Code 1 is the success case and only the first DepBaidu is kept. A
                            // null or empty list leaves depInfo null, which initDepView then
                            // treats as no department.
                            case 1: {
                                DataRspReceiver rspReceiver = (DataRspReceiver) response;
                                List<DepBaidu> dep = (List<DepBaidu>) JsonUtils.getData(rspReceiver, DepBaidu.class);
                                if(dep != null && dep.size()>0){
                                    depInfo = dep.get(0);
                                }
                                break;
                            }
                            default:
                                // On any other code the dialog is closed and the server message is
                                // shown; initDepView still runs after the switch.
                                MmApplication.getInstance().dismissProgressDialog();
                                AbToastUtil.showToast(MmApplication.getInstance(), msg);
                                break;
                        }
                        //刷新关联科室视图
                        initDepView();

                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // With depInfo still null, initDepView only closes the dialog; the network
                        // error message is then shown.
                        initDepView();
                        MmApplication.getInstance().dismissProgressDialog();
                        AbToastUtil.showToast(MmApplication.getInstance(),
                                com.cynerio.newlib.R.string.net_error_msg);
                    }
                }.setManualDismissDiaFlag(true));
    }


    /**
     * 主要是刷新关联科室的视图
     */
    private void initDepView() {
        // With no department, the dialog is closed and the chain stops, so no schedules load and
        // the row does nothing, because turnToDocSelect checks depInfo too.
        if(depInfo == null){
            MmApplication.getInstance().dismissProgressDialog();
            return;
        }
        // The recommended and related names both come from the same departmentName field.
        recomName.setText(depInfo.getDepartmentName());
        // An empty name shows "暂无关联科室", makes the row non-clickable and ends the chain here. A
        // non-empty name is shown and that department's doctor schedules are fetched.
        if(AppUtil.isEmpty(depInfo.getDepartmentName())){
            refDepName.setText("暂无关联科室");
            refDepRl.setClickable(false);
            MmApplication.getInstance().dismissProgressDialog();
        }else{
            refDepName.setText(depInfo.getDepartmentName());
            initHttpReq();
        }
    }

    /**
     * 进入关联/推荐科室页面预约号源
     * @param view
     */
    @OnClick({R.id.sym_reference_dep_rl})
    public void turnToDocSelect(View view){
        // Ignores taps that arrive before, or without, a department result.
        if(depInfo == null){
            return;
        }
        // Only the id and name are copied into a new Dep, which is then passed to getList4Net.
        Dep dep = new Dep();
        dep.setDepartmentId(depInfo.getDepartmentId());
        dep.setDepartmentName(depInfo.getDepartmentName());
        new DoctorSelectorActivity.Util(this, mHttpEvent, mLoginEvent, null, null)
                .getList4Net(dep);
    }

    /**
     * 根据科室名称获取相应的数据
     */
    @SuppressWarnings("unchecked")
    private void initHttpReq() {
        ReqParamHelper helper = new ReqParamHelper();
        // The arguments are the fixed hospital code, the department from depInfo, an empty string,
        // a fixed value, and the current user's session id and id number. getCurrentUser must
        // return a user here, or this line throws a NullPointerException.
        ReqParamHelper.RequestParamsChild body = helper.searchSchedue(
                "23101",
                depInfo.getDepartmentId(),
                "",
                "123",
                mLoginEvent.getCurrentUser().getSessionId(),
                mLoginEvent.getCurrentUser().getIdNo());
        mHttpEvent.impDecodePosReq(body, DepsScheduleInfo.class,
                new OnResponseListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onResponseSuccess(Object response, int code,
                                                  String msg) {
                        switch (code) {
                            case 1: {
                                DepsScheduleInfo info = (DepsScheduleInfo) response;
                                // The three lists are created together on the first success and
                                // cleared together later, so they are either all null or all
                                // non-null.
                                if (expertsList == null) {
                                    expertsList = new ArrayList<>();
                                    availableList = new ArrayList<>();
                                    fullList = new ArrayList<>();
                                } else {
                                    expertsList.clear();
                                    availableList.clear();
                                    fullList.clear();
                                }
                                // A doctor goes into availableList if any schedule has status
                                // "可约", and the loop stops at the first match so the doctor is
                                // added once; otherwise the doctor goes into fullList. Example: A
                                // (second schedule "可约"), B (none) and C (first schedule "可约")
                                // give availableList [A, C], fullList [B] and expertsList [A, C,
                                // B].
                                for (Expert expert : info.getExpertBody()) {
                                    boolean isFirst = false;
                                    for (Schedule schedule : expert
                                            .getSchedules()) {
                                        if (schedule.getStopFlagStatus().equals(
                                                "可约")) {
                                            availableList.add(expert);
                                            isFirst = true;
                                            break;
                                        }
                                    }
                                    if (!isFirst) {
                                        fullList.add(expert);
                                    }
                                }
                                // Bookable doctors come first, and each group keeps the server's
                                // order.
                                expertsList.addAll(availableList);
                                expertsList.addAll(fullList);
                                break;
                            }
                            default:
                                // A non-success code shows the server message and leaves the lists
                                // as they were before this response.
                                AbToastUtil
                                        .showToast(
                                                SymptomsGuideResultActivity.this,
                                                msg);
                                break;
                        }
                        // Runs on both branches, so the adapter always gets the current lists.
                        initExpertView();
                    }

                    @Override
                    public void onResponseFailure(HttpException error,
                                                  String msg) {
                        // The adapter is refreshed with whatever lists exist, and noDataTx then
                        // shows the network error message.
                        initExpertView();
                        noDataTx.setText(com.cynerio.newlib.R.string.net_error_msg);
                        AbToastUtil.showToast(MmApplication.getInstance(),
                                getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    private void initExpertView() {
        // The first call builds the adapter from the doctor list and the department's favourites
        // from DoctorSelectorActivity.Util.getDocs, using an empty list when depInfo is null;
        // later calls only replace the list and notify the adapter.
        if (specClinicAdpt == null) {
            List<Expert> allaled = new ArrayList<Expert>();
            List<Expert> favs = depInfo != null ? DoctorSelectorActivity.Util.getDocs(this,
                    depInfo.getDepartmentId()) : allaled;
            specClinicAdpt = new DocSelectAdapter(
                    SymptomsGuideResultActivity.this, expertsList, favs);
            specClinicLv.setAdapter(specClinicAdpt);
        } else {
            specClinicAdpt.setExpertList(expertsList);
            specClinicAdpt.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
        // pos indexes expertsList directly, because it holds the same entries in the same order
        // the adapter was given.
        entryToDoctorDetailActivity(expertsList.get(pos));
    }

    private void entryToDoctorDetailActivity(Expert expert) {
        // The detail screen receives the expert, a fixed hospital name and code, and the
        // department from depInfo. This path is reachable only after a schedule response, and that
        // request is sent only once depInfo is set.
        Intent detail = new Intent(this,
                DoctorDetailActivity.class);
        detail.putExtra("EXPERT_DETAIL", expert);
        detail.putExtra("HOSPITAL_NAME", "示例诊疗中心");
        detail.putExtra("HOSPITAL_CODE", "23101");
        detail.putExtra("DEPARTMENT_NAME",
                depInfo.getDepartmentName());
        detail.putExtra("DEPARTMENT_ID", depInfo.getDepartmentId());
        startActivity(detail);

    }

    @OnClick(R.id.img_title_back)
    public void back(View view) {
        this.finish();
    }
}
