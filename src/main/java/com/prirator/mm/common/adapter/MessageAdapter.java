package com.prirator.mm.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.UserMsgInfo;

import java.util.List;

/**
 * 某一类消息的列表：图标、标题、时间和内容；删除模式下每行前有勾选框
 * <p>
 * The checked states live in the caller's selected list, index-aligned with the messages. The
 * adapter only reads it; a tick is reported through OnMoreActionListener.onSelected, and the
 * caller records it.
 */
public class MessageAdapter extends BaseAdapter {

    public interface OnMoreActionListener {
        /** 第index行的勾选框状态改变 */
        void onSelected(CompoundButton buttonView, boolean isChecked, int index);

        /** 第index行的附加操作，本适配器目前不触发 */
        void onExtraClick(View view, int index);
    }

    private Context mContext;
    private List<UserMsgInfo> msgInfos;
    private List<Boolean> selectedMessageList;
    private boolean selectMode = false;
    private OnMoreActionListener onMoreActionListener;

    public MessageAdapter(Context context, List<UserMsgInfo> msgInfos, List<Boolean> selectedMessageList) {
        this.mContext = context;
        this.msgInfos = msgInfos;
        this.selectedMessageList = selectedMessageList;
    }

    public void setOnMoreActionListener(OnMoreActionListener listener) {
        this.onMoreActionListener = listener;
    }

    public List<UserMsgInfo> getMsgInfos() {
        return msgInfos;
    }

    /**
     * Only swaps the list; the caller notifies.
     */
    public void setMsgInfos(List<UserMsgInfo> msgInfos) {
        this.msgInfos = msgInfos;
    }

    /**
     * Only swaps the list; the caller notifies.
     */
    public void setSelectedMessageList(List<Boolean> selectedMessageList) {
        this.selectedMessageList = selectedMessageList;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * 进入或退出删除模式，并刷新列表
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return msgInfos == null ? 0 : msgInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return msgInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.build();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        UserMsgInfo info = msgInfos.get(position);

        holder.title.setText(info.getMsgTitle());
        holder.time.setText(TextUtils.isEmpty(info.getCrtTime()) ? info.getUpdTime() : info.getCrtTime());
        holder.content.setText(TextUtils.isEmpty(info.getMsgContent()) ? info.getMsgDes() : info.getMsgContent());

        int defaultRes = info.getMsgDefaultTitlePicResId();
        if (!TextUtils.isEmpty(info.getMsgTitlePicUrl())) {
            BitmapHelpUtil.getBitmapUtils(mContext, defaultRes > 0 ? defaultRes : 0)
                    .display(holder.icon, info.getMsgTitlePicUrl());
        } else if (defaultRes > 0) {
            holder.icon.setImageResource(defaultRes);
        } else {
            holder.icon.setImageDrawable(null);
        }

        // The listener is removed first, so restoring a recycled row's state reports nothing.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (selectMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            boolean checked = selectedMessageList != null && position < selectedMessageList.size()
                    && Boolean.TRUE.equals(selectedMessageList.get(position));
            holder.checkBox.setChecked(checked);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (onMoreActionListener != null) {
                        onMoreActionListener.onSelected(buttonView, isChecked, position);
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    class Holder {
        private CheckBox checkBox;
        private ImageView icon;
        private TextView title;
        private TextView time;
        private TextView content;

        View build() {
            int padding = AppUtil.dp2px(mContext, 12);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            checkBox = new CheckBox(mContext);
            // Not focusable, so a tap on the rest of the row still reaches the list's item click.
            checkBox.setFocusable(false);
            root.addView(checkBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            int iconSize = AppUtil.dp2px(mContext, 40);
            icon = new ImageView(mContext);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

            LinearLayout texts = new LinearLayout(mContext);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);

            LinearLayout titleRow = new LinearLayout(mContext);
            titleRow.setOrientation(LinearLayout.HORIZONTAL);
            title = new TextView(mContext);
            title.setTextSize(16);
            title.setTextColor(Color.parseColor("#333333"));
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            time = new TextView(mContext);
            time.setTextSize(12);
            time.setTextColor(Color.parseColor("#999999"));
            time.setSingleLine(true);
            titleRow.addView(time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            texts.addView(titleRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            content = new TextView(mContext);
            content.setTextSize(14);
            content.setTextColor(Color.parseColor("#666666"));
            content.setPadding(0, AppUtil.dp2px(mContext, 5), 0, 0);
            texts.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return root;
        }
    }
}
