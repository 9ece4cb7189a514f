/*
 * Shows a list of reports, each with a checkbox whose state is kept by position in a
 * SparseBooleanArray shared with the caller. getView binds rows through a ButterKnife ViewHolder
 * that keeps the row position. The checkbox listener writes into the shared array, and a tap on
 * the reminder area is passed to an optional ExtraClickListener. setReportInfo swaps the list and
 * the array together.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.entity.ReportInfo;
import com.prirator.mmgl.R;

import java.util.List;

public class ChooseReportAdapter extends BaseAdapter {

    private List<ReportInfo> mReportInfo;
    private LayoutInflater inflater;

    // 点击“请到xx医院】事件
    public interface ExtraClickListener {
        /**
         * Receives the tapped view and the position of the row as it was bound when the tap
         * happened.
         */
        public void extraClick(View view, int pos);
    }

    private ExtraClickListener mExtraClickListener = null;

    public ExtraClickListener getmExtraClickListener() {
        return mExtraClickListener;
    }

    public void setExtraClickListener(ExtraClickListener callbackListener) {
        this.mExtraClickListener = callbackListener;
    }

    private Context mContext;
    /**
     * Checked states keyed by list position. The same object is written by the checkboxes and read
     * when rows are rebound.
     */
    private SparseBooleanArray mCheckedData;

    public ChooseReportAdapter(Context ctx, List<ReportInfo> reports, SparseBooleanArray checkedData) {
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
        setReportInfo(reports, checkedData);
    }

    /**
     * Only replaces the references and does not redraw the list itself.
     */
    public void setReportInfo(List<ReportInfo> reports, SparseBooleanArray checkedData) {
        mReportInfo = reports;
        mCheckedData = checkedData;
    }

    @Override
    public int getCount() {
        // A null report list counts as empty.
        if (mReportInfo != null)
            return mReportInfo.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return mReportInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_minereport_lv, parent, false);
            // Each holder keeps the checked array it is given; recycled holders get the current one.
            holder = new ViewHolder(mCheckedData);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.mCheckedData = mCheckedData;
        }
        holder.bindData(mReportInfo.get(position), position);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.minereport_hos_name) TextView tvHosName;                                          // 就诊医院
        @BindView(R.id.baogaodanhao_tx) TextView tvNum;                                                  // 单号
        @BindView(R.id.minereport_date_tx) TextView tvDate;                                              // 就诊日期
        @BindView(R.id.ll_report_unprint_remind) LinearLayout llReportUnprintRemind;                     // 暂无报告通知按钮
        @BindView(R.id.cb_selected) CheckBox cbSelected;

        private SparseBooleanArray mCheckedData;
        private int mPosition;

        public ViewHolder(SparseBooleanArray checkedData) {
            this.mCheckedData = checkedData;
        }

        /**
         * mPosition is stored first because both listeners read the field when they fire, so a
         * recycled holder acts on the row it shows now.
         */
        public void bindData(final ReportInfo report, final int position) {
            this.mPosition = position;
            // A null report leaves the row's views as they were.
            if (report != null) {
                cbSelected.setVisibility(View.VISIBLE);

                tvHosName.setText(report.getHospitalName());
                tvNum.setText(report.getReportId());
                tvDate.setText(report.getReportDate());

                // The listener is replaced before setChecked. Because mPosition already holds the
                // new row, any callback that setChecked fires writes this row's stored value back,
                // e.g. position 4 stored true stays true.
                cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        mCheckedData.put(mPosition, b);

                    }
                });
                // A position missing from the array counts as unchecked.
                boolean itemChecked = mCheckedData.get(mPosition, false);
                cbSelected.setChecked(itemChecked);
                llReportUnprintRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExtraClickListener != null) {
                            mExtraClickListener.extraClick(v, mPosition);
                        }
                    }
                });
            }
        }
    }
}
