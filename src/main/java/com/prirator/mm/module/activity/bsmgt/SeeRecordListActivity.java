/*
 * Shows the records for one week chosen in RecordListAactivity. The Body extra supplies the start
 * and end times for the request, and a missing extra ends the activity at once. The response holds
 * a list of days, and checking a button in the radio group picks the day at the same index to fill
 * the list. While a request runs, the buttons are unclickable and the change listener is detached.
 * A pull-down refresh repeats the same request.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.NutritionRecordAdapter;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.bsmgt.NutritionRecordBody;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.entity.bsmgt.NutritionRecordList;
import com.prirator.mm.entity.contract.ContractWeekInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class SeeRecordListActivity extends BasicActivity {
    private ContractWeekInfo.Body mBody;
    private List<NutritionRecordList> mDays = new ArrayList<NutritionRecordList>();
    private ListView mListView;
    private NutritionRecordAdapter mAdapter;
    private RadioGroup mRadioG;
    /**
     * Finds the checked button's index among the group's children and shows the day at that index.
     * The index is saved as the group's tag so a later refresh returns to the same day. Buttons
     * past the number of days are ignored.
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            int childCount = radioGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (radioGroup.getChildAt(i).getId() == checkedId && i < mDays.size()) {
                    mRadioG.setTag(Integer.valueOf(i));
                    NutritionRecordList day = mDays.get(i);
                    refreshView(day.getValues());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBody = (ContractWeekInfo.Body) getIntent().getSerializableExtra(ContractWeekInfo.Body.class.getSimpleName());
        if (mBody == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_see_record_list);
        initView();
        MmApplication.getInstance().showProgressDialog(this);
        getData(mBody);
    }

    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("查看血糖饮食运动记录表");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeRecordListActivity.this.finish();
            }
        });
        mRadioG = (RadioGroup) findViewById(R.id.radiogroup);

        mListView = (ListView) findViewById(com.cynerio.newlib.R.id.listView);
        mListView.addHeaderView(new View(this));
        // Starts with no items; refreshView supplies each day's list later.
        mAdapter = new NutritionRecordAdapter(this, null, false);
        mListView.setAdapter(mAdapter);
        super.bindPullRefreshView(mListView);
        super.showNoData();
    }

    private void refreshView(List<NutritionRecordItem> list) {
        // The error paths pass null, which is treated as an empty list, so the no-data view shows
        // and the adapter gets an empty list.
        if (list == null) {
            list = new ArrayList<NutritionRecordItem>();
        }
        if (list.size() == 0) {
            super.showNoData();
        } else {
            super.hideNoData();
        }
        mAdapter.notifyDataSetChanged(list);
    }

    private void getData(final ContractWeekInfo.Body body) {
        // Blocks day selection until a response arrives.
        clickAble(false);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getAppNutritionInfo(mLoginEvent.getCurrentUser().getSessionId(), body.getStartTime(), body.getEndTime()), NutritionRecordBody.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object object, int flag, String message) {
                if (flag == 1) {
                    if (object != null) {
                        NutritionRecordBody nutritionRecordBody = (NutritionRecordBody) object;
                        // mDays is replaced rather than copied into, and the listener reads it on
                        // each check.
                        mDays = nutritionRecordBody.getBody().getDays();
                        clickAble(true);
                        select();
                    }
                } else {
                    MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                    refreshView(null);
                }
                // The refresh header is closed on every outcome, including the first load started
                // from onCreate.
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onResponseFailure(HttpException exception, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                refreshView(null);
                mPullRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    private void clickAble(boolean enabled) {
        int childCount = mRadioG.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mRadioG.getChildAt(i).setClickable(enabled);
        }
        // Once the listener is detached, check calls made while disabled change no list content.
        mRadioG.setOnCheckedChangeListener(enabled ? listener : null);
    }

    private void select() {
        // The remembered day index takes priority; with no tag, DateUtil's day of week is used as
        // the child index.
        Integer tag = (Integer) mRadioG.getTag();
        if (tag == null) {
            tag = DateUtil.getDayofWeek();
        }
        // RadioGroup.check does not fire the listener when that id is already checked, so in that
        // case the listener is called directly. For example, a refresh while index 2 is checked
        // reloads day 2 this way.
        if (mRadioG.getChildAt(tag).getId() == mRadioG.getCheckedRadioButtonId()) {
            listener.onCheckedChanged(mRadioG, mRadioG.getCheckedRadioButtonId());
        } else {
            mRadioG.check(mRadioG.getChildAt(tag).getId());
        }
    }

    private String getDate() {
        Integer tag = (Integer) mRadioG.getTag();
        if (tag == null) {
            tag = 0;
        }
        return DateUtil.firstOfWeek(tag);
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView mAbPullToRefreshView) {
        super.onBaseHeaderRefresh(mAbPullToRefreshView);
        // Refetches the same week, and the saved tag makes select return to the day that was
        // showing.
        getData(mBody);
    }
}
