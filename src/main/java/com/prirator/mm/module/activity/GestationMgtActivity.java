/*
 * Shows the signed-in user's pregnancy-management screen. onCreate binds views, sets up the title
 * bar and then requests the user's pregnancy record. When that response arrives, whether it
 * succeeded or failed, it requests the prenatal check items for the record and sorts them by
 * checkType into three lists with their own adapters. If the record has no last-period date, a
 * date dialog asks for one, saves it, and on success fetches the record again. The manternal field
 * is the shared state: responses and the dialog write it, and the check-list request and the
 * outgoing intents read it. Child screens started with request code 1 that return 777 cause a full
 * reload.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.GestationMgtAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.NoScrollListView;
import com.prirator.mm.common.view.dialog.SelectDateDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.pregorder.CheckListInfo;
import com.prirator.mm.entity.pregorder.ManternalInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

// 孕期管理
public class GestationMgtActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.gestation_mgt_info_rl)
    RelativeLayout infoRl;
    @BindView(R.id.gestation_mgt_name)
    TextView nameTx;
    @BindView(R.id.gestation_mgt_period)
    TextView periodTx;
    @BindView(R.id.gestation_check_list_ll)
    LinearLayout checkListLl;
    @BindView(R.id.uncheck_set_rl)
    RelativeLayout unCheckSetRl;
    @BindView(R.id.uncheck_unset_rl)
    RelativeLayout unCheckUnSetRl;
    @BindView(R.id.checked_rl)
    RelativeLayout checkedRl;
    @BindView(R.id.uncheck_set_lv)
    NoScrollListView unCheckSetLv;
    @BindView(R.id.uncheck_unset_lv)
    NoScrollListView unCheckUnSetLv;
    @BindView(R.id.checked_lv)
    NoScrollListView checkedLv;

    /**
     * Starts as an empty record so its getters can be called before any response; an empty info id
     * on it blocks onItemClick.
     */
    private ManternalInfo.Manternal manternal = new ManternalInfo.Manternal();

    /**
     * Created on the first non-empty refresh and reused afterwards, with each new list handed
     * over.
     */
    private GestationMgtAdapter unCheckSetAdpt;
    private GestationMgtAdapter unCheckUnSetAdpt;
    private GestationMgtAdapter checkedAdpt;

    /**
     * Rebuilt on every non-empty refresh; the adapters index into these same lists.
     */
    private List<CheckListInfo.CheckList> unCheckSetList;
    private List<CheckListInfo.CheckList> unCheckUnSetList;
    private List<CheckListInfo.CheckList> checkedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestation_mgt);
        // Binding must follow setContentView and come before the list listeners below, which use
        // the bound fields.
        ButterKnife.bind(this);

        // One listener serves all three lists; onItemClick tells them apart by the parent's id.
        unCheckSetLv.setOnItemClickListener(this);
        unCheckUnSetLv.setOnItemClickListener(this);
        checkedLv.setOnItemClickListener(this);

        initViewHasRightText();
        initView();
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();

        tv_title_name.setText("孕期管理");
        reg_title_right.setText("产检须知");
        // The right title text is made as wide as its text and full height, with 10dp of
        // horizontal padding converted to pixels.
        reg_title_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = AppUtil.dip2px(this, 10.0F);
        reg_title_right.setPadding(padding, 0, padding, 0);
    }

    private void initView() {
        // initView also runs on each reload from onActivityResult, so the name and the whole
        // request chain are refreshed together.
        nameTx.setText(mLoginEvent.getCurrentUser().getName());

        // 请求孕期信息列表
        initManternalInfoReq();
    }

    // 获取孕期信息
    private void initManternalInfoReq() {
        MmApplication.getInstance().showProgressDialog(this);
        // Asks for the record for the current user's id number and parses the reply as
        // ManternalInfo.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getManternal("23101",
            mLoginEvent.getCurrentUser().getIdNo()), ManternalInfo.class,
            new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object resultBasic, int resultCode, String resultMsg) {
                    // A result code of 1 means success; only the first record in the body is used,
                    // and an empty body leaves manternal and periodTx unchanged.
                    if (resultCode == 1) {
                        List<ManternalInfo.Manternal> list = ((ManternalInfo) resultBasic).getBody();
                        if (list != null && list.size() > 0) {
                            manternal = list.get(0);
                            periodTx.setText(manternal.getInfoGesAge());
                        }
                        // This runs whether or not the body had items, so it tests whatever record
                        // manternal holds at that point.
                        if (AppUtil.isEmpty(manternal.getInfoLastDay())) {
                            initDateSelectDialog();
                        }
                    }
                    else {
                        AbToastUtil.showToast(GestationMgtActivity.this, resultMsg);
                    }
                    // 请求检查项目列表
                    initCheckListReq();
                }

                @Override
                public void onResponseFailure(HttpException error, String errorMsg) {
                    AbToastUtil.showToast(GestationMgtActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                    // 请求检查项目列表
                    initCheckListReq();
                }
            }.setManualDismissDiaFlag(true));
    }

    // 初始化选择日期弹窗
    private void initDateSelectDialog() {
        // The dialog's tag-based click result drives the save below.
        SelectDateDialog selectDateDialog = new SelectDateDialog(this, "", 15);
        selectDateDialog.setTitleTx("设置末次月经日期");
        selectDateDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked view's tag carries the chosen date string; it is written into
                // manternal first because the save request reads it from there.
                String tag = (String) v.getTag();
                manternal.setInfoLastDay(tag);

                saveOrUpdateManternalInfo();
            }
        }).show();
    }

    // 设置末次月经日期
    private void saveOrUpdateManternalInfo() {
        MmApplication.getInstance().showProgressDialog(this);
        // Sends the current record's id, fields and new last-period date together with the user's
        // session id.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().saveOrUpdateManternal(manternal.getInfoId(), mLoginEvent.getCurrentUser()
            .getSessionId(), "23101", manternal.getInfoUserJtzz(), manternal.getInfoYcqFlow(), manternal
            .getInfoLastDay()), ManternalInfo.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object resultBasic, int resultCode, String resultMsg) {
                if (resultCode == 1) {
                    // 重新获取孕期信息
                    initManternalInfoReq();
                }
                else {
                    AbToastUtil.showToast(GestationMgtActivity.this, resultMsg);
                }

            }

            @Override
            public void onResponseFailure(HttpException error, String errorMsg) {
                AbToastUtil.showToast(GestationMgtActivity.this, com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    // 获取产检项目列表
    private void initCheckListReq() {
        // No progress dialog is shown here; if no record has loaded, the id sent comes from the
        // empty default record.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCheckProjectAll("23101", manternal.getInfoId()),
            CheckListInfo.class, new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object resultBasic, int resultCode, String resultMsg) {
                    // The list stays null on a non-success code, so refreshListView hides the
                    // whole section.
                    List<CheckListInfo.CheckList> list = null;
                    if (resultCode == 1) {
                        list = ((CheckListInfo) resultBasic).getBody();
                    }
                    else {
                        AbToastUtil.showToast(GestationMgtActivity.this, resultMsg);
                    }

                    refreshListView(list);
                }

                @Override
                public void onResponseFailure(HttpException error, String errorMsg) {
                    // 刷新列表
                    refreshListView(null);
                    AbToastUtil.showToast(GestationMgtActivity.this, com.cynerio.newlib.R.string.net_error_msg);
                }
            });
    }

    /*
     * 刷新列表
     */
    private void refreshListView(List<CheckListInfo.CheckList> list) {
        // An empty result hides the section and leaves the old lists and adapters in place.
        if (list == null || list.size() == 0) {
            checkListLl.setVisibility(View.GONE);
            return;
        }

        // 初始化3种状态的集合
        unCheckSetList = new ArrayList<>();
        unCheckUnSetList = new ArrayList<>();
        checkedList = new ArrayList<>();

        // 按类型保留集合
        for (CheckListInfo.CheckList checkItem : list) {
            String checkType = checkItem.getCheckType();
            // The types "2", "1" and "3" pick the three groups, and any other type is dropped;
            // e.g. types 1, 3, 3, 9 give one unset item, two checked items, and the 9 is skipped.
            switch (checkType) {
                case "2":
                    // 未检查-已设提醒
                    unCheckSetList.add(checkItem);
                    break;
                case "1":
                    // 未检查-未设提醒
                    unCheckUnSetList.add(checkItem);
                    break;
                case "3":
                    // 已检查
                    checkedList.add(checkItem);
                    break;
                default:
                    break;
            }
        }

        // 给列表设置值和适配器
        if (unCheckSetAdpt == null) {
            unCheckSetAdpt = new GestationMgtAdapter(this, unCheckSetList);
            unCheckSetLv.setAdapter(unCheckSetAdpt);
        }
        else {
            unCheckSetAdpt.setCheckList(unCheckSetList);
            unCheckSetAdpt.notifyDataSetChanged();
        }
        if (unCheckUnSetAdpt == null) {
            unCheckUnSetAdpt = new GestationMgtAdapter(this, unCheckUnSetList);
            unCheckUnSetLv.setAdapter(unCheckUnSetAdpt);
        }
        else {
            unCheckUnSetAdpt.setCheckList(unCheckUnSetList);
            unCheckUnSetAdpt.notifyDataSetChanged();
        }
        if (checkedAdpt == null) {
            checkedAdpt = new GestationMgtAdapter(this, checkedList);
            checkedLv.setAdapter(checkedAdpt);
        }
        else {
            checkedAdpt.setCheckList(checkedList);
            checkedAdpt.notifyDataSetChanged();
        }

        // 设置显示
        checkListLl.setVisibility(View.VISIBLE);
        // Each group's header is hidden when its list is empty; with the example above, the
        // "already set" group would be hidden.
        unCheckSetRl.setVisibility(unCheckSetList.size() == 0 ? View.GONE : View.VISIBLE);
        unCheckUnSetRl.setVisibility(unCheckUnSetList.size() == 0 ? View.GONE : View.VISIBLE);
        checkedRl.setVisibility(checkedList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick({
        R.id.img_title_back,
        R.id.reg_title_right_tx,
        R.id.gestation_mgt_info_rl })
    public void onFuncClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.img_title_back:
                finish();
                break;
            // 右侧
            case R.id.reg_title_right_tx:
                // Opens NewsActivity with the article AppConfig returns for that id and a fixed
                // title.
                NewsActivity.start(GestationMgtActivity.this, AppConfig.getArticleById("1876"), "产检须知", false);
                break;
            // 孕期信息
            case R.id.gestation_mgt_info_rl:
                // The current record goes to the info screen; request code 1 lets a 777 result
                // trigger a reload.
                Intent intent2 = new Intent(this, GestationInfoActivity.class);
                intent2.putExtra("GESTATION", manternal);
                startActivityForResult(intent2, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 是否已完善孕期信息
        if (AppUtil.isEmpty(manternal.getInfoId())) {
            AbToastUtil.showToast(GestationMgtActivity.this, "请先完善孕期管理相关资料");
            return;
        }

        // 每一项
        CheckListInfo.CheckList item = null;
        // The parent's id picks the adapter, and the position indexes that adapter's current list,
        // which refreshListView keeps in step with what is shown.
        switch (parent.getId()) {
            // 未检查-已设提醒
            case R.id.uncheck_set_lv:
                item = (CheckListInfo.CheckList) unCheckSetAdpt.getCheckList().get(position);

                break;
            // 未检查-未设提醒
            case R.id.uncheck_unset_lv:
                item = (CheckListInfo.CheckList) unCheckUnSetAdpt.getCheckList().get(position);

                break;
            // 已检查
            case R.id.checked_lv:
                item = (CheckListInfo.CheckList) checkedAdpt.getCheckList().get(position);

                break;
            default:
                break;
        }
        // 跳转
        Intent intent = new Intent(this, GestationDetailActivity.class);
        intent.putExtra("GESTATION_CHECK_LIST", item);
        intent.putExtra("GESTATION", manternal);
        // Uses the same request code 1 as the info screen, so both return paths are handled by one
        // case.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 99, any result other than 999 with a gender check of 1 sends the user
        // back to the main tab instead of reloading.
        switch (requestCode) {
        // 孕期信息、详情返回
            case 1:
                if (resultCode == 777) {
                    // 重新请求
                    initView();
                }
                break;
            // 性别变化
            case 99:
                if (resultCode == 999 && CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 1) {
                    // 刷新
                    initView();
                }
                else {
                    mLogicEvent.backToMainTab(GestationMgtActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish, including the back button path, returns 777 to this screen's caller.
        setResult(777);
        super.finish();
    }

}
