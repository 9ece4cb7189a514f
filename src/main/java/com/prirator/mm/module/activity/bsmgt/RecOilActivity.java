/*
 * Shows a week of daily oil and salt intake records in a pull-to-refresh list, with one radio
 * button per weekday. Data for both types comes from the in-memory cache when both entries exist.
 * Otherwise it comes from two parallel requests, counted down in httpCount, and only when both
 * have answered are the tabs re-enabled and the current day re-selected. Selecting a day fills
 * listOil and listSalt from the week bodies and refreshes MyAdapter, which pairs the two lists row
 * by row. Adding, or tapping a row, opens RecOilAddActivity with request code 1, and a 777 result
 * triggers a fresh load.
 */
package com.prirator.mm.module.activity.bsmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.bsmgt.NutritionRecordBody;
import com.prirator.mm.entity.bsmgt.NutritionRecordItem;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：油盐记录
 */
public class RecOilActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    /**
     * Weekday tabs; the tag holds the index of the last checked child, which select and getDate
     * read back.
     */
    @BindView(R.id.radiogroup)
    RadioGroup              mRadioG;

    @BindView(R.id.rec_sugar_lv)
    SwipeMenuListView       lv;

    /**
     * Rows for the selected day. Both lists are replaced together in notifyDataSetChanged and read
     * at the same position, so their sizes must match for any row to show.
     */
    private List<NutritionRecordItem> listOil = new ArrayList<>();
    private List<NutritionRecordItem> listSalt = new ArrayList<>();
    private MyAdapter             mAdapter;

    /**
     * Whole-week bodies from the last load or from the cache. They are null until data arrives,
     * and while null the day lists keep their previous content.
     */
    private NutritionRecordBody.NutritionRecordDays             mDaysOil;
    private NutritionRecordBody.NutritionRecordDays              mDaysSalt;

    /**
     * Number of the two type requests still outstanding. Each response decrements it, and the
     * response that reaches zero finishes the load and resets it to 2 for the next refresh.
     */
    private Integer             httpCount = 2;
    /**
     * Cache keys for the two record types, parsed from the same type values that are sent to the
     * server.
     */
    private int                 oilId = Integer.parseInt(NutritionRecordBody.Type.oil.getValue());
    private int                 saltId = Integer.parseInt(NutritionRecordBody.Type.salt.getValue());

    /** onCreate处理数据 **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_oil);
        ButterKnife.bind(this);
        this.initViewHasRightText();
        this.initView();
        this.initMemoryCache();
    }

    /** 初始化View **/
    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        super.tv_title_name.setText("油盐记录");
        super.reg_title_right.setText("添加");
    }

    private void initView() {
        super.bindPullRefreshView(lv);
        lv.setOnItemClickListener(this);
    }

    /** 内存缓存数据 **/
    private void initMemoryCache() {
        NutritionRecordBody dataI = (NutritionRecordBody) this.getDataFromMemo(NutritionRecordBody.class, oilId);
        NutritionRecordBody dataX = (NutritionRecordBody) this.getDataFromMemo(NutritionRecordBody.class, saltId);

        // The network is skipped only when both types are cached; if either entry is missing, both
        // are reloaded.
        if (dataI != null && dataX != null) {
            mDaysOil = dataI.getBody();
            mDaysSalt = dataX.getBody();

            // clickAble(true) also attaches the change listener, which mRadioG.check inside select
            // needs to fire.
            this.clickAble(true);
            this.select();
            return;
        }
        // The dialog stays up until both responses have been counted in checkRec.
        MmApplication.getInstance().showProgressDialog(this);
        this.initData();
    }

    /** 初始化数据 **/
    private void initData() {
        // Both types are always requested together, which matches the countdown starting at 2.
        this.checkRec(NutritionRecordBody.Type.oil);
        this.checkRec(NutritionRecordBody.Type.salt);
    }

    /**
     * 立即刷新  适配器数据对比
     */
    private void notifyDataSetChanged() {
        
        // Each day list is taken from its week body for the date of the selected tab.
        if (mDaysOil != null) {
            listOil = mDaysOil.getDays(this.getDate());
        }
        
        if (mDaysSalt != null) {
            listSalt = mDaysSalt.getDays(this.getDate());
        }
        
        // The adapter is created and attached on first use only; later calls just redraw it from
        // the replaced lists.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            lv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        
        // The empty view shows when there are no rows or when the oil and salt lists differ in
        // length, the same case in which getCount reports 0.
        if (listOil.size() == listSalt.size() && listOil.size() != 0) {
            super.hideNoData();
        } else {
            super.showNoData();
        }
    }

    /** 检查记录 **/
    private void checkRec(final NutritionRecordBody.Type type) {
        // Tab changes are blocked while loading, so a selection cannot rebuild the list from
        // half-loaded data.
        this.clickAble(false);
        // The requested range is the current week, from DateUtil.firstOfWeek(0) to lastOfWeek(0),
        // each at midnight.
        String fristDay = DateUtil.firstOfWeek(0) + " 00:00:00";
        String lastDay = DateUtil.lastOfWeek(0) + " 00:00:00";
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getAppNutritionInfoWithType(mLoginEvent.getCurrentUser().getSessionId()
                , type.getValue(), fristDay, lastDay), NutritionRecordBody.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object value, int resultCode, String resultMsg) {
                        synchronized (httpCount) {
                            httpCount--;
                            // Result code 1 marks success: the body is cached under the type's key
                            // and becomes that type's week data. Any other code shows the server
                            // message and keeps the earlier data.
                            if (resultCode == 1) {
                                NutritionRecordBody data = (NutritionRecordBody) value;
                                if (type == NutritionRecordBody.Type.oil) {
                                    setDataToMemo(NutritionRecordBody.class, oilId, value);
                                    mDaysOil = data.getBody();
                                } else if (type == NutritionRecordBody.Type.salt) {
                                    setDataToMemo(NutritionRecordBody.class, saltId, value);
                                    mDaysSalt = data.getBody();
                                }
                            } else {
                                AbToastUtil.showToast(MmApplication.getInstance(), resultMsg);
                            }

                            // Only the last of the two responses finishes the load. It closes the
                            // dialog and the refresh header, rearms the counter, re-enables the
                            // tabs and redraws the selected day.
                            if (httpCount == 0) {
                                MmApplication.getInstance().dismissProgressDialog();
                                mPullRefreshView.onHeaderRefreshFinish();
                                httpCount = 2;
                                clickAble(true);
                                select();
                            }
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        synchronized (httpCount) {
                            // A failed request still counts toward the two responses, so the page
                            // does not stay locked; a network error toast is shown for each
                            // failure.
                            httpCount--;
                            if (httpCount == 0) {
                                MmApplication.getInstance().dismissProgressDialog();
                                mPullRefreshView.onHeaderRefreshFinish();
                                httpCount = 2;
                                clickAble(true);
                                select();
                            }
                            AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                        }
                    }
                }.setManualDismissDiaFlag(true));
    }

    /** 点击事件 **/
    @OnClick({R.id.img_title_back, R.id.reg_title_right_tx})
    public void onFuncClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                // Adding opens the form for the selected day with empty oil and salt values.
                RecOilAddActivity.startForResult(this, getDate(), "", "");
                break;
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // Pull-down reloads both types from the server without consulting the cache.
        this.initData();
    }

    
    /**
     * 修改
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same position indexes both lists, because each row pairs one oil record with one
        // salt record.
        NutritionRecordItem dayI = listOil.get(position);
        NutritionRecordItem dayX = listSalt.get(position);
        // Units are stripped before prefilling the form; for example, an oil text of 20ml and a
        // salt text of 5g become 20 and 5.
        RecOilAddActivity.startForResult(this, dayI.getDate(), dayI.getProDesc().replace("ml", ""), dayX.getProDesc().replace("g", ""));
    }

    /*************************界面跳转*********************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 comes from RecOilAddActivity.startForResult, and 777 is the code set by a
            // successful save there.
            case 1:
                if (resultCode == 777) { //添加保存成功
                    this.initData();
                }
                break;
            // For request 99, any result other than 999 closes this page, while 999 rebuilds the
            // page from the cache or reloads it.
            case 99:
                if (resultCode != 999) {
                    finish();
                } else {
                    this.initMemoryCache();
                }
                break;
        }
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Finds the position of the checked button among the group's children and stores it as
            // the group's tag.
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = group.getChildAt(i);
                if (v.getId() == checkedId) {
                    mRadioG.setTag(i);

                    // The add button is hidden for days after today.
                    if (isFuture(i)) { //未来时间不可添加
                        reg_title_right.setVisibility(View.GONE);
                    } else {
                        reg_title_right.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();
                }
            }
        }

        private boolean isFuture(int i) {
            Calendar c = Calendar.getInstance();
            // Moves back to the week's first day (DAY_OF_WEEK 1), then forward i days. For
            // example, on a Wednesday (DAY_OF_WEEK 4) with i = 5, the offset is -3 + 5 = +2,
            // giving Friday.
            c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - 1) + i);
            // Both instants are reduced to whole 24-hour periods since the epoch by integer
            // division, so only the day is compared and the time of day is ignored.
            long dayI = c.getTime().getTime() / (1000 * 60 * 60 * 24);
            long dayX = (new Date().getTime()) / (1000 * 60 * 60 * 24);
            if (dayX < dayI) {
                return true;
            }
            return false;
        }
    };

    /** 可点击设置 **/
    private void clickAble(boolean isClick) {
        // Turning clicks off also removes the change listener, so programmatic checks made during
        // loading trigger no list rebuild.
        int count = mRadioG.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mRadioG.getChildAt(i);
            v.setClickable(isClick);
        }
        mRadioG.setOnCheckedChangeListener(isClick ? listener : null);
    }

    /** 选择按钮 **/
    private void select() {
        Integer index = (Integer) mRadioG.getTag();
        // On first entry no tab has been checked yet, so today's index from DateUtil.getDayofWeek
        // is used.
        if (index == null) { //获取为空时 此时刚刚进入
            index = DateUtil.getDayofWeek();
        }
        // RadioGroup.check does not notify listeners when the button is already checked, so in
        // that case the listener is called directly to still refresh the list.
        if (mRadioG.getChildAt(index).getId() == mRadioG.getCheckedRadioButtonId()) {
            listener.onCheckedChanged(mRadioG, mRadioG.getCheckedRadioButtonId());
        } else {
            mRadioG.check(mRadioG.getChildAt(index).getId());
        }
    }

    /** 获取时间 **/
    private String getDate() {
        Integer index = (Integer) mRadioG.getTag();
        // Index 0 is used before any tab is checked. The returned day string is what the lists are
        // filtered on and what the add form receives.
        if (index == null) {
            index = 0;
        }
        return DateUtil.firstOfWeek(index);
    }

    /******************* 适配器 ****************************/
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Mismatched list lengths yield no rows, so getView never reads past the end of the
            // shorter list.
            if (listOil.size() == listSalt.size()) {
                return listOil.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Only the oil record is returned; the row's salt record is read in getView.
            return listOil.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Recycled rows reuse the holder stored in their tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new Holder(parent.getContext(), R.layout.view_item_rec_oil);
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            NutritionRecordItem dayI = listOil.get(position);
            NutritionRecordItem dayX = listSalt.get(position);

            // The row date comes from the oil record; the salt record only contributes its
            // description.
            holder.timeTv.setText(dayI.getDate());
            holder.oilTv.setText(dayI.getProDesc());
            holder.saltTv.setText(dayX.getProDesc());

            return convertView;
        }

        class Holder {
            private View     root;
            private TextView timeTv;
            private TextView oilTv;
            private TextView saltTv;

            public Holder(Context context, int layoutId) {
                this.root = View.inflate(context, layoutId, null);
                this.timeTv = (TextView) root.findViewById(R.id.rec_oil_date_tv);
                this.oilTv = (TextView) root.findViewById(R.id.rec_oil_value_unit);
                this.saltTv = (TextView) root.findViewById(R.id.rec_salt_value_unit);
            }
        }
    }
}
