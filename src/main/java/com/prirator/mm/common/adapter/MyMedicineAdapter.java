/*
 * Lists Drug records as rows showing the drug name, a combined dosage text, the patient name and
 * the reminder state. getView builds a row once and binds its annotated fields through ButterKnife
 * and the matching _ViewBinding class. It then keeps the holder in the view's tag for recycled
 * rows. Each bind sets every field, visibility included, so a reused row never keeps the previous
 * drug's reminder layout.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.timeschedulebar.TimeScheduleBar;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class MyMedicineAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Drug> drugDataList;

    private LayoutInflater inflater;

    public MyMedicineAdapter(Context context, ArrayList<Drug> drugList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.drugDataList = drugList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any position while the list
        // is null.
        return drugDataList == null ? 0 : drugDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return drugDataList == null ? null : drugDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Drug data = (Drug) getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_my_medi_lv, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(data.getDrugName());
        // 药品描述
        holder.descp.setText(holder.getDrugDescpTx(data.getEatDesc(), data.getDrugNumber(), data.getDrugUnit()));
        // 所属人名字
        holder.name.setText(data.getPatientName());

        // 控制用药提醒设置栏
        holder.showRemindSettingStatus(data);


        return convertView;
    }

    public ArrayList<Drug> getDrugDataList() {
        return drugDataList;
    }

    /**
     * Replaces the list reference only; the caller has to call notifyDataSetChanged for the rows
     * to redraw.
     */
    public void setDrugDataList(ArrayList<Drug> drugDataList) {
        this.drugDataList = drugDataList;
    }

    class ViewHolder {

        @BindView(R.id.my_medi_title)
        TextView title; // 药品名称
        @BindView(R.id.my_medi_descp)
        TextView descp; //描述药品服用说明
        @BindView(R.id.my_medi_name)
        TextView name; // 所属人姓名
        @BindView(R.id.timeScBar)
        TimeScheduleBar timeScBar; //   针对用药提醒设置
        @BindView(R.id.my_medi_divider_line)
        View dividerLine; // 分割线
        @BindView(R.id.my_medi_setting_status_on)
        ImageView statusOn; // 已设置提醒状态
        @BindView(R.id.my_medi_setting_status_off)
        TextView statusOff; // 未设置提醒状态

        /**
         * Shows the schedule bar, the divider and the on icon only when the flag trims to "1" and
         * at least one time exists. A flag of "1" with no times still shows the off text.
         */
        public void showRemindSettingStatus(Drug drug) {
            String[] timePoints = getRemindTimes(drug.getRemindTimes());

            // 设置提醒如果打开，根据用户设置情况显示
            if (drug.getRemindFlag().trim().equals("1") && timePoints.length > 0) {
                timeScBar.setVisibility(View.VISIBLE);
                dividerLine.setVisibility(View.VISIBLE);
                statusOn.setVisibility(View.VISIBLE);
                statusOff.setVisibility(View.GONE);
            } else {
                timeScBar.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
                statusOn.setVisibility(View.GONE);
                statusOff.setVisibility(View.VISIBLE);
            }

            // Runs whether or not the bar is visible, so a recycled row's bar always holds this
            // drug's times, an empty array included.
            timeScBar.initRemindTime(timePoints);
        }

        /**
         * Copies each RemindTime's string in list order; null or empty input yields an empty
         * array, never null, so the length check above needs no null test.
         */
        private String[] getRemindTimes(List<RemindTime> remindTimes) {
            if (remindTimes == null || remindTimes.size() == 0) return new String[0];

            String[] exTimes = new String[remindTimes.size()];
            for (int i = 0; i < remindTimes.size(); i++) {
                exTimes[i] = remindTimes.get(i).getRemindTime();
            }

            return exTimes;
        }

        /**
         * Joins the intake text and the amount with a slash only when both are present; the amount
         * is the number plus the unit and is dropped if either is empty. For example, ("after
         * meals", "2", "tablets") gives "after meals/2tablets", (null, "2", "tablets") gives
         * "2tablets", and ("after meals", "2", null) gives "after meals".
         */
        public String getDrugDescpTx(String eatDesc, String drugNumber, String drugUnit) {
            if (AppUtil.isEmpty(eatDesc)) {
                eatDesc = "";
            }
            if (AppUtil.isEmpty(drugNumber) || AppUtil.isEmpty(drugUnit)) {
                drugNumber = "";
            } else {
                drugNumber = drugNumber + drugUnit;
            }
            if (AppUtil.isEmpty(eatDesc) || AppUtil.isEmpty(drugNumber)) {
                return eatDesc + drugNumber;
            } else {
                return eatDesc + "/" + drugNumber;
            }
        }
    }
}
