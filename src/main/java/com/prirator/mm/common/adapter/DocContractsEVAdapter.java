/*
 * Backs an ExpandableListView of chat contacts: each ChatTeams entry is a group (name and count
 * header), and each of its users is a child row with portrait, name and intro. Both row kinds
 * reuse inflated views through holder objects kept in the view tag. Child portraits load through a
 * BitmapUtils instance built in the constructor with a default drawable. Tapping a child row opens
 * ConversationActivity for that user with the owning DocContractsActivity as context. Divider
 * views are hidden so that no divider appears under an expanded group header or under the very
 * last row of the list.
 */
package com.prirator.mm.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.CircleImageView;
import com.prirator.mm.entity.ChatTeamsInfo;
import com.prirator.mm.module.activity.ConversationActivity;
import com.prirator.mm.module.activity.DocContractsActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class DocContractsEVAdapter extends BaseExpandableListAdapter {

    /**
     * One entry per group; each entry's getUsers() list supplies that group's children.
     */
    private List<ChatTeamsInfo.ChatTeams> dataSource;
    private BitmapUtils mBitmapUtils;
    private DocContractsActivity activity;
    private ExpandableListView exLV;

    /**
     * Shorter constructors chain down to the three-argument one, passing null for the missing data
     * source and list view.
     */
    public DocContractsEVAdapter(DocContractsActivity activity) {
        this(activity, null);
    }

    public DocContractsEVAdapter(DocContractsActivity activity, List<ChatTeamsInfo.ChatTeams> dataSource) {
        this(activity, dataSource, null);
    }

    public DocContractsEVAdapter(DocContractsActivity activity, List<ChatTeamsInfo.ChatTeams> dataSource, ExpandableListView exLV) {
        this.activity = activity;
        this.dataSource = dataSource;
        this.exLV = exLV;
        // R.drawable.rong_user_pic_big is passed to the helper along with the activity when the
        // portrait loader is built.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(activity, R.drawable.rong_user_pic_big);
    }

    public void setDataSource(List<ChatTeamsInfo.ChatTeams> dataSource) {
        this.dataSource = dataSource;
    }

    public List<ChatTeamsInfo.ChatTeams> getDataSource() {
        return this.dataSource;
    }

    @Override
    public int getGroupCount() {
        // A null data source yields zero groups, so the other methods are not asked for group
        // rows.
        if (dataSource == null) {
            return 0;
        }
        return dataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (dataSource == null) {
            return 0;
        }
        // Assumes each group's users list is non-null whenever dataSource is set.
        return dataSource.get(groupPosition).getUsers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a null or empty data source instead of indexing into it.
        if (dataSource == null || dataSource.size() == 0) {
            return null;
        }
        return dataSource.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Null or empty user lists give a null child rather than an index error.
        if (dataSource.get(groupPosition).getUsers() == null || dataSource.get(groupPosition).getUsers().size() == 0) {
            return null;
        }
        return dataSource.get(groupPosition).getUsers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Inflates and caches child views in a GroupHolder only for a new row; recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.exview_item_contractsgroup, null);
            holder = new GroupHolder();
            holder.tv_contracts_dep = (TextView) convertView.findViewById(R.id.tv_contracts_dep);
            holder.tv_contracts_dep_count = (TextView) convertView.findViewById(R.id.tv_contracts_dep_count);
            holder.img_contracts_arrow = (ImageView) convertView.findViewById(R.id.img_contracts_arrow);
            holder.rl_hos_contracts = (RelativeLayout) convertView.findViewById(R.id.rl_hos_contracts);
            holder.v_group_div = convertView.findViewById(R.id.v_group_div);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // A null source or null group leaves the recycled header with its previous texts.
        if (dataSource != null && dataSource.get(groupPosition) != null) {
            holder.tv_contracts_dep.setText(dataSource.get(groupPosition).getGroupName().trim());
            holder.tv_contracts_dep_count.setText(dataSource.get(groupPosition).getCountNum().trim());
            // The arrow image reflects the current expanded state on every bind, since recycled
            // headers may have shown either state.
            if (isExpanded) {
                holder.img_contracts_arrow.setBackgroundResource(R.drawable.rong_contra_down);
            } else {
                holder.img_contracts_arrow.setBackgroundResource(R.drawable.rong_contra_right);
            }

            // && binds tighter than ||, so the divider is hidden when the group is expanded, or
            // when it is the last group. Example with 3 groups: collapsed group 2 hides it,
            // collapsed group 1 shows it.
            if (isExpanded || dataSource.size() > 0 && groupPosition == dataSource.size() - 1) {
                holder.v_group_div.setVisibility(View.GONE);
            } else {
                holder.v_group_div.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.exview_item_contractschild, null);
            holder = new ItemHolder();
            holder.rl_hos_contracts = (RelativeLayout) convertView.findViewById(R.id.rl_hos_contracts);
            holder.img_contracts_doc = (CircleImageView) convertView.findViewById(R.id.img_contracts_doc);
            holder.tv_contracts_doc = (TextView) convertView.findViewById(R.id.tv_contracts_doc);
            holder.bt_chat = (TextView) convertView.findViewById(R.id.bt_chat);
            holder.v_group_div = convertView.findViewById(R.id.v_group_div);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Without a group or its user list the recycled row is returned unchanged, keeping
        // whatever it showed before.
        if (dataSource == null || dataSource.get(groupPosition) == null || dataSource.get(groupPosition).getUsers() == null) {
            return convertView;
        }
        final String userName = dataSource.get(groupPosition).getUsers().get(childPosition).getUserName().trim();
        final String userId = dataSource.get(groupPosition).getUsers().get(childPosition).getUserId().trim();
        String introStr = dataSource.get(groupPosition).getUsers().get(childPosition).getUserIntro();
        // A blank intro is shown as an empty string; otherwise it is trimmed.
        if (AppUtil.isEmpty(introStr)) {
            introStr = "";
        } else {
            introStr = introStr.trim();
        }
        // The old portrait is cleared first so a recycled row does not show the previous user's
        // image while the new one loads.
        holder.img_contracts_doc.setImageDrawable(null);
        holder.tv_contracts_doc.setText(userName);
        holder.bt_chat.setText(introStr);
        mBitmapUtils.display(holder.img_contracts_doc, dataSource.get(groupPosition).getUsers().get(childPosition).getPortraitUri());
        // The listener captures the trimmed id and name of this child, and is reset on each bind
        // so recycled rows open the right conversation.
        holder.rl_hos_contracts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DocContractsEVAdapter.this.activity != null) {
                    ConversationActivity.start(DocContractsEVAdapter.this.activity, userId, userName);
                }
            }
        });
        // The divider is hidden only on the last child of the last group. Example with 2 groups
        // whose second group has 4 users: only group 1, child 3 hides it; every other child shows
        // it.
        if (dataSource.get(groupPosition).getUsers().size() > 0 && childPosition == dataSource.get(groupPosition).getUsers().size() - 1 && dataSource.size() > 0 && groupPosition == dataSource.size() - 1) {
            holder.v_group_div.setVisibility(View.GONE);
        } else {
            holder.v_group_div.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupHolder {
        TextView tv_contracts_dep;
        TextView tv_contracts_dep_count;
        ImageView img_contracts_arrow;
        RelativeLayout rl_hos_contracts;
        View v_group_div;
    }

    class ItemHolder {
        CircleImageView img_contracts_doc;
        TextView tv_contracts_doc;
        RelativeLayout rl_hos_contracts;
        TextView bt_chat;
        View v_group_div;
    }
}
