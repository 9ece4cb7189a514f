/*
 * Lists the PayItemDetail entries of one payment in a RecyclerView, one row per entry. Rows are
 * inflated in onCreateViewHolder and bound by Butter Knife in the ViewHolder constructor.
 * onBindViewHolder then fills each row with the entry's name, quantity, unit price and total.
 */
package com.prirator.mm.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.entity.paybean.PayItemDetail;
import com.prirator.mmgl.R;

import java.util.ArrayList;

public class PayCostDrugDetailAdapter extends RecyclerView.Adapter<PayCostDrugDetailAdapter.ViewHolder> {

    private ArrayList<PayItemDetail> list = new ArrayList<>();

    /**
     * Appends to the held list without sending any change notification, so new rows show only once
     * the RecyclerView is refreshed or first attached.
     */
    public void addAll(ArrayList<PayItemDetail> list){
        this.list.addAll(list);
    }

    @NonNull
    @Override
    public PayCostDrugDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout parameters while leaving attachment to the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_cost_drug_detail, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PayCostDrugDetailAdapter.ViewHolder holder, int position) {
        PayItemDetail detail = list.get(position);

        holder.tvDrugName.setText(detail.getItemName());
        // Amount and unit are joined with no separator, so the cell reads the amount immediately
        // followed by the unit.
        holder.tvCount.setText(detail.getItemAmount() + detail.getItemUnit());
        holder.tvFee.setText(detail.getItemPrice());
        holder.tvTotalFee.setText(detail.getItemCharges());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_drug_name) TextView tvDrugName;
        @BindView(R.id.tv_fee) TextView tvFee;
        @BindView(R.id.tv_count) TextView tvCount;
        @BindView(R.id.tv_total_fee) TextView tvTotalFee;

        public ViewHolder(View v){
            super(v);
            ButterKnife.bind(this, itemView);
        }
    }
}
