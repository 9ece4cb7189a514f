/*
 * Shows the signed-in user's diet records for one day of the current week, picked with a radio
 * group. Data comes from a memory cache keyed by dataCacheId and is then refreshed from the
 * network for the whole week, from firstOfWeek(0) to lastOfWeek(0). Every load first turns off the
 * radio buttons and removes their listener with clickAble(false), then calls clickAble(true) and
 * select(), which rebuild the list for the chosen day. A swipe menu deletes a record, and a row
 * tap or the title's right text opens the add screen. A successful delete or a matching result
 * from another screen triggers a reload.
 */
package com.prirator.mm.module.activity.bsmgt;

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
import com.prirator.mm.entity.bsmgt.AddDietQueryParam;
import com.prirator.mm.entity.bsmgt.NutritionRecordBody;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.entity.bsmgt.NutritionRecordList;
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

public class RecDietActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.radiogroup)
    RadioGroup mRadioG;
    @BindView(R.id.rec_diet_lv)
    SwipeMenuListView lv;

    /**
     * Holds the rows for the selected day and is replaced by initAdapterView. refreshData checks
     * whether it is empty to choose between the pull-to-refresh header and a full-screen progress
     * load.
     */
    private List<NutritionRecordItem> recordItems = new ArrayList<NutritionRecordItem>();
    private RecDietAdapter adpt;
    /**
     * Holds the whole week's records, taken from the cache or the last good response. It stays
     * null until one of them supplies data.
     */
    private NutritionRecordBody.NutritionRecordDays mDays;

    private SwipeMenuCreator creator;
    /**
     * Key for the memory cache. It stays 0 if the diet type's value does not parse as an int.
     */
    private int dataCacheId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_diet);
        ButterKnife.bind(this);
        lv.setOnItemClickListener(this);
        initViewHasRightText();
        initListView();
        try {
            dataCacheId = Integer.parseInt(NutritionRecordBody.Type.diet.getValue());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // If the user must log in first, loading waits until onActivityResult gets request 99 with
        // result 999.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        initMemoryCache();
    }

    private void initListView() {
        super.bindPullRefreshView(lv);
        // Adds one item to each row's menu, so index 0 in the click listener below is always that
        // item.
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setWidth(AppUtil.dp2px(RecDietActivity.this, 100));
                openItem.setBackgroundDrawableId(R.drawable.menuredbg);
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(getResources().getColor(com.cynerio.newlib.R.color.white));
                menu.addMenuItem(openItem);
            }
        };
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (index == 0) {
                    // Uses the adapter's own list, so the position matches the row the user
                    // swiped.
                    String proId = ((NutritionRecordItem) adpt.getRecordItems().get(position)).getProId();
                    deleteData(proId);
                }
                return false;
            }
        });
        lv.setMenuCreator(creator);
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("饮食记录");
        reg_title_right.setText("添加");
    }

    /**
     * 获取本地数据
     */
    private void initMemoryCache() {
        // The cache is used only when the first day has values. Otherwise the radio group stays as
        // it is until the network reply arrives.
        NutritionRecordBody body = (NutritionRecordBody) getDataFromMemo(NutritionRecordBody.class, dataCacheId);
        if (body != null && body.getBody().getDays().size() != 0
                && ((NutritionRecordList) body.getBody().getDays().get(0)).getValues().size() != 0) {
            mDays = body.getBody();
            clickAble(true);
            select();
        }
        // A network refresh always follows, even when cached data was shown.
        refreshData();
    }

    /**
     * 需要刷新数据了
     */
    private void refreshData() {
        // Ends any header refresh that is still running before one of the two load paths starts.
        mPullRefreshView.onHeaderRefreshFinish();
        // With rows already on screen, the refresh goes through the pull-to-refresh header. With
        // none, the no-data view is hidden, a progress dialog is shown, and initData is called
        // directly.
        if (recordItems != null && recordItems.size() > 0) {
            mPullRefreshView.headerRefreshing();
        } else {
            hideNoData();
            MmApplication.getInstance().showProgressDialog(this);
            initData();
        }
    }

    /**
     * 从网络获取数据
     */
    private void initData() {
        // Stops day switching while the request is in flight, because mDays is about to be
        // replaced.
        clickAble(false);
        String sDate = DateUtil.firstOfWeek(0) + " 00:00:00";
        String nDate = DateUtil.lastOfWeek(0) + " 00:00:00";
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getAppNutritionInfoWithType(mLoginEvent.getCurrentUser().getSessionId(),
                        NutritionRecordBody.Type.diet.getValue(), sDate, nDate), NutritionRecordBody.class,
                new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object obj, int code, String msg) {
                        // Only code 1 with a non-null body updates the cache and mDays. Any other
                        // code shows the server message and keeps the old data.
                        if (code == 1) {
                            if (obj != null) {
                                setDataToMemo(NutritionRecordBody.class, dataCacheId, obj);
                                mDays = ((NutritionRecordBody) obj).getBody();
                            }
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                        // Re-enabling must come before select(), or the radio listener is null and
                        // a check() would not rebuild the list.
                        clickAble(true);
                        select();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String msg) {
                        // On a failed request the data from before the request stays in place, and
                        // the list is still rebuilt for the chosen day.
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                        clickAble(true);
                        select();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }

    /**
     * 删除指定ID的实体
     *
     * @param id 记录ID
     */
    private void deleteData(String id) {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().delAppDietRecord(mLoginEvent.getCurrentUser().getSessionId(), id,
                        "23101"), NullResult.class,
                new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object obj, int code, String msg) {
                        // After a successful delete, the list reloads through the pull-to-refresh
                        // header and is not edited in place.
                        if (code == 1) {
                            mPullRefreshView.headerRefreshing();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * 更新适配器的内容
     */
    private void initAdapterView() {
        // If mDays is null, recordItems keeps its previous list.
        if (mDays != null)
            recordItems = mDays.getDays(getDate());
        if (recordItems != null && recordItems.size() != 0) {
            hideNoData();
        } else {
            showNoData();
            noDataSubTx.setText("点击右上角添加");
            noDataSubTx.setVisibility(View.VISIBLE);
        }
        // Creates the adapter on first use and afterwards only swaps in its data.
        if (adpt == null) {
            adpt = new RecDietAdapter(this, recordItems);
            lv.setAdapter(adpt);
        } else {
            adpt.setRecordItems(recordItems);
            adpt.notifyDataSetChanged();
        }
    }

    // ////////////////////////////////////////
    // 事件处理 /////
    // ////////////////////////////////////////

    /**
     * 下拉刷新
     */
    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView mAbPullToRefreshView) {
        super.onBaseHeaderRefresh(mAbPullToRefreshView);
        // Every pull-down reloads the whole week from the network.
        initData();
    }

    /**
     * 去添加界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        toAddClass((NutritionRecordItem) adpt.getRecordItems().get(position));
    }

    @OnClick({R.id.img_title_back, R.id.reg_title_right_tx})
    public void onFuncClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                // Passing null opens the add screen empty, for the selected date.
                toAddClass(null);
                break;
            default:
                break;
        }
    }

    /**
     * 点击时间 点击后更新数据
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Uses the checked child's index as the day position and stores it in the group's tag,
            // which select() and getDate() read later.
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                if (group.getChildAt(i).getId() == checkedId) {
                    mRadioG.setTag(i);
                    // Adding is hidden for days after today.
                    if (isFuture(i)) {
                        reg_title_right.setVisibility(View.GONE);
                    } else {
                        reg_title_right.setVisibility(View.VISIBLE);
                    }
                    initAdapterView();
                }
            }
        }

        /**
         * 日期是否是将来
         */
        private boolean isFuture(int position) {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding -day + 1 +
            // position moves to Sunday of this week plus position days. For example, on a
            // Wednesday (day 4), position 5 gives +2, which is Friday.
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_WEEK); // 获得当天是一周中的第几天
            c.add(Calendar.DATE, -day + 1 + position);
            // Both times are divided into whole days since the epoch, so only the day counts are
            // compared, not the times of day.
            long d = c.getTime().getTime() / 86400000L;
            long t = new Date().getTime() / 86400000L;
            if (t < d)
                return true;
            return false;
        }
    };

    /**
     * 控制点击
     */
    private void clickAble(boolean clickAble) {
        // Enables or disables every radio button and attaches or removes the shared listener.
        // While disabled, neither taps nor check() calls rebuild the list.
        int num = mRadioG.getChildCount();
        for (int i = 0; i < num; i++) {
            mRadioG.getChildAt(i).setClickable(clickAble);
        }
        mRadioG.setOnCheckedChangeListener(clickAble ? listener : null);
    }

    /**
     * 控制选中
     */
    private void select() {
        // With no stored tag, the day comes from DateUtil.getDayofWeek().
        Integer position = (Integer) mRadioG.getTag();
        if (position == null)
            position = DateUtil.getDayofWeek();
        // RadioGroup does not report re-checking the button that is already checked, so in that
        // case the listener is called directly to rebuild the list.
        if (mRadioG.getChildAt(position).getId() == mRadioG.getCheckedRadioButtonId()) {
            listener.onCheckedChanged(mRadioG, mRadioG.getCheckedRadioButtonId());
        } else {
            mRadioG.check(mRadioG.getChildAt(position).getId());
        }
    }

    /**
     * 获得记录的日期
     */
    private String getDate() {
        // With no day chosen yet, index 0 is used.
        Integer position = (Integer) mRadioG.getTag();
        if (position == null)
            position = 0;
        return DateUtil.firstOfWeek(position);
    }

    /**
     * 去添加饮食
     */
    private void toAddClass(NutritionRecordItem item) {
        AddDietQueryParam queryParam;
        // An existing row is opened with its data for editing. In both branches the date is the
        // selected day's.
        if (item != null) {
            queryParam = new AddDietQueryParam(item);
            queryParam.setDate(getDate());
        } else {
            queryParam = new AddDietQueryParam();
            queryParam.setDate(getDate());
        }
        RecDietAddActivity.startForResult(this, queryParam, "23101");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads only when request 1 returns result code 777.
            case 1:
                if (resultCode == 777) {
                    refreshData();
                }
                break;
            case 99: // 登录
                // Any result other than 999 closes this screen. 999 starts the cached-then-network
                // load that onCreate skipped.
                if (resultCode != 999) {
                    finish();
                } else {
                    initMemoryCache();
                }
                break;
            default:
                break;
        }
    }
}
