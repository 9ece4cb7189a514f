/*
 * Shows payment records in a ListView, one row per PayCostDetailForDisplay. Callers append records
 * through addAll, which also refreshes the list, and register an ExternalPayBL through setPayBL.
 * getView fills a recycled MyHolder from the record and routes taps on its pay button to that
 * callback together with the record. The isHis flag is fixed in the constructor and switches every
 * row to the paid look with the button hidden.
 */
package com.prirator.mm.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.entity.paybean.PayItemDetail;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.List;

public class PayCostAdapter extends BaseAdapter {

    /**
     * Read when a tap happens, not when a row is drawn, so it can be set after rows exist.
     */
    private ExternalPayBL payBL;

    public interface ExternalPayBL{
        void payClick(View v, PayCostDetailForDisplay info);
    }


    /**
     * getListData returns this same list, so callers share it rather than a copy.
     */
    private List<PayCostDetailForDisplay> dataList = new ArrayList<>();
    private boolean isHis = false; //true:历史数据

    public PayCostAdapter(boolean isHis) {
        this.isHis = isHis;
    }

    public void addAll(List<PayCostDetailForDisplay> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<PayCostDetailForDisplay> getListData(){
        return dataList;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // A row is inflated and bound only when no recycled view is offered; otherwise the tagged
        // holder is reused, so everything below must overwrite what a previous record left.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_cost, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MyHolder) convertView.getTag();
        }

        PayCostDetailForDisplay info = dataList.get(position);
        ArrayList<PayItemDetail> itemDetails = info.getDetailList();
        // The type label comes from the first detail item only: an empty list shows "未知",
        // itemClass "0" shows "药品", and any other value shows "诊疗".
        if(itemDetails.size() == 0){
            holder.tvType.setText("未知");
        }else{
            String itemClass = itemDetails.get(0).getItemClass(); //0:药品，1：诊疗
            holder.tvType.setText(itemClass.equals("0")?"药品":"诊疗");
        }

        holder.tvHosName.setText(info.getHospitalName());
        holder.tvDepartmentName.setText(info.getDepartmentName());
        holder.tvDocName.setText(info.getExpertName());
        holder.tvPatientName.setText(info.getPatientName());
        holder.tvTotalPay.setText(info.getTotalFee());

        // A fresh listener on each bind makes a recycled button report the record now shown.
        holder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payBL.payClick(v, info);
            }
        });

        // The pending text is written on every bind; history adapters replace it with the paid
        // text, grey status, black total and an invisible button that keeps its space.
        holder.tvStatus.setText("待缴费");
        if(isHis){
            holder.tvStatus.setText("已缴费");
            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            holder.tvTotalPay.setTextColor(holder.tvStatus.getContext().getResources().getColor(com.cynerio.newlib.R.color.theme_text_black));
            holder.btnPay.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setPayBL(ExternalPayBL payBL){
        this.payBL = payBL;
    }

    class MyHolder{
        @BindView(R.id.tv_status) TextView tvStatus;
        @BindView(R.id.tv_type) TextView tvType;
        @BindView(R.id.tv_hos_name) TextView tvHosName;
        @BindView(R.id.tv_department_name) TextView tvDepartmentName;
        @BindView(R.id.tv_doc_name) TextView tvDocName;
        @BindView(R.id.tv_patient_name) TextView tvPatientName;
        @BindView(R.id.tv_total_pay) TextView tvTotalPay;
        @BindView(R.id.btn_pay) Button btnPay;

        public MyHolder(View v){
            ButterKnife.bind(this, v);
        }
    }
}
