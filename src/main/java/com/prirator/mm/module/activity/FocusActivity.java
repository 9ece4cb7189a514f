/*
 * Shows the signed-in user's followed doctors in a pull-to-refresh list. The list is filled first
 * from an in-memory cache when that holds entries, then from a favorites request that also runs on
 * every resume and every header refresh. Each response replaces the shared myFavorites list and
 * ends in initView, which builds the adapter once, later swaps in the new data, and switches the
 * no-data state. Row buttons drive three flows: unfollowing, opening a chat after fetching the
 * doctor's chat account, and opening DoctorDetailActivity with a Reservation built from the row. A
 * footer offers search by department or by doctor.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.MyFavorite;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.receiver.MyFavoriteReceiver;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class FocusActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by FocusActivity_ViewBinding during ButterKnife.bind in onCreate; it is null before
     * that and again after unbind.
     */
    @BindView(R.id.lv_reservation)
    ListView favoriteLV;

    /**
     * Shared by every request callback and by the adapter. Responses replace it wholesale and a
     * failed favorites request sets it to null, so each reader checks for null first.
     */
    private ArrayList<MyFavorite> myFavorites = new ArrayList<MyFavorite>();
    // 无数据时的底部view
    private RelativeLayout searchByDep;
    /**
     * Footer rows that open department selection and doctor search; set up once in initListView.
     */
    private RelativeLayout searchByDoc;
    private View searchView;

    /**
     * Created lazily by the first initView call and reused afterwards, so its click listeners are
     * attached only once.
     */
    private MySimpleAdapter<MyFavorite> favoriteAdapter;

    /**
     * Set from the chat-info response and passed straight to the conversation screen.
     */
    private String expertChatId;

    /**
     * Resolved in initEvent through the base class lookup by interface.
     */
    private IRongCloudEvent mRongCloudEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        // Must run before favoriteLV is used below, since the field is null until bound.
        ButterKnife.bind(this);

        // 初始化控件
        favoriteLV.setOnItemClickListener(this);

        // 初始化界面标题栏
        super.initViewTitleNoButton();
        tv_title_name.setText(getString(R.string.main_tab_focus));
        // Registered after ButterKnife.bind, so this listener replaces the debounced one the
        // binding put on the same view; back presses reach finish here rather than onClick.
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.setSwipeBackEnable(false); // 禁用滑动关闭
        // The list and its footer must exist before initMemoryCache, whose cached branch calls
        // initView and starts a header refresh on the pull view bound here.
        initListView();
        initMemoryCache();
    }



    /**
     * When the cache under key 0 holds a non-empty body, shows those favorites at once and starts
     * a header refresh to update them. Otherwise it shows the progress dialog and requests the
     * list. Because onResume follows onCreate, a fresh start also sends the request from onResume.
     */
    private void initMemoryCache() {

        // 从内存中查询
        MyFavoriteReceiver myFavoriteResponse = (MyFavoriteReceiver) getDataFromMemo(MyFavoriteReceiver.class, 0);
        // 验证数据是否有效
        if (myFavoriteResponse != null && myFavoriteResponse.getBody() != null
                && myFavoriteResponse.getBody().size() != 0) {
            myFavorites = myFavoriteResponse.getBody();
            initView();
            mPullRefreshView.headerRefreshing();
        } else {

            // 初始化界面数据
            MmApplication.getInstance().showProgressDialog(this);
            initHttpReqMyFavorite();
        }
    }

    /**
     * The first call builds an adapter that maps four fields onto four views and watches three
     * clickable child views. Later calls hand that adapter the current list. Either way it
     * notifies the adapter and shows the no-data message when the list is null or empty, for
     * example after the last followed doctor is removed.
     */
    private void initView() {

        if (favoriteAdapter == null) {
            favoriteAdapter = new MySimpleAdapter<MyFavorite>(FocusActivity.this, myFavorites,
                    R.layout.view_item_favorite_lv, new String[] { "imgUrl", "expertName", "departmentName",
                            "expertTitle" }, new int[] { R.id.img_doctor_image, R.id.tv_doctor_name, R.id.doc_dep,
                            R.id.tv_doc_header }, R.id.rl_attention, R.id.btn_online_consult,
                    R.id.btn_reg_or_reservation);

            // Doctor images that fail to load fall back to the default circular placeholder.
            favoriteAdapter.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.bg_doctor_default_circle);

            favoriteLV.setAdapter(favoriteAdapter);
            favoriteAdapter.setOnExtraClickListener(new MySimpleAdapter.OnExtraClickListener() {

                @Override
                public void onExtraClick(View v, int position) {

                    // position indexes myFavorites directly, so the adapter and this list must
                    // hold the same entries in the same order.
                    switch(v.getId()) {
                        case R.id.rl_attention:
                            // Sends the follow-operation request with fixed sort and type strings;
                            // the row disappears only after a result of 1.
                            initHttpReqAttention(myFavorites.get(position), "0", "2");

                            break;

                        case R.id.btn_online_consult:
                            MyFavorite myFavorite = myFavorites.get(position);
                            initHttpReqDocChatInfo(myFavorite.getExpertId(), myFavorite.getDepartmentId(),
                                    myFavorite.getExpertName());


                            break;

                        case R.id.btn_reg_or_reservation:

                            Intent intentReg = new Intent(FocusActivity.this, DoctorDetailActivity.class);

                            // Builds the same Reservation as onItemClick, with the fixed hospital
                            // code and name and the rest copied from the row, but without the
                            // FLAG_DOC_DETAIL extra.
                            Reservation reservation = new Reservation();
                            reservation.setHospitalCode("23101");
                            reservation.setHospitalName("晨光诊疗中心");

                            // 医生详情的实体
                            reservation.setDepartmentId(myFavorites.get(position).getDepartmentId());
                            reservation.setDepartmentName(myFavorites.get(position).getDepartmentName());
                            reservation.setExpertId(myFavorites.get(position).getExpertId());
                            reservation.setExpertName(myFavorites.get(position).getExpertName());
                            reservation.setImgUrl(myFavorites.get(position).getImgUrl());
                            reservation.setExpertTitle(myFavorites.get(position).getExpertTitle());
                            reservation.setExpertDesc(myFavorites.get(position).getExpertDesc());
                            reservation.setExpertSpeciality(myFavorites.get(position).getExpertSpeciality());

                            intentReg.putExtra("reservation_diagnose_detail", reservation);
                            startActivity(intentReg);
                            break;
                    }
                }
            });
        } else {
            // Hands over the current list, which may be a new instance, or null, after a response
            // replaced it.
            favoriteAdapter.setmObjs(myFavorites);
        }
        favoriteAdapter.notifyDataSetChanged();

        if (myFavorites == null || myFavorites.size() == 0) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    /**
     * 获取医生在线咨询账号信息
     * 
     * @param expertId
     * 
     */
    private void initHttpReqDocChatInfo(String expertId, String departmentId, final String expertName) {

        // Shows the progress dialog, then requests chat info for the expert, the fixed hospital
        // code and the department.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getDoctorChatInfo(expertId, "23101", departmentId),
                ChatUserInfo.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object object, int result, String message) {
                        // A result of 1 with a non-empty user id opens the conversation with that
                        // id and the doctor's name. An empty id, or any other result, shows the
                        // same not-available toast.
                        if (result == 1) {
                            expertChatId = ((ChatUserInfo) object).getUserId();

                            if (AppUtil.isEmpty(expertChatId)) {
                                AbToastUtil.showToast(FocusActivity.this, "该医生暂未开通在线咨询");
                                return;
                            }

                            ConversationActivity.start(FocusActivity.this, expertChatId, expertName);

                        } else {
                            AbToastUtil.showToast(FocusActivity.this, "该医生暂未开通在线咨询");
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(FocusActivity.this,
                                FocusActivity.this.getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * 点击条目，跳转到医生详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 点击的是底部视图时不处理
        if (myFavorites == null || position >= myFavorites.size())
            return;

        // The guard above skips the footer row. With 3 doctors and no header rows, the footer sits
        // at position 3, and 3 >= size returns early.
        Intent intent = new Intent(this, DoctorDetailActivity.class);

        Reservation reservation = new Reservation();
        reservation.setHospitalCode("23101");
        reservation.setHospitalName("晨光诊疗中心");

        // 医生详情的实体
        reservation.setDepartmentId(myFavorites.get(position).getDepartmentId());
        reservation.setDepartmentName(myFavorites.get(position).getDepartmentName());
        reservation.setExpertId(myFavorites.get(position).getExpertId());
        reservation.setExpertName(myFavorites.get(position).getExpertName());
        reservation.setImgUrl(myFavorites.get(position).getImgUrl());
        reservation.setExpertTitle(myFavorites.get(position).getExpertTitle());
        reservation.setExpertDesc(myFavorites.get(position).getExpertDesc());
        reservation.setExpertSpeciality(myFavorites.get(position).getExpertSpeciality());

        intent.putExtra("reservation_diagnose_detail", reservation);
        intent.putExtra("FLAG_DOC_DETAIL", true); // 标识位用于类属判断
        startActivity(intent);
    }

    /**
     * 取消关注接口
     * 
     * @param myFavorite
     */
    private void initHttpReqAttention(final MyFavorite myFavorite, String sortNo, String type) {

        // Sends the operation for this doctor along with the user's id number and session. Only a
        // result of 1 changes anything: it removes the row and redraws. Other results show
        // nothing.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().operateMyFavorite(myFavorite.getHospitalCode(),
                myFavorite.getDepartmentId(), myFavorite.getExpertId(), mLoginEvent.getCurrentUser().getIdNo(),
                sortNo, type, mLoginEvent.getCurrentUser().getSessionId()), NullResult.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object object, int result, String message) {
                        if (result == 1) {
                            // 移除数据
                            if (myFavorites != null && myFavorites.size() != 0) {
                                // remove(Object) drops the first equal entry. The object was taken
                                // from this list, so it matches as long as no response has
                                // replaced the list in the meantime.
                                myFavorites.remove(myFavorite);
                            }
                            // 重新加载
                            initView();
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(FocusActivity.this,
                                FocusActivity.this.getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * 请求我的关注信息
     */
    private void initHttpReqMyFavorite() {
        // 查询我关注的信息
        mHttpEvent.impDecodePosReq(new ReqParamHelper().GLsearchMyFavorite("23101", mLoginEvent.getCurrentUser()
                .getIdNo(), mLoginEvent.getCurrentUser().getSessionId(), "0", "100", ""), MyFavoriteReceiver.class,
                new OnResponseListener() {

                    // Fetches the list with the fixed hospital code, the user's id number and
                    // session, and fixed paging strings. Every outcome ends in initView and
                    // onHeaderRefreshFinish, so the pull header always stops.
                    @Override
                    protected void onResponseSuccess(Object object, int result, String message) {

                        // A result of 1 with a body replaces the list and caches the whole
                        // response where initMemoryCache reads it. A result of 1 without a body
                        // keeps the current list. Any other result empties it.
                        if (result == 1) {
                            MyFavoriteReceiver myFavoriteResponse = ((MyFavoriteReceiver) object);
                            if (myFavoriteResponse.getBody() != null) {
                                // 设置内存缓存
                                setDataToMemo(MyFavoriteReceiver.class, 0, object);
                                myFavorites = myFavoriteResponse.getBody();
                            }
                        } else {
                            if (myFavorites != null) {
                                myFavorites.clear();
                            }
                        }
                        initView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(FocusActivity.this,
                                FocusActivity.this.getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                        // Set to null rather than cleared, so initView shows the no-data state
                        // while the cached copy stays as it was.
                        myFavorites = null;
                        initView();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });

    }

    /**
     * Debounced handler attached by the view binding; onCreate afterwards gives the same view its
     * own listener.
     */
    @OnClick(R.id.img_title_back)
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.img_title_back:
                finish();
                break;

        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Runs the base event setup first, then fetches the IRongCloudEvent implementation it
        // registered.
        mRongCloudEvent = (IRongCloudEvent) getEventByInterfaceClass(IRongCloudEvent.class);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Reloads on every return to the foreground, so the list matches the server each time the
        // screen comes back.
        initHttpReqMyFavorite();
    }


    private void initListView() {

        // 初始化listview
        super.bindPullRefreshView(favoriteLV);
        // Inflated without a parent and added as a footer, so it shows below the rows in every
        // state, not only when the list is empty.
        searchView = getLayoutInflater().inflate(R.layout.view_focus_nodata, null);
        favoriteLV.addFooterView(searchView);
        searchByDep = (RelativeLayout)searchView.findViewById(R.id.search_by_dep);
        searchByDoc = (RelativeLayout)searchView.findViewById(R.id.search_by_doc);
        searchByDep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens department selection; the other footer row opens SearchActivity.
                DepartmentSelectorActivity.start(FocusActivity.this);
            }
        });
        searchByDoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(FocusActivity.this, SearchActivity.class));
            }
        });
    }

    @Override
    protected void showNoData() {
        super.showNoData();
        // Replaces the base no-data text with a prompt to follow a doctor.
        noDataTx.setText("您还没有添加新的关注哦!");
    }

    @Override
    protected void hideNoData() {
        super.hideNoData();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair of codes opens the conversation screen; any other result is left to
        // the base class.
        if (requestCode == 98
                && resultCode == 999) {
            ConversationActivity.start(FocusActivity.this);
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // Pull-down refresh goes through the same favorites request, whose callbacks end the
        // refresh.
        initHttpReqMyFavorite();
    }

}
