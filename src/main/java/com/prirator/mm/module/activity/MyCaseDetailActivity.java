/*
 * Shows one visit record as a list: a header with hospital, department, doctor, time, up to four
 * images and the doctor's advice, followed by drug rows and then report rows from an adapter. The
 * record either comes from a server request keyed by the INTENT_RECORD_ID extra or arrives as a
 * parcel in the MY_CASE_ADD extra, and both paths end in initView, the fetch path only on success.
 * Edits come back through onActivityResult and reminder toggles through an adapter callback, and
 * each of them re-renders from the same fields. finish returns result 777 when the record may have
 * changed.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MyCaseDetailAdpater;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.LisId;
import com.prirator.mm.entity.MyRecordDetail;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class MyCaseDetailActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Created in initData with a default drawable, and used by initView to load the header images.
     */
    private BitmapUtils bitmapUtils;

    private MyCaseDetailAdpater mAdapter;// 就诊记录详情适配器
    @BindView(R.id.mycase_detail_lv)
    ListView myCaseLv;// 药品和报告列表

    private TextView hosNameTv;// 医院名称
    private TextView diagnoseTimeTv;// 就诊时间
    private TextView docNameTv;// 医生名称
    private TextView depNameTv;// 科室名称
    private TextView imageTitle;// 图片区域标题
    private LinearLayout imageLl;// 图片区域
    /**
     * The four header image slots, assigned by initHeaderView. They stay null until the first
     * initView call builds the adapter, so header code can only run after that call.
     */
    private ImageView[] images;
    private TextView suggestionTitle;// 医嘱标题
    private TextView suggestionTv;// 医嘱
    private View imageDividerLine;// 图片区域上面的分割线
    private View suggestionDividerLine;// 医嘱区域上面的分割线
    @BindView(R.id.layout_nodatehint)
    View noDataView;// 没有数据

    /**
     * Both lists start empty and are replaced by the record's own lists in initView when those are
     * non-null. The adapter draws from them, and onItemClick uses the drug count to offset report
     * positions.
     */
    private ArrayList<Drug> drugDataList = new ArrayList<>();// 药品列表
    private ArrayList<LisId> reportDataList = new ArrayList<>();// 检查报告的数据

    private MyRecordDetail mRecordDetail;// 就诊记录对象
    private String myRecordId = "";// 就诊记录ID
    private ArrayList<String> imgUrlList;// 图片地址集合
    /**
     * Set whenever the record may have changed (passed in as an extra, reminder toggled, or
     * edited), and read by finish to decide on result 777.
     */
    private boolean isUpdated = false;// 是否更新
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycase_detail);
        ButterKnife.bind(this);
        super.initViewHasRightText();
        tv_title_name.setText("病历详情");
        reg_title_right.setText("编辑");
        // Item clicks go to onItemClick, which only reacts to report rows.
        this.myCaseLv.setOnItemClickListener(this);
        initData();
    }

    private void initData() {
        this.bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.default_picture);// 加载初始化图片
        // A non-empty record id starts a server fetch, and the view is filled later from the
        // response.
        if (!AppUtil.isEmpty(this.getIntent().getStringExtra("INTENT_RECORD_ID"))) {
            this.myRecordId = this.getIntent().getStringExtra("INTENT_RECORD_ID");
            initHttpReqMyCaseDetail();
        }
        // A record passed in as a parcel is drawn at once and marks the screen as updated, so
        // finish returns 777 even if nothing else changes.
        if (this.getIntent().hasExtra("MY_CASE_ADD")) {
            this.isUpdated = true;
            this.mRecordDetail = this.getIntent().getParcelableExtra("MY_CASE_ADD");
            initView();// 通过mRecordDetail对象获取详细数据
        }
    }

    /**
     * 填充View
     */
    @SuppressWarnings("unchecked")
    private void initView() {
        // Nothing is drawn until a record exists, whether it was fetched, passed in or returned
        // from editing.
        if (this.mRecordDetail == null) {
            return;
        }
        if (this.mRecordDetail.getDrugs() != null) {// 有药品数据
            this.drugDataList = (ArrayList<Drug>) this.mRecordDetail.getDrugs();
        }
        if (this.mRecordDetail.getLisIds() != null) {// 有检查报告
            this.reportDataList = (ArrayList<LisId>) this.mRecordDetail.getLisIds();
        }

        // The first call builds the adapter and inflates the header, which also assigns every
        // header view used below. Later calls only swap the lists into the existing adapter, so
        // the header is added once.
        if (this.mAdapter == null) {
            this.mAdapter = new MyCaseDetailAdpater(this, MyCaseDetailActivity.this, this.drugDataList, this.reportDataList);
            initHeaderView();// 初始化头文件
            this.myCaseLv.setAdapter(this.mAdapter);
        } else {
            this.mAdapter.setDrugDataList(this.drugDataList);
            this.mAdapter.setReportDataList(this.reportDataList);
            this.mAdapter.notifyDataSetChanged();
        }
        // Re-registered on every call; a toggle from a drug row is sent on to the reminder
        // request.
        this.mAdapter.setiUpdateMedicineRemind(new MyCaseDetailAdpater.UpDateMedicineReminde() {
            @Override
            public void update(final Drug drug, final String remind) {
                initHttpReqUpdateMedicineReminde(drug, remind);
            }
        });
        this.docNameTv.setText(this.mRecordDetail.getDocName());
        this.hosNameTv.setText(this.mRecordDetail.getHosName());
        this.depNameTv.setText(this.mRecordDetail.getDeptName());
        this.diagnoseTimeTv.setText(this.mRecordDetail.getTreatmentTime());
        // The advice text, its title and its divider are hidden together when there is no advice.
        if (AppUtil.isEmpty(this.mRecordDetail.getDoctorSug())) {
            this.suggestionDividerLine.setVisibility(View.GONE);
            this.suggestionTitle.setVisibility(View.GONE);
            this.suggestionTv.setVisibility(View.GONE);
        } else {
            this.suggestionDividerLine.setVisibility(View.VISIBLE);
            this.suggestionTitle.setVisibility(View.VISIBLE);
            this.suggestionTv.setVisibility(View.VISIBLE);
            this.suggestionTv.setText(this.mRecordDetail.getDoctorSug());
        }
        if (this.mRecordDetail != null && this.mRecordDetail.getImages().size() > 0) {
            this.imageTitle.setVisibility(View.VISIBLE);
            this.imageLl.setVisibility(View.VISIBLE);
            this.imageDividerLine.setVisibility(View.VISIBLE);
            // Each of the four slots shows the image at the same index or stays INVISIBLE, which
            // keeps its space. With two images, slots 0 and 1 load URLs and slots 2 and 3 are
            // blank; images past the fourth are not shown here.
            for (int i = 0; i < this.images.length; i++) {
                if (i < this.mRecordDetail.getImages().size()) {
                    this.images[i].setVisibility(View.VISIBLE);
                    this.bitmapUtils.display(this.images[i],
                            UrlConstant.getImageDisplayUrl(this.mLoginEvent.getCurrentUser().getIdNo(), this.mRecordDetail.getImageCode(), ((MyRecordImage) this.mRecordDetail
                                    .getImages().get(i)).getImageId(), "2"));
                } else {
                    this.images[i].setVisibility(View.INVISIBLE);
                }
            }
        } else {
            this.imageTitle.setVisibility(View.GONE);
            this.imageLl.setVisibility(View.GONE);
            this.imageDividerLine.setVisibility(View.GONE);
        }
        // Every slot gets the same listener, and onClick maps the slot's id to an index.
        for (ImageView image: this.images) {
            image.setOnClickListener(this);// 把所有图片本身监听，统一处理
        }
    }
    /**
     * 提醒状态更新
     */
    private void initHttpReqUpdateMedicineReminde(final Drug drug,final String flag){
        // Sends one drug's new reminder flag. The list, the stored reminder and the alarm change
        // only after the server reports success.
        MmApplication.getInstance().showProgressDialog(this);
        final ReqParamHelper reqHelper = new ReqParamHelper();
        this.mHttpEvent.impDecodePosReq(reqHelper.modifyDrugRemind(this.mLoginEvent.getCurrentUser().getIdNo(), "",
                this.mLoginEvent.getCurrentUser().getSessionId(),drug.getDrugId(),flag), NullResult.class, new OnResponseListener(){

            @Override
            protected void onResponseSuccess(Object object, int errorNo, String errorMsg) {
                if (errorNo == 1) {
                    MyCaseDetailActivity.this.isUpdated = true;
                    // The drug handed over by the adapter is found in drugDataList by equality, so
                    // the entry the adapter draws carries the new flag.
                    MyCaseDetailActivity.this.drugDataList.get(MyCaseDetailActivity.this.drugDataList.indexOf(drug)).setRemindFlag(flag);

                    final String idNo = MyCaseDetailActivity.this.mLoginEvent.getCurrentUser().getIdNo();// 用来查询数据
                    // 更新闹钟数据库中该药品提醒的开关状态
                    final MedicineRemind remind = MedicineRemindDao.getRemindByDrugId(drug.getDrugId(), idNo);
                    if (remind != null) {
                        // Only the flag "1" makes the stored reminder usable; any other value
                        // turns it off.
                        remind.setUsable(flag.equals("1") ? true : false);
                        MedicineRemindDao.saveOrUpdate(remind);
                        // The nearest alarm is recomputed from all of this user's stored
                        // reminders, not just the one that changed.
                        AlarmUtil.setNearestAlarm(MyCaseDetailActivity.this, idNo, MedicineRemindDao.findAllByUserId(idNo));// 所有的用药提示查询之后传入，设置最近一次的闹钟
                    }
                }
                // Redraws on every outcome, including a non-success code; the list's flag only
                // changed on success.
                MyCaseDetailActivity.this.mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                // Redraws from the unchanged list on a network failure, then shows the failure
                // message.
                MyCaseDetailActivity.this.mAdapter.notifyDataSetChanged();
                Toast.makeText(MyCaseDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 初始化就诊记录详情头文件部分
     */
    private void initHeaderView() {
        // Inflated without a parent and added as a list header, so it scrolls with the rows and
        // shifts every adapter position by one.
        final View layout = LayoutInflater.from(this).inflate(R.layout.view_mycase_detail_header, null);
        this.myCaseLv.addHeaderView(layout);
        // The array size matches the four image views in the header layout and the four ids
        // handled in onClick.
        this.images = new ImageView[4];// 4张图片
        this.images[0] = (ImageView) layout.findViewById(R.id.mycase_img_1);
        this.images[1] = (ImageView) layout.findViewById(R.id.mycase_img_2);
        this.images[2] = (ImageView) layout.findViewById(R.id.mycase_img_3);
        this.images[3] = (ImageView) layout.findViewById(R.id.mycase_img_4);
        this.imageTitle = (TextView) layout.findViewById(R.id.mycase_img_title);
        this.imageLl = (LinearLayout) layout.findViewById(R.id.mycase_img_ll);
        this.docNameTv = (TextView) layout.findViewById(R.id.doc_name);// 医生名称
        this.hosNameTv = (TextView) layout.findViewById(R.id.hos_name);// 医院名称
        this.depNameTv = (TextView) layout.findViewById(R.id.dep_name);// 科室名称
        this.diagnoseTimeTv = (TextView) layout.findViewById(R.id.time_tv);// 时间
        this.suggestionTv = (TextView) layout.findViewById(R.id.doc_suggestion);// 医嘱
        this.suggestionDividerLine = layout.findViewById(R.id.doc_suggestion_divider);
        this.suggestionTitle = (TextView) layout.findViewById(R.id.doc_suggestion_title);
        this.imageDividerLine = layout.findViewById(R.id.mycase_img_divider_line);
    }

    /**
     * http，获取就诊日期，科室，医生等信息
     */
    private void initHttpReqMyCaseDetail() {
        MmApplication.getInstance().showProgressDialog(this);
        final ReqParamHelper reqHelper = new ReqParamHelper();

        this.mHttpEvent.impDecodePosReq(
                reqHelper.getMyRecordDetail(this.myRecordId, this.mLoginEvent.getCurrentUser().getIdNo(), "0", "10", "",
                        this.mLoginEvent.getCurrentUser().getSessionId()), MyRecordDetail.class, new OnResponseListener(){

            @Override
            protected void onResponseSuccess(Object object, int errorNo, String errorMsg) {
                if (errorNo == 1) {
                    MyCaseDetailActivity.this.mRecordDetail = (MyRecordDetail) object;
                    // The edit button appears only after a record has loaded, so the edit screen
                    // gets a record from this path.
                    MyCaseDetailActivity.this.reg_title_right.setVisibility(View.VISIBLE);
                    initView();
                } else {
                    AbToastUtil.showToast(MyCaseDetailActivity.this, errorMsg);
                    // A non-success code shows the server message and the no-data view. A network
                    // failure below only shows a toast and leaves the screen as it was.
                    MyCaseDetailActivity.this.noDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                AbToastUtil.showToast(MyCaseDetailActivity.this, MyCaseDetailActivity.this.getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    /**
     * Back finishes the screen, so finish can still return 777. Edit opens the edit screen with
     * the current record under request code 111, which onActivityResult handles.
     */
    @OnClick({R.id.img_title_back, R.id.reg_title_right_tx})
    public void onTitleClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:// 返回
                finish();
                break;
            case R.id.reg_title_right_tx:
                final Intent intent = new Intent(MyCaseDetailActivity.this, MyCaseAddOrEditActivity.class);
                intent.putExtra("MY_CASE_MODIFY", this.mRecordDetail);
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, 111);
                break;
            default:
                break;
        }
    }
    @Override
    public void finish() {
        if (this.isUpdated) {
            setResult(777);
        }
        super.finish();
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        // Maps each of the four header image ids to index 0 to 3 for the image viewer.
        switch (v.getId()) {
            case R.id.mycase_img_1:
                turnToUImageDetail(0);
                break;
            case R.id.mycase_img_2:
                turnToUImageDetail(1);
                break;
            case R.id.mycase_img_3:
                turnToUImageDetail(2);
                break;
            case R.id.mycase_img_4:
                turnToUImageDetail(3);
                break;
            default:
                break;
        }
    }
    /**
     * 跳转到就诊图片详情，支持浏览
     * 
     * @param position
     */
    private void turnToUImageDetail(final int position) {
        // Builds URLs for every image of the record, not only the four shown, and opens the viewer
        // at the tapped index. These URLs pass "1" where the header passes "2".
        final Intent intent = new Intent(this, ImageDisplayActivity.class);
        this.imgUrlList = new ArrayList<>();
        for (int i = 0; i < this.mRecordDetail.getImages().size(); i++) {
            this.imgUrlList.add(UrlConstant.getImageDisplayUrl(this.mLoginEvent.getCurrentUser().getIdNo(), this.mRecordDetail.getImageCode(), ((MyRecordImage) this.mRecordDetail
                    .getImages().get(i)).getImageId(), "1"));
        }
        intent.putStringArrayListExtra("imgUrlList", this.imgUrlList);
        intent.putExtra("ID", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111:
                // Only an OK result that carries data replaces the record. The edited record comes
                // back under the same extra key it was sent with and is drawn again.
                if (resultCode==RESULT_OK) {
                    if (data!=null) {
                        this.isUpdated = true;
                        this.mRecordDetail = data.getParcelableExtra("MY_CASE_MODIFY");
                        initView();// 通过mRecordDetail对象获取详细数据
                    }
                } break;
            default: break;
        }
    }

    /**
     * 点击检查报告item，跳转检查报告详情
     * 
     * @param position item的位置
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header as 0, drugs as 1 to n and reports from n+1, so only a
        // position above n is a report, at index position - n - 1. With 3 drugs, position 4 opens
        // report 0, while position 3 is the last drug and does nothing.
        if (position>this.drugDataList.size()) {
            final String userKey = this.mLoginEvent.getCurrentUser().getSessionId();
            final Intent intent = new Intent(this, HtmlLoadActivity.class);
            intent.putExtra("APP_TITLE", getString(R.string.app_title_reportdetail));// 标题
            intent.putExtra(
                    "HTML_URL",
                    UrlConstant.getReportDetailUrl(this.reportDataList.get(position - this.drugDataList.size() - 1).getHosCode(), this.reportDataList.get(
                            position - this.drugDataList.size() - 1).getLisId(), this.mLoginEvent.getCurrentUser().getName(), userKey));// 检查报告详情
            startActivity(intent);
        }

    }
}
