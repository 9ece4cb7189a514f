/*
 * Lists the chat groups of the current user, and tapping a group opens its RongCloud group
 * conversation through the IRongCloudEvent looked up in initEvent. The title's right text opens
 * DocContractsActivity. Loading, the login redirect and the reload after login work as in
 * DocContractsActivity, but the data is read into ChatGroup objects. GroupAdapter draws them with
 * the contracts group row layout.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.db.dao.ChatUserInfoDao;
import com.prirator.mm.entity.ChatUserInfo;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.eventdispatch.i.IRongCloudEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生群聊：当前用户所在的聊天群组（rcService:queryGroupByUser，与 DocContractsActivity 相同的请求），
 * 点击群组进入融云群组会话；标题右侧“通讯录”进入 DocContractsActivity。
 */
public class DocGroupChatActivity extends BasicActivity {
    private static final String HOS_CODE = "23101";

    private ListView groupLv;
    private TextView emptyTv;
    private GroupAdapter mAdapter;
    /**
     * Read by the adapter and by the click listener by position, and cleared and refilled in place
     * on every reply.
     */
    private List<ChatGroup> groups = new ArrayList<>();
    /**
     * Looked up by interface in initEvent and used only when a group is tapped.
     */
    private IRongCloudEvent mRongCloudEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_group_chat);
        super.initViewHasRightText();
        tv_title_name.setText("医生群聊");
        reg_title_right.setText("通讯录");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reg_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DocGroupChatActivity.this, DocContractsActivity.class));
            }
        });

        groupLv = (ListView) findViewById(R.id.lv_doc_group);
        emptyTv = (TextView) findViewById(R.id.tv_doc_group_empty);
        mAdapter = new GroupAdapter();
        groupLv.setAdapter(mAdapter);
        groupLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatGroup group = groups.get(position);
                // Rows without a groupId do nothing, because the id is the conversation's target.
                if (AppUtil.isEmpty(group.getGroupId())) {
                    return;
                }
                // The group name becomes the conversation title.
                mRongCloudEvent.startGroupConversation(DocGroupChatActivity.this, group.getGroupName(), group.getGroupId());
            }
        });
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        initHttpReq();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // getEventByInterfaceClass returns the event registered for the interface, which is then
        // cast to IRongCloudEvent.
        mRongCloudEvent = (IRongCloudEvent) getEventByInterfaceClass(IRongCloudEvent.class);
    }

    private void initHttpReq() {
        String idNo = mLoginEvent.getCurrentUser().getIdNo();
        ChatUserInfo chat = ChatUserInfoDao.getChatUserInfoByUserId(idNo);
        // An empty stored userId falls back to the idNo, the same as on the contracts screen.
        String userId = chat.getUserId().length() > 0 ? chat.getUserId() : idNo;
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().queryGroupByUser(HOS_CODE, userId, ""), DataRspReceiver.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String msg) {
                        // Cleared before the code check, so a failed reply shows the empty label
                        // instead of stale groups.
                        groups.clear();
                        if (code == 1) {
                            // Each element is cast to ChatGroup; a non-list result leaves groups
                            // empty.
                            Object list = JsonUtils.getData((DataRspReceiver) data, ChatGroup.class);
                            if (list instanceof List) {
                                for (Object o : (List) list) {
                                    groups.add((ChatGroup) o);
                                }
                            }
                        } else {
                            UtilApp.showToast(msg);
                        }
                        mAdapter.notifyDataSetChanged();
                        emptyTv.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // On a network failure the current groups and the empty label stay
                        // unchanged.
                        UtilApp.showToast(com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录返回
        if (requestCode == 99) {
            // Result 999 reloads the groups; any other result for request 99 closes the screen.
            if (resultCode == 999) {
                initHttpReq();
            } else {
                finish();
            }
        }
    }

    /**
     * 一个聊天群组。groupId 是融云群组会话的 targetId。
     */
    public static class ChatGroup {
        /**
         * The "" defaults keep unset fields non-null, but a setter can still store null, and
         * getView guards against that.
         */
        private String groupId = "";
        private String groupName = "";
        private String countNum = "";

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getCountNum() {
            return countNum;
        }

        public void setCountNum(String countNum) {
            this.countNum = countNum;
        }
    }

    /**
     * Reads the activity's groups list directly, and each item's id is its position.
     */
    private class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Views are looked up once per inflated row and kept in its tag, so reused rows skip
            // findViewById.
            if (convertView == null) {
                // 与通讯录分组相同的行布局
                convertView = LayoutInflater.from(DocGroupChatActivity.this).inflate(R.layout.exview_item_contractsgroup, parent, false);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_contracts_dep);
                holder.count = (TextView) convertView.findViewById(R.id.tv_contracts_dep_count);
                holder.arrow = (ImageView) convertView.findViewById(R.id.img_contracts_arrow);
                holder.div = convertView.findViewById(R.id.v_group_div);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ChatGroup group = groups.get(position);
            // Null-safe and trimmed, so a null name or count shows as blank.
            holder.name.setText(group.getGroupName() == null ? "" : group.getGroupName().trim());
            holder.count.setText(group.getCountNum() == null ? "" : group.getCountNum().trim());
            // Every row gets the same right-pointing arrow image.
            holder.arrow.setBackgroundResource(R.drawable.rong_contra_right);
            // The divider is hidden under the last row only: with 3 groups, rows 0 and 1 show it
            // and row 2 does not.
            holder.div.setVisibility(position == groups.size() - 1 ? View.GONE : View.VISIBLE);
            return convertView;
        }

        class Holder {
            TextView name;
            TextView count;
            ImageView arrow;
            View div;
        }
    }
}
