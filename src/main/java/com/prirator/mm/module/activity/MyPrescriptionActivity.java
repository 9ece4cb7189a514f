/*
 * Shows the signed-in user's prescriptions in a pull-to-refresh list, loaded in two network steps.
 * initData looks up the patient ids tied to the current user's id number. showChoose then picks
 * one, directly when there is exactly one and through a chooser dialog when there are more.
 * getList fetches that patient's recipes into the list field, and initView hands the list to a
 * lazily created adapter whose rows open the detail screen. The patientId field decides whether a
 * pull refresh repeats the id lookup or only reloads recipes.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.IdChooseDialog;
import com.prirator.mm.entity.PatientReport;
import com.prirator.mm.entity.RecipeReport;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MyPrescriptionActivity extends BasicActivity {

    @BindView(R.id.lv)
    ListView lv;

    /**
     * Created by initView on its first call and reused for every later reload.
     */
    private MyAdapter myAdapter;

    /**
     * Starts empty, so the first initView shows the no-data state. getList replaces this reference
     * with the response body, and the adapter is handed that same reference.
     */
    private List<RecipeReport.RecipeItem> list = new ArrayList<>();

    /**
     * Set only when the user picks from the chooser dialog. While it is empty, a pull refresh
     * reruns the whole patient lookup.
     */
    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_prescription);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("我的处方");
        ll_title.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.white));

        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Registers the list with the base pull-to-refresh view, so a pull calls
        // onBaseHeaderRefresh below.
        super.bindPullRefreshView(lv);

        // Shown before the first request so progress is visible until a response arrives.
        MmApplication.getInstance().showProgressDialog(this);

        initData();
    }

    private void initData() {
        // Runs before the request so the empty state and the adapter exist even if the request
        // fails.
        initView();

        OnResponseListener onResponseListener = new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object o, int rsltcode, String msg) {

                // A result code of 1 means success here. Any other code shows the server message
                // and leaves the screen as it is.
                if (1 == rsltcode) {
                    PatientReport patientReport = (PatientReport) o;
                    showChoose(patientReport.getBody());
                } else {
                    MmApplication.getInstance().showToast(msg,
                            Toast.LENGTH_LONG);
                }

                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                onError();
            }
        };

        // Sends the current user's id number; the response is decoded into PatientReport and
        // passed to the listener above.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getPatientId(
                "23101",
                mLoginEvent.getCurrentUser().getIdNo()), PatientReport.class, onResponseListener);
    }

    private void showChoose(List<PatientReport.PatientItem> list) {

        // An empty patient list stops here, and the list stays in its empty state.
        if (list != null && list.size() == 0) {
            return;
        }

        // With exactly one patient the recipes load at once. patientId is not stored, so a later
        // pull refresh repeats the lookup.
        if (list != null && list.size() == 1) {
            MmApplication.getInstance().showProgressDialog(this);
            getList(list.get(0).getPatientId());

            return;
        }

        // With more patients the user chooses one. The choice is kept in patientId, so later
        // refreshes reload only that patient.
        IdChooseDialog idChooseDialog = new IdChooseDialog(MyPrescriptionActivity.this,
                list, new IdChooseDialog.Callback() {
            @Override
            public void onClick(String patientId) {
                MyPrescriptionActivity.this.patientId = patientId;
                MmApplication.getInstance().showProgressDialog(
                        MyPrescriptionActivity.this);
                getList(patientId);
            }
        });
        // Backing out of the chooser closes the whole screen, since no patient is left to show.
        idChooseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        idChooseDialog.show();
    }

    private void getList(String patientId) {

        OnResponseListener onResponseListener = new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object o, int rsltcode, String msg) {

                if (1 == rsltcode) {
                    RecipeReport recipeReport = (RecipeReport) o;
                    // Replaces the field outright rather than appending, so each load shows only
                    // the latest response.
                    list = recipeReport.getBody();
                    mPullRefreshView.onHeaderRefreshFinish();
                } else {
                    MmApplication.getInstance().showToast(msg,
                            Toast.LENGTH_LONG);
                }

                // Runs on both outcomes so the no-data view and the adapter match the current
                // list. On a non-1 code the previous list stays.
                initView();
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                onError();
            }
        };

        mHttpEvent.impDecodePosReq(new ReqParamHelper().getRecipeList(
                "23101", patientId), RecipeReport.class, onResponseListener);
    }

    /**
     * Shared network-failure path for both requests: it redraws with the list already held, stops
     * the refresh spinner and shows the generic network error text.
     */
    private void onError() {
        initView();
        mPullRefreshView.onHeaderRefreshFinish();
        AbToastUtil.showToast(
                MyPrescriptionActivity.this,
                MyPrescriptionActivity.this.getResources().getString(
                        com.cynerio.newlib.R.string.net_error_msg));
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // Example: a user with one patient never sets patientId, so every pull goes through
        // initData again. After a choice in the dialog, pulls call getList with that id.
        if (TextUtils.isEmpty(patientId)) {
            initData();
        } else {
            getList(patientId);
        }

    }

    /**
     * Sets the empty-state view from the list size, then hands the current list to the adapter.
     * The adapter is built only on the first call.
     */
    private void initView() {

        if (list.size() == 0) {
            super.showNoData();
        } else {
            super.hideNoData();
        }

        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, new MyAdapter.Callback() {
                @Override
                public void onClick(RecipeReport.RecipeItem item) {
                    RecipeDetailActivity.start(MyPrescriptionActivity.this, item);
                }
            });
            lv.setAdapter(myAdapter);
        }
        // The adapter keeps whatever list object it was last given, so it must be set again after
        // getList swaps the field.
        myAdapter.setList(list);
        myAdapter.notifyDataSetChanged();
    }


    /**
     * Turns recipe items into view_item_recipe rows. A position is used directly as the list index
     * and also as the item id.
     */
    static class MyAdapter extends BaseAdapter {
        private Context mContext;
        private List<RecipeReport.RecipeItem> list = new ArrayList<>();
        private Callback mCallback;

        public MyAdapter(Context context, Callback callback) {
            mContext = context;

            // A null callback leaves mCallback null, and row clicks then do nothing.
            if (null != callback) {
                mCallback = callback;
            }
        }

        public void setList(List<RecipeReport.RecipeItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh = null;
            // Reuses a recycled row only when it carries a ViewHolder tag. Otherwise it inflates a
            // new row and attaches a new holder.
            if (null == convertView || null == convertView.getTag()) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.view_item_recipe, parent, false);

                vh = new ViewHolder(mContext);
                vh.bindView(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.bindData(position, list.get(position));

            return convertView;
        }

        /**
         * Caches the three text views of one row, so rebinding a recycled row needs no further
         * lookups.
         */
        public class ViewHolder {

            private TextView tvDepartment;
            private TextView tvTime;
            private  TextView tv;

            private Context mContext;

            public ViewHolder(Context mContext) {
                super();
                this.mContext = mContext;
            }

            public void bindView(View v) {
                tv = (TextView) v.findViewById(R.id.tv);
                tvTime = (TextView) v.findViewById(R.id.tv_time);
                tvDepartment = (TextView) v.findViewById(R.id.tv_department);
            }

            public void bindData(int position, final RecipeReport.RecipeItem item) {
                tvDepartment.setText(item.getDeptName());
                // Shows the trade time as year, month and day with Chinese unit characters.
                tvTime.setText(AbDateUtil.getStringByFormat(item.getTradeTime(), "yyyy年MM月dd日"));

                // Only the tv view is clickable, not the whole row. The listener is replaced on
                // each bind, so a recycled row reports its current item.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onClick(item);
                        }
                    }
                });
            }

        }

        /**
         * Implemented by the activity to open the recipe detail screen for a tapped row.
         */
        interface Callback {
            void onClick(RecipeReport.RecipeItem item);
        }
    }
}
