/*
 * Shows pregnancy class schedules grouped by month and lets a logged-in user reserve one class.
 * Data comes first from the memory cache and then from the network. Either path ends in setView,
 * which rebuilds one radio tab per month and checks one of them. The tab group's listener then
 * feeds that month's classes into the list shared with the adapter. The reserve button disables
 * itself when tapped, and each exit of the reservation flow makes it clickable again. Actions that
 * need login are parked under a request code and resumed in onActivityResult.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.PregnantClsAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.PregnantClsDialog;
import com.prirator.mm.entity.PregnantCls;
import com.prirator.mm.entity.PregnantClsList;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 准妈妈课堂</p>
 */
public class PregnantClsActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ViewGroup rootView;
    private View button;
    private View monthHead;
    private RadioGroup rg;
    private ListView mListView;
    /**
     * Screen width in pixels; each month tab takes a quarter of it.
     */
    private int screenWidth;
    /**
     * Month tab height: 50dp converted to pixels.
     */
    private int height;
    /**
     * Month last picked in the tab bar, which setView uses to re-select the same month after a
     * reload; it stays 0 until a tab is picked.
     */
    private int currentMonth;

    private PregnantClsList classList;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same instance.
     */
    private List<PregnantCls> mList = new ArrayList<PregnantCls>();
    private PregnantClsAdapter mAdapter;

    /**
     * Request codes for the login screen that tell onActivityResult which action to resume:
     * reserving a class (RESERVE) or opening the user's reservations (MYCLS).
     */
    private static final int RESERVE = 52452;
    private static final int MYCLS = 4515;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnant_cls);
        initView();
        initMemoryCache();
    }

    private void initView() {
        screenWidth = AppUtil.getScreenDispaly(this)[0];
        height = AppUtil.dp2px(this, 50);

        super.initViewHasRightText();
        tv_title_name.setText("准妈妈课堂");
        img_title_back.setOnClickListener(this);
        reg_title_right.setText("我的约课");
        ViewGroup.LayoutParams layoutParams = reg_title_right.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        reg_title_right.setLayoutParams(layoutParams);
        reg_title_right.setOnClickListener(this);

        rootView = (ViewGroup) findViewById(R.id.root_layout);

        button = findViewById(com.cynerio.newlib.R.id.textView1);
        button.setOnClickListener(this);

        mListView = (ListView) findViewById(com.cynerio.newlib.R.id.listView);
        super.bindPullRefreshView(mListView);

        monthHead = View.inflate(this, R.layout.view_pregnantcls_head, null);
        rg = (RadioGroup) monthHead.findViewById(R.id.radiogroup);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RadioButton child = (RadioButton) group.getChildAt(i);
                    if (child.getId() == checkedId) {
                        try {
                            // The hint carries the bare month number set in addMonth, so tapping
                            // the "5月" tab parses "5" and loads classList.getList(5); any parse or
                            // lookup error leaves the list as it was.
                            Integer month = Integer.valueOf(child.getHint().toString());
                            currentMonth = month;
                            List<PregnantCls> data = classList.getList(month);
                            setData(data);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        // The month tab bar is inflated separately and inserted as the second child of the root
        // layout.
        rootView.addView(monthHead, 1);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.img_title_back:
            finish();
            break;
        case R.id.reg_title_right_tx:
            // When turnToLoginForResult returns false the screen opens now; otherwise it opens
            // from onActivityResult under MYCLS.
            if (!mLogicEvent.turnToLoginForResult(this, MYCLS)) {
                startActivity(new Intent(this, MyPregnantClsActivity.class));
            }
            break;

        case com.cynerio.newlib.R.id.textView1:
            // Disabled at once to block repeated taps; reserveClsShowDialog, onActivityResult and
            // both reserveCls callbacks make it clickable again.
            v.setClickable(false);
            if (!mLogicEvent.turnToLoginForResult(this, RESERVE)) {
                reserveClsShowDialog();
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999 resumes the pending action; any other result only makes the
        // reserve button clickable again.
        if (resultCode == 999) {
            if (RESERVE == requestCode) {
                reserveClsShowDialog();
            } else if (MYCLS == requestCode) {
                startActivity(new Intent(this, MyPregnantClsActivity.class));
            }
        } else if (RESERVE == requestCode) {
            button.setClickable(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0) {
            return;
        }
        // mList is the adapter's own list, so positions map directly; items whose isCanCheck is
        // false ignore taps and keep the previous selection.
        PregnantCls select = mList.get(position);
        if (select.isCanCheck()) {
            mAdapter.setChecked(select);
            mAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 先从内存缓存中读取数据
     * */
    private void initMemoryCache() {
        // Slot (PregnantClsList, 0) is the same one getData4Net writes after a successful load.
        classList = (PregnantClsList) getDataFromMemo(PregnantClsList.class, 0);
        if (null != classList && null != classList.getBody() && 0 != classList.getBody().size()) {
            // Cached data is drawn at once and then the header refresh starts, and
            // onBaseHeaderRefresh reloads from the network; with no cache a progress dialog is
            // shown and the network load starts directly.
            setView();
            mPullRefreshView.headerRefreshing();
        } else {
            MmApplication.getInstance().showProgressDialog(this);
            getData4Net();
        }
    }

    private void getData4Net() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCourseSchedule("23101"), PregnantClsList.class, new OnResponseListener() {
            @Override
            public void onSuccess(ImpHttpEvent httpEvent, Object obj, int respCode, String respMsg) {
                super.onSuccess(httpEvent, obj, respCode, respMsg);
                // Only response code 1 replaces classList and the cache; otherwise the server
                // message, if any, is toasted and the previous classList stays.
                if (respCode == 1) {
                    classList = (PregnantClsList) obj;
                    setDataToMemo(PregnantClsList.class, 0, obj);
                } else {
                    if (!TextUtils.isEmpty(respMsg)) {
                        MmApplication.getInstance().showToast(respMsg, Toast.LENGTH_LONG);
                    }
                }
                // Redraws on every outcome, so an unsuccessful reload still shows whatever
                // classList held before.
                setView();
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onFailure(HttpException exception, String errorMsg) {
                super.onFailure(exception, errorMsg);
                setView();
                AbToastUtil.showToast(PregnantClsActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                mPullRefreshView.onHeaderRefreshFinish();
            }
        });

    }

    private void reserveClsShowDialog() {
        // With no class selected the flow stops here with a hint, and the button becomes clickable
        // again.
        if (null == mAdapter || null == mAdapter.getChecked()) {
            AbToastUtil.showToast(PregnantClsActivity.this, "请先选择课程");
            button.setClickable(true);
            return;
        }
        final PregnantCls checked = mAdapter.getChecked();
        final PregnantClsDialog dialog = new PregnantClsDialog(this, checked.getCourseDesc());
        // The reservation is sent only when the dialog's confirm action runs; the button is
        // re-enabled as soon as the dialog opens.
        dialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                reserveCls(checked);
            }
        });
        dialog.show();
        button.setClickable(true);
    }

    private void reserveCls(final PregnantCls checked) {
        MmApplication.getInstance().showProgressDialog(this);
        // The request combines the logged-in user's ID number, phone and name with the chosen
        // class's schedule id.
        String cardNumber = mLoginEvent.getCurrentUser().getIdNo();
        String phoneNumber = mLoginEvent.getCurrentUser().getPhoneNumber();
        String memberName = mLoginEvent.getCurrentUser().getName();
        mHttpEvent.impDecodePosReq(new ReqParamHelper().saveCourseReserve("23101", cardNumber, phoneNumber,
                memberName, checked.getScheduleId()), PregnantClsList.class, new OnResponseListener() {
            @Override
            public void onSuccess(ImpHttpEvent httpEvent, Object obj, int respCode, String respMsg) {
                super.onSuccess(httpEvent, obj, respCode, respMsg);
                if (respCode == 1) {
                    PregnantClsList list = (PregnantClsList) obj;
                    List<PregnantCls> body = list.getBody();
                    if (null != body && body.size() > 0) {
                        PregnantCls cls = body.get(0);
                        // Status code 1 in the first body item means booked: the selected class's
                        // remaining count drops by one (3 becomes 2) and the result screen opens;
                        // any other status shows its description, and in both cases the selection
                        // is cleared.
                        if (cls.getStatusCode() == 1) {
                            mAdapter.getChecked().setIsLeftNum(mAdapter.getChecked().getIsLeftNum() - 1);
                            OrderPregnantClsResultActivity.start(PregnantClsActivity.this, mAdapter.getChecked());
                        } else {
                            MmApplication.getInstance().showToast(cls.getStatusDesc(), Toast.LENGTH_LONG);
                        }
                        mAdapter.setChecked(null);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (!TextUtils.isEmpty(respMsg)) {
                        MmApplication.getInstance().showToast(respMsg, Toast.LENGTH_LONG);
                    }
                }
                button.setClickable(true);
            }

            @Override
            public void onFailure(HttpException exception, String errorMsg) {
                super.onFailure(exception, errorMsg);
                AbToastUtil.showToast(PregnantClsActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                button.setClickable(true);
            }
        });
    }

    private void setView() {
        // Tabs are rebuilt from scratch on each load; with no data the list is emptied and the
        // no-data view is shown.
        rg.removeAllViews();
        if (null == classList || 0 == classList.getBody().size()) {
            setData(null);
            return;
        }
        List<Integer> monthList2 = classList.getMonthList();
        int checkedIndex = 0;
        // Example: months [3, 5, 7] with currentMonth 5 give checkedIndex 1; if currentMonth is
        // not among them (such as 0 on the first load) the first tab is used.
        for (int i = 0; i < monthList2.size(); i++) {
            Integer month = monthList2.get(i);
            addMonth(month);
            if (currentMonth == month) {
                checkedIndex = i;
            }
        }
        if (rg.getChildCount() > checkedIndex) {
            // Checking the tab fires the group listener, and that listener is what loads the
            // month's classes into the list.
            rg.check(rg.getChildAt(checkedIndex).getId());
        }
    }

    private void addMonth(int month) {
        // Four tabs fit the screen width; on a 1080-pixel screen each is 270 pixels wide.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(screenWidth / 4, height);
        RadioButton rb = new RadioButton(this);
        rb.setGravity(Gravity.CENTER);
        rb.setBackgroundResource(R.drawable.selector_line_bottom);
        rb.setOnCheckedChangeListener(checkedChangeListener);
        rb.setText(month + "月");
        // The text shows "N月" while the hint keeps the plain number for the group listener to
        // parse.
        rb.setHint(month + "");
        rb.setButtonDrawable(new BitmapDrawable());// 去掉radiobutton
        rb.setLayoutParams(params);
        rg.addView(rb);
    }

    /**
     * Shared by all month tabs to switch their text colour with the checked state.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        private int unCheckedColor;
        private int checkedColor;

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Colours are read on first use; checkedColor still being 0 marks them as not yet
            // loaded.
            if (checkedColor == 0) {
                unCheckedColor = getResources().getColor(R.color.dark_tx_color);
                checkedColor = getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme);
            }
            if (isChecked) {
                button.setTextColor(checkedColor);
            } else {
                button.setTextColor(unCheckedColor);
            }
        }
    };

    private void setData(List<PregnantCls> data) {
        try {
            // A selected class is kept only while it is still an element of the loaded body;
            // otherwise the selection is cleared.
            if (!(null != mAdapter && null != classList && classList.getBody().contains(mAdapter.getChecked()))) {
                mAdapter.setChecked(null);
            }
        } catch (Exception e) {
        }

        mList.clear();
        if (null != data) {
            mList.addAll(data);
        }

        /*********************** 当前无课程时用 *************************/
        if (mList.size() == 0) {
            super.showNoData();
        } else {
            super.hideNoData();
        }
        /****************************************************************/

        if (null == mAdapter) {
            // The adapter is created on the first call over mList; later calls only notify it,
            // because mList was refilled in place.
            mAdapter = new PregnantClsAdapter(mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // Pull-to-refresh always reloads from the network.
        getData4Net();
    }

}
