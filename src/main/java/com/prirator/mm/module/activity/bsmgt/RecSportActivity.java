/*
 * Shows one week of sport records, one day at a time, with the day picked from a radio group whose
 * children stand for the days of the week. On start it reads the week from the memory cache under
 * dataCacheId; if nothing is cached it shows a progress dialog and requests the current week from
 * the server, then caches the reply. The radio group's tag holds the chosen day index: select()
 * checks that child, and the checked-change listener stores the index, hides the add button for
 * future days and refills the list from mDays. While a request is running, clickAble(false) blocks
 * the day buttons and detaches the listener. Adding a record or tapping one opens
 * RecSportAddActivity with request code 1, and result 777 triggers a new fetch.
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
import com.prirator.mm.common.view.FoldTextView;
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
 * 描述 运动记录界面
 */
public class RecSportActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.radiogroup)
    RadioGroup mRadioG;

    @BindView(R.id.rec_sugar_lv)
    SwipeMenuListView lv;

    private List<NutritionRecordItem> recordItems = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * The sport type's value parsed as an int, used as the key for both reading and writing the
     * memory cache; a non-numeric value would make Integer.parseInt throw while the activity is
     * being built.
     */
    private int dataCacheId = Integer.parseInt(NutritionRecordBody.Type.sport.getValue());
    /**
     * The week's records from the cache or from the last reply with code 1; it stays null until
     * one of them arrives, and then notifyDataSetChanged keeps the previous recordItems.
     */
    private NutritionRecordBody.NutritionRecordDays mDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_sport);
        ButterKnife.bind(this);
        initViewHasRightText();
        initView();
        // Runs last because it uses mRadioG and lv, which ButterKnife.bind has to fill first.
        initMemoryCache();
    }

    /**
     * 初始化View之间的事件交互
     */
    private void initView() {
        super.bindPullRefreshView(lv);
        lv.setOnItemClickListener(this);
    }

    /**
     * 初始化右边标题为 添加的 Title界面
     */
    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("运动记录");
        reg_title_right.setText("添加");
    }

    /**
     * 从内存缓存读取数据，没有缓存时从网络获取
     */
    private void initMemoryCache() {
        NutritionRecordBody body;
        body = (NutritionRecordBody) getDataFromMemo(NutritionRecordBody.class, dataCacheId);
        if (body != null) {
            mDays = body.getBody();
            // The day buttons and listener must be enabled before select(), otherwise the check it
            // makes would not reach the list.
            clickAble(true);
            select();
        } else {
            MmApplication.getInstance().showProgressDialog(RecSportActivity.this);
            checkRec(NutritionRecordBody.Type.sport);
        }
    }

    /**
     * 从网络获取本周的数据
     * @param type 查询的数据类型
     */
    private void checkRec(NutritionRecordBody.Type type) {
        clickAble(false);
        // Both bounds carry a midnight time suffix; the week is whatever DateUtil returns for
        // offset 0.
        String start = DateUtil.firstOfWeek(0) + " 00:00:00";
        String end = DateUtil.lastOfWeek(0) + " 00:00:00";
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getAppNutritionInfoWithType(mLoginEvent.getCurrentUser().getSessionId(),
                type.getValue(), start, end), NutritionRecordBody.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object object, int code, String msg) {
                // Only code 1 updates the cache and mDays; any other code shows the server message
                // and keeps the old data.
                if (code == 1) {
                    NutritionRecordBody body = (NutritionRecordBody) object;
                    setDataToMemo(NutritionRecordBody.class, dataCacheId, object);
                    mDays = body.getBody();
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), msg);
                }
                // These steps run in both branches, so the day buttons come back and the
                // pull-refresh header closes even when the server reports an error.
                clickAble(true);
                select();
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                // A network failure gets the same cleanup as a reply, so the screen never stays
                // locked.
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                clickAble(true);
                select();
                mPullRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    /**
     * 返回或者添加的交互
     */
    @OnClick({R.id.img_title_back, R.id.reg_title_right_tx})
    public void onFuncClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.reg_title_right_tx:
                // Opens the add screen for the chosen day with an empty description and the fixed
                // team code; the request code it uses is handled by onActivityResult.
                RecSportAddActivity.startForResult(RecSportActivity.this, getDate(), "", "23101");
                break;
        }
    }

    /**
     * 构造适配器将数据填充并显示
     */
    private void notifyDataSetChanged() {
        if (mDays != null) {
            // Replaces the list reference; the adapter reads the field on each call, so notifying
            // it is enough to show the new list.
            recordItems = mDays.getDays(getDate());
        }
        // The adapter is created on the first refresh; later refreshes only notify it.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            lv.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // A null or empty list shows the no-data view instead of the rows.
        if (recordItems == null || recordItems.size() == 0) {
            super.showNoData();
        } else {
            super.hideNoData();
        }
    }

    /**
     * 下拉刷新的实现
     */
    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        checkRec(NutritionRecordBody.Type.sport);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NutritionRecordItem item = recordItems.get(position);
        // Opens the same add screen prefilled with the tapped record's date and description.
        RecSportAddActivity.startForResult(RecSportActivity.this, item.getDate(), item.getProDesc(), "23101");
    }

    /**
     * 添加运动后的，获取运动记录
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 comes from RecSportAddActivity.startForResult, and 777 is the result
            // it sets after a successful save, so the list is fetched again.
            case 1:
                if (resultCode == 777) {
                    /** 更新缓存 */
                    checkRec(NutritionRecordBody.Type.sport);
                }
                break;
            // Code 99 reloads from the cache on 999 and closes this screen on any other result; it
            // then falls through to default, which only breaks.
            case 99:
                if (resultCode == 999) {
                    initMemoryCache();
                } else {
                    finish();
                }
            default:
                break;
        }
    }

    /**
     * Sets the clickable state of every radio child and attaches or detaches the listener, so a
     * check made while loading does not refresh the list.
     */
    private void clickAble(boolean click) {
        int count = mRadioG.getChildCount();
        for (int i = 0; i < count; i++) {
            mRadioG.getChildAt(i).setClickable(click);
        }
        mRadioG.setOnCheckedChangeListener(click ? listener : null);
    }

    /**
     * Uses the stored day index, or today's index from DateUtil on the first run; the index must
     * be a valid child position.
     */
    private void select(){
        Integer index = (Integer) mRadioG.getTag();
        if (index == null) {
            index = DateUtil.getDayofWeek();
        }
        // RadioGroup.check on a child that is already checked fires no change, so the listener is
        // called directly to refresh the list.
        if (mRadioG.getChildAt(index).getId() == mRadioG.getCheckedRadioButtonId()) {
            listener.onCheckedChanged(mRadioG, mRadioG.getCheckedRadioButtonId());
        } else {
            mRadioG.check(mRadioG.getChildAt(index).getId());
        }
    }

    /**
     * Passes the chosen day index to DateUtil.firstOfWeek, the helper checkRec calls with 0;
     * before any day is picked it uses 0.
     */
    private String getDate() {
        Integer date = (Integer) mRadioG.getTag();
        if (date == null) {
            date = 0;
        }
        return DateUtil.firstOfWeek(date);
    }

    /**
     * 一周天的选择的切换事件
     */
    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                // The matching child's position becomes the tag that getDate and select read back.
                if (group.getChildAt(i).getId() == checkedId) {
                    mRadioG.setTag(i);
                    if (isFuture(i)) {
                        reg_title_right.setVisibility(View.GONE);
                    } else {
                        reg_title_right.setVisibility(View.VISIBLE);
                    }
                    notifyDataSetChanged();
                }
            }
        }

        /**
         * 如果是未来某天的数据隐藏添加按钮
         */
        private boolean isFuture(int index) {
            Calendar c = Calendar.getInstance();
            // Moves back DAY_OF_WEEK - 1 days (Sunday is 1), then forward by index. On a Wednesday
            // (4), index 5 gives -3 + 5 = +2, which is Friday.
            c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - 1) + index);
            // Both sides are whole days since the epoch and keep the same time of day. Friday's
            // count is larger than Wednesday's, so Friday counts as future and the add button
            // hides. Index 3 is today, which is equal and so not future.
            long time = c.getTime().getTime() / 86400000;

            long now = new Date().getTime() / 86400000;

            return now < time;
        }
    };
    /**
     * Every method reads the recordItems field, not a copy, so the list swap in
     * notifyDataSetChanged takes effect.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recordItems.size();
        }

        @Override
        public Object getItem(int position) {
            return recordItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            View v;
            // New rows inflate a Holder and keep it in the view's tag; recycled rows get it back
            // from that tag.
            if (convertView == null) {
                holder = new Holder(parent.getContext(), R.layout.view_item_rec_sport);
                v = holder.root;
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (Holder) v.getTag();
            }
            NutritionRecordItem item = recordItems.get(position);
            holder.timeTv.setText(item.getDate());
            holder.sport.setText(item.getProDesc());
            return v;
        }

        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Holder holder;
                holder = (Holder) v.getTag();
                holder.foldText.contrary();
            }
        };

        class Holder {
            private FoldTextView foldText;
            private TextView timeTv;
            private TextView sport;
            private TextView open;
            private View root;

            public Holder(Context context, int resource) {
                root = View.inflate(context, resource, null);
                timeTv = (TextView) root.findViewById(R.id.rec_oil_date_tv);
                foldText = (FoldTextView) root.findViewById(R.id.rec_sport_fold);
                sport = (TextView) root.findViewById(R.id.rec_sport_value);
                foldText.setOnListener(new FoldTextView.OnListener() {
                    @Override
                    public void showLine(TextView tv) {

                    }

                    @Override
                    public void hindLine(TextView tv) {

                    }
                });
            }
        }
    }
}
