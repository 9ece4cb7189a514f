/*
 * Lists the signed-in user's case records in a swipe list that supports pull-to-refresh and
 * swipe-to-delete. onCreate binds the views and, unless the user is first sent to log in, sets up
 * the list straight away. Setup shows rows cached in memory when there are any, and otherwise
 * fetches them from the server. Every network callback ends in initView, which updates the
 * adapter, the empty-state placeholder and the add button. Item taps and the add button both open
 * screens with request 112, and a result of 777 reloads the list.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.RecordListItem;
import com.prirator.mm.entity.receiver.MyRecordListReceiver;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class MyCaseActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_my_case)
    SwipeMenuListView mLvMyCase;
    /**
     * Created on the first initView; after that only its data list is replaced.
     */
    private MySimpleAdapter<RecordListItem> mAdapter;
    /**
     * Stays null until the memory cache or a successful fetch fills it; initView treats null the
     * same as empty.
     */
    private List<RecordListItem> mCaseList;
    /**
     * Assigned in initEvent and used to decide whether the user must log in before the list is
     * built.
     */
    private ILogicEvent mLogicEvent;
    private SwipeMenuCreator creator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_case);
        ButterKnife.bind(this);
        mLvMyCase.setOnItemClickListener(this);
        initViewRightSingleBtn();
        // When this returns true, the list is not built here; onActivityResult builds it once a
        // result of 999 arrives.
        if (!mLogicEvent.turnToLoginForResult(this)) {
            initCaseListView();
        }
    }

    private void initCaseListView() {
        // Registers the list with the base pull-to-refresh view, so a header pull reaches
        // onBaseHeaderRefresh and then initData(false).
        super.bindPullRefreshView(mLvMyCase);
        // step 1. create a MenuCreator
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // The delete button is 90 dp wide, converted to pixels for the current screen
                // density.
                deleteItem.setWidth(AppUtil.dip2px(MyCaseActivity.this, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mLvMyCase.setMenuCreator(creator);
        // step 2. listener item click event
        mLvMyCase.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the item's place in the swipe menu; the creator adds only the delete
                // item, so only index 0 is handled.
                switch (index) {
                    case 0:
                        // delete
                        requestRemoveMyReport(position);
                        break;
                }
                return false;
            }

        });
        mLvMyCase.setEnabled(true);
        initMemoryCache();
    }

    private void initMemoryCache() {
        // The cache key is this class plus slot 0, the same key that initData writes after a
        // successful fetch.
        MyRecordListReceiver memCache = (MyRecordListReceiver) getDataFromMemo(
                MyRecordListReceiver.class, 0);
        // Nothing cached: fetch with a progress dialog. Otherwise the cached rows are drawn at
        // once and the pull view is put into its refreshing state.
        if (memCache == null || memCache.getBody() == null || memCache.getBody().size() == 0) {
            initData(true);
        } else {
            mCaseList = memCache.getBody();
            initView();// 初始化
            mPullRefreshView.headerRefreshing();
        }
    }

    /**
     * 顶部导航栏右侧单个功能按钮
     */
    @Override
    protected void initViewRightSingleBtn() {
        super.initViewRightSingleBtn();
        tv_title_name.setText("我的病历");
        title_descp_btn.setImageResource(R.drawable.selector_title_add);
        title_descp_btn.setVisibility(View.VISIBLE);
    }

    protected void requestRemoveMyReport(final int position) {
        // position is the swiped row's index, used directly as an index into mCaseList.
        final RecordListItem item = (RecordListItem) mCaseList.get(position);
        MmApplication.getInstance().showProgressDialog(MyCaseActivity.this);
        // The removal request sends the user's ID number, an empty string, the session id and the
        // record id.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().removeMyRecord(mLoginEvent.getCurrentUser().getIdNo(),
                                                    "", mLoginEvent.getCurrentUser().getSessionId(),
                                                    item.getRecordId()), NullResult.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object obj, int code, String subMsg) {
                        mPullRefreshView.onHeaderRefreshFinish();
                        // Only code 1 removes the row locally; any other success code redraws the
                        // list unchanged.
                        if (code == 1) {
                            mCaseList.remove(position);
                        }
                        // Drug reminders are requested again on both success and failure, after a
                        // delete attempt.
                        AlarmUtil.requestDrugRemind(mHttpEvent, mLoginEvent);
                        initView();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MyCaseActivity.this,
                                              getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                        mPullRefreshView.onHeaderRefreshFinish();
                        AlarmUtil.requestDrugRemind(mHttpEvent, mLoginEvent);
                        initView();
                    }
                });
    }

    /**
     * dialog is true for first loads and reloads; a header pull passes false because the pull view
     * already shows progress.
     */
    private void initData(boolean dialog) {
        super.hideNoData();
        if (dialog) {
            MmApplication.getInstance().showProgressDialog(MyCaseActivity.this);
        }
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getMyRecordList(mLoginEvent.getCurrentUser().getIdNo(), "0",
                                                     "10", "", mLoginEvent.getCurrentUser()
                                                             .getSessionId()),
                MyRecordListReceiver.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object obj, int code, String subMsg) {
                        // A code-1 reply that has a body is cached in memory slot 0 and becomes
                        // the list; otherwise the previous list is kept and redrawn.
                        if (code == 1 && obj != null) {
                            MyRecordListReceiver response = (MyRecordListReceiver) obj;
                            setDataToMemo(MyRecordListReceiver.class, 0, response);
                            mCaseList = response.getBody();
                        }
                        initView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MyCaseActivity.this,
                                              getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                        initView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
        // Runs as soon as the request is sent, not when its reply arrives.
        AlarmUtil.requestDrugRemind(mHttpEvent, mLoginEvent);
    }

    private void initView() {
        // With no rows, the add button is hidden only when the device has no network, and the
        // no-data placeholder is shown.
        if (mCaseList == null || mCaseList.size() == 0) {
            if (!AppUtil.isNetworkAvailable(this)) {
                title_descp_btn.setVisibility(View.GONE);
            } else {
                title_descp_btn.setVisibility(View.VISIBLE);
            }
            super.showNoData();
        } else {
            title_descp_btn.setVisibility(View.VISIBLE);
            super.hideNoData();
        }
        if (mAdapter == null) {
            // Each row maps four record fields (doctor, hospital, department, treatment time) to
            // four text views, in the order given.
            mAdapter = new MySimpleAdapter<RecordListItem>(this, mCaseList,
                                                           R.layout.view_item_my_case, new String[] {
                                                                   "docName", "hosName", "deptName",
                                                                   "treatmentTime"
                                                           }, new int[] {
                                                                   R.id.tv_docname,
                                                                   R.id.tv_hospital_name,
                                                                   R.id.tv_department_name,
                                                                   R.id.tv_date
                                                           });
            mLvMyCase.setAdapter(mAdapter);
        } else {
            // Later refreshes pass the new list to the existing adapter and invalidate it, so the
            // ListView redraws every row.
            mAdapter.setmObjs(mCaseList);
            mAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        initData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at or past the end of the data are ignored; for example, with 3 records, position 3
        // returns here.
        if (position >= mCaseList.size()) {
            return;
        }
        Intent detailActivity = new Intent(this, MyCaseDetailActivity.class);
        detailActivity.putExtra("INTENT_RECORD_ID", mCaseList.get(position).getRecordId());
        // Shares request code 112 with the add button, so onActivityResult handles both returns
        // the same way.
        startActivityForResult(detailActivity, 112);
    }

    @OnClick(R.id.title_descp_btn)
    public void onClick(View view) {
        startActivityForResult(new Intent(this, MyCaseAddOrEditActivity.class), 112);
    }

    @OnClick(R.id.img_title_back)
    public void onBack(View v) {
        finish();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // mLogicEvent is looked up from the base activity's event registry by its interface type.
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
    }

    /**
     * Request 99 is the login round-trip. Any result other than 999 closes this screen. A 999
     * result from any request builds the list. Request 112 with result 777 reloads it with a
     * dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // login request returned without a successful login
        if (requestCode == 99
            && resultCode != 999) {
            finish();
            return;
        }
        if (resultCode == 999) {
            initCaseListView();
        }
        if (requestCode == 112 && resultCode == 777) {
            initData(true);
        }
    }
}
