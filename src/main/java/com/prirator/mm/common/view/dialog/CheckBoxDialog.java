/*
 * Shows a list of options with check boxes, preselects those named in a newline-separated string,
 * and on confirm passes the checked option texts to listener. Each option is a Data object in
 * mList; the adapter draws them, and its check-change handler writes back into them and keeps an
 * option whose text is 无 exclusive of all others. show sizes the list from the option count before
 * displaying. setTitleTx can be chained right after construction because init has already run.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * AlertDialog风格的带有CheckBox的对话框
 * 使用方法：new CheckBoxDialog(Context,List,String).setTitleTx()(非必要).show(true)
 */

public class CheckBoxDialog extends BaseDialog {
    private TextView mCancle;
    private TextView mTitle;
    private TextView mAscertain;
    private ListView mListView;
    /**
     * Screen height read in init; show uses it to cap the list height.
     */
    private int height;

    private MyAdapter adapter;

    private List<Data> mList = new ArrayList();
    private String checked = "";

    public CheckBoxDialog(Context context, List<String> all, String checked) {
        super(context);

        // checked must not be null. Each selected text marks only the first option with equal
        // text, so with duplicate options only the first starts checked; selected texts with no
        // matching option are ignored.
        String[] checks = checked.split("\n");
        for (String item : all) {
            mList.add(new Data(item));
        }

        for (String item : checks) {
            for (Data data : mList) {
                if (data.content.equals(item)) {
                    data.isCheck = true;
                    break;
                }
            }
        }
        // init runs after the constructor's loops; setTitleTx and show depend on the views it
        // finds.
        init();
    }

    public CheckBoxDialog setTitleTx(String title) {
        mTitle.setText(title);
        return this;
    }

    @Override
    protected void init() {
        super.init();
        height = AppUtil.getScreenDispaly(getContext())[1];
        mRoot = View.inflate(getContext(), R.layout.view_dia_checkbox, null);
        setContentView(mRoot);

        mCancle = (TextView) mRoot.findViewById(R.id.textView1);
        mTitle = (TextView) mRoot.findViewById(R.id.textView2);
        mAscertain = (TextView) mRoot.findViewById(R.id.textView3);
        mListView = (ListView) mRoot.findViewById(R.id.listView);

        mCancle.setOnClickListener(this);
        mAscertain.setOnClickListener(this);

        mListView.setAdapter(adapter = new MyAdapter());
    }

    public void show(boolean b) {
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // More than six options caps the list at two thirds of the stored height, dividing first:
        // 1920 gives 640, then 1280. Six or fewer options let the list wrap its rows.
        if (mList.size() > 6) {
            params.height = height / 3 * 2;
        }
        else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mListView.setLayoutParams(params);
        adapter.notifyDataSetChanged();
        super.show();
        // Whether an outside touch cancels is set after showing, from the argument; show() passes
        // true.
        setCanceledOnTouchOutside(b);
    }

    @Override
    public void show() {
        show(true);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view reports a result. The checked texts are collected in list order
        // and attached as the clicked view's tag, so the listener must read getTag to get them.
        // Every click, confirm or cancel, then dismisses.
        if (v.getId() == R.id.textView3) {
            if (listener != null) {
                List<String> list = new ArrayList();
                for (Data data : mList) {
                    if (data.isCheck) {
                        list.add(data.content);
                    }
                }
                v.setTag(list);
                listener.onClick(v);
            }
        }
        dismiss();
    }

    /*
    * 数据Bean
    * */
    class Data {
        private String content;
        private boolean isCheck;

        public Data(String content) {
            this.content = content;
        }
    }

    /*
    * Listview的适配器
    * */

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder(parent.getContext(), R.layout.view_item_checkbox_dialog);
                convertView = holder.mRoot;
                convertView.setTag(holder);
            }
            else {
                holder = (Holder) convertView.getTag();
            }
            final Data data = mList.get(position);
            holder.text.setText(data.content);
            // The listener is cleared before setChecked because a recycled row still holds the
            // previous row's listener, which would otherwise write this row's state into the other
            // Data.
            holder.box.setOnCheckedChangeListener(null);
            holder.box.setChecked(data.isCheck);
            holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    data.isCheck = isChecked;
                    // Checking 无 unchecks every other option, and checking any other option
                    // unchecks the first 无. Unchecking changes only this option. The redraw
                    // afterwards shows the cleared boxes.
                    if (isChecked) {
                        if ("无".equals(data.content)) {
                            for (Data item : mList) {
                                if (!"无".equals(item.content))
                                    item.isCheck = false;
                            }
                        }
                        else {
                            for (Data item : mList) {
                                if ("无".equals(item.content)) {
                                    item.isCheck = false;
                                    break;
                                }
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /*
        * Listview的Item
        * */
        class Holder {
            private View mRoot;
            private TextView text;
            private CheckBox box;

            public Holder(Context context, int root) {
                mRoot = View.inflate(context, root, null);
                text = (TextView) mRoot.findViewById(R.id.textView);
                box = (CheckBox) mRoot.findViewById(R.id.checkbox);
                // Tapping anywhere on the row clicks the check box, so the change listener runs
                // just as it does for a direct tap.
                mRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        box.performClick();
                    }
                });
            }
        }

    }
}
