/*
 * Shows the details of one room passed in through the launch intent. After onCreate binds the
 * views, initData splits the comma-separated picture and rights strings into lists. initView then
 * fills a horizontal picture strip, the text fields, a three-column label grid and a two-column
 * rights grid. initData must run before initView, because every builder reads ldrpInfo, imgUrls or
 * roomRights. Tapping a picture opens a viewer at that index, and the reserve button starts
 * LdrpConfirmActivity. The nested LdrpRights enum maps rights codes to a title, tip text and icon.
 */
package com.prirator.mm.module.activity.ldrp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.ldrp.LdrpInfo;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.ImageDisplayActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 导乐服务-房间详情页面
 */
public class LdrpRoomDetailActivity extends BasicActivity {
    @BindView(R.id.ldrp_detail_rv)
    RecyclerView rv;
    @BindView(R.id.ldrp_room_labels_ll)
    LinearLayout labelsLl;
    @BindView(R.id.ldrp_room_rights_ll)
    LinearLayout rightsLl;
    @BindView(R.id.ldrp_detail_desc_tv)
    TextView roomDescTv;
    @BindView(R.id.ldrp_room_labels_type)
    TextView roomTypeTv;
    @BindView(R.id.ldrp_room_labels_direction)
    TextView roomDirectionTv;
    @BindView(R.id.ldrp_room_price_tv)
    TextView roomPriceTv;
    @BindView(R.id.ldrp_room_labels_area)
    TextView roomAreaTv;
    @BindView(R.id.ldrp_room_tips_tv)
    TextView roomTipsTv;


    /**
     * Set only from the intent in initData. imgUrls and roomRights are built from it there, and
     * initRightsView later pads roomRights in place.
     */
    private LdrpInfo.Body ldrpInfo;
    private List<String> imgUrls;
    private List<String> roomRights;

    /**
     * Starts this page with request code 1. The body travels as a Serializable extra under
     * "INTENT_DATA", the key initData reads back.
     */
    public static void startFor(Activity context, LdrpInfo.Body ldrpInfo) {
        Intent intent = new Intent(context, LdrpRoomDetailActivity.class);
        intent.putExtra("INTENT_DATA", ldrpInfo);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ldrp_room_detail);
        // Views must be bound before initView writes to them.
        ButterKnife.bind(this);
        super.initViewTitleNoButton();

