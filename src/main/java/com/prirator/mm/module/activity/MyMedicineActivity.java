/*
 * Shows the signed-in user's medicine list in a pull-to-refresh swipe-menu list. The list is first
 * filled from the in-memory cache under DrugReceiver key 0 and then reloaded from the server.
 * initData fetches the list, caches the response and hands drugDataList to initView, which toggles
 * the empty view and feeds the single adapter. Tapping a row or the add button opens
 * MyMedicineAddActivity, and the swipe menu opens the reminder screen or deletes a drug. Each
 * child screen is started with request code 1, and a 777 result triggers refreshData. Deleting
 * also removes the drug's local alarms before the list is refreshed.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MyMedicineAdapter;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.receiver.DrugReceiver;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyMedicineActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_my_medi) SwipeMenuListView mediLv;

    private MyMedicineAdapter adpt;
    /**
     * Rows currently shown. Each response body replaces this reference rather than editing the old
     * list in place, which is why initView must push the new reference into the adapter.
     */
    private ArrayList<Drug> drugDataList = new ArrayList<Drug>();
    private SwipeMenuCreator creator = null;

    private ILogicEvent mLogicEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_medicine);
        ButterKnife.bind(this);

        mediLv.setOnItemClickListener(this);
        initViewRightSingleBtn();
        initListView();
        // When turnToLoginForResult returns true the screen stops here without loading anything.
        // Loading then happens through initMemoryCache from the request-code-99 branch of
        // onActivityResult when that result is 999.
        if (mLogicEvent.turnToLoginForResult(this))
            return;
        initMemoryCache();
    }

    /**
     * Shows the cached list at once when it holds at least one drug, then always asks for fresh
     * data. A missing or empty cache leaves drugDataList as it was, so refreshData takes its
     * progress-dialog path.
     */
    private void initMemoryCache() {
        DrugReceiver r = (DrugReceiver) getDataFromMemo(DrugReceiver.class, 0);
        if (r != null && r.getBody() != null && r.getBody().size() != 0) {
            drugDataList = r.getBody();
            initView();
        }
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Any running header refresh is ended first. When rows are already shown, the reload goes
        // through the pull view's header refresh so the list stays visible. Only an empty list
        // gets the empty view hidden, a blocking progress dialog and a direct initData call.
        mPullRefreshView.onHeaderRefreshFinish();
        if (drugDataList != null && drugDataList.size() > 0) {
            mPullRefreshView.headerRefreshing();
            return;
        }
        super.hideNoData();
        MmApplication.getInstance().showProgressDialog(this);
        initData();
    };

    /**
     * 初始化数据
     */
    private void initData() {

        /**
         * 请求用药列表
         */
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getDrugList(mLoginEvent.getCurrentUser().getIdNo(),
            mLoginEvent.getCurrentUser().getSessionId(), "0", "100"), DrugReceiver.class, new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object obj, int code, String msg) {
                    // Any code other than 1 is a rejection from the server: its message is shown
                    // and the list and cache are left as they were.
                    if (code != 1) {
                        MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                        return;
                    }
                    // A null body keeps the old list. Otherwise the response is stored under the
                    // same key 0 that initMemoryCache reads, so the next visit opens with this
                    // data.
                    if (obj != null) {
                        MyMedicineActivity.this.setDataToMemo(DrugReceiver.class, 0, obj);
                        MyMedicineActivity.this.drugDataList = ((DrugReceiver) obj).getBody();
                    }
                    initView();
                    mPullRefreshView.onHeaderRefreshFinish();
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg),
                        Toast.LENGTH_LONG);
                    // On a network failure the current list is redrawn so the empty view matches
                    // it, and the header refresh is ended.
                    initView();
                    mPullRefreshView.onHeaderRefreshFinish();
                }

            });
    }

    /**
     * 删除药品请求
     * 
     * @param drugId 药品ID
     */
    private void initDelHttpReq(final String drugId) {

        // Asks the server to delete drugId for the current user. The local list is not touched
        // here and changes only after the reload that follows a successful delete.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().deleteDrug(mLoginEvent.getCurrentUser().getIdNo(),
            mLoginEvent.getCurrentUser().getSessionId(), drugId), NullResult.class, new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object obj, int code, String msg) {
                    if (code != 1) {
                        AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        return;
                    }
                    // 去掉该药在管理里的提醒记录
                    AlarmUtil.delTheMed(MyMedicineActivity.this, mLoginEvent.getCurrentUser().getIdNo(), drugId);
                    // Hands the reload to the pull view's header refresh, so the deleted row
                    // disappears only once the server list comes back.
                    mPullRefreshView.headerRefreshing();
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                }

            });
    }

    @OnClick(R.id.title_descp_btn)
    public void addDrugManager(View v) {
        MobclickAgent.onEvent(this, "mymed_addmedremind");
        // Request code 1 is shared by every screen this list opens; onActivityResult refreshes
        // only when the result is 777.
        startActivityForResult(new Intent(this, MyMedicineAddActivity.class), 1);
    };

    @OnClick(R.id.img_title_back)
    public void back(View v) {
        finish();
    }

    @Override
    protected void initViewRightSingleBtn() {
        super.initViewRightSingleBtn();
        tv_title_name.setText("我的用药");
        title_descp_btn.setImageResource(R.drawable.selector_add_btn);
        title_descp_btn.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the list to the base pull-to-refresh view and installs a two-item swipe menu. The
     * order in which items are added sets the index seen in onMenuItemClick: 0 is the reminder
     * item and 1 is delete.
     */
    private void initListView() {
        super.bindPullRefreshView(mediLv);
        // 初始化滑动菜单
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item width
                openItem.setWidth(AppUtil.dp2px(MyMedicineActivity.this, 100));
                // set item background
                openItem.setBackgroundDrawableId(R.drawable.menugreybg);
                // set item title
                openItem.setTitle("设置提醒");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(getResources().getColor(com.cynerio.newlib.R.color.white));
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item width
                deleteItem.setWidth(AppUtil.dp2px(MyMedicineActivity.this, 100));
                // set item background
                deleteItem.setBackgroundDrawableId(R.drawable.menuredbg);
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(getResources().getColor(com.cynerio.newlib.R.color.white));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mediLv.setMenuCreator(creator);
        mediLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index follows the order of addMenuItem calls in create, so reordering the menu
                // means updating these cases.
                switch (index) {
                    case 0:
                        MobclickAgent.onEvent(MyMedicineActivity.this, "mymed_setmedremind");
                        Intent x = new Intent(MyMedicineActivity.this, MyMedicineAddSetRemindActivity.class);
                        // With a null list or a null row, the reminder screen still opens, just
                        // without a drug extra.
                        if (drugDataList != null) {
                            Drug d = drugDataList.get(position);
                            if (d != null)
                                x.putExtra("drug", d);// 获取当前行数据
                        }
                        startActivityForResult(x, 1);
                        break;
                    case 1:
                        // Delete needs a row to take the drug ID from; without one the menu click
                        // is ignored.
                        if (drugDataList == null || drugDataList.get(position) == null) {
                            return false;
                        }
                        initDelHttpReq(drugDataList.get(position).getDrugId());// 删除药品请求
                        break;
                }

                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 防止如果在异步里清空了drugDataList,也不会崩溃
        if (drugDataList.size() <= position)
            return;

        // Passing the row's Drug under the key "drug" makes MyMedicineAddActivity open in edit
        // mode with its fields filled.
        Intent in = new Intent(this, MyMedicineAddActivity.class);
        in.putExtra("drug", drugDataList.get(position));// 传递数据
        startActivityForResult(in, 1);
    }

    /**
     * Only the first call creates the adapter. Later calls hand it the current list reference,
     * which is needed because each response replaces drugDataList with a new object.
     */
    private void initView() {
        if (drugDataList == null || drugDataList.size() == 0)
            super.showNoData();
        else
            super.hideNoData();

        if (adpt == null) {
            adpt = new MyMedicineAdapter(this, drugDataList);
            mediLv.setAdapter(adpt);
        }
        else {
            adpt.setDrugDataList(drugDataList);
            adpt.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Looked up here so it is ready for the login check in onCreate.
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        initData(); // 执行刷新操作
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 777 is the result MyMedicineAddActivity sets when Save is tapped or when its
                // reminder screen returns 777. Any other result leaves the list as it is.
                if (resultCode == 777) {
                    refreshData();
                }
                break;
            case 99:
                // For request code 99, a result of 999 starts the cache-then-refresh load that
                // onCreate skipped; any other result closes this screen.
                if (resultCode == 999) {
                    initMemoryCache();
                }
                else {
                    finish();
                }
            break;
        }
    }

}
