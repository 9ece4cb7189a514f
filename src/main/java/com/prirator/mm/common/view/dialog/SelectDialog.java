/*
 * Shows a bottom-anchored list of strings and, after closing, hands the clicked position to a
 * caller listener. The constructor builds a bare ListView as the whole content, sets gravity and
 * animation, and attaches MyAdapter, which reads strs and colors live from the enclosing dialog.
 * show recomputes the list height from the item count and refreshes the adapter each time, so
 * colors changed through setColors before show take effect. Optional per-item colors are resource
 * ids matched to strs by index.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mmgl.R;

public class SelectDialog extends Dialog {
    /**
     * Item labels; the array length is the adapter's count and decides the list height in show.
     */
    private String[]                                                                                                                                                                                                                                                                                                strs   = null;

    /**
     * Optional color resource ids parallel to strs; missing, short or non-positive entries fall
     * back to the default text color.
     */
    private int[]                                                                                                                                                                                                                                                                                                   colors = null;

    private ListView                                                                                                                                                                                                                                                                                                listView;

    private AdapterView.OnItemClickListener                                                                                                                                                                                                                                                                         listener;

    private MyAdapter                                                                                                                                                                                                                                                                                               adapter;

    /**
     * Read once at construction from AppUtil.getScreenDispaly; index 1 is used as the base for
     * capping long lists in show.
     */
    private int                                                                                                                                                                                                                                                                                                     height = AppUtil.getScreenDispaly(getContext())[1];

    /**
     * Delegates with colors null, so every item uses the default text color unless setColors is
     * called later.
     */
    public SelectDialog(Context context, String[] strs, AdapterView.OnItemClickListener listener) {
        this(context, strs, null, listener);
    }

    public SelectDialog(Context context, String[] strs, int[] colors, AdapterView.OnItemClickListener listener) {
        super(context, R.style.dialog_schedule_style);
        this.strs = strs;
        if (colors != null) {
            this.colors = colors;
        }
        this.listener = listener;

        listView = new ListView(context);
        this.setContentView(listView);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();

        this.getWindow().setGravity(Gravity.BOTTOM);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.windowAnimations = com.cynerio.newlib.R.style.mydialog;

        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        // Closing happens first, then the caller's listener gets the same parent, view, position
        // and id, where position indexes strs. With a null listener a click only closes the
        // dialog.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (SelectDialog.this.listener != null) {
                    SelectDialog.this.listener.onItemClick(parent, view, position, id);
                }
            }
        });

        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    /**
     * Reads the enclosing dialog's strs and colors on each call rather than keeping its own copy,
     * so the notifyDataSetChanged in show picks up replaced colors.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strs.length;
        }

        @Override
        public Object getItem(int position) {
            return strs[position];
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so the id reported to onItemClick equals the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh centered TextView with 10 dp padding, a white background and 16 sp
            // text for every row.
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            int padding = AppUtil.dp2px(parent.getContext(), 10);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);

            view.setText(strs[position]);
            view.setBackgroundResource(com.cynerio.newlib.R.color.white);
            view.setTextSize(16);
            // Example: colors {c, 0} with three strings, where c is a color id, gives item 0 the
            // color c. Item 1 gets the default because 0 is not positive, and item 2 gets it
            // because the array is too short.
            if (SelectDialog.this.colors != null && SelectDialog.this.colors.length > position && SelectDialog.this.colors[position] > 0) {
                view.setTextColor(SelectDialog.this.getContext().getResources().getColor(SelectDialog.this.colors[position]));
            } else {
                view.setTextColor(SelectDialog.this.getContext().getResources().getColor(R.color.dark_tx_color));
            }
            return view;
        }

    }

    /**
     * Only stored; rows pick it up on the next adapter refresh, which show performs.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public void show() {
        ViewGroup.LayoutParams param = listView.getLayoutParams();
        // More than 10 items caps the list at two thirds of height, with the division done first:
        // 1920 gives 1920 / 3 * 2 = 1280, and 1000 gives 333 * 2 = 666. Ten or fewer items let the
        // list wrap its content.
        if (strs.length > 10) {
            param.height = height / 3 * 2;
        } else {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(param);
        adapter.notifyDataSetChanged();
        super.show();
    }
}
