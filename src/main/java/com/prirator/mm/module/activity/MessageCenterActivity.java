/*
 * Shows the signed-in user's message categories in a swipeable list, fetched from the server and
 * cached in memory under UserMsgInfoReceiver with index 0. onCreate binds the list and may hand
 * off to login. Otherwise it installs the swipe delete menu and either renders the cache or
 * requests fresh data. getMessageFromServer is the one fetch path, used by pull refresh,
 * new-message events and after each delete. Its callbacks store the result in mUserMsgInfoList and
 * hand it to loadData, which drives the adapter. mLoginEvent and mLogicEvent come from initEvent
 * and must be set before onCreate reaches the login check.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MessageIndexAdapter;
import com.prirator.mm.common.event.MessageEvent;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.UserMsgInfo;
import com.prirator.mm.entity.receiver.UserMsgInfoReceiver;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 消息中心
 *
 */
public class MessageCenterActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.lv_msg_center)
    SwipeMenuListView                     lvMsgIndex;
    private ILoginEvent                   mLoginEvent;
    private ILogicEvent                   mLogicEvent;
    /**
     * Replaced wholesale by each cache read or server response, not edited in place, so the
     * adapter must be handed the new list every time.
     */
    private List<UserMsgInfo>             mUserMsgInfoList = new ArrayList<>();
    private MessageIndexAdapter           mAdapter;
    private SwipeMenuCreator              creator;
    /**
     * Sent to HealthTipsActivity as the HEALTH_TIPS_URL extra when a group type "1" row is tapped.
     */
    private String                        mHealthTipsUrl;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgcenter);
        // Binding must come before lvMsgIndex is used on the next lines.
        ButterKnife.bind(this);
        lvMsgIndex.setOnItemClickListener(this);
        super.bindPullRefreshView(lvMsgIndex);

        // When the login check returns true, the rest of setup is skipped: no swipe menu, no cache
        // or server load and no EventBus registration.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }

        initListView();

        // Registering last means onMsgArrived can only fire after the list and its data are set
        // up.
        EventBus.getDefault().register(this);
    }

    //新消息到达：
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgArrived(MessageEvent messageEvent) {
        // Any arriving message triggers a full re-fetch on the main thread rather than inserting
        // the one message, so the adapter is updated on the UI thread.
        getMessageFromServer();
    }

    private void initListView() {
        // Each row gets the same single 90dp-wide delete item, so menu index 0 in the click
        // listener below always means delete.
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setWidth(AppUtil.dip2px(MessageCenterActivity.this, 90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };

        lvMsgIndex.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        deleteReminder(position);
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });

        // The creator is set after the click listener but before any data is loaded, so rows get
        // their menu when the adapter first builds them.
        lvMsgIndex.setMenuCreator(creator);
        initMemoryCache();
    }

    private void initMemoryCache() {
        // Reads the same class-and-0 key that the list request writes on success, so a cached list
        // survives between visits.
        UserMsgInfoReceiver msgInfoReceiver = (UserMsgInfoReceiver) getDataFromMemo(UserMsgInfoReceiver.class, 0);
        if (msgInfoReceiver != null && msgInfoReceiver.getBody() != null && msgInfoReceiver.getBody().size() != 0) {
            //存在缓存
            mUserMsgInfoList = msgInfoReceiver.getBody();
            // The cached list is shown at once, then the pull header is put into its refreshing
            // state; it is finished in the fetch callbacks.
            loadData();
            mPullRefreshView.headerRefreshing();
        } else {
            //不存在缓存
            initData();
        }
    }

    private void deleteReminder(final int pos) {
        // The row is read when the swipe happened, not when the user confirms. A
        // non-numeric group type throws NumberFormatException.
        final int msgType = Integer.parseInt(mUserMsgInfoList.get(pos).getMsgGroupType());
        // The message type was already captured above, so confirming deletes that whole category
        // even if the list has been reloaded since the swipe.
        Dialog_Simplest commonDialog = new Dialog_Simplest(this, "您确定要删除信息吗？", new IDialog_Simple_ButtonDo() {
            @Override public void doSthRight() {
                requestDeleteMsgCategory(msgType);
            }

            @Override public void doSthLeft() {

            }
        });
        // Left button cancels and does nothing; right button confirms and sends the delete
        // request.
        commonDialog.setLRButtonText("取消", "确定");
        commonDialog.show();
    }

    @Override protected void initEvent() {
        super.initEvent();
        // Both helpers are looked up from the base class by interface; onCreate and every request
        // below depend on them being non-null.
        mLoginEvent = (ILoginEvent) getEventByInterfaceClass(ILoginEvent.class);
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The progress dialog is only shown on a first load with no cached list; cached loads use
        // the pull header instead.
        MmApplication.getInstance().showProgressDialog(this);
        getMessageFromServer();
    }

    /**
     *  请求数据
     */
    private void getMessageFromServer() {
        // Reloads the active user so the id and session sent below are current.
        mLoginEvent.recallActiveUser();

        // With no current user the id is sent as an empty string.
        String idNo = "";
        if (mLoginEvent.getCurrentUser() != null) {
            User currentU = mLoginEvent.getCurrentUser();
            idNo = currentU.getIdNo();
            Log.d("my", "currentU.getIdNo()");
        }

        // List request: message type 0 and operation "1", unlike the delete request, which sends
        // the row's type, "all" and "2".
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserMsgInfo(idNo, "", "", 0, "", "1", mLoginEvent.getCurrentUser().getSessionId()),
                UserMsgInfoReceiver.class, new OnResponseListener() {

                    @Override protected void onResponseSuccess(Object obj, int responseCode, String message) {
                        // Only response code 1 with a non-null body updates the cache and list;
                        // for example code 0 leaves the previous list, which loadData then
                        // redraws.
                        if (responseCode == 1) {
                            UserMsgInfoReceiver result = (UserMsgInfoReceiver) obj;
                            if (result != null) {
                                setDataToMemo(UserMsgInfoReceiver.class, 0, obj);
                                mUserMsgInfoList = result.getBody();
                            }
                        }
                        // Runs for every success code so the refresh header always stops.
                        loadData();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override protected void onResponseFailure(final HttpException e, final String message) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                        // Redraws the existing list so the no-data view stays consistent after a
                        // network error.
                        loadData();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }

    /**
     * 删除某一消息类型
     *
     * @param msgType 哪一类型的消息
     */
    private void requestDeleteMsgCategory(int msgType) {
        // With no rows there is nothing to delete, so no request is sent.
        if (mUserMsgInfoList == null || mUserMsgInfoList.size() == 0) {
            return;
        }

        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserMsgInfo(mLoginEvent.getCurrentUser().getIdNo(), "", "", msgType, "all", "2",
                        mLoginEvent.getCurrentUser().getSessionId()), UserMsgInfoReceiver.class, new OnResponseListener() {
                    @Override protected void onResponseSuccess(Object obj, int responseCode, String message) {
                        if (responseCode != 1) {
                            AbToastUtil.showToast(MessageCenterActivity.this, message);
                        }
                        // The list is re-fetched whatever the outcome, so a failed delete shows
                        // the server's current rows instead of a locally removed one.
                        getMessageFromServer();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override protected void onResponseFailure(final HttpException e, final String message) {
                        getMessageFromServer();
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }

    /**
     *  加载数据
     */
    private void loadData() {
        // An empty or null list shows the no-data view but is still passed to the adapter below,
        // clearing old rows.
        if (mUserMsgInfoList == null || mUserMsgInfoList.size() == 0) {
            super.showNoData();
        } else {
            // Only the first row whose trimmed group type is "1" is marked with
            // setDisableTouchPosition; for types ["2","1","1"] that is position 1.
            for (int i = 0; i < mUserMsgInfoList.size(); i++) {
                if (mUserMsgInfoList.get(i).getMsgGroupType().trim().equals("1")) {
                    lvMsgIndex.setDisableTouchPosition(i);
                    break;
                }
            }
            super.hideNoData();
        }
        //填充
        if (mAdapter == null) {
            mAdapter = new MessageIndexAdapter(this, mUserMsgInfoList);
            lvMsgIndex.setAdapter(mAdapter);
        } else {
            mAdapter.setUserMsgInfoList(mUserMsgInfoList);
            mAdapter.notifyDataSetInvalidated();
        }
    }


    //-----------------------------------------------------------onLogic------------------------------------------------------------

    @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Positions past the data, such as extra rows the list view adds, are ignored.
        if (position >= mUserMsgInfoList.size()) {
            return;
        }
        String msgGroupType =  mUserMsgInfoList.get(position).getMsgGroupType();
        // Group type "1" opens the health tips screen; "2" to "5" and "21" to "29" open
        // MessageListActivity with the same number as an int, e.g. "23" gives FLAG_MESSAGE_TYPE
        // 23. Other values do nothing. All use request code 1, so the result is handled in
        // onActivityResult.
        switch (msgGroupType) {
            case "1":
                Intent intent1 = new Intent(this, HealthTipsActivity.class);
                intent1.putExtra("HEALTH_TIPS_URL", mHealthTipsUrl);
                startActivityForResult(intent1, 1);
                break;
            case "2":
                Intent intent = new Intent(this, MessageListActivity.class);
                intent.putExtra("FLAG_MESSAGE_TYPE", 2);
                startActivityForResult(intent, 1);
                break;
            case "3":
                Intent intent2 = new Intent(this, MessageListActivity.class);
                intent2.putExtra("FLAG_MESSAGE_TYPE", 3);
                startActivityForResult(intent2, 1);
                break;
            case "4":
                Intent intent3 = new Intent(this, MessageListActivity.class);
                intent3.putExtra("FLAG_MESSAGE_TYPE", 4);
                startActivityForResult(intent3, 1);
                break;
            case "5":
                Intent intent4 = new Intent(this, MessageListActivity.class);
                intent4.putExtra("FLAG_MESSAGE_TYPE", 5);
                startActivityForResult(intent4, 1);
                break;
            case "21":
                Intent intent5 = new Intent(this, MessageListActivity.class);
                intent5.putExtra("FLAG_MESSAGE_TYPE", 21);
                startActivityForResult(intent5, 1);
                break;
            case "22":
                Intent intent6 = new Intent(this, MessageListActivity.class);
                intent6.putExtra("FLAG_MESSAGE_TYPE", 22);
                startActivityForResult(intent6, 1);
                break;
            case "23":
                Intent intent7 = new Intent(this, MessageListActivity.class);
                intent7.putExtra("FLAG_MESSAGE_TYPE", 23);
                startActivityForResult(intent7, 1);
                break;
            case "24":
                Intent intent8 = new Intent(this, MessageListActivity.class);
                intent8.putExtra("FLAG_MESSAGE_TYPE", 24);
                startActivityForResult(intent8, 1);
                break;
            case "25":
                Intent intent9 = new Intent(this, MessageListActivity.class);
                intent9.putExtra("FLAG_MESSAGE_TYPE", 25);
                startActivityForResult(intent9, 1);
                break;
            case "26":
                Intent intent10 = new Intent(this, MessageListActivity.class);
                intent10.putExtra("FLAG_MESSAGE_TYPE", 26);
                startActivityForResult(intent10, 1);
                break;
            case "27":
                Intent intent11 = new Intent(this, MessageListActivity.class);
                intent11.putExtra("FLAG_MESSAGE_TYPE", 27);
                startActivityForResult(intent11, 1);
                break;
            case "28":
                Intent intent12 = new Intent(this, MessageListActivity.class);
                intent12.putExtra("FLAG_MESSAGE_TYPE", 28);
                startActivityForResult(intent12, 1);
                break;
            case "29":
                Intent intent13 = new Intent(this, MessageListActivity.class);
                intent13.putExtra("FLAG_MESSAGE_TYPE", 29);
                startActivityForResult(intent13, 1);
                break;
        }
    }


    /**
     * Pull-down refresh reuses the common fetch, whose callbacks end the header refresh.
     */
    @Override protected void onBaseHeaderRefresh(final AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        getMessageFromServer();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked in this order: request 99 with any result except 999 closes the screen; result
        // 999 rebuilds the list setup and reloads; RESULT_OK from the request-code-1 screens
        // reloads from the cache.
        if (requestCode == 99 && resultCode != 999) {
            MessageCenterActivity.this.finish();
        } else if (resultCode == 999) {
            initListView();
        } else if (resultCode == RESULT_OK) {
            initMemoryCache();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
