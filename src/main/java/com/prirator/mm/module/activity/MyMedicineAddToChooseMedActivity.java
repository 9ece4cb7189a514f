/*
 * Lets the user pick one drug name from a list and hands it back to the calling screen. Rows first
 * come from a cost record held in the in-memory cache, keeping only its detail items of class "0".
 * A network request for the user's drug names then replaces them. Both loaders refill itemList in
 * place, which is the same list the inner adapter reads, and refreshListView then redraws it.
 * haveChoosed holds the name passed in by the caller and marks the matching row. After a tap it is
 * returned under "choosedMed" with result code 2, and the screen closes.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.DrugNameInfoList;
import com.prirator.mm.entity.paybean.PayCostBean;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.entity.paybean.PayItemDetail;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 在我的用药中选择已经开立的药品
 */
public class MyMedicineAddToChooseMedActivity extends BasicActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Sent as the hospital code in requestData. Nothing in this class assigns it, so every request
     * sends its initial value.
     */
    private String hosCode = "";// 医院代码

    private PopDiaAdapter popDiaAdapter;
    /**
     * The adapter holds this same list object. Loaders must therefore clear and add in place
     * rather than assign a new list, or the adapter would keep drawing the old one.
     */
    private List<PayItemDetail> itemList = new ArrayList<PayItemDetail>();

    /**
     * Never null: it starts empty and is overwritten from the ed_drug_name extra when present. It
     * is compared, ignoring case, with each row's title in getView to decide which radio button is
     * checked.
     */
    private String haveChoosed = "";

    @BindView(R.id.listView)
    ListView listView;
    /** 返回从Popupwindow 得到选择项 */
    public static final int RETURENTO_MYMEDICINEADD = 2;

    /**
     * The order matters. ButterKnife.bind must come first because listView is null until then.
     * haveChoosed must be read before the adapter draws any row. initListView must create
     * popDiaAdapter before initData, whose path ends in refreshListView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prirator.mmgl.R.layout.activity_mymedicineadd_choosemed);
        ButterKnife.bind(this);
        listView.setOnItemClickListener(this);
        if (getIntent().hasExtra("ed_drug_name")) {
            haveChoosed = getIntent().getStringExtra("ed_drug_name");
        }
        initTileLayout();
        initListView();
        initData();
    }

    private void initTileLayout() {
        super.initViewTitleNoButton();
        tv_title_name.setText("选择药品");
    }

    private void initListView() {
        // Called before initData because refreshData and requestData both drive mPullRefreshView.
        super.bindPullRefreshView(listView);
        popDiaAdapter = new PopDiaAdapter(itemList);
        popDiaAdapter.setDataList(itemList);
        listView.setAdapter(popDiaAdapter);
        super.hideNoData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each load starts from an empty list, so rows from an earlier load are not shown
        // alongside cached ones.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
        }
        getMemoryCache();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // requestData calls mHttpEvent, so it only works once this lookup has run.
        mHttpEvent = (IHttpEvent) getEventByInterfaceClass(IHttpEvent.class);
    }

    @SuppressWarnings("unchecked")
    private List<PayCostDetailForDisplay> testData() {
        List<PayCostDetailForDisplay> testDataList = new ArrayList<PayCostDetailForDisplay>();
        for (int i = 0; i < 3; i++) {
            PayCostDetailForDisplay displayItem = new PayCostDetailForDisplay();
            ArrayList<PayItemDetail> testDataItemList = new ArrayList<PayItemDetail>();
            for (int j = 0; j < (i + 2); j++) {
                PayItemDetail detail = new PayItemDetail();
                detail.setItemClass("0");
                detail.setItemName("药品 " + i + "  " + j);
                testDataItemList.add(detail);
            }
            displayItem.setDetailList(testDataItemList);
            testDataList.add(displayItem);
        }

        return testDataList;
    }

    /**
     * showPg is true for the first load from refreshData and false for a pull-down refresh, where
     * the header already shows progress. The request carries the current user's ID number and
     * session ID, and the reply is parsed as DrugNameInfoList.
     */
    public void requestData(boolean showPg) {
        if (showPg) {
            MmApplication.getInstance().showProgressDialog(this);
        }
        ReqParamHelper req = new ReqParamHelper();

        String referId = mLoginEvent.getCurrentUser().getIdNo();
        String tempStr = mLoginEvent.getCurrentUser().getSessionId();
        mHttpEvent.impDecodePosReq(req.getUserPrenoDrugInfo(hosCode, referId, "", tempStr),
                DrugNameInfoList.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String msg) {
                        // Only code 1 counts as success: the whole reply is stored in the memory
                        // cache under DrugNameInfoList slot 0, and its body is turned into rows.
                        // Any other code shows the server message and leaves the current rows.
                        // Either way, the list view and header are updated so the refresh
                        // indicator stops.
                        if (code == 1) {
                            if (data != null) {
                                setDataToMemo(DrugNameInfoList.class, 0, data);
                                DrugNameInfoList tempData = (DrugNameInfoList) data;
                                if (tempData.getBody() != null) {
                                    getDrugNameDataList(tempData.getBody());
                                }
                            }
                        } else {
                            AbToastUtil.showToast(MyMedicineAddToChooseMedActivity.this, msg);
                        }
                        refreshListView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // On a network failure, the rows already shown, such as cached ones, stay
                        // in place and only a generic error toast appears.
                        AbToastUtil.showToast(MmApplication.getInstance(), getString(R.string.net_error_msg));
                        refreshListView();
                        mPullRefreshView.onHeaderRefreshFinish();

                    }
                });

    }

    /**
     * <p>
     * Title: getMemoryCache
     * </p>
     * <p>
     * Description: 获取内存缓存
     * </p>
     */
    private void getMemoryCache() {

        // Reads the cost record held in cache slot 0 for PayCostBean. If it has display groups,
        // their drug items are shown at once, before any network reply. Example: two groups with 2
        // and 3 details, of which 3 have item class "0", give 3 rows immediately. refreshData runs
        // afterwards whether or not the cache had data.
        PayCostBean currentCost = (PayCostBean) getDataFromMemo(PayCostBean.class, 0);
        List<PayCostDetailForDisplay> dataList = null;
        if (currentCost != null) {
            dataList = currentCost.getPaymentBody();
        }
        if (dataList != null && dataList.size() != 0) {
            getPayItemDetailDataList(dataList);
            refreshListView();
        }
        refreshData();
    }

    /**
     * <p>
     * Title: refreshData
     * </p>
     * <p>
     * Description: 刷新数据列表
     * </p>
     */
    private void refreshData() {
        // Any running header refresh is ended first. If rows are already shown, the header's
        // refreshing state is started instead of a blocking progress dialog. If there are none,
        // the empty placeholder is hidden and a request is sent with the progress dialog.
        mPullRefreshView.onHeaderRefreshFinish();
        if (itemList != null && itemList.size() > 0) {
            mPullRefreshView.headerRefreshing();
        } else {
            super.hideNoData();
            requestData(true);
        }
    }

    /**
     * @param dataList 返回过滤后所需药品信息List
     * @Description : 返回过滤后所需药品信息List
     */
    @Deprecated
    private void getPayItemDetailDataList(List<PayCostDetailForDisplay> dataList) {
        // Replaces itemList only when dataList has entries; a null or empty input leaves the
        // current rows. Within each group, details whose item class equals "0" (ignoring case) are
        // kept in their original order. Groups with a null detail list are skipped.
        if (dataList != null && dataList.size() > 0) {
            if (itemList != null && itemList.size() > 0) {
                itemList.clear();
            }

            for (PayCostDetailForDisplay tempBean : dataList) {
                List<PayItemDetail> detailList = tempBean.getDetailList();
                if (detailList != null) {
                    for (int i = 0; i < detailList.size(); i++) {
                        if (detailList.get(i).getItemClass().equalsIgnoreCase("0")) {
                            itemList.add(detailList.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * <p>
     * Title: getDrugNameDataList
     * </p>
     * <p>
     * Description: 返回药品名称
     * </p>
     *
     * @param dataList
     */
    private void getDrugNameDataList(List<DrugNameInfoList.DrugNameInfo> dataList) {
        // As in getPayItemDetailDataList, an empty or null body leaves the current rows untouched.
        // Each drug becomes a PayItemDetail with only its name set, so rows from the network carry
        // no item class.
        if (dataList != null && dataList.size() > 0) {
            if (itemList != null && itemList.size() > 0) {
                itemList.clear();
            }
            for (DrugNameInfoList.DrugNameInfo tempBean : dataList) {
                PayItemDetail item = new PayItemDetail();
                item.setItemName(tempBean.getDrugName());
                itemList.add(item);
            }
        }
    }

    /**
     * Redraws from itemList and sets the empty placeholder to match: no rows shows it, one or more
     * hides it.
     */
    private void refreshListView() {
        popDiaAdapter.notifyDataSetChanged();
        if (itemList == null || itemList.size() == 0) {
            super.showNoData();
        } else {
            super.hideNoData();
        }
    }

    /**
     * <p>
     * Title: back
     * </p>
     * <p>
     * Description: 返回上一个Activity
     * </p>
     *
     * @param v
     */
    @OnClick(com.prirator.mmgl.R.id.img_title_back)
    public void back(View v) {
        this.finish();
    }

    /**
     * @param parent   触发器
     * @param view     布局容器
     * @param position 位置
     * @param id       id
     * @Description : 点击列表项返回所选药品
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without a choose_rb radio button are ignored, and the screen stays open.
        RadioButton rb = (RadioButton) view.findViewById(R.id.choose_rb);
        if (rb == null) {
            return;
        }
        // A tap flips the row's radio button. Tapping an unchecked row returns its title. Tapping
        // the row that is already checked unchecks it and returns an empty string. Example: with
        // haveChoosed equal to "X", tapping the "X" row sends "" and tapping a "Y" row sends "Y".
        rb.setChecked(!rb.isChecked());
        if (rb.isChecked()) {
            haveChoosed = ((TextView) view.findViewById(R.id.title_tv_left)).getText().toString();
        } else {
            haveChoosed = "";
        }
        popDiaAdapter.notifyDataSetChanged();

        // The result is sent with code RETURENTO_MYMEDICINEADD whatever the choice, and the screen
        // closes right after.
        Intent intent = new Intent();
        intent.putExtra("choosedMed", haveChoosed);
        this.setResult(RETURENTO_MYMEDICINEADD, intent);
        this.finish();

    }

    /**
     * Draws each PayItemDetail as a title and a radio button. The check state comes from the
     * activity's haveChoosed rather than from the adapter itself.
     */
    public class PopDiaAdapter extends BaseAdapter {
        private List<PayItemDetail> dataList;
        boolean isCenter = false;
        /**
         * Of these callbacks, only setTitleContent is used. The open, close and choose callbacks
         * do nothing. It returns the item's name, or an empty string when the item is null or its
         * name is empty.
         */
        PopupDialog.IOpenCloseOper iopencloseOper = new PopupDialog.IOpenCloseOper() {

            @Override
            public void dealClose() {
            }

            @Override
            public void dealOpen() {
            }

            @Override
            public void dealNotChoose(Object dealObject) {

            }

            @Override
            public void dealChoose(Object dealObject) {
            }

            @Override
            public String setTitleContent(int position) {

                return dataList.get(position) != null
                        && !AppUtil.isEmpty(dataList.get(position).getItemName()) ? (String) dataList
                        .get(position).getItemName() : "";
            }

        };

        public List<PayItemDetail> getDataList() {
            return dataList;
        }

        public void setDataList(List<PayItemDetail> dataList) {
            this.dataList = dataList;
        }

        /**
         * 构造函数
         */
        public PopDiaAdapter(List<PayItemDetail> dataList) {
            super();
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            if (dataList == null) {
                return 0;
            }

            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as IDs because the items carry no key of their own here.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row view is inflated only when none is recycled. Its child views are looked up
            // once and kept in a ViewHolder tag for reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_dialog_popup, null);
                viewHolder = new ViewHolder();
                viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv_left);
                viewHolder.title_tv.setVisibility(View.VISIBLE);
                viewHolder.choose_rb = (RadioButton) convertView.findViewById(R.id.choose_rb);
                viewHolder.choose_rb.setVisibility(View.VISIBLE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Rows with an empty title hide both the text and the radio button as INVISIBLE, so
            // the row keeps its height but shows nothing.
            if (!AppUtil.isEmpty(iopencloseOper.setTitleContent(position))) {
                viewHolder.title_tv.setText(iopencloseOper.setTitleContent(position));
                viewHolder.title_tv.setVisibility(View.VISIBLE);
                viewHolder.choose_rb.setVisibility(View.VISIBLE);
            } else {
                viewHolder.title_tv.setVisibility(View.INVISIBLE);
                viewHolder.choose_rb.setVisibility(View.INVISIBLE);
            }
            // The check state is set on every bind, in both branches, so a recycled row never
            // keeps the check of the row it showed before.
            if (haveChoosed.equalsIgnoreCase(viewHolder.title_tv.getText().toString())) {
                viewHolder.choose_rb.setChecked(true);
            } else {
                viewHolder.choose_rb.setChecked(false);
            }

            return convertView;

        }

        public final class ViewHolder {
            public TextView title_tv;
            public RadioButton choose_rb;
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        requestData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            if (resultCode != 999) {
                finish();
            } else {
                refreshData();
            }
        }
    }
}
