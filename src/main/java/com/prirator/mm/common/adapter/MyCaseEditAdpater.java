/*
 * Backs a screen for editing a case, holding a drug-reminder list and a report list and building
 * their rows in getView in stages: inflate or reuse a row per view type, bind data and listeners,
 * then fill in fields. getCount is taken from the report list and getItemViewType returns
 * TYPE_REPORT, so each row shown is a report row titled from its index. Drug rows write edits
 * straight back into their Drug objects, keep removed drugs in deletedDrugs and start
 * TimePickerActivity for reminder times. Removing the last report calls the registered Callback.
 */
package com.prirator.mm.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.MyEditTextView;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.LisId;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.module.activity.TimePickerActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;

public class MyCaseEditAdpater extends BaseAdapter {

    /**
     * View-type codes for drug rows, the add-drug footer and report rows; each switch in getView
     * uses them to pick the layout and holder.
     */
    private static final int TYPE_DRUG = 0;
    private static final int TYPE_OTHDER = 1;
    private static final int TYPE_REPORT = 2;

    /**
     * Both lists are held by reference from the constructor or the setters, so rows edited or
     * deleted here change the caller's lists as well.
     */
    private ArrayList<Drug> drugDataList;
    private ArrayList<LisId> reportDataList;

    /**
     * Drugs removed by a row's delete button are appended here in deletion order and handed out
     * through getDeletedDrugs; this class only adds to the list and never clears it.
     */
    private ArrayList<Drug> deletedDrugs = new ArrayList<Drug>();

    private Context mContext;

    /**
     * The Activity is kept apart from mContext because the time picker is started with
     * startActivityForResult, which needs an Activity.
     */
    private Activity mActivity;

    //保存当次操作选择的药品条目
    private int selectedPosition;

    //防止keyboard错乱的
    int[] choosed = new int[]{-1, -1};

    /**
     * Stays null until setmCallback is called; the one use in getView checks for null first.
     */
    private MyCaseEditAdpater.Callback mCallback = null;

    /**
     * The lists are stored as given; a null report list makes getCount report zero rows.
     */
    public MyCaseEditAdpater(Context context, Activity activity, ArrayList<Drug> dataList1, ArrayList<LisId> dataList2) {
        this.mContext = context;
        this.mActivity = activity;
        setDrugDataList(dataList1);
        setReportDataList(dataList2);
    }

    @Override
    public int getCount() {
        return reportDataList == null ? 0 : reportDataList.size();
    }

    /**
     * Index of the drug whose reminder-time field was last tapped. It is set just before
     * TimePickerActivity is started with request code 107 and stays at the int default 0 until
     * then.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_REPORT;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public ArrayList<Drug> getDrugDataList() {
        return drugDataList;
    }

    /**
     * Replaces the reference without notifying, so call notifyDataSetChanged afterwards if rows
     * are already showing; setReportDataList behaves the same way.
     */
    public void setDrugDataList(ArrayList<Drug> drugDataList) {
        this.drugDataList = drugDataList;
    }

    public ArrayList<Drug> getDeletedDrugs() {
        return deletedDrugs;
    }

    public ArrayList<LisId> getReportDataList() {
        return reportDataList;
    }

