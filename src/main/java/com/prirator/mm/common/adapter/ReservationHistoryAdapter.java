/*
 * Fills a ListView with past reservations, one row per Reservation in the adapter's list. getView
 * inflates and binds a row once, keeps its ViewHolder as the view tag and reuses it for recycled
 * rows. It then writes doctor, department, time, order number, fee, patient and a status label.
 * The row button opens a booking screen for the same reservation, passing the reservation as an
 * intent extra: the expert detail screen when the reservation has an expert id, the general
 * selector otherwise.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.module.activity.DoctorDetailActivity;
import com.prirator.mm.module.activity.GeneralSelectorActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ReservationHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Reservation> listArray;
    private BitmapUtils mBitmapUtils;
    private Context mContext;
    /**
     * Scratch field reassigned on each getView call; it only refers to the row currently being
     * built.
     */
    private ViewHolder holder;

    public ReservationHistoryAdapter(List<Reservation> listArray, Context context) {
        super();
        //下载图片类
        inflater = LayoutInflater.from(context);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context);
        setListArray(listArray);
        mContext = context;
    }

    /**
     * A null list gives zero rows.
     */
    public int getCount() {
        if (getListArray() == null) {
            return 0;
        } else {
            return getListArray().size();
        }
    }

    public Object getItem(int arg0) {


        return null;
    }

    public long getItemId(int arg0) {

        return 0;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        // Looked up before any view work, so an out-of-range position throws before the row is
        // touched.
        Reservation reservation = getListArray().get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.view_item_reservations_history_lv, null);
            holder = new ViewHolder();
            view.setTag(holder);
            ButterKnife.bind(holder, view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (reservation != null) {

            mBitmapUtils.display(holder.ivIcon, reservation.getImgUrl());

            // A non-empty expert id shows the expert; otherwise the row shows the general clinic
            // label and the department alone.
            if (reservation.getExpertId() != null && !reservation.getExpertId().equals("")) {
                holder.tvDocname.setText("" + reservation.getExpertName());
                holder.tvDepartment.setText(reservation.getDepartmentName() + "  " + reservation.getExpertTitle().trim());
            } else {
                holder.tvDocname.setText("普通门诊");
                holder.tvDepartment.setText(reservation.getDepartmentName());
            }


            holder.tvTime.setText(DateUtil.getMyDateFormatByDateString(reservation.getClinicDate(), reservation.getSeeTime()));
            holder.tvNum.setText(reservation.getOrderNo() + "号");
            holder.tvCoPy.setText("￥" + reservation.getTotalFee());
            holder.tvPatient.setText(reservation.getName());
            // Made visible first because a recycled row may still have it hidden from an earlier
            // reservation with another status.
            holder.currentStatus.setVisibility(View.VISIBLE);

            // Statuses "0" and "1" each show their own label, and any other status hides the
            // label. A null status throws, since a switch on a String dereferences it.
            switch (reservation.getStatus()) {
                case "0":
                    holder.currentStatus.setText("已违约");
                    break;

                case "1":
                    holder.currentStatus.setText("已取消");
                    break;

                default:
                    holder.currentStatus.setVisibility(View.GONE);
                    break;

            }

            // A fresh listener is attached on every binding, so the captured position matches the
            // row's current item.
            holder.btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again at tap time, so if the list changed since binding,
                    // the reservation sent is whatever now sits at this position.
                    Reservation mReserv = getListArray().get(position);
                    //如果有专家，则进入专家预约页面，否则进入择科室
                    if (!TextUtils.isEmpty(mReserv.getExpertId())) {
                        Intent intent = new Intent(mContext,
                                DoctorDetailActivity.class);
                        // Both branches pass the reservation under the same extra key, so either
                        // screen reads it the same way; putExtra accepts it only as a serializable
                        // or parcelable value.
                        intent.putExtra("reservation_diagnose_detail", mReserv);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext,
                                GeneralSelectorActivity.class);
                        intent.putExtra("reservation_diagnose_detail", mReserv);
                        mContext.startActivity(intent);
                    }
                }
            });

        }


        return view;
    }

    /**
     * Returns the list the adapter reads from, not a copy.
     */
    public List<Reservation> getListArray() {
        return listArray;
    }

    public void setListArray(List<Reservation> listArray) {
        this.listArray = listArray;
    }

    /**
     * Row views assigned by ReservationHistoryAdapter$ViewHolder_ViewBinding when ButterKnife.bind
     * runs; they are null before that.
     */
    static class ViewHolder {
        @BindView(R.id.img_doctor_image)
        ImageView ivIcon;
        @BindView(R.id.tv_doc_name)
        TextView tvDocname;
        @BindView(R.id.tv_doc_department)
        TextView tvDepartment;
        @BindView(R.id.tv_doctor_clinic_time)
        public TextView tvTime;
        @BindView(R.id.tv_reservation_clinic_num)
        TextView tvNum;
        @BindView(R.id.tv_reservation_status)
        TextView currentStatus;
        @BindView(R.id.tv_co_patient_tx)
        TextView tvPatient;
        @BindView(R.id.tv_your_option)
        Button btnOption;
        @BindView(R.id.tv_co_pay)
        TextView tvCoPy;
    }

}
