/*
 * Builds a bottom-sheet menu of rows identified by index: an optional header, a ListView fed by
 * popDiaAdapter and a footer of buttons the caller supplies. The data list is used only for its
 * size, taken once in the constructor. Each row's text, and its chosen or unchosen styling, are
 * asked of IOpenCloseOper every time the adapter binds a row. The adapter's chooseItemPosition is
 * the only selection state and changes only through setChooseItemPosition, which binds every
 * visible row again. show() and superDismiss() mark the menu's opening and closing for
 * IOpenCloseOper.
 */
package com.prirator.mm.common.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的列表菜单：可选的标题、选项列表和底部按钮
 * <p>
 * Row texts come from IOpenCloseOper.setTitleContent, and the chosen row is marked through
 * dealChoose. Callers handle row taps on the public lv. To close the menu they call dismiss(),
 * which only closes the window, and then superDismiss(), which tells the IOpenCloseOper that the
 * menu has closed; show() tells it that the menu has opened.
 */
public class PopupDialog<T> extends BaseDialog {

    /**
     * 菜单的打开、关闭与选项显示由使用者处理
     */
    public interface IOpenCloseOper {
        /** 菜单打开时 */
        void dealOpen();

        /** 菜单关闭时 */
        void dealClose();

        /** 当前选中行，参数为该行的 popDiaAdapter.ViewHolder */
        void dealChoose(Object viewHolder);

        /** 未选中的行，参数为该行的 popDiaAdapter.ViewHolder */
        void dealNotChoose(Object viewHolder);

        /** 第position行显示的文字 */
        String setTitleContent(int position);
    }

    /** 选项列表，点击事件由使用者设置 */
    public ListView lv;

    /**
     * Context for every view this dialog creates, and the source of the screen size.
     */
    private Activity activity;
    private IOpenCloseOper iOpenCloseOper;
    /**
     * Never null after construction; a missing list becomes empty, which gives zero rows.
     */
    private List<? extends T> dataList;
    private popDiaAdapter adapter;

    private TextView headTv;
    private LinearLayout footLayout;

    /**
     * @param iOpenCloseOper     菜单事件与选项文字
     * @param dataList           选项数据，每项一行
     * @param chooseItemPosition 当前选中的行
     * @param isCenter           选项文字是否居中
     * @param isShowChoose       是否在选项后显示单选框
     */
    public PopupDialog(Activity activity, IOpenCloseOper iOpenCloseOper, List<? extends T> dataList, int chooseItemPosition,
                       boolean isCenter, boolean isShowChoose) {
        super(activity);
        this.activity = activity;
        this.iOpenCloseOper = iOpenCloseOper;
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        // The row count is fixed here, so items added to dataList later do not appear.
        this.adapter = new popDiaAdapter(iOpenCloseOper, this.dataList.size(), chooseItemPosition, isCenter, isShowChoose);
        // Runs after dataList and adapter are set, because init() reads both.
        init();
    }

