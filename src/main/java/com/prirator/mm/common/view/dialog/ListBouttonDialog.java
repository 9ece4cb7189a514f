/*
 * Shows a list of items, plus optional extra text rows, in a dialog and reports item taps to a
 * listener the caller supplies. init inflates the root, builds a ListView backed by the inner
 * adapter over list, and routes item clicks through onItemClick. setData swaps the list and
 * refreshes the adapter, and show sizes the list by item count before displaying it. Rows are
 * plain TextViews built by Holder, colored from the textColor resource ID given at construction.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm_baseevent.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * dialog的显示按钮
 */
public class ListBouttonDialog<T> extends BaseDialog implements AdapterView.OnItemClickListener {

    private ListView listView;

    private BaseAdapter adapter;
    private int height;
    private List<T> list = new ArrayList<>();
    /**
     * This holds a color resource ID, not a color value; Holder resolves it with getColor.
     */
    private int textColor = R.color.theme_text_theme;

    /**
     * The default listener does nothing, so taps are harmless until setListener is called.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }
    };

    public ListBouttonDialog(Context context) {
        this(context, R.color.theme_text_theme);
    }

    public ListBouttonDialog(Context context, int textColor) {
        super(context);
        this.textColor = textColor;
        // init runs here, after textColor is set, so rows built later use the caller's color.
        init();
    }

    @Override
    protected void init() {
        super.init();
        // The second element of getScreenDispaly is kept as height and later caps the list's
        // height in show.
        height = AppUtil.getScreenDispaly(getContext())[1];
        mRoot = View.inflate(getContext(), R.layout.view_dia_listboutton, null);
        this.setContentView(mRoot);

        listView = (ListView) mRoot.findViewById(R.id.listView);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Setting a null listener turns item taps into no-ops.
        if (listener != null)
            listener.onItemClick(adapterView, view, i, l);
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<T> getData() {
        return this.list;
    }

    public void setData(String[] ss) {
        // The unchecked cast assumes T accepts String. Arrays.asList wraps the array at a fixed
        // size, so the list returned by getData cannot grow or shrink.
        setData(Arrays.asList((T[]) ss));
    }

    public void setData(List<T> lists) {
        // Null becomes an empty list; otherwise the caller's list object itself is kept, so later
        // changes to it appear on the next refresh.
        if (lists == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = lists;
        }

        adapter.notifyDataSetChanged();
    }

    class Holder {
        private TextView tv;
        private View root;

        /**
         * Each row is a bare TextView: full width, centered, 10 dp padding on all sides, 16 sp
         * text.
         */
        public Holder(Context context) {
            tv = new TextView(context);
            root = tv;

            tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(context.getResources().getColor(textColor));
            int pdding = AppUtil.dp2px(context, 10);
            tv.setPadding(pdding, pdding, pdding, pdding);
            tv.setTextSize(16);
        }
    }

    public void addView(String s, View.OnClickListener listener) {
        // mRoot must be a ViewGroup. Each call appends a new white row as the root's last child.
        ViewGroup l = (ViewGroup) mRoot;
        Holder h = new Holder(getContext());
        h.tv.setText(s);
        h.tv.setBackgroundResource(R.color.white);
        h.tv.setOnClickListener(listener);

        l.addView(h.root);
    }

    public void addView(String s, int textColor, View.OnClickListener listener) {
        ViewGroup l = (ViewGroup) mRoot;
        Holder h = new Holder(getContext());
        h.tv.setText(s);
        h.tv.setBackgroundResource(R.color.white);
        h.tv.setOnClickListener(listener);
        // The textColor parameter here is a color resource ID that overrides the constructor's
        // color for this row only.
        h.tv.setTextColor(mRoot.getContext().getResources().getColor(textColor));
        l.addView(h.root);
    }

    public void show(boolean canCancledOnTouchOutSide) {
        ViewGroup.LayoutParams l = listView.getLayoutParams();
        // Integer division runs first. For example, a height of 1000 gives 1000 / 3 * 2 = 333 * 2
        // = 666 for 11 or more items, while 10 or fewer items wrap their content.
        if (list.size() > 10) {
            l.height = height / 3 * 2;
        } else {
            l.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        listView.setLayoutParams(l);
        adapter.notifyDataSetChanged();

        super.show();
        // The touch-outside flag is applied after the base show.
        setCanceledOnTouchOutside(canCancledOnTouchOutSide);
    }

    @Override
    public void show() {
        // The plain show lets an outside touch cancel the dialog.
        show(true);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder h;
            // A new Holder is made only when no recycled row is given, and it is stored as the
            // tag. Recycled rows reuse the Holder already in their tag.
            if (view == null) {
                h = new Holder(viewGroup.getContext());
                view = h.root;
                view.setTag(h);
            }
            h = (Holder) view.getTag();
            Object o = getItem(i);
            // Each row shows the item's toString, so a list of String shows the strings
            // themselves.
            h.tv.setText(o.toString());
            return view;
        }
    }
}
