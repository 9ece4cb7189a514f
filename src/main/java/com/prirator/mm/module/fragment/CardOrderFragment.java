/*
 * Lists obstetric booking entries fetched from the server under a dismissible reminder header,
 * with a tips footer below the rows. onCreateView inflates and binds the root only once, adds the
 * footer, shows a progress dialog and calls initData; later calls reuse the same root after
 * detaching it from its old parent. initData, also run on pull-to-refresh, replaces dataList with
 * the response, sets the header text from the first tip, and opens a notice article on the very
 * first load. refreshView then pushes dataList into the adapter and toggles the empty state and
 * footer. doSth, called with a row position, opens the upload screen only while places remain.
 */
package com.prirator.mm.module.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.PregOrderAdapter;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.Tips;
import com.prirator.mm.entity.pregorder.ObstetricsListRsp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.NewsActivity;
import com.prirator.mm.module.activity.PregOrderActivity;
import com.prirator.mm.module.activity.PregOrderUploadInfoActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 订胎卡
 */
public class CardOrderFragment extends BasicFragment implements PregOrderAdapter.ExOnClickListener {
    private View mRootView;
    /**
     * Taken from the container in the first onCreateView; footer inflation, the adapter and the
     * notice article all use it.
     */
    private Context ctx;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.rl_reminder)
    View reminderRl; //整个固定头部view
    @BindView(R.id.iv_close)
    ImageView closeIv;
    // 尾部view
    private View tipsView;
    @BindView(R.id.tv_reminder)
    TextView prompt;//固定头部提示信息

    PregOrderAdapter pregOrderAdapter; //适配器

    /**
     * 列表集合
     */
    List<ObstetricsListRsp.Obstetrics> dataList = new ArrayList<>();

    public static CardOrderFragment newInstance() {
        Bundle args = new Bundle();
        CardOrderFragment fragment = new CardOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root is kept in a field, so inflation, binding, footer setup and the first request
        // run once per fragment instance, not once per view creation.
        if(mRootView == null){
            ctx = container.getContext();
            mRootView = inflater.inflate(R.layout.fragment_card_order, null);
            ButterKnife.bind(this, mRootView);
            // 添加尾部view
            initTipsFooterView();
            // Order matters here: ctx must be set before the footer is inflated, and the footer
            // must exist before it is added below.
            super.bindPullRefreshView(listview, mRootView);
            listview.addFooterView(tipsView);
            MmApplication.getInstance().showProgressDialog(container.getContext());
            initData();
        }
        // A reused root can still be attached to the previous container, and Android throws when a
        // view that already has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initData() {
        // Sends the fixed code "23101", the same value the ward and chat requests in this module
        // pass.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getObstetrics("23101"),
                ObstetricsListRsp.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object data, int code, String message) {
                        if (code != 1) {
                            MmApplication.getInstance().showToast(message, 1);
                        } else {
                            if (data != null) {
                                ObstetricsListRsp.Body body = ((ObstetricsListRsp) data).getBody();
                                // Replaces the list reference instead of its contents; refreshView
                                // hands the new reference to the adapter.
                                dataList = body.getYcqxxs();
                                List<Tips> tips = body.getTips();
                                // Only the first tip is shown; with no tips the header keeps
                                // whatever text it had before.
                                if (tips.size() > 0) {
                                    String tip = tips.get(0).getTipDesc();
                                    prompt.setText(tip);
                                }
                            }
                        }
                        // 首次进入提示用户
                        if (!SharePrefereceHelper.getInstance().getSp().getBoolean(PregOrderActivity.class.getName(), false)) {
                            // The flag is keyed by PregOrderActivity's class name, and commit
                            // writes it synchronously, so the notice article opens at most once
                            // per stored preferences.
                            SharedPreferences.Editor editor = SharePrefereceHelper.getInstance().getSp().edit();
                            editor.putBoolean(PregOrderActivity.class.getName(), true);
                            editor.commit();
                            NewsActivity.start(ctx, AppConfig.getArticleById("1876"), "产检须知", false);
                        }
                        // Runs for every reply code, so the list is rebuilt and the pull-refresh
                        // header stops even when the server reports an error.
                        refreshView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onResponseFailure(HttpException exception, String message) {
                        // On failure dataList keeps its previous contents, so the rows loaded last
                        // stay visible.
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                        refreshView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }

    private void initTipsFooterView() {
        // 列表底部提示
        tipsView = View.inflate(ctx, R.layout.view_alter_pregorder_needkwon, null);
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // A pull-to-refresh repeats the same request as the first load, without the progress
        // dialog.
        initData();
    }

    private void refreshView() {
        // The adapter is created on the first reply only; later replies pass the new list
        // reference through setmDataList.
        if (pregOrderAdapter == null) {
            pregOrderAdapter = new PregOrderAdapter(ctx, dataList, this);
            listview.setAdapter(pregOrderAdapter);
        } else {
            pregOrderAdapter.setmDataList(dataList);
        }
        pregOrderAdapter.notifyDataSetChanged();
        // Null and empty are treated alike: the no-data state is shown and the tips footer is
        // taken off the list.
        if(dataList == null || dataList.size() == 0) {
            super.showNoData();
            listview.removeFooterView(tipsView);
        } else {
            super.hideNoData();
            if (listview.getFooterViewsCount() <= 1) {
                listview.addFooterView(tipsView);
            }
        }
    }

    @OnClick(R.id.iv_close)
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Nothing is stored, so the header stays hidden only while this kept root view
                // lives.
                reminderRl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void doSth(int position) {
        Integer surplusyys = 0;
        try {
            // Any exception while reading or parsing the remaining count, such as a non-numeric
            // value or a position outside dataList, counts as zero places left.
            surplusyys = Integer.valueOf(dataList.get(position).getSurplusyys());
        } catch (Exception e) {
            surplusyys = 0;
        }
        // Example: "3" parses to 3 and opens the upload screen, while "0", "-1" or "abc" all show
        // the fully-booked toast.
        if (surplusyys <= 0) {
            MmApplication.getInstance().showToast("名额已约满", 1);
        } else {
            // Passes the selected row and request code 1 to the upload screen, launched from the
            // hosting activity.
            PregOrderUploadInfoActivity.startForResult(getActivity(), dataList.get(position), 1);
        }
    }
}
