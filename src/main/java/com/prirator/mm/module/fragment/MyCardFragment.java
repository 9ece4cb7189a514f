/*
 * Shows the current user's card-booking records and, on tap, opens a result screen whose texts
 * depend on the record's reservation status. The first onCreateView inflates and binds the cached
 * root view, shows a progress dialog and starts the request; pull-to-refresh repeats it. Each
 * response refills the shared body list in place. refreshView then creates the adapter on first
 * use or notifies it afterwards, and switches the no-data view. MyAdapter and onItemClick both
 * index into body, so it is the single source for rows and taps.
 */
package com.prirator.mm.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Content;
import com.prirator.mm.entity.Tips;
import com.prirator.mm.entity.pregorder.AuditResultListRsp.AuditResult;
import com.prirator.mm.entity.pregorder.ObstetricsMyOrder;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.PregOrderActivity;
import com.prirator.mm.module.activity.PregOrderResultTipActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MyCardFragment extends BasicFragment implements AdapterView.OnItemClickListener{

    /**
     * Bound by ButterKnife when the root view is first inflated; null before that.
     */
    @BindView(R.id.listview)
    ListView listview;

    private View mRootView;
    private MyAdapter mAdapter;

    /**
     * Shared with MyAdapter, which reads it directly, so responses clear and refill this same list
     * rather than replacing it.
     */
    private List<AuditResult> body = new ArrayList<>();

    public static MyCardFragment newInstance() {
        Bundle bundle = new Bundle();
        MyCardFragment fragment = new MyCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation, binding, the progress dialog and the first request happen only once;
        // container must be non-null then, since its context shows the dialog.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_my_card, null);
            ButterKnife.bind(this,mRootView);
            super.bindPullRefreshView(listview,mRootView);
            MmApplication.getInstance().showProgressDialog(container.getContext());
            initData();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        initData();
    }

    private void initData() {
        // The request carries the current user's id number and a fixed code, and the reply is
        // parsed into ObstetricsMyOrder.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getJkRecord(mLoginEvent.getCurrentUser().getIdNo(), "23101")
                , ObstetricsMyOrder.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object model, int statusCode, String msg) {
                        // Any status other than 1 shows the server message and keeps the old rows;
                        // a null model also keeps them.
                        if (statusCode != 1) {
                            MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                        } else {
                            if (model != null) {
                                List<AuditResult> list = ((ObstetricsMyOrder) model).getBody();
                                body.clear();
                                body.addAll(list);
                            }
                        }
                        // Both outcomes end by redrawing the list and stopping the header refresh,
                        // so a failed pull still clears the spinner.
                        refreshView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                        refreshView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }

    private void refreshView() {
        // The adapter and click listener are attached only after the first response, so the list
        // has neither until then.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            listview.setAdapter(mAdapter);
            listview.setOnItemClickListener(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (body == null || body.size() == 0) {
            super.showNoData();
        } else {
            super.hideNoData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(i>=body.size())return;
        AuditResult aur = body.get(i);
        Intent it = new Intent(getActivity(), PregOrderResultTipActivity.class);
        // jkStatus is always attached, so a status with no case of its own starts the result
        // screen with only this extra.
        it.putExtra("jkStatus", aur.jkStatus());
        // An empty status opens nothing; a non-numeric one makes Integer.valueOf throw
        // NumberFormatException.
        if (AppUtil.isEmpty(aur.getReservateStatus())) {
            return;
        }
        switch (Integer.valueOf(aur.getReservateStatus())) {
            case 0:// 预约审核中
                // Each branch needs a first tip with contents; without one it only shows a toast,
                // and the screen still starts with just jkStatus.
                if (aur.getTips() != null && aur.getTips().size() > 0 && ((Tips) aur.getTips().get(0)).getContents() != null) {
                    it.putExtra("state_content_tv", "信息上传成功");
                    it.putExtra("oper_state", 0);
                    it.putExtra("dis_style", 1);
                    it.putExtra("btn_tv", "返回首页");
                    it.putExtra("cancel_btn", aur.getJkId());//审核中取消预约
                    it.putExtra("turnToClass", MainTabActivity.class.getName());
                    // Tip lines each get a newline after them, so contents A and B become A,
                    // newline, B, newline, with a trailing newline.
                    String part2_1_content_tv = "";
                    List<Content> cons = ((Tips) aur.getTips().get(0)).getContents();
                    if (cons != null)
                        for (Content c : cons) {
                            part2_1_content_tv += c.getContent() + "\n";
                        }
                    it.putExtra("part2_1_content_tv", part2_1_content_tv);
                } else {
                    AbToastUtil.showToast(getActivity(), "服务数据返回有误！");
                }
                break;
            case 1:// 审核通过
                if (aur.getTips() != null && aur.getTips().size() > 0 && ((Tips) aur.getTips().get(0)).getContents() != null) {
                    it.putExtra("state_content_tv", "恭喜你，建卡预约成功！");
                    it.putExtra("oper_state", 1);
                    it.putExtra("dis_style", 0);
                    // Approved records show the expected date from the record, but the id number
                    // and phone come from the logged-in user, not from the record.
                    it.putExtra("part2_2_1_2_content_tv", aur.getYcqms());
                    it.putExtra("part2_2_1_3_content_tv", mLoginEvent.getCurrentUser().getIdNo());
                    it.putExtra("part2_2_1_4_content_tv", mLoginEvent.getCurrentUser().getPhoneNumber());
                    String part2_2_2_1_content_tv = "";
                    List<Content> cons = ((Tips) aur.getTips().get(0)).getContents();
                    if (cons != null)
                        for (Content c : cons) {
                            part2_2_2_1_content_tv += c.getContent() + "\n";
                        }
                    it.putExtra("part2_2_2_1_content_tv", part2_2_2_1_content_tv);
                    it.putExtra("btn_tv", "返回首页");
                    it.putExtra("cancel_btn", aur.getJkId());//通过取消预约
                    it.putExtra("turnToClass", MainTabActivity.class.getName());
                } else {
                    AbToastUtil.showToast(getActivity(), "服务数据返回有误！");
                }
                break;
            case 2:// 审核不通过
                if (aur.getTips() != null && aur.getTips().size() > 0 && ((Tips) aur.getTips().get(0)).getContents() != null) {
                    it.putExtra("state_content_tv", "对不起，建卡预约失败");
                    it.putExtra("oper_state", 2);
                    it.putExtra("dis_style", 2);
                    it.putExtra("part3_title1_tv", "失败可能的原因");
                    it.putExtra("part3_content1_tv", aur.getRefuseMsg());
                    it.putExtra("part3_title2_tv", "温馨提示");
                    String part3_content2_tv = "";
                    List<Content> cons = ((Tips) aur.getTips().get(0)).getContents();
                    if (cons != null)
                        for (Content c : cons) {
                            part3_content2_tv += c.getContent() + "\n";
                        }
                    it.putExtra("part3_content2_tv", part3_content2_tv);
                    it.putExtra("btn_tv", "再次建卡预约");
                    // A rejected record sends the user back to PregOrderActivity, passing the
                    // record's ycqFlow under the key named by turnToClass_extrakey; unlike cases 0
                    // and 1, no cancel_btn is set.
                    it.putExtra("turnToClass", PregOrderActivity.class.getName());
                    it.putExtra("turnToClass_extrakey", "ycqFlow");
                    it.putExtra("turnToClass_extravalue", aur.getYcqFlow());
                } else {
                    AbToastUtil.showToast(getActivity(), "服务数据返回有误！");
                }
                break;
            case 3:// 预约已取消
                // Cancelled records return before startActivity, so only the toast appears.
                AbToastUtil.showToast(getActivity(), "您已退约");
                return;
            default:
                break;
        }
        startActivity(it);
    }

    class MyAdapter extends BaseAdapter {

        /**
         * Row count and items read body directly; getItemId is just the position.
         */
        @Override
        public int getCount() {
            return body.size();
        }

        @Override
        public Object getItem(int i) {
            return body.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            View root;
            // Recycled rows keep their Holder in the view tag, so findViewById runs only when a
            // row is first inflated.
            if (view == null) {
                holder = new Holder(viewGroup.getContext(), R.layout.view_item_buildcard);
                root = holder.mRoot;
                root.setTag(holder);
            } else {
                root = view;
                holder = (Holder) root.getTag();
            }

            AuditResult aur = body.get(i);
            holder.time.setText(aur.getYcqms());
            holder.result.setText(aur.getReservateStr());
            // The text colour follows the sign of getReservateInt: positive uses theme_text_black,
            // negative uses red, and zero uses theme_text_theme.
            if (aur.getReservateInt() > 0)
                holder.result.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
            else if (aur.getReservateInt() < 0)
                holder.result.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.red));
            else
                holder.result.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
            holder.subTime.setText(aur.getCreateTimeStr());
            return root;
        }

        class Holder {
            private View mRoot;
            private TextView result, time, subTime;

            public Holder(Context context, int layout) {
                mRoot = View.inflate(context, layout, null);
                result = (TextView) mRoot.findViewById(R.id.tv_orderbtn);
                time = (TextView) mRoot.findViewById(R.id.order_date_content);
                subTime = (TextView) mRoot.findViewById(R.id.order_submit_time);
            }
        }
    }
}
