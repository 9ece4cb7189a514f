/*
 * Shows the general-number schedule of one department by hosting ChildReservationOrRegFragment.
 * onCreate reads either a Reservation extra or separate extras. With a Reservation it builds an
 * Expert with an empty id and fetches the department's schedules. With separate extras the passed
 * Expert already carries its schedules. Both paths end in initFragment and then initView, which
 * needs the fragment to exist. The title's right button opens the department's detail page.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.ChildReservationOrRegFragment;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

/**
 * 普通号
 */
public class GeneralSelectorActivity extends BasicActivity {

    /**
     * Null until initFragment runs; initView dereferences it, so initView must come after
     * initFragment.
     */
    private ChildReservationOrRegFragment childReservationOrRegFragment;
    // 当前此界面的参数数据
    private String hosCode;
    private String hosName;
    private String depId;
    private String depName;

    /**
     * In the Reservation path this stays null when the request fails or returns a result other
     * than 1.
     */
    private List<Schedule> scList;

    private Expert expData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general_schedule);

        // 设置文字标题
        super.initViewRightSingleBtn();
        tv_title_name.setText("普通号");

        img_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                GeneralSelectorActivity.this.finish();
            }
        });

        title_descp_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                turnToDepDetail(v);
            }
        });

        // 初始化界面 参数信息
        if (getIntent().hasExtra("reservation_diagnose_detail")) {
            Reservation reservation_diagnose_detail = getIntent().getParcelableExtra("reservation_diagnose_detail");
            hosCode = reservation_diagnose_detail.getHospitalCode();
            hosName = reservation_diagnose_detail.getHospitalName();
            depName = reservation_diagnose_detail.getDepartmentName();
            depId = reservation_diagnose_detail.getDepartmentId();
            expData = new Expert();
            // Empty expert id, matching the empty expert field sent in the schedule request.
            expData.setExpertId("");

            initHttpReq();
        } else {
            hosCode = getIntent().getStringExtra("HOSPITAL_CODE");
            hosName = getIntent().getStringExtra("HOSPITAL_NAME");
            depName = getIntent().getStringExtra("DEPARTMENT_NAME");
            depId = getIntent().getStringExtra("DEPARTMENT_ID");
            expData = getIntent().getParcelableExtra("EXPERT_DETAIL");
            // The schedules come with the passed expert, so no request is made here.
            scList = expData.getSchedules();
            initFragment();
            initView();
        }

    }

    private void initFragment() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment gets expData as it is now, so in the request path the schedules must be set
        // on it before this call.
        childReservationOrRegFragment = ChildReservationOrRegFragment.newInstance(expData, hosCode, hosName, depName);
        ft.replace(R.id.fragment_ll, childReservationOrRegFragment);

        ft.commit();
    }

    public void turnToDepDetail(View v) {
        Intent intent = new Intent(GeneralSelectorActivity.this, DetailActivity.class);
        // Opens the detail screen in by-department mode for this department.
        intent.putExtra("detail_type", ComConstant.DetailType.BY_DEPART);
        intent.putExtra("DEPARTMENT_ID", depId);
        intent.putExtra("DEPARTMENT_NAME", depName);
        startActivity(intent);
    }


    /**
     * 获取排班信息http请求
     */
    private void initHttpReq() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchSchedue(hosCode, // 医院id
                depId, // 科室id
                "", // 专家ID
                "123", // 固定值
                mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo()),
                DepsScheduleInfo.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object object, int result, String message) {

                        // On result 1 the schedules go to both scList and expData before the
                        // fragment is built; otherwise scList keeps its current value.
                        if (result == 1) {
                            DepsScheduleInfo depsScheduleInfo = (DepsScheduleInfo) object;
                            scList = depsScheduleInfo.getSchedules();
                            expData.setSchedules(scList);
                        }
                        initFragment();
                        initView();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        // The fragment is still built, with null schedules, and a network-error
                        // toast is shown through the application context.
                        scList = null;
                        initFragment();
                        initView();
                        AbToastUtil.showToast(MmApplication.getInstance(),
                                getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    @OnClick(R.id.img_title_back)
    public void onBack(View view) {
        finish();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // Passes the schedule list, possibly null, to the fragment.
        childReservationOrRegFragment.setSchedule(scList);
    }
}
