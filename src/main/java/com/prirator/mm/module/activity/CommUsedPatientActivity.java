/*
 * Shows the signed-in user's frequently used patients, with the user's own entry placed first, and
 * lets them add, open or delete entries. onCreate either waits for a login result or runs
 * initView, which builds the user's own entry, the swipe delete menu and the footer, then fills
 * the list from the in-memory cache or from the server through initData. Cache hits, successful
 * loads and successful deletions all end in setAdapter, which refreshes the adapter, rebuilds
 * listInfo and shows or hides the add button. Reloads come from pull-to-refresh, from
 * onActivityResult and from the static isCommonUserChange flag checked in onResume.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.ComPatientAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 《常用就诊人》
 */
public class CommUsedPatientActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    /**
     * Public and static, so any other code can set it; onResume clears it before reloading, so one
     * change triggers one reload.
     */
    public static boolean isCommonUserChange = false;//为 true 时在 onResume 中重新加载列表

    private int fromFlag = -1;
    private ComPatientAdapter adpt;
    /**
     * Stays true until initView finishes, so onActivityResult builds the view only once even if
     * the login result arrives more than once.
     */
    private boolean isNotInitialized = true;
    /**
     * The signed-in user's own entry; setAdapter always puts it first in listInfo.
     */
    private PatientInfo mineInfo;
    /**
     * Merged list of the user's own entry plus the server entries; delete actions look entries up
     * here by position.
     */
    private ArrayList<PatientInfo> listInfo;
    private SwipeMenuCreator creator;

    @BindView(R.id.lv_common_userd_patient)
    SwipeMenuListView lvCommonPatient;
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_used_patient);
        ButterKnife.bind(this);
        lvCommonPatient.setOnItemClickListener(this);
        super.bindPullRefreshView(lvCommonPatient);
        if (getIntent() != null && getIntent().hasExtra("req_from")) {
            fromFlag = getIntent().getIntExtra("req_from", -1);
        }
        // When a login screen is started instead, initView is deferred until onActivityResult sees
        // result 999.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        } else {
            initView();
        }
    }

    private void initView() {
        initViewRightSingleBtn();
        lvCommonPatient.setEnabled(true);
        tv_title_name.setText("就诊人");
        title_descp_btn.setImageResource(R.drawable.icon_blue_add);

        listInfo = new ArrayList<PatientInfo>();

        mineInfo = new PatientInfo();
        mineInfo.setNeedHideInfo(true);
        // Identity fields come from the current user, so this requires a logged-in user; the entry
        // is marked to hide its details.
        mineInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
        mineInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
        mineInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
        listInfo.add(mineInfo);

        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setWidth(AppUtil.dp2px(CommUsedPatientActivity.this, 70));
                openItem.setBackgroundDrawableId(R.drawable.menuredbg);
                openItem.setIcon(R.drawable.icondel);
                // Only one item is added, so the click listener below only ever sees index 0.
                menu.addMenuItem(openItem);
            }
        };
        lvCommonPatient.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        deletUserInfo(listInfo.get(position));
                        break;
                }
                // Returning false leaves closing the swipe menu to the list view.
                return false;
            }
        });
        // The footer is added before initMemoryCache calls setAdapter; older Android ListView
        // versions reject addFooterView after an adapter is set.
        initFootView();
        isNotInitialized = false;
        initMemoryCache();
    }

    /**
     * Key 0 holds the last successful response stored by initData; with no cached entries it shows
     * a progress dialog and fetches, otherwise it shows the cached list at once and starts a
     * header refresh.
     */
    private void initMemoryCache() {
        CommonPaitentReceiver commonPaitentReceiver = (CommonPaitentReceiver) getDataFromMemo(CommonPaitentReceiver.class, 0);
        if (commonPaitentReceiver == null
            || commonPaitentReceiver.getBody() == null
            || commonPaitentReceiver.getBody().size() == 0) {
            MmApplication.getInstance().showProgressDialog(this);
            initData();
        } else {
            setAdapter(commonPaitentReceiver.getBody());
            mPullRefreshView.headerRefreshing();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCommonUserChange) {
            isCommonUserChange = false;
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 returning anything but 999 closes the screen; 999 before initialization
        // builds the view; every other result reloads from the server.
        if (requestCode == 99 && resultCode != 999) {
            finish();
        } else {
            if (resultCode == 999 && isNotInitialized) {
                initView();
            } else {
                MmApplication.getInstance().showProgressDialog(this);
                initData();
            }
        }
    }

    @OnClick(R.id.img_title_back)
    public void back(View view) {
        this.finish();
    }

    private void initFootView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.view_reminder_tips, null);
        TextView tvTips1 = (TextView) footerView.findViewById(R.id.view_reminder_tips_title);
        TextView tvTips2 = (TextView) footerView.findViewById(R.id.view_reminder_tips_content);
        tvTips2.setText(getString(R.string.add_com_patient_tips));
        lvCommonPatient.addFooterView(footerView);
    }

    @OnClick(R.id.title_descp_btn)
    public void onAddPatient(View view) {
        MobclickAgent.onEvent(this, "commonuser_addnew_eid");
        Intent intent = new Intent(CommUsedPatientActivity.this, AddNewPatientActivity.class);
        startActivity(intent);
    }

    // 刷新adapter
    private void setAdapter(List<PatientInfo> list) {

        if (adpt == null) {
            adpt = new ComPatientAdapter(this, list);
            lvCommonPatient.setAdapter(adpt);
        } else {
            adpt.setPatientInfoList(list);
        }
        if (list == null || list.size() == 0) {
            showNoData();
            adpt.notifyDataSetChanged();
        } else {
            hideNoData();
            adpt.notifyDataSetChanged();
            // LinkedHashSet keeps insertion order and drops entries that PatientInfo.equals treats
            // as duplicates, so the user's own entry stays at index 0 and appears once.
            Set<PatientInfo> set = new LinkedHashSet<>();
            set.add(mineInfo);
            set.addAll(list);
            listInfo.clear();
            listInfo.addAll(set);
            // The delete menu is only attached once there is data.
            lvCommonPatient.setMenuCreator(creator);

            //手机号与当前用户相同的就诊人标记为本人，隐藏其信息
            String phoneNumber = mLoginEvent.getCurrentUser().getPhoneNumber();
            // Only the first entry whose phone number matches is marked; the loop breaks after it,
            // and a null user phone marks nothing.
            for(PatientInfo info: list){
                if(phoneNumber != null && phoneNumber.equals(info.getPatientPhoneNum())){
                    info.setNeedHideInfo(true);
                    break;
                }
            }

            // The add button is shown while the merged list has fewer than 5 entries: the user
            // plus three distinct patients gives 4 and shows it, while the user plus four gives 5
            // and hides it.
            if (listInfo.size() < 5) {
                if (title_descp_btn.getVisibility() == View.GONE) {
                    title_descp_btn.setVisibility(View.VISIBLE);
                }
            } else {
                if (title_descp_btn.getVisibility() == View.VISIBLE) {
                    title_descp_btn.setVisibility(View.GONE);
                }
            }
            // Listeners are registered again on every non-empty refresh, replacing the earlier
            // ones.
            adpt.setOnMoreClick(new ComPatientAdapter.OnMoreClick() {
                @Override
                public void onMoreClick(final int position, boolean isActAlive) {
                    final ListBouttonDialog dialog = new ListBouttonDialog(CommUsedPatientActivity.this);
                    dialog.show();
                    dialog.addView("删除就诊人", com.cynerio.newlib.R.color.theme_text_black, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletUserInfo(listInfo.get(position));
                            dialog.dismiss();
                        }
                    });
                    dialog.addView("取消", com.cynerio.newlib.R.color.theme_text_theme, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            adpt.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    CommUsedPatientActivity.this.onItemClick(arg0, arg1, arg2, arg3);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are checked against the adapter's list, not listInfo.
        if (adpt.getPatientInfoList() == null || adpt.getPatientInfoList().size() == 0) {
            return;
        } else {
            //footview 也会触发点击事件，超出列表范围的位置直接忽略
            if(position >= adpt.getPatientInfoList().size()){
                return;
            }
            // The trailing 1 is passed unchanged to the detail screen.
            CommUsedPatientDetailActivity.start(this, adpt.getPatientInfoList().get(position),1);
        }
    }

    /**删除用户信息*/
    private void deletUserInfo(final PatientInfo info) {
        MmApplication.getInstance().showProgressDialog(CommUsedPatientActivity.this);
        // Sends a modify request of type DELET for this entry's name, ID, phone and guardian ID,
        // with an empty extra field and the current session.
        mHttpEvent.impDecodePosReq(
            new ReqParamHelper().getModifyCommonUserReq(mLoginEvent.getCurrentUser().getIdNo(),
                                                        info.getPatientName(), info.getPatientID(), info.getPatientPhoneNum(), info.getGuarderIdNo(), ComConstant.ModifyCommonUserType.DELET,
                                                        "", mLoginEvent.getCurrentUser().getSessionId()), CommonPaitentReceiver.class, new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object request, int resultCode, String resultMessage) {
                    // Any code other than 1 leaves the list unchanged and only shows the server
                    // message.
                    if (resultCode != 1) {
                        MmApplication.getInstance().showToast(resultMessage, 1);
                        return;
                    }
                    // Removal goes by equals on the adapter's own list, then setAdapter re-merges
                    // it with the user's entry and updates the add button.
                    adpt.getPatientInfoList().remove(info);
                    setAdapter(adpt.getPatientInfoList());
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                }
            });
    }

    private void initData() {
        // Fetches the current user's patients with their session; the response is parsed into
        // CommonPaitentReceiver.
        mHttpEvent.impDecodePosReq(
            new ReqParamHelper().getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId(),
                                                         "23101"),
            CommonPaitentReceiver.class, new OnResponseListener() {
                @Override
                public void onResponseSuccess(Object request, int resultCode, String resultMessage) {
                    // Stays null when the code is not 1 or the response is null, so setAdapter
                    // then shows the no-data view.
                    ArrayList<PatientInfo> pList = null;
                    if (resultCode != 1) {
                        MmApplication.getInstance().showToast(resultMessage, 1);
                    } else if (request != null) {
                        // Only successful responses are cached, which is what initMemoryCache
                        // reads on the next launch.
                        setDataToMemo(CommonPaitentReceiver.class, 0, request);
                        pList = ((CommonPaitentReceiver) request).getBody();
                    }
                    setAdapter(pList);
                    // Ends the header refresh in both branches so the refresh indicator never
                    // stays spinning.
                    mPullRefreshView.onHeaderRefreshFinish();
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                    mPullRefreshView.onHeaderRefreshFinish();
                }
            });
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView mAbPullToRefreshView) {
        super.onBaseHeaderRefresh(mAbPullToRefreshView);
        // A pull-down refresh always reloads from the server rather than from the cache.
        initData();
    }

}
