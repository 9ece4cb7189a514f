/*
 * Shows a doctor's appointment report for one query date, which is today's date when the screen
 * opens and otherwise a date picked in a dialog. Every query goes through initHttpReq, and both
 * its success and failure callbacks end in initView. initView either shows the empty or offline
 * panel, or fills the count fields and rebuilds the monthly line chart. resData holds the last
 * report received with status 1 and is shared by the rendering methods. getValues also sets
 * maxYValue, which produceChartLine reads right afterwards for the Y-axis range.
 */
package com.prirator.mm.module.activity;

import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.DateChooseDialog;
import com.prirator.mm.entity.ResReportInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

/**
 * 我的病患预约统计
 */
public class PatientResQuantityActivity extends BasicActivity {

    /**
     * 查询日期
     */
    @BindView(R.id.patient_res_quantity_time)
    TextView queryTimeTx;

    /**
     * 总预约量
     */
    @BindView(R.id.patient_res_total_num_tx)
    TextView resTotalNum;

    /**
     * 年度总预约量
     */
    @BindView(R.id.patient_res_year_total_num_tx)
    TextView resYearTotalNum;

    /**
     * 年度总预约量文字描述title
     */
    @BindView(R.id.patient_res_year_title)
    TextView resYearTitle;

    /**
     * 年度每月预约量的LineChartView的容器 LinearLayout
     */
    @BindView(R.id.patient_res_year_rl)
    LinearLayout mLineChartLl;

    /**
     * 医院预约量
     */
    @BindView(R.id.patient_res_hos_num_tx)
    TextView resHosNum;

    /**
     * 12320预约量
     */
    @BindView(R.id.patient_res_hos_12320_tx)
    TextView res12320Num;

    /**
     * 其他渠道预约量
     */
    @BindView(R.id.patient_res_other_tx)
    TextView resOtherNum;

    /**
     * 整体布局
     */
    @BindView(R.id.patient_res_quantity_ll)
    LinearLayout resQuantityLl;

    /**
     * 无数据布局
     */
    @BindView(R.id.patient_res_quantity_no_data)
    RelativeLayout rlNoData;

    /**
     * 无数据TV
     */
    @BindView(R.id.no_data_tx)
    TextView noDataTx;

    /**
     * 无数据IMG
     */
    @BindView(R.id.iv_no_data)
    ImageView noDataImg;

    /**
     * 无数据副标题TV
     */
    @BindView(R.id.tv_no_data_sub_tx)
    TextView noDataSubTx;

    /**
     * 断网IMG
     */
    @BindView(R.id.iv_network_error)
    ImageView networkErrorImg;

    /**
     * 断网TV
     */
    @BindView(R.id.tv_network_error)
    TextView networkErrorTx;

    /**
     * 切换查询时间LL
     */
    @BindView(R.id.patient_res_quantity_time_ll)
    LinearLayout queryTimeTxLl;

    /**
     * 日期选择对话框
     */
    private DateChooseDialog mDateChooseDialog;

    /**
     * 报表数据对象实体
     */
    private ResReportInfo resData;

    /**
     * Filled from the launching Intent in initData. getStringExtra returns null when an extra is
     * absent, so these empty defaults are then replaced with null.
     */
    private String hosCode = "";
    private String depId = "";
    private String expertId = "";
    private String curDateStr = "";
    /**
     * Chart currently shown inside mLineChartLl. It is null until the first report is drawn; after
     * that, produceChartLine removes it and adds a new one on every redraw.
     */
    private LineChartView mLineChartView;

    //X轴的内容
    private final String[] mDefaultLabelsArr = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
    //默认数据
    private final float[] mDefaultValuesArr = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    /**
     * Lower Y-axis bound, which stays at zero. maxYValue is the upper bound: getValues recomputes
     * it before each chart build, or it is set to 100 when the month list is empty.
     */
    private int minYValue = 0;
    private int maxYValue = 0;

    /**
     * 动画完成回调
     */
    private Runnable action = new Runnable() {
        @Override
        public void run() {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }
    };

    /**
     * 初始化
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_res_quantity);
        // Binding must come after setContentView, because each annotated view is looked up in the
        // inflated layout and a missing one throws.
        ButterKnife.bind(this);

        //初始化标题
        super.initViewTitleNoButton();
        tv_title_name.setText("我的病患预约");

        //初始化数据
        initData();

        //获取当前时间
        curDateStr = AbDateUtil.getCurrentDate("yyyy-MM-dd");

        //显示时间
        queryTimeTx.setText(getShowDateFormat(curDateStr));

        //请求数据
        initHttpReq(curDateStr);
    }

    /**
     * 得到显示的日期格式
     *
     * @param date
     * @return
     */
    private String getShowDateFormat(String date) {
        // Expects yyyy-MM-dd: splitting on hyphens gives three parts, which become yyyy年MM月dd日.
        // Input of any other shape returns an empty label.
        String[] dateTmpArr = date.split("-");
        if (dateTmpArr != null && dateTmpArr.length == 3) {
            return dateTmpArr[0] + "年" + dateTmpArr[1] + "月" + dateTmpArr[2] + "日";
        }

        return "";
    }

