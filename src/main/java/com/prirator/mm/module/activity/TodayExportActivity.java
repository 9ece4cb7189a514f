/*
 * Shows today's experts grouped by department in a four-column grid with a letter side bar.
 * getData requests the list; a response with code 1 is kept, and either way setExportView then
 * shows the empty or network-error panel, or fills the side bar letters and hands the departments
 * to MyRVAdapter. The adapter flattens each department into a full-width header row followed by
 * its experts one per cell, and records each header's position in depIndexList. A side bar touch
 * maps its letter through body.getPys() to a department index, then through depIndexList to the
 * row to scroll to.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.CircleImageView;
import com.prirator.mm.common.view.sortlistview.SideBar;
import com.prirator.mm.entity.TodayExperts;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TodayExportActivity extends BasicActivity {

    private RecyclerView rv;

    protected ImageView networkErrorImg;
    protected TextView networkErrorTx;
    protected ImageView noDataImg;
    protected ImageView noDataImgArrow;
    protected TextView noDataTx;
    protected View noDataView;
    protected TextView noDataSubTx;
    private MyRVAdapter adapter;
    /**
     * Null until a response with code 1 arrives; setExportView and the side bar listener both read
     * it.
     */
    private TodayExperts.Body body;
    private SideBar sideBar;

    /**
     * Launcher that passes no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TodayExportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_export);
        initView();
        getData();

        // Four spans per row; MyRVAdapter's span lookup makes headers take all four and experts
        // one each.
        GridLayoutManager gm = new GridLayoutManager(this, 4);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(gm);
        adapter = new MyRVAdapter(gm);
        rv.setAdapter(adapter);
    }

    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("今日专家");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initNoDataView();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String firstPY) {
                // The map's value is a department index, not an adapter position; a letter with no
                // entry is ignored.
                Integer toPosition = body.getPys().get(firstPY);
                if (toPosition == null) {
                    return;
                }
                List<Integer> depIndexList = adapter.getDepIndexList();
                // Ignores touches before any department has been added.
                if (depIndexList.size() <= 0) {
                    return;
                }

                // Example: departments A with 3 experts and B with 2 give depIndexList [0, 4]; a
                // letter mapped to 1 scrolls to position 4, B's header.
                int to = depIndexList.get(toPosition);
                rv.scrollToPosition(to);
                GridLayoutManager layoutManager = (GridLayoutManager) rv.getLayoutManager();
                // Offset 0 puts the header at the top edge of the list rather than just somewhere
                // in view.
                layoutManager.scrollToPositionWithOffset(to, 0);
            }
        });
    }

    protected void initNoDataView() {
        noDataView = findViewById(R.id.no_data);
        noDataTx = (TextView) noDataView.findViewById(R.id.no_data_tx);
        noDataImg = (ImageView) noDataView.findViewById(R.id.iv_no_data);
        noDataImgArrow = (ImageView) noDataView.findViewById(R.id.iv_no_data_arrow);
        noDataSubTx = (TextView) noDataView.findViewById(R.id.tv_no_data_sub_tx);
        networkErrorImg = (ImageView) noDataView.findViewById(R.id.iv_network_error);
        networkErrorTx = (TextView) noDataView.findViewById(R.id.tv_network_error);
    }

    @Override
    protected void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        if (!AppUtil.isNetworkAvailable(this)) {
            networkErrorImg.setVisibility(View.VISIBLE);
            networkErrorTx.setVisibility(View.VISIBLE);
            noDataTx.setVisibility(View.GONE);
            noDataImg.setVisibility(View.GONE);
        } else {
            networkErrorImg.setVisibility(View.GONE);
            networkErrorTx.setVisibility(View.GONE);
            noDataTx.setVisibility(View.VISIBLE);
            noDataImg.setVisibility(View.VISIBLE);
            noDataTx.setText("没有内容哦！");
        }
    }

    @Override
    protected void hideNoData() {
        noDataView.setVisibility(View.GONE);
        noDataTx.setVisibility(View.GONE);
        noDataImg.setVisibility(View.GONE);
        noDataSubTx.setVisibility(View.GONE);
        noDataImgArrow.setVisibility(View.GONE);
        networkErrorImg.setVisibility(View.GONE);
        networkErrorTx.setVisibility(View.GONE);
    }

    private void getData() {
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper helper = new ReqParamHelper();
        // The response is decoded as TodayExperts.Body; "23101" is passed as-is to
        // getTodayVisitExpert.
        mHttpEvent.impDecodePosReq(helper.getTodayVisitExpert("23101"), TodayExperts.Body.class, new OnResponseListener(){
            @Override
            protected void onResponseSuccess(Object object, int code, String responseBody) {

                // Any other code leaves body unchanged, so a first load with such a code ends in
                // the empty panel.
                if (code == 1) {
                    body = (TodayExperts.Body) object;
                }

                // Failure and success take the same path; the outcome depends only on whether body
                // is set.
                setExportView();
            }
            @Override
            protected void onResponseFailure(HttpException error, String responseBody) {
                setExportView();
            }
        });

    }

    private void setExportView() {

        if (body == null) {
            showNoData();
        } else {
            hideNoData();

            // SideBar.b is static, so the letters follow the key order of the map returned by
            // getPys.
            Collection<String> pys = body.getPys().keySet();
            SideBar.b = new String[pys.size()];
            pys.toArray(SideBar.b);
            sideBar.setVisibility(View.VISIBLE);
            sideBar.invalidate();
            // Appends to the adapter's lists instead of replacing them.
            adapter.addAll(body.getBody());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Flattens departments into one list in which header rows are Expert objects carrying only a
     * department name.
     */
    public static class MyRVAdapter extends RecyclerView.Adapter<MyRVAdapter.ViewHolder> {
        /**
         * Header span 4 fills a whole row of the four-column grid; expert cells span 1, so four
         * experts share a row.
         */
        GridLayoutManager.SpanSizeLookup ssl = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Expert todayExperts = list.get(position);

                String depName = todayExperts.getdepName();
                if (TextUtils.isEmpty(depName)) {
                    return 1;
                }

                return 4;
            }
        };

        /**
         * 科室部分的view标记。<br/>
         * matches {@link R.layout#view_item_today_export}
         */
        public static final int VIEW_TYPE_TITLE = 1;
        /**
         * 人显示部分view标记 <br/>
         * matches {@link R.layout#view_item_today_export_more_list}
         */
        public static final int VIEW_TYPE_DOC = 0;
        /**
         * Mixed list of headers and experts; an empty or null depName marks an expert, anything
         * else a header.
         */
        private List<Expert> list = new ArrayList<>();
        /**
         * Adapter positions of header rows, in department order.
         */
        private List<Integer> depIndexList = new ArrayList<>();
        private final BitmapUtils bitmapUtils;
        private GridLayoutManager gm;

        public MyRVAdapter(GridLayoutManager gm) {
            this.gm = gm;
            // Bitmap loader built once, with bg_doctor_default passed as its default image.
            bitmapUtils = BitmapHelpUtil.getBitmapUtils(MmApplication.getInstance(), R.drawable.bg_doctor_default);
        }

        public List<Integer> getDepIndexList() {
            return depIndexList;
        }

        /**
         * Example: department A with experts a1 and a2, then B with b1, gives [A, a1, a2, B, b1]
         * and header positions 0 and 3.
         */
        public void addAll(List<TodayExperts> experts) {
            List<Expert> temp = new ArrayList<>();
            for (int i = 0; i < experts.size(); i++) {
                TodayExperts expert = experts.get(i);
                Expert exp1 = new Expert();
                exp1.setdepName(expert.getDepartmentName());
                List<Expert> expertList = expert.getExpertList();
                temp.add(exp1);

                // Index within temp, which matches the adapter position only while list was empty
                // before this call.
                depIndexList.add(temp.size() - 1);
                temp.addAll(expertList);
            }
            list.addAll(temp);
            // The span lookup is installed here, once there are rows to size.
            gm.setSpanSizeLookup(ssl);

        }

        @Override
        public int getItemViewType(int position) {
            Expert expert = list.get(position);
            String depName = expert.getdepName();
            if (TextUtils.isEmpty(depName)) {
                return VIEW_TYPE_DOC;
            }
            return VIEW_TYPE_TITLE;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only the two types returned by getItemViewType reach here.
            ViewHolder viewHolder = null;
            View view;
            if (viewType == VIEW_TYPE_TITLE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_today_export, parent, false);
                viewHolder = new ViewHolder(view, VIEW_TYPE_TITLE);
            } else if (viewType == VIEW_TYPE_DOC) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_today_export_more_list, parent, false);
                viewHolder = new ViewHolder(view, VIEW_TYPE_DOC);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final Expert expert = list.get(position);
            String depName = expert.getdepName();
            // Same test as getItemViewType, so the holder has the fields this branch uses.
            if (TextUtils.isEmpty(depName)) {
                holder.name.setText(expert.getExpertName());
                bitmapUtils.display(holder.imageView, expert.getImgUrl());
                // Opens DoctorDetailActivity with the tapped expert and that expert's department
                // name and id.
                holder.itemView.setOnClickListener(new NoDoubleOnClickListener() {
                    @Override
                    public void onMyClick(View v1) {
                        // 跳到专家详情
                        DoctorDetailActivity.start(v1.getContext(), expert, expert.getDepartmentName(), expert.getDepartmentId());
                    }
                });
            } else {
                holder.department.setText(expert.getdepName());
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up only the fields for its view type; the others stay null.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView imageView;
            TextView department;
            TextView name;
            private View itemView;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                this.itemView = itemView;
                if (viewType == VIEW_TYPE_TITLE) {

                    department = (TextView) itemView.findViewById(R.id.department_tv);
                } else if (viewType == VIEW_TYPE_DOC) {
                    imageView = (CircleImageView) itemView.findViewById(R.id.ico_head);
                    name = (TextView) itemView.findViewById(R.id.doc_name_tv);
                }
            }
        }
    }
}
