/*
 * Lists the chat teams of the current user, with their members, in an expandable list. onCreate
 * binds DocContractsEVAdapter to the shared teams list and then either sends the user to login for
 * a result or loads the teams at once. The request uses the chat userId stored for the user's idNo
 * and falls back to the idNo. Each reply replaces the list contents in place, so the adapter sees
 * them, and the empty label shows when no team is left.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.DocContractsEVAdapter;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.db.dao.ChatUserInfoDao;
import com.prirator.mm.entity.ChatTeamsInfo;
import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生通讯录：当前用户所在的聊天分组（rcService:queryGroupByUser）及成员，点击成员进入会话。
 */
public class DocContractsActivity extends BasicActivity {
    private static final String HOS_CODE = "23101";

    private ExpandableListView exLV;
    private TextView emptyTv;
    private DocContractsEVAdapter mAdapter;
    /**
     * The same instance is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<ChatTeamsInfo.ChatTeams> teams = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_contracts);
        super.initViewTitleNoButton();
        tv_title_name.setText("通讯录");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        exLV = (ExpandableListView) findViewById(R.id.elv_contracts);
        emptyTv = (TextView) findViewById(R.id.tv_contracts_empty);
        mAdapter = new DocContractsEVAdapter(this, teams, exLV);
        exLV.setAdapter(mAdapter);
        // When this returns true, loading waits for the login result in onActivityResult.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        initHttpReq();
    }

    private void initHttpReq() {
        String idNo = mLoginEvent.getCurrentUser().getIdNo();
        ChatUserInfo chat = ChatUserInfoDao.getChatUserInfoByUserId(idNo);
        // An empty stored userId falls back to the idNo.
        String userId = chat.getUserId().length() > 0 ? chat.getUserId() : idNo;
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().queryGroupByUser(HOS_CODE, userId, ""), DataRspReceiver.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String msg) {
                        // Cleared before the code check, so a failed reply also empties the teams
                        // shown so far and brings up the empty label.
                        teams.clear();
                        if (code == 1) {
                            // A non-list result leaves teams empty; each element is cast one by
                            // one.
                            Object list = JsonUtils.getData((DataRspReceiver) data, ChatTeamsInfo.ChatTeams.class);
                            if (list instanceof List) {
                                for (Object o : (List) list) {
                                    teams.add((ChatTeamsInfo.ChatTeams) o);
                                }
                            }
                        } else {
                            UtilApp.showToast(msg);
                        }
                        mAdapter.notifyDataSetChanged();
                        emptyTv.setVisibility(teams.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // On a network failure the list and the empty label are left as they were.
                        UtilApp.showToast(com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录返回
        if (requestCode == 99) {
            // Result 999 reloads; any other result for request 99 closes the screen, so the list
            // is never loaded without a login.
            if (resultCode == 999) {
                initHttpReq();
            } else {
                finish();
            }
        }
    }
}