        initData();
        initView();
    }

    private void initData() {
        // When no body was passed, this returns early and leaves both lists null.
        ldrpInfo = (LdrpInfo.Body) getIntent().getSerializableExtra("INTENT_DATA");
        if (ldrpInfo == null) {
            return;
        }
        // If the picture field makes the split throw, the fallback is three empty URLs, so the
        // strip still shows three cells. For example, "a.jpg,b.jpg" gives two entries.
        try {
            String[] urls = ldrpInfo.getWardPic().split(",");
            imgUrls = new ArrayList<>(Arrays.asList(urls));
        } catch (Exception e) {
            imgUrls = new ArrayList<>(Arrays.asList("", "", ""));
        }
        // If the split throws, the empty list makes initRightsView build no rows. An empty string
        // instead splits into one "" entry, which is padded to two cells, and both are invisible.
        try {
            String[] rights = ldrpInfo.getWardRights().split(",");
            roomRights = new ArrayList<>(Arrays.asList(rights));
        } catch (Exception e) {
            roomRights = new ArrayList<>();
        }
    }

    private void initView() {
        initRoomDisplayView();
        initRoomInfoView();
        // The label list is taken straight from the body, so initLabelLayout's padding grows that
        // same list.
        initLabelLayout(ldrpInfo.getWardLabelList());
        initRightsView();
    }

    /**
     * 设置房间的基本信息
     */
    private void initRoomInfoView() {
        // The description and the ward name share one view, on two lines.
        roomDescTv.setText(ldrpInfo.getDjms() + "\n" + ldrpInfo.getWardName());
        roomTypeTv.setText(ldrpInfo.getWardType());
        roomDirectionTv.setText(ldrpInfo.getWardDirection());
        // Price and area get their unit suffixes appended.
        roomPriceTv.setText(String.format("%s元/天", ldrpInfo.getWardPrice()));
        roomAreaTv.setText(String.format("%s平米", ldrpInfo.getWardArea()));
        // wardReason is parsed as HTML, so tags in it render as formatting.
        roomTipsTv.setText(Html.fromHtml(ldrpInfo.getWardReason()));
        // Empty type, direction and area views are set to GONE so they take no space. Price,
        // description and tips are always shown.
        if (AppUtil.isEmpty(ldrpInfo.getWardType())) {
            roomTypeTv.setVisibility(View.GONE);
        }
        if (AppUtil.isEmpty(ldrpInfo.getWardDirection())) {
            roomDirectionTv.setVisibility(View.GONE);
        }
        if (AppUtil.isEmpty(ldrpInfo.getWardArea())) {
            roomAreaTv.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化图片轮播view
     */
    private void initRoomDisplayView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Nested scrolling is off so the horizontal strip does not take part in the outer parent's
        // nested scroll.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        LdrpRoomRVAdapter adapter = new LdrpRoomRVAdapter(this, imgUrls);
        adapter.setOnImgClickListener(new LdrpRoomRVAdapter.OnImgClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(LdrpRoomDetailActivity.this, ImageDisplayActivity.class);
                // The viewer receives the full URL list plus the tapped position as "ID". The cast
                // holds because initData always builds an ArrayList.
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) imgUrls);
                intent.putExtra("ID", position);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);
    }


    /**
     * 动态添加标签
     */
    private void initLabelLayout(List<String> labelList) {
        if (labelList == null) {
            return;
        }
        // Pads with empty labels to a multiple of three so every row has three cells. For example,
        // 4 labels give 4 % 3 = 1, so two blanks are added, making 6 cells in 2 rows.
        if (labelList.size() % 3 != 0) {
            int num = 3 - (labelList.size() % 3);
            for (int i = 0; i < num; i++) {
                labelList.add("");
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = null;
        for (int i = 0; i < labelList.size(); i++) {
            String label = labelList.get(i);
            // A new row starts at indices 0, 3, 6 and so on; each later cell goes into the most
            // recent row.
            if ((i + 1) % 3 == 1) {// 每行三个
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                labelsLl.addView(linearLayout);
            }
            linearLayout.addView(initSingleLabel(label));
        }
    }

    /**
     * 初始化单个标签
     */
    private View initSingleLabel(String label) {
        int margin5 = AppUtil.dip2px(this, 5);
        // Zero width with weight 1 splits each row into equal thirds whatever the text length.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(this);
        layoutParams.weight = 1;
        linearLayout.setPadding(margin5 * 2, 0, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(13);
        textView.setPadding(margin5, margin5, margin5, margin5);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_ldrp_tick);
        // setCompoundDrawables uses the drawable's existing bounds, so the tick is sized here to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(margin5);
        // Blank padding labels are INVISIBLE rather than GONE, so each still takes its third of
        // the row and the columns stay aligned.
        linearLayout.setVisibility(AppUtil.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
        linearLayout.addView(textView);
        return linearLayout;
    }

    private void initRightsView() {
        if (roomRights == null) {
            return;
        }
        // Same padding as the labels, but for two columns. For example, 3 rights give 3 % 2 = 1,
        // so one blank is added, making 4 cells in 2 rows.
        if (roomRights.size() % 2 != 0) {
            int num = 2 - (roomRights.size() % 2);
            for (int i = 0; i < num; i++) {
                roomRights.add("");
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = null;
        for (int i = 0; i < roomRights.size(); i++) {
            // A code with no matching constant, including the blank padding, gives null, which
            // initSingleRights turns into an invisible cell.
            LdrpRights rights = LdrpRights.getRights(roomRights.get(i));
            if ((i + 1) % 2 == 1) {// 每行两个
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                rightsLl.addView(linearLayout);
            }
            View view = initSingleRights(rights, i + 1);
            linearLayout.addView(view);
        }
    }

    private View initSingleRights(LdrpRights rights, int index) {
        int margin5 = AppUtil.dip2px(this, 5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.setMargins(margin5, margin5, margin5, margin5);
        // Inflated without a parent, so the weighted params set next decide its size within the
        // row.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_item_ldrp_rights, null);
        linearLayout.setLayoutParams(layoutParams);

        // A null right keeps its half of the row as an invisible cell.
        if (rights == null) {
            linearLayout.setVisibility(View.INVISIBLE);
            return linearLayout;
        }
        TextView textView = (TextView) linearLayout.findViewById(R.id.ldrp_rights_tx);
        textView.setText(rights.getValue());
        TextView tipsTv = (TextView) linearLayout.findViewById(R.id.ldrp_rights_desc_tx);
        tipsTv.setText(rights.getTips());
        Drawable drawable = getResources().getDrawable(rights.getImgId());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon is drawn above the title.
        textView.setCompoundDrawables(null, drawable, null, null);
        linearLayout.setVisibility(View.VISIBLE);
        return linearLayout;
    }

    @OnClick(R.id.img_title_back)
    void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.ldrp_detail_res_btn)
    void onClick(View v) {
        Intent intent = new Intent(this, LdrpConfirmActivity.class);
        // Opens the confirmation page for a result with request code 1.
        startActivityForResult(intent, 1);
    }


    /**
     * Each constant ties a rights code ("1" to "7", as listed in wardRights) to a display title,
     * tip text and icon resource.
     */
    public enum LdrpRights {
        结账陪同("1", "结账陪同", "出院结账可享受专人陪同服务", R.drawable.ic_ldrp_rights_1),
        产后康复("2", "产后康复", "专业康复师精心指导产妇的产后康复", R.drawable.ic_ldrp_rights_2),
        导乐分娩("3", "导乐分娩", "产程中专业人员全场陪伴", R.drawable.ic_ldrp_rights_3),
        床边护理("4", "床旁护理", "产妇与婴儿享受专人床旁护理", R.drawable.ic_ldrp_rights_4),
        权威团队("5", "权威团队", "主任专家亲自进行剖宫产手术、高年资助产士祝您顺利生产", R.drawable.ic_ldrp_rights_5),
        家属陪伴("6", "家属陪伴", "分娩过程中可由家属全程陪伴", R.drawable.ic_ldrp_rights_6),
        营养恢复("7", "营养恢复", "专业营养师精心配制产妇餐帮助产后恢复", R.drawable.ic_ldrp_rights_7);

        private String type;
        private String value;
        private String tips;
        private int imgId;

        LdrpRights(String type, String value, String tips, int imgId) {
            this.type = type;
            this.value = value;
            this.tips = tips;
            this.imgId = imgId;
        }

        public String getType() {
            return this.type;
        }

        public String getValue() {
            return this.value;
        }

        public String getTips() {
            return this.tips;
        }

        public int getImgId() {
            return this.imgId;
        }

        /**
         * Linear search over all constants. It returns null for unknown, empty or null codes
         * rather than throwing, since equals(null) is false.
         */
        public static LdrpRights getRights(String type) {
            for (LdrpRights r : values()) {
                if (r.getType().equals(type)) {
                    return r;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            // Joins code, title and tips with no separator.
            return this.type + this.value + this.tips;
        }
    }
}
