/*
 * Renders the message-center list, with each UserMsgInfo entry as one row whose view is built in
 * code by Holder.build rather than inflated from XML. getView creates a row or reuses a recycled
 * one, finds its Holder through the view tag, and fills in the title, summary, time, unread badge
 * and icon from the entry at that position. getDefaultIcon turns the group-type string into a
 * drawable id. That id is used both as the failure image for a remote picture load and as the icon
 * when there is no picture URL. The list is shared with the caller by reference, and after
 * setUserMsgInfoList the caller must call notifyDataSetChanged for the rows to refresh.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.UserMsgInfo;
import com.prirator.mmgl.R;

import java.util.List;

/**
 * 消息中心首页：每类消息一行，显示图标、标题、最新一条的简介、时间和未读数
 */
public class MessageIndexAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference. getCount treats null as empty, but getItem and getView assume
     * a non-null list and a position in range.
     */
    private List<UserMsgInfo> mUserMsgInfoList;

    public MessageIndexAdapter(Context context, List<UserMsgInfo> userMsgInfoList) {
        this.mContext = context;
        this.mUserMsgInfoList = userMsgInfoList;
    }

    /**
     * Only swaps the list; the caller notifies.
     */
    public void setUserMsgInfoList(List<UserMsgInfo> userMsgInfoList) {
        this.mUserMsgInfoList = userMsgInfoList;
    }

    @Override
    public int getCount() {
        return mUserMsgInfoList == null ? 0 : mUserMsgInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserMsgInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever entries are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row to reuse. The Holder is stored as the
        // tag so that reuse skips building the row and looking up its child views again.
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.build();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        UserMsgInfo info = mUserMsgInfoList.get(position);

        holder.title.setText(info.getMsgTitle());
        // The summary falls back to the full content when the description is null or empty. The
        // time falls back from the update time to the create time in the same way.
        holder.des.setText(TextUtils.isEmpty(info.getMsgDes()) ? info.getMsgContent() : info.getMsgDes());
        holder.time.setText(TextUtils.isEmpty(info.getUpdTime()) ? info.getCrtTime() : info.getUpdTime());

        String unRead = info.getUnReadNum();
        // The badge is hidden for null, for empty text, or for "0" with surrounding spaces; any
        // other text, even "-1", is shown trimmed. Both branches set visibility because a recycled
        // row may still carry the previous row's badge state.
        if (TextUtils.isEmpty(unRead) || "0".equals(unRead.trim())) {
            holder.unRead.setVisibility(View.GONE);
        } else {
            holder.unRead.setVisibility(View.VISIBLE);
            holder.unRead.setText(unRead.trim());
        }

        int defaultRes = getDefaultIcon(info.getMsgGroupType());
        // With a URL, the picture is loaded with the type's icon as the load-failed image. Without
        // one, the icon is set directly. For an unknown type the drawable is cleared so that a
        // recycled row does not keep its old picture.
        if (!TextUtils.isEmpty(info.getMsgTitlePicUrl())) {
            BitmapHelpUtil.getBitmapUtils(mContext, defaultRes).display(holder.icon, info.getMsgTitlePicUrl());
        } else if (defaultRes != 0) {
            holder.icon.setImageResource(defaultRes);
        } else {
            holder.icon.setImageDrawable(null);
        }
        return convertView;
    }

    /**
     * 各类消息的默认图标，未知类型为0
     */
    private int getDefaultIcon(String groupType) {
        int type;
        try {
            // The value is trimmed first, so " 7" parses as 7. Null becomes "", which throws
            // NumberFormatException just as non-numeric text does, and both give 0.
            type = Integer.parseInt(groupType == null ? "" : groupType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        switch (type) {
            case UserMsgInfo.MY_HEALTH_TIPS:
                return R.drawable.icon_health_tips;
            case UserMsgInfo.MY_REGISTER_MSG:
                return R.drawable.icon_my_register_msg;
            case UserMsgInfo.MY_REPORT_MSG:
                return R.drawable.icon_my_report_msg;
            case UserMsgInfo.MY_DIAGNOSE_MSG:
                return R.drawable.icon_my_diagnose_msg;
            // These three types fall through to share one icon.
            case UserMsgInfo.MY_PAY_MSG:
            case UserMsgInfo.STOP_DIAGNOSIS:
            case UserMsgInfo.FIRST_AID_NOTICE:
                return R.drawable.icon_my_pay_msg;
            case UserMsgInfo.ADMISSION_NOTICE:
                return R.drawable.icon_admitted_hospital;
            case UserMsgInfo.DISCHARGE_NOTICE:
                return R.drawable.icon_out_of_the_hospital;
            case UserMsgInfo.CHECK_NOTES:
                return R.drawable.icon_matters_needing_attention;
            case UserMsgInfo.TAKING_MEDICINE:
                return R.drawable.icon_medicine_remind;
            case UserMsgInfo.SURGERY_NOTICE:
                return R.drawable.icon_operation_notice;
            case UserMsgInfo.ELECTRONIC_MEDICATION:
                return R.drawable.icon_guidelines;
            case UserMsgInfo.EQUIPMENT_MAINTENANCE_NOTICE:
                return R.drawable.icon_equipment_maintenance;
            case UserMsgInfo.CRITICAL_VALUE:
                return R.drawable.icon_critical_value;
            default:
                return 0;
        }
    }

    /**
     * Holds one row's child views. Its fields are set only in build, so build must run before
     * getView uses them. As an inner class, it reads the adapter's mContext.
     */
    class Holder {
        private ImageView icon;
        private TextView title;
        private TextView time;
        private TextView des;
        private TextView unRead;

        /**
         * The root is horizontal with 12dp padding: a 45dp square icon, then a text column that
         * takes the remaining width through weight 1. The column has a title row on top and a
         * summary row 5dp below it.
         */
        View build() {
            int padding = AppUtil.dp2px(mContext, 12);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, padding);
            // AbsListView.LayoutParams is used because this view becomes a direct child of the
            // list.
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            int iconSize = AppUtil.dp2px(mContext, 45);
            icon = new ImageView(mContext);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);

            LinearLayout titleRow = new LinearLayout(mContext);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            title = newText(16, "#333333");
            // Width 0 with weight 1 gives the title whatever the time leaves over, so a long title
            // is ellipsized instead of pushing the time out of view.
            titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            time = newText(12, "#999999");
            titleRow.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            texts.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout desRow = new LinearLayout(mContext);
            desRow.setOrientation(LinearLayout.HORIZONTAL);
            desRow.setGravity(Gravity.CENTER_VERTICAL);
            desRow.setPadding(0, AppUtil.dp2px(mContext, 5), 0, 0);
            des = newText(14, "#999999");
            desRow.addView(des, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            // Red round badge with the unread count.
            unRead = newText(11, "#FFFFFF");
            unRead.setGravity(Gravity.CENTER);
            // The badge is 18dp high and at least 18dp wide, with a corner radius of 9dp. A single
            // digit therefore sits in a circle, while "128" widens into a pill with 4dp side
            // padding.
            int badge = AppUtil.dp2px(mContext, 18);
            unRead.setMinWidth(badge);
            unRead.setPadding(AppUtil.dp2px(mContext, 4), 0, AppUtil.dp2px(mContext, 4), 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#F44336"));
            bg.setCornerRadius(badge / 2f);
            unRead.setBackgroundDrawable(bg);
            desRow.addView(unRead, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, badge));
            texts.addView(desRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return root;
        }

        /**
         * Every text is single-line and cut with an end ellipsis. The size is in sp because
         * setTextSize(float) uses scaled pixels.
         */
        private TextView newText(int sp, String color) {
            TextView tv = new TextView(mContext);
            tv.setTextSize(sp);
            tv.setTextColor(Color.parseColor(color));
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            return tv;
        }
    }
}
