/*
 * Shows one prescription passed in through the launching Intent: header fields such as date,
 * department, patient, number and diagnosis, plus a list of its detail entries. start packs the
 * item as an extra under ARG_PARAM, onCreate reads it back, and initView fills the views and the
 * list adapter. Each list row underlines its item name. Tapping the name hands the entry's intro
 * URL and name to a callback, which opens HtmlLoadActivity only for values starting with "http".
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbDateUtil;
import com.prirator.mm.entity.RecipeReport;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class RecipeDetailActivity extends BasicActivity {
    /**
     * Extra key shared by start and onCreate; both must use it for the item to arrive.
     */
    private static final String ARG_PARAM = "RecipeDetail";

    /**
     * Set in onCreate from the Intent extra before initView reads it.
     */
    RecipeReport.RecipeItem item;

    /**
     * Launch through this method so the item sits under the key onCreate reads.
     */
    public static void start(Context context, RecipeReport.RecipeItem item) {
        Intent intent = new Intent(context, RecipeDetailActivity.class);
        intent.putExtra(ARG_PARAM, item);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_prescription_number)
    TextView tvPrescriptionNumber;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_diagnosis)
    TextView tvDiagnosis;
    @BindView(R.id.lv)
    ListView lv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detil);
        ButterKnife.bind(this);
        initViewTitleNoButton();
        tv_title_name.setText("处方笺");
        ll_title.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.white));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The stored object is cast back to RecipeItem, and initView then reads from it directly.
        item = (RecipeReport.RecipeItem) getIntent().getSerializableExtra(ARG_PARAM);
        initView();
    }

    private void initView() {
        // The pattern prints year, month and day with Chinese unit characters, and zero-pads month
        // and day, so March 5 shows as 03 and 05.
        tvDate.setText(AbDateUtil.getStringByFormat(item.getTradeTime(), "yyyy年MM月dd日"));
        tvDepartment.setText(item.getDeptName());
        tvName.setText(item.getPatientName());
        tvPrescriptionNumber.setText(item.getRecipeNo());
        tvDiagnosis.setText(item.getDiagnose());

        MyAdapter adapter = new MyAdapter(this, item.getRecipeDetailList(), new MyAdapter.Callback() {
            @Override
            public void onClick(String url, String title) {
                // TextUtils.isEmpty covers both null and "", and startsWith("http") also accepts
                // values beginning with "https". Anything else, such as an empty URL, is ignored
                // and no page opens.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    // The URL and the row's item name reach the web page screen under the keys
                    // HTML_URL and APP_TITLE.
                    Intent intent = new Intent(RecipeDetailActivity.this, HtmlLoadActivity.class);
                    intent.putExtra("HTML_URL", url);
                    intent.putExtra("APP_TITLE", title);
                    startActivity(intent);
                }
            }
        });
        lv.setAdapter(adapter);

    }

    /**
     * Binds a list of detail beans to rows, reusing row views through a ViewHolder stored in each
     * row's tag.
     */
    static class MyAdapter extends BaseAdapter {

        /**
         * Receives the tapped row's intro URL and item name.
         */
        interface Callback {
            void onClick(String url, String title);
        }

        private Context mContext;
        private List<RecipeReport.RecipeItem.RecipeDetailListBean> list = new ArrayList<>();
        private Callback mCallback;

        public MyAdapter(Context mContext, List<RecipeReport.RecipeItem.RecipeDetailListBean> list, Callback callback) {
            this.mContext = mContext;
            // The caller's list instance replaces the empty default and is used as given.
            this.list = list;
            // A null callback leaves mCallback null, and row taps then do nothing.
            if (callback != null)
                this.mCallback = callback;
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
            // A row's id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated when there is nothing to reuse or the reused view carries no
            // holder. Otherwise the holder from the tag is reused and only the data is rebound.
            if (convertView == null || convertView.getTag() == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Passing parent with false applies the parent's layout params without attaching
                // the row, since the ListView attaches it itself.
                convertView = inflater.inflate(R.layout.view_item_recipe_detail, parent, false);
                viewHolder = new ViewHolder(mContext);
                viewHolder.bindView(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Runs for both new and reused rows, so every row shows the entry at its current
            // position.
            viewHolder.bindData(position, list.get(position));
            return convertView;
        }

        /**
         * Caches the three text views of one row so rebinding skips findViewById.
         */
        public class ViewHolder {
            private Context mContext;
            private TextView tvName;
            private TextView tvNum;
            private TextView tvParameter;

            public ViewHolder(Context context) {
                this.mContext = context;
            }

            public void bindView(View contentView) {
                tvName = (TextView) contentView.findViewById(R.id.tv_medicine_name);
                tvNum = (TextView) contentView.findViewById(R.id.tv_medicine_num);
                tvParameter = (TextView) contentView.findViewById(R.id.tv_medicine_parameter);
            }

            public void bindData(int position, final RecipeReport.RecipeItem.RecipeDetailListBean item) {
                // setFlags replaces all paint flags with just the underline flag, which is why
                // anti-aliasing is switched back on in the next line.
                tvName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                tvName.getPaint().setAntiAlias(true);//抗锯齿
                tvName.setText(item.getItemName());
                tvNum.setText(item.getItemAmount() + item.getItemUnit());
                tvParameter.setText(item.getItemSpec());
                // The listener is replaced on every bind, so a recycled row reports the entry it
                // shows now, not the one it was created for.
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onClick(item.getMedIntroUrl(), item.getItemName());
                        }
                    }
                });
            }

        }
    }


}
