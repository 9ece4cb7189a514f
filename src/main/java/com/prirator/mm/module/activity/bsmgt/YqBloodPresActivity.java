/*
 * Shows one week of blood-pressure records for a resident, with one radio button per day, and lets
 * the user add, edit or swipe-delete entries. onCreate wires the views, then initMemoryCache draws
 * any cached week and always calls refreshData, which leads to the week request in initData. The
 * server reply is cached under dataCacheId and kept in mDays. The radio group's tag holds the
 * chosen day index, and clickAble and select decide when a check change rebuilds the list through
 * initAdapterView. Adding or editing opens YqBloodPresAddActivity with request code 1, and its
 * result 777 triggers a reload.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.RecDietAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.bsmgt.NutritionRecordBody;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.entity.bsmgt.NutritionRecordList;
import com.prirator.mm.entity.contract.ResidentInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YqBloodPresActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.rec_diet_lv)
    SwipeMenuListView       lv;
    @BindView(R.id.radiogroup)
    RadioGroup              mRadioG;

    /**
     * Created on the first initAdapterView and afterwards only given new lists; swipe and item
     * clicks read rows through it, so they assume it already exists.
     */
    private RecDietAdapter  adpt;
    /**
     * Records of the selected day; it starts empty so that on first load refreshData shows the
     * progress dialog and requests directly.
     */
    private List<NutritionRecordItem> recordItems = new ArrayList<>();
    private ResidentInfo.Body rInfo;
    private SwipeMenuCreator creator;

    /**
     * Whole week from the last cached or successful response; initAdapterView pulls the selected
     * day's list out of it, and a failed request leaves it unchanged.
     */
    private NutritionRecordBody.NutritionRecordDays mDays;
    /**
     * Memory-cache key: 10 plus the numeric value of the record type, so a value of 2 gives 12; it
     * stays 0 if that value does not parse.
     */
    private int dataCacheId = 0;

    /**
     * Runs only while clickAble(true) has attached it; stores the checked button's index as the
     * group's tag, hides the add button for days after today, and redraws the list.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                if(group.getChildAt(i).getId() == checkedId){
                    mRadioG.setTag(i);

                    if(isFuture(i)){
                        reg_title_right.setVisibility(View.GONE);
                    } else{
                        reg_title_right.setVisibility(View.VISIBLE);
                    }
                    initAdapterView();
                }
            }
        }

        // Moves today's calendar back to the week's Sunday (DAY_OF_WEEK is 1 for Sunday), then
        // forward by index, and compares whole days since the epoch. Example: on a Wednesday
        // day_of_week is 3, so index 5 lands two days ahead on Friday and returns true; index 3 is
        // today and returns false.
        private boolean isFuture(int index) {
            Calendar cal = Calendar.getInstance();
            int day_of_week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            cal.add(Calendar.DAY_OF_MONTH, -(day_of_week) + index);
            long sDate = cal.getTime().getTime() / (1000 * 60 * 60 * 24);
            long cDate = new Date().getTime() / (1000 * 60 * 60 * 24);
            return cDate < sDate;
        }
    };

    /**
     * Passes the resident as a serializable extra under the key that onCreate reads back.
     */
    public static void start(Context context, ResidentInfo.Body rInfo){
        Intent starter = new Intent(context, YqBloodPresActivity.class);
        starter.putExtra("RESIDENT_INFO_INTENT_DATA", rInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_diet);

        rInfo = (ResidentInfo.Body) getIntent().getSerializableExtra("RESIDENT_INFO_INTENT_DATA");

        ButterKnife.bind(this);

        lv.setOnItemClickListener(this);

        initViewHasRightText();
        initListView();

        // The cache key is set before the login check, so a later initMemoryCache from
        // onActivityResult uses the same key.
        try {
            dataCacheId = 10 + Integer.parseInt(NutritionRecordBody.YqType.血压.getValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // When turnToLoginForResult returns true, loading is deferred. onActivityResult with
        // request code 99 and result 999 resumes it through initMemoryCache, and any other result
        // closes the screen.
        if(mLogicEvent.turnToLoginForResult(this)){
            return;
        }
        initMemoryCache();
    }

    /**
     * Attaches pull-to-refresh and a one-item swipe menu whose item, index 0, deletes the swiped
     * record by its proId.
     */
    private void initListView() {
        super.bindPullRefreshView(lv);
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width
                deleteItem.setWidth(AppUtil.dp2px(YqBloodPresActivity.this, 100));
                // set item background
                deleteItem.setBackgroundDrawableId(R.drawable.menuredbg);
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(YqBloodPresActivity.this.getResources().getColor(com.cynerio.newlib.R.color.white));
                menu.addMenuItem(deleteItem);
            }
        };

        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Position indexes the adapter's current list, so it refers to the day shown when
                // the row was swiped.
                if (index == 0) {
                    String proId = adpt.getRecordItems().get(position).getProId();
                    deleteData(proId);
                }
                return false;
            }
        });
        // set creator
        lv.setMenuCreator(creator);
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("血压记录");
        reg_title_right.setText("添加");
    }

    private void initMemoryCache() {
        // The cached week is used only when it exists and its first day list has values; otherwise
        // the screen waits for the network. In both cases refreshData then reloads.
        NutritionRecordBody rb = (NutritionRecordBody) getDataFromMemo(NutritionRecordBody.class, dataCacheId);
        if(rb != null && rb.getBody().getDays().size() != 0
            && ((NutritionRecordList) rb.getBody().getDays().get(0)).getValues().size() != 0){
            mDays = rb.getBody();
            // clickAble must run before select so that the re-attached listener receives the
            // check.
            clickAble(true);
            select();
        }
        refreshData();
    }

    /**
     * Ends any running header refresh first. When rows are already shown it restarts the pull
     * view's refresh; otherwise it hides the empty view, shows the progress dialog and requests
     * directly.
     */
    private void refreshData() {
        mPullRefreshView.onHeaderRefreshFinish();
        if(recordItems != null && recordItems.size() > 0){
            mPullRefreshView.headerRefreshing();
        } else {
            super.hideNoData();
            MmApplication.getInstance().showProgressDialog(this);
            initData();
        }
    }

    private void initData() {
        // Day buttons are locked and the listener is removed while the request runs, so switching
        // days cannot redraw from a half-updated week.
        clickAble(false);

        // The query spans the current week, from firstOfWeek(0) to lastOfWeek(0), each at
        // midnight.
        String start = DateUtil.firstOfWeek(0) + " 00:00:00";
        String end = DateUtil.lastOfWeek(0) + " 00:00:00";
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getNutritionInfoForYqWithType(
                        mLoginEvent.getCurrentUser().getSessionId(), NutritionRecordBody.YqType.血压.getValue(), start, end, rInfo.getContractedResidentId(), "23101_yq", mLoginEvent.getCurrentUser().getIdNo()),
                NutritionRecordBody.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object resObj, int resCode, String resMsg) {
                        // A result code other than 1 only shows the server message; mDays keeps
                        // its earlier value, so the previous week is redrawn below.
                        if (resCode != 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), resMsg);
                        } else {
                            if (resObj != null) {
                                setDataToMemo(NutritionRecordBody.class, dataCacheId, resObj);
                                mDays = ((NutritionRecordBody) resObj).getBody();
                            }
                        }
                        // Both callbacks end the same way: unlock the days, redraw the selected
                        // one and close the refresh header.
                        clickAble(true);
                        select();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String response) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                        clickAble(true);
                        select();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }

    /**
     * Deletes on the server by proId. A success code of 1 restarts the header refresh so the week
     * reloads; failures only show a toast.
     */
    private void deleteData(String proId) {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().deleteBloodPressure(mLoginEvent.getCurrentUser().getIdNo(), proId, "23101_yq"),
                NullResult.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object resObj, int resCode, String resMsg) {
                        if (resCode != 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), resMsg);
                        } else {
                            mPullRefreshView.headerRefreshing();
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String response) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    private void initAdapterView() {
        // If no week has loaded yet, recordItems keeps its last content instead of being cleared.
        if(mDays != null){
            recordItems = mDays.getDays(getDate());
        }

        // A null or empty day list shows the no-data view with a hint pointing to the add button.
        if(recordItems == null || recordItems.size() == 0){
            super.showNoData();
            noDataSubTx.setText("点击右上角添加");
            noDataSubTx.setVisibility(View.VISIBLE);
        } else{
            super.hideNoData();
        }

        // Only the first call creates and attaches the adapter; later calls swap its list and
        // notify it.
        if(adpt == null){
            adpt = new RecDietAdapter(this, recordItems);
            lv.setAdapter(adpt);
        } else{
            adpt.setRecordItems(recordItems);
            adpt.notifyDataSetChanged();
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NutritionRecordItem curItem = adpt.getRecordItems().get(position);
        toAddClass(curItem);
    }

    @OnClick({R.id.img_title_back, R.id.reg_title_right_tx})
    public void onFuncClick(View v){
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                toAddClass(null);
                break;
        }
    }

    /**
     * Sets clickability on every day button and attaches the listener only when enabling, so check
     * changes made while disabled do nothing.
     */
    private void clickAble(boolean enable){
        int count = mRadioG.getChildCount();
        for (int i = 0; i < count; i++) {
            mRadioG.getChildAt(i).setClickable(enable);
        }
        mRadioG.setOnCheckedChangeListener(enable ? listener : null);
    }

    /**
     * Uses the tagged day or, before any tag is set, DateUtil.getDayofWeek(). RadioGroup.check
     * does not report a button that is already checked, so in that case the listener is called
     * directly so the list is still rebuilt.
     */
    private void select(){
        Integer tagObj = (Integer)mRadioG.getTag();
        int tag = tagObj != null ? tagObj : DateUtil.getDayofWeek();
        if(mRadioG.getChildAt(tag).getId() == mRadioG.getCheckedRadioButtonId()) {
            listener.onCheckedChanged(mRadioG, mRadioG.getCheckedRadioButtonId());
        } else {
            mRadioG.check(mRadioG.getChildAt(tag).getId());
        }
    }

    /**
     * Date string of the selected day from DateUtil.firstOfWeek(tag); with no tag yet it uses
     * index 0.
     */
    private String getDate(){
        Integer tagObj = (Integer)mRadioG.getTag();
        int tag = tagObj != null ? tagObj : 0;
        return DateUtil.firstOfWeek(tag);
    }

    /**
     * A null item means a new record. In both cases the date sent to the add screen is the
     * selected day's date.
     */
    private void toAddClass(NutritionRecordItem item){
        if (item == null) {
            item = new NutritionRecordItem();
        }
        item.setDate(getDate());
        YqBloodPresAddActivity.startForResult(this, rInfo, item, "23101_yq");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 99:
                if(resultCode != 999){
                    finish();
                } else{
                    initMemoryCache();
                }
                break;
            case 1:
                if (resultCode == 777) {
                    refreshData();
                }
                break;
        }
    }
}
