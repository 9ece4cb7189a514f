/*
 * Shows a hospital department's specialist doctors and its general clinic slots, and lets the user
 * narrow both to a day picked on a calendar. The screen gets experts, clinic dates and schedules
 * from the intent, or fetches the department schedule over HTTP when no experts arrive. Both paths
 * rebuild the general-clinic row with initGeneralView and then the expert list with
 * initExpertView. Calendar taps set selectDateStr and choiceMode, which both builders read to
 * filter by that day, and the "all" button clears them. The nested Util fetches a schedule for a
 * Dep from another screen and then opens either the general selector or this activity.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.DocSelectAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.CalendarPickerView2;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.FamousExpert;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.depschedule.ClinicDate;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Tapping a list row opens the doctor detail screen. Because the activity is its own item
 * listener, the row position must index the same list the adapter is showing.
 */
public class DoctorSelectorActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = DoctorSelectorActivity.class.getSimpleName();
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_reminder)
    RelativeLayout rlReminder;
    @BindView(R.id.tv_reminder)
    TextView tvReminder;
    @BindView(R.id.mPullRefreshView)
    AbPullToRefreshView mPullRefreshView;
    @BindView(R.id.has_schedule)
    TextView hasSchedule;
    @BindView(R.id.doc_total)
    TextView totalMon;
    @BindView(R.id.tv_general_comclinic)
    TextView comclinicBtn;
    @BindView(R.id.rl_comclinic)
    RelativeLayout comclinicRL;
    @BindView(R.id.calendar_all_tv)
    TextView allTime;
    @BindView(R.id.lv_speclinic)
    ListView specClinicLv;
    @BindView(R.id.calendar_view)
    CalendarPickerView2 calendar;
    private IDbEvent mDbEvent;
    private String hosCode;
    private String hosName;
    private String depId;
    private String depName;
    private DocSelectAdapter specClinicAdpt;
    /**
     * Experts with all their schedules, from the intent or the last successful response; it is
     * replaced wholesale, never merged.
     */
    private List<Expert> expertsList = new ArrayList<>();
    private List<ClinicDate> clinicDateList = new ArrayList<>();
    private List<Schedule> schedulesList = new ArrayList<>();
    /**
     * Copies of experts keeping only the schedules on selectDateStr. They are rebuilt on each date
     * pick and used as adapter data and for row lookup only while choiceMode is true.
     */
    private List<Expert> tempExpList = new ArrayList<>();
    private List<Expert> famousDocs = new ArrayList<>();
    /**
     * A day in "yyyy-MM-dd" form; the empty string means no date filter and shows all days.
     */
    private String selectDateStr = "";
    /**
     * The general schedules currently summarised in the general-clinic row; turnToGeneral passes
     * exactly this filtered set onward.
     */
    private List<Schedule> tempScheduleList = new ArrayList<>();
    private boolean choiceMode = false;
    /**
     * Set by initGeneralView and read by initExpertView, so initGeneralView must run first for the
     * no-data decision to use the current state.
     */
    private boolean isGeneralNoData = false;

    /**
     * The lists are cast to ArrayList of Parcelable, so callers must pass ArrayList instances with
     * Parcelable elements or the cast throws ClassCastException. With a non-empty expert list,
     * onCreate skips the network and renders straight away.
     */
    public static void start(Context ctx, String hosCode, String hosName, String depId, String departName, List<Expert> expertsList,
                             List<ClinicDate> clinicDateList, List<Schedule> schedulesList) {
        Intent intent = new Intent(ctx, DoctorSelectorActivity.class);
        intent.putExtra ( "HOSPITAL_CODE", hosCode );
        intent.putExtra ( "HOSPITAL_NAME", hosName );
        intent.putExtra ( "DEPARTMENT_ID", depId );
        intent.putExtra ( "DEPARTMENT_NAME", departName );
        intent.putParcelableArrayListExtra ( "Experts", ( ArrayList<? extends Parcelable> ) expertsList );
        intent.putParcelableArrayListExtra ( "ClinicDates", ( ArrayList<? extends Parcelable> ) clinicDateList );
        intent.putParcelableArrayListExtra ( "Schedules", ( ArrayList<? extends Parcelable> ) schedulesList );
        ctx.startActivity ( intent );
    }

    /**
     * Carries no lists, so onCreate finds expertsList empty and loads the schedule over HTTP.
     */
    public static void start(Context ctx, String hosCode, String hosName, String depId, String departName, String expertId) {
        Intent intent = new Intent ( ctx, DoctorSelectorActivity.class );
        intent.putExtra ( "HOSPITAL_CODE", hosCode );
        intent.putExtra ( "HOSPITAL_NAME", hosName );
        intent.putExtra ( "DEPARTMENT_ID", depId );
        intent.putExtra ( "DEPARTMENT_NAME", departName );
        intent.putExtra ( "INTENT_EXP_ID", expertId );
        ctx.startActivity ( intent );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_doc_select );
        ButterKnife.bind ( this );

        // initCalendarView wires listeners before data exists; initData must run before the size
        // check below, because it may replace expertsList from the intent.
        specClinicLv.setOnItemClickListener ( this );
        super.initViewRightSingleBtn ();
        super.bindPullRefreshView ( specClinicLv );
        initCalendarView ();
        initData ();
        // A non-empty expert list means the caller already fetched data. Otherwise a progress
        // dialog is shown and a request starts, and its callbacks do the rendering.
        if (expertsList.size () > 0) {
            initGeneralView ();
            initExpertView ();
            CalendarClick ( clinicDateList );
        } else {
            MmApplication.getInstance ().showProgressDialog ( this );
            initHttpReq ();
        }
    }

    /**
     * Takes hospital and department identity either from four separate extras or from a
     * Reservation parcel, with the separate extras taking priority.
     */
    private void initData() {
        if (getIntent ().hasExtra ( "HOSPITAL_CODE" ) && getIntent ().hasExtra ( "HOSPITAL_NAME" ) &&
                getIntent ().hasExtra ( "DEPARTMENT_ID" ) && getIntent ().hasExtra ( "DEPARTMENT_NAME" )) {
            hosCode = getIntent ().getStringExtra ( "HOSPITAL_CODE" );
            hosName = getIntent ().getStringExtra ( "HOSPITAL_NAME" );
            depId = getIntent ().getStringExtra ( "DEPARTMENT_ID" );
            depName = getIntent ().getStringExtra ( "DEPARTMENT_NAME" );
            tv_title_name.setText ( depName );
        } else if (getIntent ().hasExtra ( "reservation_diagnose_detail" )) {
            Reservation resv = getIntent ().getParcelableExtra ( "reservation_diagnose_detail" );
            hosCode = resv.getHospitalCode ();
            hosName = resv.getHospitalName ();
            depId = resv.getDepartmentId ();
            depName = resv.getDepartmentName ();
            tv_title_name.setText ( depName );
        }
        famousDocs = Util.getDocs ( this, depId );
        // Without a department id or hospital code, the list extras and the reminder banner are
        // skipped, and the default empty lists stay in place.
        if (AppUtil.isEmpty ( depId ) || AppUtil.isEmpty ( hosCode )) {
            return;
        }
        // Each extra is read only if present, so a missing one keeps the empty list set at field
        // declaration instead of null.
        if (getIntent ().hasExtra ( "Experts" )) {
            expertsList = getIntent ().getParcelableArrayListExtra ( "Experts" );
        }
        if (getIntent ().hasExtra ( "ClinicDates" )) {
            clinicDateList = getIntent ().getParcelableArrayListExtra ( "ClinicDates" );
        }
        if (getIntent ().hasExtra ( "Schedules" )) {
            schedulesList = getIntent ().getParcelableArrayListExtra ( "Schedules" );
        }

        checkRemindTips ();
    }

    /**
     * Needs mDbEvent already assigned by initEvent. It scans the parameters stored for hospital
     * code "23101" and takes the value of the first entry with parameter code "2019".
     */
    private void checkRemindTips() {
        List<HosParam> paramList = mDbEvent.findHosParamsByHosCode ( "23101" );
        String tipValue = "";
        for (HosParam item : paramList) {
            if (item.getParamCode ().equals ( "2019" )) {
                tipValue = item.getParamValue ();
                break;
            }
        }
        // No matching parameter, or an empty value, hides the banner; otherwise the value becomes
        // the banner text.
        if (TextUtils.isEmpty ( tipValue )) {
            rlReminder.setVisibility ( View.GONE );
        } else {
            tvReminder.setText ( tipValue );
            rlReminder.setVisibility ( View.VISIBLE );
        }
    }

    @OnClick(R.id.iv_close)
    public void onIKnowClick(View v) {
        rlReminder.setVisibility ( View.GONE );
    }
    @OnClick(R.id.led_view)
    public void turnToDepDetail(View v) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("detail_type", ComConstant.DetailType.BY_DEPART);
        intent.putExtra("DEPARTMENT_ID", depId);
        intent.putExtra("DEPARTMENT_NAME", depName);
        startActivity(intent);
    }

    /**
     * 按日期排序后初始化日历
     */
    private void CalendarClick(List<ClinicDate> list) {
        MobclickAgent.onEvent ( DoctorSelectorActivity.this, "doclist_filter_eid" );
        Collections.sort ( list, new Comparator <ClinicDate> () {
            @Override
            public int compare(ClinicDate o1, ClinicDate o2) {
                return o1.getClinicDate ().compareTo ( o2.getClinicDate () );
            }
        } );
        mLogicEvent.initCalendarParams ( calendar, list, selectDateStr );
        calendar.setVisibility ( View.VISIBLE );
    }

    /**
     * 加载专家排班信息
     */
    private void initHttpReq() {
        mHttpEvent.impDecodePosReq ( new ReqParamHelper ().searchSchedue ( hosCode, depId, "", "123",
                mLoginEvent.getCurrentUser ().getSessionId (), mLoginEvent.getCurrentUser ().getIdNo () ), DepsScheduleInfo.class, new OnResponseListener () {
            @Override
            public void onResponseSuccess(Object o, int code, String msg) {
                // A code of 1 means success. All three lists are replaced before the views are
                // rebuilt, and the calendar is built from the response's clinic date list.
                if (code == 1) {
                    DepsScheduleInfo info = ( DepsScheduleInfo ) o;
                    expertsList = info.getExpertsList ();
                    schedulesList = info.getSchedules ();
                    clinicDateList = info.getTimeBody ();
                    initGeneralView ();
                    initExpertView ();
                    CalendarClick ( info.getClinicDateList () );
                } else {
                    AbToastUtil.showToast ( DoctorSelectorActivity.this, msg );
                    initGeneralView ();
                    initExpertView ();
                }
                // Ends the pull-to-refresh header animation on both success and error codes.
                mPullRefreshView.onHeaderRefreshFinish ();
            }

            @Override
            public void onResponseFailure(HttpException e, String error) {
                mPullRefreshView.onHeaderRefreshFinish ();
                initGeneralView ();
                initExpertView ();
                AbToastUtil.showToast ( MmApplication.getInstance (), getString ( R.string.net_error_msg ) );
            }
        } );
    }

    @Override
    public void onItemClick(AdapterView <?> adapterView, View view, int i, long l) {
        MobclickAgent.onEvent ( DoctorSelectorActivity.this, "doclist_docdetail_eid" );
        Expert expert = null;
        if (choiceMode) {
            expert = tempExpList.get ( i );
        } else {
            expert = expertsList.get ( i );
        }
        entryToDoctorDetailActivity ( expert );
    }

    /**
     * 初始化普通号状态
     */
    private void initGeneralView() {
        if (schedulesList == null || schedulesList.size () <= 0) {
            isGeneralNoData = true;
            comclinicRL.setVisibility ( View.GONE );
            return;
        }
        isGeneralNoData = false;
        comclinicRL.setVisibility ( View.VISIBLE );
        if (!AppUtil.isEmpty ( selectDateStr )) {
            tempScheduleList = new ArrayList<> ();
            for (int i = 0; i < schedulesList.size (); i++) {
                if (selectDateStr.equals ( schedulesList.get ( i ).getClinicDate () )) {
                    tempScheduleList.add ( schedulesList.get ( i ) );
                }
            }
        } else {
            tempScheduleList = new ArrayList<> ( schedulesList );
        }
        if (tempScheduleList.size () == 0) {
            isGeneralNoData = true;
            comclinicRL.setVisibility ( View.GONE );
        } else {
            isGeneralNoData = false;
            comclinicRL.setVisibility ( View.VISIBLE );
            // The total is written only when positive, so a zero total leaves the text from an
            // earlier render.
            final float money = Schedule.totalFees ( tempScheduleList );
            if (money > 0) {
                totalMon.setText ( "￥" + money );
            }
            // Decides the availability label for the whole filtered set: theme colour with "有号"
            // when available, otherwise grey with "无号".
            boolean available = Schedule.available (tempScheduleList);
            if (available) {
                hasSchedule.setTextColor ( getResources().getColor(R.color.theme_text_theme) );
                hasSchedule.setText ( "有号" );
            } else {
                hasSchedule.setTextColor ( Color.GRAY );
                hasSchedule.setText ( "无号" );
            }
        }
    }

    @Override
    protected void showNoData() {
        super.showNoData ();
        noDataTx.setText("医院尚未更新数据\n紧急联系处理中！");
    }

    /**
     * The first call creates the adapter with the full expertsList whatever the mode. Later calls
     * switch its data between the date-filtered copies and the full list, then refresh it.
     */
    private void initExpertView() {
        hideNoData ();
        if (specClinicAdpt == null) {
            specClinicAdpt = new DocSelectAdapter ( this, expertsList, famousDocs );
            specClinicLv.setAdapter ( specClinicAdpt );
        } else {
            if (choiceMode) {
                specClinicAdpt.setSelectDate ( selectDateStr );
                tempExpList.clear ();
                // Each expert is copied and its copy keeps only the schedules matching the chosen
                // day; experts left with none are dropped. For example, one expert with days A and
                // B and another with only B leave just a copy of the first when A is picked.
                for (int k = 0; k < expertsList.size (); k++) {
                    List <Schedule> schedules = expertsList.get ( k ).getSchedules ();
                    List <Schedule> tempschedules = new ArrayList<> ();
                    for (int i = 0; i < schedules.size (); i++) {
                        if (selectDateStr.equals ( schedules.get ( i ).getClinicDate () )) {
                            tempschedules.add ( schedules.get ( i ) );
                        }
                    }
                    if (tempschedules.size () > 0) {
                        Expert expert = new Expert ( expertsList.get ( k ) );
                        expert.setSchedules ( tempschedules );
                        tempExpList.add ( expert );
                    }
                }
                specClinicAdpt.setExpertList ( tempExpList );
                specClinicAdpt.notifyDataSetChanged ();
            } else {
                specClinicAdpt.setSelectDate ( "" );
                specClinicAdpt.setExpertList ( expertsList );
                specClinicAdpt.notifyDataSetChanged ();
            }
        }
        // The no-data view is shown only when the expert list and the general clinic are both
        // empty. An empty expert list with general slots leaves just the general row visible.
        List <Expert> showList = specClinicAdpt.getExpertList ();
        if (showList == null || showList.size () == 0) {
            if (isGeneralNoData) {
                showNoData ();
            }
        } else {
            specClinicLv.setVisibility ( View.VISIBLE );
            hideNoData ();
        }
    }

    /**
     * 日期按钮
     */
    private void setSelected(boolean flag) {
        allTime.setSelected ( flag );
        getResources ().getColor ( R.color.white );
        if (flag) {
            allTime.setTextColor ( calendar.getSelectedTxt () );
            allTime.setBackgroundColor ( calendar.getSelectedBg () );
        } else {
            allTime.setTextColor ( calendar.getSelectedBg () );
            allTime.setBackgroundColor ( calendar.getSelectedTxt () );
        }
    }

    /**
     * Configures calendar colours and the two ways of changing the filter. Both end by rerunning
     * initGeneralView and then initExpertView in that order.
     */
    private void initCalendarView() {
        calendar.setColor ( R.color.theme_text_theme, R.color.white, R.color.theme_text_theme );
        allTime.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // "All" clears the calendar check (id -1), empties selectDateStr and leaves choice
                // mode, so both views return to unfiltered data.
                setSelected ( true );
                calendar.setCheckedID ( -1 );
                calendar.notifyDataSetChanged ();
                selectDateStr = "";
                choiceMode = false;
                initGeneralView ();
                initExpertView ();
            }
        } );
        setSelected ( true );
        calendar.setOnDateSelectedListener ( new CalendarPickerView2.OnDateSelectedListener () {
            @Override
            public void onDateSelected(Date date) {
                // A picked day is formatted as "yyyy-MM-dd" to match the clinic date strings
                // compared in the filters.
                setSelected ( false );
                selectDateStr = AbDateUtil.getStringByFormat ( date, "yyyy-MM-dd" );
                choiceMode = true;
                initGeneralView ();
                initExpertView ();
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        } );
    }

    /**
     * 进入专家详情界面
     */
    private void entryToDoctorDetailActivity(Expert expert) {
        DoctorDetailActivity.start ( this, expert, depName, depId, hosCode, hosName );
    }

    @Override
    protected void initEvent() {
        super.initEvent ();
        mDbEvent = ( IDbEvent ) getEventByInterfaceClass ( IDbEvent.class );
    }

    @OnClick(R.id.led_back_v)
    public void back(View view) {
        finish ();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh ( view );
        initHttpReq ();
    }

    @OnClick(R.id.rl_comclinic)
    public void turnToGeneral(View v) {
        MobclickAgent.onEvent ( DoctorSelectorActivity.this, "doclist_normarl_eid" );
        Intent intent = new Intent ( this, GeneralSelectorActivity.class );
        Expert expert = new Expert ();
        expert.setSchedules ( tempScheduleList );
        intent.putExtra ( "HOSPITAL_CODE", hosCode );
        intent.putExtra ( "HOSPITAL_NAME", hosName );
        intent.putExtra ( "DEPARTMENT_NAME", depName );
        intent.putExtra ( "DEPARTMENT_ID", depId );
        intent.putExtra ( "EXPERT_DETAIL", expert );
        startActivity ( intent );
    }

    /**
     * Used from outside this activity to load a department's schedule and route to the right
     * selector. The hospital code and name keep their declared defaults unless the constructor
     * receives non-null values.
     */
    public static class Util {
        private BasicActivity ctx;
        private IHttpEvent mHttpEvent;
        private ILoginEvent mLoginEvent;

        private String hosCode = "23101";
        private String hosName = "示范诊疗中心";

        public Util(BasicActivity ctx, IHttpEvent mHttpEvent, ILoginEvent mLoginEvent, String hosCode, String hosName) {

            this.mHttpEvent = mHttpEvent;
            this.mLoginEvent = mLoginEvent;
            this.ctx = ctx;
            if (hosCode != null) {

                this.hosCode = hosCode;
            }
            if (hosName != null) {
                this.hosName = hosName;
            }
        }

        /**
         * Shows a progress dialog and starts two requests: the famous-expert parameter for the
         * department, and the department schedule. A successful schedule response goes to
         * showChoiseDialog.
         */
        public void getList4Net(final Dep depInfo) {
            MmApplication.getInstance ().showProgressDialog ( ctx );
            getFamousExpert ( depInfo.getDepartmentId () );
            mHttpEvent.impDecodePosReq ( new ReqParamHelper ().searchSchedue ( hosCode, depInfo.getDepartmentId (), "", "123",
                    mLoginEvent.getCurrentUser ().getSessionId (),
                    mLoginEvent.getCurrentUser ().getIdNo () ), DepsScheduleInfo.class, new OnResponseListener () {
                List <Expert> expertsList = new ArrayList<> ();
                List <ClinicDate> clinicDateList = new ArrayList<> ();
                List <Schedule> schedulesList = new ArrayList<> ();

                @Override
                public void onResponseSuccess(Object o, int code, String msg) {
                    if (code == 1) {
                        DepsScheduleInfo info = ( DepsScheduleInfo ) o;
                        expertsList = info.getExpertsList ();
                        clinicDateList = info.getTimeBody ();
                        schedulesList = info.getSchedules ();
                        showChoiseDialog ( depInfo, info );
                    } else {
                        AbToastUtil.showToast ( MmApplication.getInstance (), msg );
                    }
                }

                @Override
                public void onResponseFailure(HttpException e, String error) {
                    AbToastUtil.showToast ( MmApplication.getInstance (), ctx.getString ( R.string.net_error_msg ) );
                }
            } );
        }

        /**
         * Requests the department's product parameter and caches it in memo slot 0 only when it
         * carries a FamousExpert value, so getDocs can later read it.
         */
        private void getFamousExpert(String depId) {
            ProductParam productParam = ( ProductParam ) ctx.getDataFromMemo ( ProductParam.class, 0 );
            if (productParam != null) {
                FamousExpert fa = productParam.getParamValue ( FamousExpert.class );
                if (fa != null) {
                    fa.getDepartmentId ().equals ( depId );
                }
            }
            mHttpEvent.impDecodePosReq ( new ReqParamHelper ().getProductParam ( depId ), ProductParam.class, new OnResponseListener () {
                @Override
                public void onResponseSuccess(Object o, int code, String msg) {
                    if (code == 1) {
                        ProductParam productParam = ( ProductParam ) o;
                        FamousExpert famousExpert = productParam.getParamValue ( FamousExpert.class );
                        if (famousExpert != null) {
                            ctx.setDataToMemo ( ProductParam.class, 0, productParam );
                        }
                    }
                }
            }.setManualDismissDiaFlag ( true ) );
        }

        /**
         * Returns the cached doctors only when the cached entry belongs to depId; a missing cache,
         * a missing FamousExpert or another department gives a new empty list.
         */
        public static List <Expert> getDocs(BasicActivity ctx, String depId) {
            ProductParam productParam = ( ProductParam ) ctx.getDataFromMemo ( ProductParam.class, 0 );
            if (productParam != null) {
                FamousExpert fa = productParam.getParamValue ( FamousExpert.class );
                if (fa != null && fa.getDepartmentId ().equals ( depId )) {
                    return fa.getDocs ();
                }
            }
            return new ArrayList<> ();
        }

        /**
         * An empty clinic date list ends with a "无排班信息" toast and no navigation.
         */
        private void showChoiseDialog(Dep depInfo, DepsScheduleInfo info) {
            List <ClinicDate> clinicDateList = info.getClinicDateList ();
            if (clinicDateList.size () == 0) {
                AbToastUtil.showToast ( MmApplication.getInstance (), "无排班信息" );
                return;
            }
            String depId = depInfo.getDepartmentId ();
            String depName = depInfo.getDepartmentName ();
            List <Expert> expertsList = info.getExpertsList ();
            ArrayList <Schedule> schedulesList = info.getSchedules ();
            List <Expert> famousDocs = getDocs ( ctx, depId );
            // When there are general schedules but no experts and no cached famous doctors, this
            // skips the doctor list and opens the general selector with every schedule wrapped in
            // a blank Expert.
            if (schedulesList.size () > 0 && expertsList.size () == 0 && famousDocs.size () == 0) {
                Intent intent = new Intent ( ctx, GeneralSelectorActivity.class );
                Expert expert = new Expert ();
                expert.setSchedules ( schedulesList );
                intent.putExtra ( "HOSPITAL_CODE", hosCode );
                intent.putExtra ( "HOSPITAL_NAME", hosName );
                intent.putExtra ( "DEPARTMENT_NAME", depName );
                intent.putExtra ( "DEPARTMENT_ID", depId );
                intent.putExtra ( "EXPERT_DETAIL", expert );
                ctx.startActivity ( intent );
                return;
            }
//直接进入到医生列表
            DoctorSelectorActivity.start ( ctx, hosCode, hosName, depId, depName, expertsList, clinicDateList, schedulesList );

        }
    }
}
