/*
 * Lets the user pick a department from two columns: a parent column of department groups and a
 * child column listing the departments of the selected group. initData reads the intent, sets the
 * hospital code and name, and picks one of two loaders. Each loader stores the result, after
 * Dep.filterNotSchedue, in depInfoList and tempDepList, then calls initView and toPoint. Typing in
 * the filter box searches a copy of depInfoList and rebuilds both columns from the result. Tapping
 * a child either passes it to DoctorSelectorActivity.Util.getList4Net or, in info-return mode,
 * finishes with the department's id and name.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GlSearchDeptmentInfoNew;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.common.view.sortlistview.ClearEditText;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.holder.DepHolder;
import com.prirator.mm.holder.DepParentHolder;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.util.UtilSearch;
import com.prirator.mmgl.R;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.newlib.utils.UtilThread;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 科室选择
 */
public class DepartmentSelectorActivity extends BasicActivity {


    /**
     * Parent column of groups; initView hides it when the current data yields one group or none.
     */
    @BindView(R.id.recyclerView)
    TzjRecyclerView depParent;
    /**
     * Child column, filled from childDepList whenever a parent is selected; its taps go to
     * itemIntent.
     */
    @BindView(R.id.recyclerView_main)
    TzjRecyclerView depSelectLv;
    /**
     * Filter box; every edit reaches filterData through watcher.
     */
    @BindView(R.id.filter_edit)
    ClearEditText mClearEditText;
    // 主数据
    private List<Dep> depInfoList = new ArrayList<>();
    // 临时数据（过滤后的）
    private List<Dep> tempDepList = new ArrayList<>();
    // 主显示列
    private List<Dep> parentDepList = new ArrayList<>();
    // 次显示列
    private List<Dep> childDepList = new ArrayList<>();
    // 区域名称
    private String hosName = "示例诊疗中心";
    // 区域id(DEFAULT 23101)
    private String hosCode = "23101";
    // 是否只返回所选科室信息
    private boolean SequenceFalg = false;

    /**
     * Choice recorded only in info-return mode; cleared at each child tap and read by
     * getResultIntent when the activity finishes.
     */
    private String selectedDepId = "";
    private String selectedDepName = "";

    /**
     * A bare intent keeps the defaults: hosCode 23101, doctor-selection mode, and no DEPARTMENT_ID
     * to scroll to.
     */
    public static void start(Context mBaseContext) {
        Intent intent = new Intent(mBaseContext, DepartmentSelectorActivity.class);
        mBaseContext.startActivity(intent);
    }

    private IIntentEvent mIntentEvent;

    protected IDbEvent mDbEvent;