    @Override
    protected void init() {
        // Keeps the base bottom-sheet window: full width, bottom gravity and the shared animation.
        super.init();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F5F5F5"));

        int padding = AppUtil.dp2px(activity, 12);
        headTv = new TextView(activity);
        headTv.setTextSize(15);
        headTv.setTextColor(Color.parseColor("#999999"));
        headTv.setGravity(Gravity.CENTER);
        headTv.setPadding(padding, padding, padding, padding);
        headTv.setBackgroundColor(Color.WHITE);
        // Hidden until setHeadView is given a non-empty title.
        headTv.setVisibility(View.GONE);
        root.addView(headTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        lv = new ListView(activity);
        lv.setBackgroundColor(Color.WHITE);
        lv.setAdapter(adapter);
        // Long lists are capped at half the screen height and scroll.
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (dataList.size() > 6) {
            // Seven or more rows fix the list height to half of element [1] from getScreenDispaly,
            // so 1920 gives 960 px; six or fewer rows wrap to their content.
            height = AppUtil.getScreenDispaly(activity)[1] / 2;
        }
        root.addView(lv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // Holds zero, one or two footer buttons, stacked vertically below the list.
        footLayout = new LinearLayout(activity);
        footLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(footLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mRoot = root;
        setContentView(mRoot);
    }

    /**
     * 设置列表上方的标题
     */
    public void setHeadView(boolean isShow, String title) {
        // Even with isShow true, a null or empty title hides the header.
        if (isShow && !TextUtils.isEmpty(title)) {
            headTv.setText(title);
            headTv.setVisibility(View.VISIBLE);
        } else {
            headTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置列表下方的一个按钮，如“取消”
     */
    public void setFootView(boolean isShow, String text, View.OnClickListener listener) {
        // Clears earlier buttons, so each call replaces the footer rather than adding to it.
        footLayout.removeAllViews();
        if (isShow) {
            addFootButton(text, listener);
        }
    }

    /**
     * 设置列表下方的两个按钮，如“取消”和“编辑就诊人”
     */
    public void setFootView(boolean isShow1, String text1, View.OnClickListener listener1,
                            boolean isShow2, String text2, View.OnClickListener listener2) {
        // Button 1 goes above button 2, and each can be left out on its own; earlier buttons are
        // cleared first.
        footLayout.removeAllViews();
        if (isShow1) {
            addFootButton(text1, listener1);
        }
        if (isShow2) {
            addFootButton(text2, listener2);
        }
    }

    private void addFootButton(String text, View.OnClickListener listener) {
        int padding = AppUtil.dp2px(activity, 14);
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(17);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(padding, padding, padding, padding);
        tv.setBackgroundColor(Color.WHITE);
        // The caller's listener gets the tap directly; nothing here dismisses the dialog or calls
        // dealClose.
        tv.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 6 dp gap shows the grey root background above each button.
        lp.topMargin = AppUtil.dp2px(activity, 6);
        footLayout.addView(tv, lp);
    }

    /**
     * 设置选中的行并刷新列表
     */
    public void setChooseItemPosition(int position) {
        adapter.chooseItemPosition = position;
        // Binding again makes getView call dealChoose or dealNotChoose for each visible row. A
        // position outside 0 to count - 1, such as -1, marks no row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        if (iOpenCloseOper != null) {
            // Told before the window appears.
            iOpenCloseOper.dealOpen();
        }
        super.show();
    }

    /**
     * 通知使用者菜单已经关闭，在dismiss()之后调用
     */
    public void superDismiss() {
        // Only notifies; it never closes the window itself.
        if (iOpenCloseOper != null) {
            iOpenCloseOper.dealClose();
        }
    }

    /**
     * 选项列表的适配器，行布局为item_dialog_popup
     */
    public static class popDiaAdapter extends BaseAdapter {

        private IOpenCloseOper iOpenCloseOper;
        /**
         * Fixed at construction from the data list's size.
         */
        private int count;
        /**
         * Private, but the enclosing PopupDialog writes it directly in setChooseItemPosition,
         * which a nested class allows.
         */
        private int chooseItemPosition;
        private boolean isCenter;
        private boolean isShowChoose;

        popDiaAdapter(IOpenCloseOper iOpenCloseOper, int count, int chooseItemPosition, boolean isCenter,
                      boolean isShowChoose) {
            this.iOpenCloseOper = iOpenCloseOper;
            this.count = count;
            this.chooseItemPosition = chooseItemPosition;
            this.isCenter = isCenter;
            this.isShowChoose = isShowChoose;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Rows carry no data object; the item is just its boxed index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so the ListView supplies the row's layout params.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_popup, null);
                holder = new ViewHolder();
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv_left);
                holder.choose_rb = (RadioButton) convertView.findViewById(R.id.choose_rb);
                // Gravity and radio visibility depend only on flags fixed for the adapter, so
                // setting them once per new row stays correct when the row is recycled.
                holder.title_tv.setGravity(isCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.LEFT);
                holder.choose_rb.setVisibility(isShowChoose ? View.VISIBLE : View.GONE);
                // The row itself takes the tap, so the list's item click still fires.
                holder.choose_rb.setClickable(false);
                holder.choose_rb.setFocusable(false);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Without IOpenCloseOper every row is blank.
            holder.title_tv.setText(iOpenCloseOper == null ? "" : iOpenCloseOper.setTitleContent(position));
            boolean chosen = position == chooseItemPosition;
            holder.choose_rb.setChecked(chosen);
            if (iOpenCloseOper != null) {
                if (chosen) {
                    // Called on every bind, so a recycled row styled by dealChoose must be reset
                    // by dealNotChoose when it shows another position.
                    iOpenCloseOper.dealChoose(holder);
                } else {
                    iOpenCloseOper.dealNotChoose(holder);
                }
            }
            return convertView;
        }

        /**
         * Passed as Object to dealChoose and dealNotChoose; its public fields let the caller cast
         * it and style the title and radio button.
         */
        public static final class ViewHolder {
            public TextView title_tv;
            public RadioButton choose_rb;
        }
    }
}