    /**
     * 页面数据初始化
     */
    private void initData() {
        //获取数据
        Intent intent = getIntent();
        // Extras are read once at creation, so every later date change queries with the same ids.
        hosCode = intent.getStringExtra("HOSPITAL_CODE");
        depId = intent.getStringExtra("DEPARTMENT_ID");
        expertId = intent.getStringExtra("INTENT_EXP_ID");
    }

    /**
     * 更换时间日期
     *
     * @param view
     */
    @OnClick(R.id.patient_res_quantity_time_ll)
    public void onClick(View view) {
        showDialog();
    }

    /**
     * 弹出日期选择对话框
     */
    private void showDialog() {
        //获取当前时间
        String dateStr = queryTimeTx.getText().toString().trim();

        // The dialog and its callback are created once and then reused. The callback shows the
        // picked yyyy-MM-dd date in the label and queries that date.
        if (mDateChooseDialog == null) {
            mDateChooseDialog = new DateChooseDialog(this);
            mDateChooseDialog.setmDateDiaLogCallBack(new DateChooseDialog.DateDiaLogCallBack() {
                @Override
                public void callBackDate(String date) {
                    //更换显示时间
                    queryTimeTx.setText(getShowDateFormat(date));

                    // curDateStr is not updated here, so a reload from onActivityResult still
                    // queries the date set in onCreate.
                    initHttpReq(date);
                }
            });
        }

        //设置时间
        mDateChooseDialog.setDateStr(dateStr.replace("年", "-").replace("月", "-").replace("日", ""));
        // The label text was turned back from yyyy年MM月dd日 into yyyy-MM-dd just above, so the
        // dialog opens on the date currently shown.
        mDateChooseDialog.show();
    }