    public void setReportDataList(ArrayList<LisId> reportDataList) {
        this.reportDataList = reportDataList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type is computed once and drives all three switches below, so the holder cast from a
        // reused row's tag must match it.
        final int type = getItemViewType(position);
        // Stays null unless the row is a drug row; only the TYPE_DRUG branches read it.
        ViewHolderDrug viewHolderDrug = null;

        //第一步创建item的inflater
        if (convertView == null) {
            // A fresh row gets its layout inflated and a holder bound by ButterKnife, and the
            // holder is stored as the view's tag so getTag can recover it on reuse.
            switch (type) {
                case TYPE_DRUG:
                    convertView = View.inflate(mContext, R.layout.view_item_medicine_remind_edit, null);
                    viewHolderDrug = new ViewHolderDrug();
                    ButterKnife.bind(viewHolderDrug, convertView);
                    convertView.setTag(viewHolderDrug);
                    break;
                case TYPE_OTHDER:
                    convertView = View.inflate(mContext, R.layout.view_mycase_edit_footer, null);
                    ViewHolderAddCase viewHolderAddCase = new ViewHolderAddCase();
                    ButterKnife.bind(viewHolderAddCase, convertView);
                    //添加一条药品
                    viewHolderAddCase.addMedicalReminder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The new drug gets its remind flag set to the string "1" and is
                            // appended, then notifyDataSetChanged rebuilds the rows so that it
                            // appears.
                            Drug drug = new Drug();
                            drug.setRemindFlag("1");
                            drugDataList.add(drug);
                            notifyDataSetChanged();
                        }
                    });
                    convertView.setTag(viewHolderAddCase);
                    break;
                case TYPE_REPORT:
                    convertView = View.inflate(mContext, R.layout.view_mycase_edit_addview, null);
                    ViewHolderReport viewHolderReport = new ViewHolderReport();
                    ButterKnife.bind(viewHolderReport, convertView);
                    convertView.setTag(viewHolderReport);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_DRUG:
                    // A reused row's edit fields may still carry the watchers and focus from the
                    // position they showed before. Both are cleared here, before this bind
                    // attaches watchers for the new position.
                    viewHolderDrug = (ViewHolderDrug) convertView.getTag();
                    //采用clear的方式避免TextView的错乱
                    viewHolderDrug.drugName.clearTextChangedListeners();
                    viewHolderDrug.drugName.clearFocus();
                    viewHolderDrug.drugName.setCursorVisible(false);
                    viewHolderDrug.drugMethods.clearTextChangedListeners();
                    viewHolderDrug.drugMethods.clearFocus();
                    viewHolderDrug.drugMethods.setCursorVisible(false);
                    break;
            }
        }
        //第三步数据处理
        switch (type) {
            case TYPE_DRUG:
                //药品名称
                TextWatcher onTextChangeListener = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Each watcher captures its own position, and the range check drops writes
                        // when that index no longer exists. For example, a watcher for position 3
                        // does nothing once the list has shrunk to 3 items.
                        if (position >= 0 && position < drugDataList.size()) {
                            drugDataList.get(position).setDrugName(editable.toString());
                        }
                    }
                };
                // The watcher is added before the last stage sets the text, so that setText also
                // fires it and writes the same name back into the Drug.
                viewHolderDrug.drugName.addTextChangedListener(onTextChangeListener);

                viewHolderDrug.drugName.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // choosed records the touched row and field (0 for the name, 1 for the
                        // methods). The final stage uses it to give focus back to that field after
                        // notifyDataSetChanged rebuilds the rows.
                        choosed[0] = position;
                        choosed[1] = 0;

                        EditText editText = (EditText) v;
                        //以下代码执行光标始终在文本内容末尾
                        editText.setCursorVisible(true);
                        editText.setSelection(editText.getText().length());
                        // Returning false leaves the touch unconsumed, so the EditText still
                        // handles it as usual and takes focus.
                        return false;
                    }
                });

                //疗法
                TextWatcher onTextChangeListener2 = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (position >= 0 && position < drugDataList.size()) {
                            drugDataList.get(position).setDrugMethods(editable.toString());
                        }
                    }
                };
                // Same pattern as the name field: the watcher writes the methods text into the
                // Drug at its captured position, and the touch listener marks field 1.
                viewHolderDrug.drugMethods.addTextChangedListener(onTextChangeListener2);

                viewHolderDrug.drugMethods.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        choosed[0] = position;
                        choosed[1] = 1;

                        EditText editText = (EditText) v;
                        //以下代码执行光标始终在文本内容末尾
                        editText.setCursorVisible(true);
                        editText.setSelection(editText.getText().length());
                        return false;
                    }
                });
                break;
            case TYPE_OTHDER:
                // The footer title is shown only while there are no drugs, and a null list counts
                // as none.
                ViewHolderAddCase viewHolderAddCase1 = (ViewHolderAddCase) convertView.getTag();
                if (drugDataList == null || drugDataList.size() == 0) {
                    viewHolderAddCase1.addMedicalReminderTitle.setVisibility(View.VISIBLE);
                } else {
                    viewHolderAddCase1.addMedicalReminderTitle.setVisibility(View.GONE);
                }
                break;
            case TYPE_REPORT:
                ViewHolderReport viewHolderReport = (ViewHolderReport) convertView.getTag();
                // getRealPosition returns the position unchanged, so row N shows reportDataList
                // item N and is titled "报告单" plus N+1; for example, position 0 shows "报告单1".
                LisId data = reportDataList.get(getRealPosition(type, position));

                viewHolderReport.arrowRight.setVisibility(View.GONE);
                viewHolderReport.reportTitle.setText("报告单" + (getRealPosition(type, position) + 1));
                viewHolderReport.reportNo.setText(data.getLisId());
                viewHolderReport.checkTime.setText(data.getReportDate());
                // The listener captures this bind's position. Each removal is followed by
                // notifyDataSetChanged, so rows are rebound and later clicks carry their new
                // positions.
                viewHolderReport.reportDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportDataList.remove(getRealPosition(TYPE_REPORT, position));
                        notifyDataSetChanged();
                        // The callback's refreshAddReport runs only when this removal empties the
                        // list and a callback is set; a removal that leaves reports behind does
                        // not call it.
                        if(reportDataList.size()==0&&getmCallback()!=null){
                            getmCallback().refreshAddReport();
                        }
                    }
                });
                break;
            default:
                break;
        }

        //第四步... 数据初始化
        switch (type) {
            case TYPE_DRUG:
                // Each reminder time is added with a leading space and the result is trimmed, so
                // 08:00 and 12:30 give "08:00 12:30". With a null times list or no times, the
                // placeholder label is shown.
                String remindstr = "";
                if (drugDataList.get(position).getRemindTimes() != null) {
                    for (RemindTime remindTime : drugDataList.get(position).getRemindTimes()) {
                        remindstr += " " + remindTime.getRemindTime();
                    }
                }
                if (!AppUtil.isEmpty(remindstr))
                    viewHolderDrug.reminderTimeTv.setText(remindstr.trim());
                else
                    viewHolderDrug.reminderTimeTv.setText("选择提醒时间");

                // Titles are numbered from 1 by position, so after a deletion the remaining rows
                // get new numbers on the next bind.
                viewHolderDrug.drugReminderTitle.setText("用药提醒" + (position + 1));
                viewHolderDrug.drugName.setText(drugDataList.get(position).getDrugName());
                viewHolderDrug.drugMethods.setText(drugDataList.get(position).getDrugMethods());

                //点击选择提醒时间
                viewHolderDrug.reminderTimeTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is saved before the picker starts. The Drug travels in the
                        // intent under FLAG_PICKED_TIME_DRUG and must implement Parcelable, or the
                        // cast throws ClassCastException.
                        selectedPosition = position;
                        Intent intent = new Intent(mActivity, TimePickerActivity.class);
                        intent.putExtra("FLAG_PICKED_TIME_DRUG", (Parcelable) drugDataList.get(position));
                        mActivity.startActivityForResult(intent, 107);
                    }
                });

                viewHolderDrug.deleteDrug.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The Drug is recorded in deletedDrugs before it is removed by index, so
                        // the caller can still reach it; the rows after it move down by one index.
                        deletedDrugs.add(drugDataList.get(position));
                        drugDataList.remove(position);
                        notifyDataSetChanged();
                    }
                });

                // Focus goes back to the field last touched in this row, with the cursor at the
                // end. choosed is not reset in this class, so that row regains focus on each bind.
                if (choosed[0] != -1 && choosed[0] == position) {
                    if (choosed[1] == 0) {
                        viewHolderDrug.drugName.requestFocus();
                        viewHolderDrug.drugName.setCursorVisible(true);
                        viewHolderDrug.drugName.setSelection(viewHolderDrug.drugName.getText().length());
                    } else if (choosed[1] == 1) {
                        viewHolderDrug.drugMethods.requestFocus();
                        viewHolderDrug.drugMethods.setCursorVisible(true);
                        viewHolderDrug.drugMethods.setSelection(viewHolderDrug.drugMethods.getText().length());
                    }
                }

            case TYPE_OTHDER:
        }

        return convertView;
    }

    static class ViewHolderReport {

        @BindView(R.id.report_no)
        TextView reportNo;
        @BindView(R.id.check_time)
        TextView checkTime;
        @BindView(R.id.report_delete)
        TextView reportDelete;

        @BindView(R.id.report_title)
        TextView reportTitle;
        @BindView(R.id.img_arrow_right)
        ImageView arrowRight;
    }

    /**
     * Name and methods are MyEditTextView so getView can call clearTextChangedListeners on them
     * when a row is reused.
     */
    static class ViewHolderDrug {
        @BindView(R.id.medical_reminder_title)
        TextView drugReminderTitle;
        @BindView(R.id.et_medicine_name)
        MyEditTextView drugName;
        @BindView(R.id.et_method)
        MyEditTextView drugMethods;
        @BindView(R.id.time_select)
        TextView reminderTimeTv;
        @BindView(R.id.reminder_delete)
        TextView deleteDrug;
    }

    static class ViewHolderAddCase {
        @BindView(R.id.tv_add_medical_reminder_title)
        TextView addMedicalReminderTitle;
        @BindView(R.id.tv_add_medical_reminder)
        TextView addMedicalReminder;
    }

    /**
     * Notified through refreshAddReport when a report deletion leaves the report list empty.
     */
    public interface Callback {
        public void refreshAddReport();
    }

    public MyCaseEditAdpater.Callback getmCallback() {
        return mCallback;
    }

    public void setmCallback(MyCaseEditAdpater.Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Maps a view type and list position to an index in reportDataList; it ignores the type and
     * returns the position as it is.
     */
    private int getRealPosition(int type, int position) {
        return position;
    }
}