    /**
     * Filters once per edit, after the text has changed, using the whole current text rather than
     * the changed range.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            filterData(editable.toString());
        }
    };

    /**
     * Child tap; position indexes childDepList, the list the child column was last given.
     */
    private TzjAdapter.OnItemClickListener itemListener = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, final View view, final int position, Object object) {
            //dep点击数据
            itemIntent(position);
        }
    };

    private TzjAdapter adapter;

    /**
     * Parent tap, also invoked by initView with position 0 and a null view to select the first
     * group. It marks the row in the unwrapped adapter, then sets childDepList to
     * parentDep.filterParentSchedues(tempDepList), so the children shown follow the current
     * filter.
     */
    private TzjAdapter.OnItemClickListener itemParentListener = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, final View view, final int position, Object object) {
            //dep点击数据
            adapter.setSelectId(position);
            adapter.notifyDataSetChanged();
            Dep parentDep = parentDepList.get(position);
            childDepList = parentDep.filterParentSchedues(tempDepList);
            depSelectLv.setList(childDepList);
            depSelectLv.notifyDataSetChanged();
        }
    };

    /**
     * Chooses whether a dialog comes before startToDoctorSelector. With hosCode 23101, only a
     * department whose parent id is 146 gets the notice dialog. With 32010100-0, every department
     * gets the confirm dialog. Any other code proceeds at once. In both dialogs, only confirm
     * proceeds; cancel just closes the dialog.
     */
    private void itemIntent(final int position) {
        // Cleared first so a previous choice cannot end up in the result when this tap does not
        // reach the info-return branch.
        selectedDepId = "";
        selectedDepName = "";
        final Dep dep = childDepList.get(position);

        if (hosCode.equals("23101")) {
            if ("146".equals(dep.getParentDeptId())) {
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setCallBack(new CommonDialog.CallBack() {
                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm() {
                        startToDoctorSelector(dep);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.ishowImage(false, -1);
                dialog.ishowTitle(true, "特别提醒");
                dialog.setContent("超声诊断科不开超声检查申请单。请提前至专科就诊、开具超声检查申请单并完成缴费，检查当天携超声诊断科专家号及检查申请单，前往相应的超声检查科室进行检查。");
            } else {
                startToDoctorSelector(dep);
            }
        } else if (hosCode.equals("32010100-0")) {
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setCallBack(new CommonDialog.CallBack() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void confirm() {
                    startToDoctorSelector(dep);
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.ishowImage(true, R.drawable.dialog_common_warn);
            dialog.ishowTitle(false, null);
            dialog.setContent("您选择的是示例分部\n 地址：示例路1号 \n是否确认？");
        } else {
            startToDoctorSelector(dep);
        }
    }

    /**
     * In info-return mode the department is recorded and finish() puts it into the result.
     * Otherwise the department, hospital code and name, and the http and login events go to
     * DoctorSelectorActivity.Util.getList4Net.
     */
    private void startToDoctorSelector(Dep dep) {
        if (SequenceFalg) {
            selectedDepId = dep.getDepartmentId();
            selectedDepName = dep.getDepartmentName();
            finish();
        } else {
            (new DoctorSelectorActivity.Util(this, mHttpEvent, mLoginEvent, DepartmentSelectorActivity.this.hosCode, DepartmentSelectorActivity.this.hosName)).getList4Net(dep);
        }
    }

    /**
     * Both columns get their layout, holder and click listener before loading starts, because the
     * loaders end in initView, which fills the columns and calls itemParentListener. The parent
     * adapter is unwrapped from AdapterDelegate so the selected row can be marked. If it is not a
     * delegate, adapter stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dep_select);
        ButterKnife.bind(this);
        initViewRightSingleBtn();
        // 过滤监听
        mClearEditText.addTextChangedListener(watcher);
        depSelectLv.setLineLayoutManager();
        depSelectLv.setViewType(com.cynerio.newlib.R.layout.view_item_depselect_lv, DepHolder.class);
        depSelectLv.setItemClickListener(itemListener);


        depParent.setLineLayoutManager();
        depParent.setViewType(com.cynerio.newlib.R.layout.view_item_dep_parent, DepParentHolder.class);
        depParent.setItemClickListener(itemParentListener);

        RecyclerView.Adapter tempPAdapter = depParent.getAdapter();
        if (tempPAdapter instanceof AdapterDelegate) {
            adapter = ((AdapterDelegate) tempPAdapter).getAdapter();
        }

        // With no intent, no loader runs and both columns stay empty.
        if (getIntent() == null) {
            return;
        }

        initData(getIntent());

    }

    /**
     * Reloads with the new intent's extras. getIntent() is not updated here, so toPoint still
     * reads DEPARTMENT_ID from the intent that created the activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    /**
     * Hides the right title button and sets the default heading, which initData may replace with
     * the hospital name.
     */
    @Override
    protected void initViewRightSingleBtn() {
        super.initViewRightSingleBtn();
        title_descp_btn.setVisibility(View.INVISIBLE);
        tv_title_name.setText("选择科室");
    }

    /**
     * The mere presence of the info key turns on info-return mode; its value is never read. Name
     * and code are taken only when both extras exist; otherwise the defaults stay and initHttpReq
     * runs. Code 32010100-0 loads through GlSearchDeptmentInfoNew and hides the reminder view;
     * every other code uses initHttpReq.
     */
    private void initData(Intent intent) {
        if (intent.hasExtra("NEED_DEPARTINFO ")) {
            SequenceFalg = true;
        }
        // 指定院区前往
        if (intent.hasExtra("HOSPITAL_NAME") && intent.hasExtra("HOSPITAL_CODE")) {
            hosName = intent.getStringExtra("HOSPITAL_NAME");
            hosCode = intent.getStringExtra("HOSPITAL_CODE");
            tv_title_name.setText(hosName);
            MmApplication.getInstance().showProgressDialog(this);
            if (hosCode.equals("32010100-0")) {
                tv_title_name.setText("选择科室");
                findViewById(R.id.tv_reminder).setVisibility(View.GONE);
                initHttpRepForJBFY();
            } else {
                initHttpReq();
            }
            // 默认
        } else {
            initHttpReq();
        }
    }

    /**
     * Loads departments for hosCode through GlSearchDeptmentInfoNew. The lists are stored in
     * onResponse, but the columns are built in onEnd, so initView and toPoint use whatever
     * tempDepList holds when onEnd runs.
     */
    private void initHttpRepForJBFY() {
        new GlSearchDeptmentInfoNew(hosCode).post(new CallBack<List<Dep>>() {

            @Override
            protected void onResponse(Response<List<Dep>> response) {
                depInfoList = response.getRspData();
                depInfoList = Dep.filterNotSchedue(depInfoList);
                // Both fields now refer to the same list object until a filter result replaces
                // tempDepList.
                tempDepList = depInfoList;
            }

            @Override
            public void onEnd() {
                super.onEnd();

                initView();
                toPoint();
            }
        });
    }

    /**
     * Requests departments for hosCode through mHttpEvent, decoding into DataRspReceiver. Only
     * rspCode 1 builds the columns. Any other code shows rspMsg as a toast, and a transport
     * failure shows the generic network error. In both failure cases the columns keep their
     * previous content.
     */
    private void initHttpReq() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDeptmentInfoNew(hosCode),
                DataRspReceiver.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object T, int rspCode, String rspMsg) {
                        if (rspCode == 1) {
                            getDepData(T);
                        } else {
                            UtilApp.showToast(rspMsg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException e, String msg) {
                        UtilApp.showToast(com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * 获取数据
     */
    private void getDepData(Object T) {
        // The cast assumes the receiver carries a list of departments; JsonUtils.getData turns it
        // into Dep objects.
        depInfoList = JsonUtils.getData((DataRspReceiver<List<Dep>>) T, Dep.class);


        // 过滤排班数据
        depInfoList = Dep.filterNotSchedue(depInfoList);

        tempDepList = depInfoList;

        // 初始化视图
        initView();

        // Runs after initView so the child column already holds its list when it is scrolled.
        toPoint();
    }

    // 过滤数据
    private void filterData(final String filterStr) {
        // The search runs off the UI thread. The columns are rebuilt on the UI thread afterwards.
        // 数据复制
        final List<Dep> filteredList = new ArrayList<>(depInfoList);
        // The copy is taken on the calling thread from depInfoList. Each filter therefore starts
        // from the full loaded list, not from the previous result, and the worker never touches
        // depInfoList itself.
        UtilThread.run(new Runnable() {
            @Override
            public void run() {
                UtilSearch.search(filteredList, filterStr);
            }
        }).ui(new Runnable() {
            @Override
            public void run() {
                // tempDepList is replaced only in the ui step, and initView then rebuilds both
                // columns from the searched copy.
                tempDepList = filteredList;
                // 视图预加载
                initView();
            }
        });
    }

    /**
     * Rebuilds both columns from tempDepList. The parent column is shown only with two or more
     * groups. With a single group it is hidden, yet that group is still selected, because the
     * method ends by simulating a tap on position 0, which fills the child column. For example, a
     * filter matching one group's departments hides the left column and shows only that group's
     * children.
     */
    private void initView() {
        parentDepList = Dep.filterParentSchedue(tempDepList);
        if (parentDepList.size() > 1) {
            depParent.setVisibility(View.VISIBLE);
            depParent.setList(parentDepList);
        } else {
            depParent.setVisibility(View.GONE);
        }
        depParent.notifyDataSetChanged();
        itemParentListener.onItemClick(adapter, null, 0, null);
    }

    /**
     * Scrolls the child column to the index Dep.indexOf returns for DEPARTMENT_ID; a negative
     * index leaves the scroll unchanged.
     */
    private void toPoint() {
        String targetDepCode = getIntent().getStringExtra("DEPARTMENT_ID");
        int childNode = Dep.indexOf(tempDepList, targetDepCode);
        if (childNode >= 0) {
            depSelectLv.scrollToPosition(childNode);
        }
    }

    /**
     * Looks up the intent and database event handlers by their interface class.
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        mIntentEvent = (IIntentEvent) (getEventByInterfaceClass(IIntentEvent.class));
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    @OnClick(R.id.img_title_back)
    public void back(View v) {
        finish();
    }

    /**
     * Each call, including the back button and the info-return path, reports result code 444. The
     * data intent is null unless getResultIntent finds a complete choice.
     */
    @Override
    public void finish() {
        setResult(444, getResultIntent());
        super.finish();
    }

    /**
     * 请求询单标志时用于提供科室相关属性
     */
    public Intent getResultIntent() {
        // Data is returned only in info-return mode and only when both id and name are non-empty,
        // so backing out before a choice yields null.
        if (SequenceFalg && !AppUtil.isEmpty(selectedDepId) && !AppUtil.isEmpty(selectedDepName)) {
            Intent intent = new Intent();
            intent.putExtra("DEPARTMENT_ID", selectedDepId);
            intent.putExtra("DEPARTMENT_NAME", selectedDepName);
            return intent;
        } else {
            return null;
        }
    }


}
