/*
 * Shows a list of patient ids in a dialog pinned to the bottom of the screen. Tapping a row closes
 * the dialog and passes that id to the caller's callback. The constructor inflates the layout,
 * binds the views through ButterKnife and then calls initView. initView needs the bound views, so
 * it must come after binding. The cancel text closes the dialog without calling the callback.
 */
package com.prirator.mm.common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.entity.PatientReport;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class IdChooseDialog extends Dialog {

    /**
     * The ids come from three resource classes, and IdChooseDialog_ViewBinding must look each one
     * up in the same class.
     */
    @BindView(com.cynerio.newlib.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_comfir)
    TextView tvComfir;
    @BindView(R.id.lv)
    ListView lv;

    private Context mContext;
    private View v;
    Callback callback;
    /**
     * The constructor replaces this empty list with the caller's list, which also backs the
     * adapter.
     */
    List<PatientReport.PatientItem> list = new ArrayList<>();

    public IdChooseDialog(@NonNull Context context, List<PatientReport.PatientItem> list,  Callback callback) {
        super(context, com.cynerio.newlib.R.style.comment_dialog);
        this.mContext = context;
        this.list = list;
        this.callback = callback;
        v = LayoutInflater.from(context).inflate(R.layout.dialog_id_choose, null);
        setContentView(v);
        // Must follow inflating v, because the views are found inside v rather than in the window.
        ButterKnife.bind(this, v);
        // Touching outside does not close the dialog, so the cancel text is the way out without
        // choosing.
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // Setting the gravity and full width after setContentView makes the dialog a full-width
        // sheet at the bottom.
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.gravity = Gravity.BOTTOM;
        l.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(l);
        DialogAdapter adapter = new DialogAdapter(mContext, R.layout.view_item_id, list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback runs. If the callback is null, the tap
                // only closes it.
                IdChooseDialog.this.dismiss();
                if (IdChooseDialog.this.callback != null) {
                    // position indexes the same list the adapter shows, so the row and the id
                    // match.
                    IdChooseDialog.this.callback.onClick(list.get(position).getPatientId());
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() closes the dialog and fires any cancel listener. The callback is not
                // called.
                IdChooseDialog.this.cancel();
            }
        });
    }

    /**
     * Shows each PatientItem's patient id in the tv view of the given row layout.
     */
    class DialogAdapter extends ArrayAdapter {
        private final int resourceId;

        public DialogAdapter(Context context, int textViewResourceId, List<PatientReport.PatientItem> list) {
            super(context, textViewResourceId, list);
            resourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatientReport.PatientItem item = (PatientReport.PatientItem) getItem(position);
            // A new row view is inflated on every call and convertView is ignored, so rows are
            // never recycled.
            View view = LayoutInflater.from(getContext()).inflate(resourceId, null);//实例化一个对象
            TextView textView = (TextView) view.findViewById(R.id.tv);//获取该布局内的文本视图
            textView.setText(item.getPatientId());//为文本视图设置文本内容
            return view;
        }
    }

    /**
     * Receives the patient id of the tapped row.
     */
    public interface Callback {
        void onClick(String id);
    }
}
