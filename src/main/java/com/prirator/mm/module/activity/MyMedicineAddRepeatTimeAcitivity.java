/*
 * Screen for choosing the weekdays on which a medicine repeats; it returns the choice to its
 * caller as a space-separated string. onCreate binds the views and may divert to login. It then
 * builds a seven-entry list of maps, with the label under "key" and a "1"/"0" selection flag under
 * "value", and the activity and its adapter share that list. Tapping a row toggles its flag.
 * Leaving through the title button or the back key joins the selected labels into a result extra
 * and finishes the screen. When the same string comes back in as the "repeattimes" extra on a
 * later opening, it preselects the matching rows.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMedicineAddRepeatTimeAcitivity extends BasicActivity
    implements AdapterView.OnItemClickListener {
    /**
     * Result code that back() passes to setResult; it differs from RESULT_OK, so a caller must
     * check for this value.
     */
    public static final int RETURENTO_MYMEDICINEREAPTIME = 2;

    private IHttpEvent mHttpEvent;

    private ILogicEvent mLogicEvent;

    @BindView(R.id.listView)
    ListView listView;

    private View noDateView;

    private PopDiaAdapter popDiaAdapter = null;

    /**
     * Shared model: the adapter receives this same list instance, so flags changed by onItemClick
     * appear after notifyDataSetChanged.
     */
    private final List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.prirator.mmgl.R.layout.activity_mymedicineadd_choosemed);
        ButterKnife.bind(this);
        listView.setOnItemClickListener(this);
        super.setSwipeBackEnable(false);
        // Relies on initEvent having assigned mLogicEvent before this point; when this returns
        // true, the rest of setup is skipped and the list stays empty.
        if (mLogicEvent.turnToLoginForResult(this))
            return;
        initTileLayout();
        initData();
        initListView();
    }

    /**
     * Adds seven entries in a fixed order, starting with Sunday. ListView positions equal the
     * indexes in this list, and onItemClick relies on that.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "每周日");
        dataList.add(map);

        Map<String, String> map2 = new HashMap<>();
        map2.put("key", "每周一");
        dataList.add(map2);

        Map<String, String> map3 = new HashMap<>();
        map3.put("key", "每周二");
        dataList.add(map3);

        Map<String, String> map4 = new HashMap<>();
        map4.put("key", "每周三");
        dataList.add(map4);

        Map<String, String> map5 = new HashMap<>();
        map5.put("key", "每周四");
        dataList.add(map5);

        Map<String, String> map6 = new HashMap<>();
        map6.put("key", "每周五");
        dataList.add(map6);

        Map<String, String> map7 = new HashMap<>();
        map7.put("key", "每周六");
        dataList.add(map7);

        // Each label, minus its first character, is searched for in the incoming string; an extra
        // produced by back() with the second and fourth rows selected contains both shortened
        // labels, so those rows get "1" and the others "0". Without the extra no entry gets a
        // value, and getView and back treat a missing value as unselected.
        if (getIntent().hasExtra("repeattimes")) {
            String repeattimes = getIntent().getStringExtra("repeattimes");
            if (!AppUtil.isEmpty(repeattimes)) {
                for (Map<String, String> m : dataList) {
                    if (repeattimes.contains(m.get("key").substring(1))) {
                        m.put("value", "1");
                    } else {
                        m.put("value", "0");
                    }
                }
            }
        }
    }

    private void initListView() {
        popDiaAdapter = new PopDiaAdapter(dataList);
        listView.setAdapter(popDiaAdapter);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // onCreate dereferences mLogicEvent, so these lookups must happen before its login check.
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
        mHttpEvent = (IHttpEvent) getEventByInterfaceClass(IHttpEvent.class);
    }

    private void initTileLayout() {
        super.initViewTitleNoButton();
        tv_title_name.setText("重复时间");
    }

    @OnClick(com.prirator.mmgl.R.id.img_title_back)
    public void back(View view) {
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KeyEvent.KEYCODE_BACK 判断是否为返回键
        // event.getRepeatCount() 判断是否为短击
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Walks the list in order and appends each selected label without its first character,
     * followed by a space, then trims. For example, with rows 1 and 3 selected, the loop builds
     * two shortened labels, each with a trailing space; trim leaves one space between them. With
     * nothing selected the extra is an empty string, and the result code is set in every case.
     */
    private void back() {
        String resultKey = "";
        for (int i = 0; i < dataList.size(); i++) {
            if ("1".equalsIgnoreCase(dataList.get(i).get("value"))) {
                resultKey = resultKey + dataList.get(i).get("key").substring(1) + " ";
            }
        }
        resultKey = resultKey.trim();
        Log.w("my",
                "MyMedicineAddRepeatTimeActivity back() "
                        + "resultKey= ***" + resultKey
                        + "***");
        if (AppUtil.isEmpty(resultKey)) {
            resultKey = "";
        }
        setResult(RETURENTO_MYMEDICINEREAPTIME,
                new Intent().putExtra("choosedRepeatTimeKey", resultKey));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        RadioButton chooseRB = ((RadioButton) itemView.findViewById(R.id.choose_rb));
        // The row's RadioButton is toggled directly and its new state is written into the model;
        // notifyDataSetChanged then redraws rows from the model, so recycled rows do not keep
        // stale checks.
        chooseRB.setChecked(!chooseRB.isChecked());
        String value = "";
        if (chooseRB.isChecked()) {
            value = "1";
        } else {
            value = "0";
        }
        dataList.get(position).put("value", value);
        popDiaAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the shared list; each row shows a label and a RadioButton whose checked state
     * comes from the row's "value" flag.
     */
    public class PopDiaAdapter extends BaseAdapter {

        /**
         * getView uses only setTitleContent here, to get a row's label; the other callbacks do
         * nothing.
         */
        PopupDialog.IOpenCloseOper iopencloseOper = new PopupDialog.IOpenCloseOper() {

            @Override
            public void dealNotChoose(Object obj) {

            }

            @Override
            public void dealClose() {

            }

            @Override
            public void dealChoose(Object obj) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public String setTitleContent(int position) {
                if (dataList.get(position) != null
                        && !AppUtil.isEmpty(dataList.get(position).get("key"))) {
                    return dataList.get(position).get("key");
                } else {
                    return "";
                }
            }

            @Override
            public void dealOpen() {

            }
        };

        /**
         * This field shadows the activity's list of the same name, and references inside the
         * adapter, including the callback above, resolve to it; after construction both refer to
         * the same list.
         */
        private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        boolean isCenter = false;

        public PopDiaAdapter(List<Map<String, String>> datalist) {
            this.dataList = datalist;
        }

        public List<Map<String, String>> getDataList() {
            return dataList;
        }

        public void setDataList(List<Map<String, String>> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            if (dataList == null) {
                return 0;
            }
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when no recycled view is supplied; the ViewHolder stored in the
            // tag avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = getLayoutInflater()
                        .inflate(R.layout.item_dialog_popup, null);
                holder = new ViewHolder();
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv_left);
                holder.title_tv.setVisibility(View.VISIBLE);
                holder.choose_rb = (RadioButton) convertView.findViewById(R.id.choose_rb);
                holder.choose_rb.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A row with an empty label hides both its text and its button; with the fixed labels
            // from initData this branch is not reached.
            if (!AppUtil.isEmpty(iopencloseOper.setTitleContent(position))) {
                holder.title_tv.setText(iopencloseOper.setTitleContent(position));
            } else {
                holder.title_tv.setVisibility(View.INVISIBLE);
                holder.choose_rb.setVisibility(View.INVISIBLE);
            }
            // Any value other than "1", including a missing one, renders the row unchecked.
            if ("1".equalsIgnoreCase(dataList.get(position).get("value"))) {
                holder.choose_rb.setChecked(true);
            } else {
                holder.choose_rb.setChecked(false);
            }

            return convertView;
        }

        public final class ViewHolder {

            public TextView title_tv;
            public RadioButton choose_rb;
        }
    }
}