    /**
     * 获取报表数据
     */
    private void initHttpReq(final String indexDate) {
        // Shown before each request. The report request sends hosCode, expertId, the query date,
        // and the current user's id number and session id.
        MmApplication.getInstance().showProgressDialog(PatientResQuantityActivity.this);
        //params
        ReqParamHelper rParams = new ReqParamHelper();

        //search doctor info with param
        mHttpEvent.impDecodePosReq(rParams.getResInfoReportByDoctor(hosCode, expertId,
                indexDate, mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId())
                , ResReportInfo.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object object, int status, String msg) {
                        // Only status 1 replaces resData. For any other status, resData keeps the
                        // report from an earlier successful query, or stays null, and initView
                        // renders whichever it holds.
                        if (status == 1) {
                            resData = (ResReportInfo) object;
                        }
                        initView(indexDate);
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // A failed request also ends in initView, which shows either the report
                        // still held in resData or the empty panel.
                        AbToastUtil.showToast(PatientResQuantityActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                        initView(indexDate);
                    }
                });
    }

    /**
     * 显示无数据
     */
    @Override
    protected void showNoData() {
        resQuantityLl.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);
        // Chooses the variant of the empty panel: the offline image and text when there is no
        // network, otherwise the no-content image and text.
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

    /**
     * 显示内容
     */
    @Override
    protected void hideNoData() {
        resQuantityLl.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
    }

    /**
     * 初始化页面
     */
    private void initView(String indexDate) {
        // resData is null only while no query has yet returned status 1.
        if (resData == null) {
            showNoData();
        } else {
            hideNoData();
            initBaseInfoView();
            initLineChartView(indexDate);
        }
    }

    /**
     * 初始化基本信息展示UI
     */
    private void initBaseInfoView() {
        // Counts are shown as the strings the report holds, without parsing.
        resTotalNum.setText(resData.getDayTotalNum());
        resHosNum.setText(resData.getHosNum());
        res12320Num.setText(resData.getPlt12320Num());
        resOtherNum.setText(resData.getOtherPltNum());
    }

    /**
     * 初始化每年折线图预约量展示的UI
     */
    public void initLineChartView(String indexDate) {
        //初始化当前总预约量
        resYearTotalNum.setText(resData.getYearTotalNum());

        //初始化当前年份
        resYearTitle.setText(AbDateUtil.getCurrentDate("yyyy") + "年度每月病患预约量");

        //生成图表
        produceChartLine();
    }

    /**
     * Turns the monthly entries into chart values, one per month label, and sets maxYValue as a
     * side effect. ret has twelve slots, so the list is expected to hold at most twelve entries.
     * An entry whose text is not a number counts as 0.
     */
    private float[] getValues(List<ResReportInfo.MonthQuantity> valueList) {
        float[] ret = new float[mDefaultLabelsArr.length];
        float maxYValueFloat;
        try {
            // Seeds the running maximum with the first entry, so the loop below only has to
            // compare.
            maxYValueFloat = Float.parseFloat(valueList.get(0).getMonthTotalNum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            maxYValueFloat = 0;
        }
        for (int i = 0; i < valueList.size(); i++) {
            try {
                ret[i] = Float.parseFloat(valueList.get(i).getMonthTotalNum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ret[i] = 0;
            }
            if (ret[i] > maxYValueFloat) {
                maxYValueFloat = ret[i];
            }
        }
        // The upper Y bound is ten raised to the number of digits in the integer part of the
        // largest value. A peak of 37 gives the string "37" of length 2, so the bound is 10^2 =
        // 100; a peak of 0 gives 10. With the tick step of maxYValue / 10 used later, a bound of
        // 100 gives ticks of 10.
        maxYValue = (int) Math.pow(10, ("" + (int) maxYValueFloat).length());
        return ret;
    }

    private void produceChartLine() {
        // On a redraw, the previous chart is removed first. The call relies on that chart being
        // the container's child at index 2, where addView appended it.
        if (mLineChartView != null) {
            mLineChartLl.removeViewAt(2);
        }

        mLineChartView = new LineChartView(this);
        // Chart height is fixed at 150 dp, and the width fills the container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dp2px(this, 150));
        mLineChartLl.addView(mLineChartView, lp);
        LineSet dataSet;
        List<ResReportInfo.MonthQuantity> valueList = resData.getBody();
        if (valueList != null && valueList.size() != 0) {
            dataSet = new LineSet(mDefaultLabelsArr, getValues(valueList));
            // Limits the line to points 0 up to the number of returned entries, so later months
            // are not plotted.
            dataSet.beginAt(0).endAt(valueList.size());
        } else {
            // With no monthly entries, twelve zero values are plotted against a fixed 0 to 100
            // axis.
            dataSet = new LineSet(mDefaultLabelsArr, mDefaultValuesArr);
            maxYValue = 100;
        }

        dataSet.setThickness(Tools.fromDpToPx(1.5f))
                .setColor(getResources().getColor(R.color.green_btn_bg))
                .setDotsStrokeThickness(Tools.fromDpToPx(0.5f))
                .setDotsStrokeColor(getResources().getColor(R.color.green_btn_bg))
                .setDotsColor(getResources().getColor(R.color.green_btn_bg));

        mLineChartView.addData(dataSet);

        //自定义View
        Tooltip tooltip = new Tooltip(this, R.layout.linechart_three_tooltip, R.id.value);
        // View.ALPHA and the SCALE properties exist from API level 14. Below that level, the
        // tooltip has no enter or exit animation.
        if (Build.VERSION.SDK_INT >= 14) {
            tooltip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));

            tooltip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f));
        }
        mLineChartView.setTooltips(tooltip);

        Paint gridPaint = new Paint();
        // The transparent colour makes the vertical grid configured below draw nothing visible.
        gridPaint.setColor(getResources().getColor(com.cynerio.newlib.R.color.transparent));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(Tools.fromDpToPx(1f));

        // The axis runs from minYValue to maxYValue in steps of a tenth of maxYValue.
        // setBorderSpacing appears twice in this chain, and the 5 dp call comes last.
        mLineChartView.setAxisBorderValues(minYValue, maxYValue, maxYValue / 10)
                .setBorderSpacing(1)
                .setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setLabelsColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey))
                .setXAxis(false)
                .setYAxis(true)
                .setAxisColor(getResources().getColor(com.cynerio.newlib.R.color.home_grey_bg))
                .setBorderSpacing(Tools.fromDpToPx(5))
                .setGrid(ChartView.GridType.VERTICAL, 1, 11, gridPaint);

        // The animation runs the action field when it finishes.
        Animation animation = new Animation().setEndAction(action);
        mLineChartView.show(animation);
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  999:刷新页面 !999:关闭页面
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 99, any result other than 999 closes the screen, while 999 reloads the
        // report for curDateStr.
        if (requestCode == 99) {
            if (resultCode != 999) {
                finish();
            } else {
                initHttpReq(curDateStr);
            }
        }
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * 返回功能
     *
     * @param view
     */
    @OnClick(R.id.img_title_back)
    public void onBack(View view) {
        finish();
    }
}
