/*
 * Shows a list of Reservation records as diagnosis-history rows. The caller supplies the list
 * through setReservationArray, and getCount reports its size. getView inflates or reuses a row and
 * binds its views into a ViewHolder through ButterKnife. It then copies the reservation's doctor,
 * department, hospital, date, patient name and doctor image into those views.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.Reservation;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MyHistoryDiagnoseAdapter extends BaseAdapter {

    private Context mContext;
    private List<Reservation> mReservationArray;
    private BitmapUtils mBitmapUtils;

    public MyHistoryDiagnoseAdapter(Context context) {
        this.mContext = context;

        // One BitmapUtils is built per adapter, with the default doctor drawable passed in, and
        // reused for every row's image.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context,
                R.drawable.bg_doctor_default);
    }

    /**
     * The list is stored by reference and no notifyDataSetChanged is sent here, so the caller must
     * notify a list view that is already showing rows.
     */
    public void setReservationArray(List<Reservation> reservationArray) {
        this.mReservationArray = reservationArray;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        if (mReservationArray != null) {
            return mReservationArray.size();
        } else {
            return 0;
        }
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder;
        // Rows are recycled: a new view is inflated and tagged with its holder only when the list
        // view offers none to reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_item_my_diagnose_history, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Reservation reservation = mReservationArray.get(i);
        String doc = reservation.getExpertName();
        // A reservation whose expert name is null or empty, as judged by TextUtils.isEmpty, is
        // shown with the fixed general-clinic label instead.
        holder.tvDocName.setText(TextUtils.isEmpty(doc)?"普通门诊":doc);
        holder.tvDepName.setText(reservation.getDepartmentName());
        holder.tvHosName.setText(reservation.getHospitalName());
        holder.tvClinicDate.setText(reservation.time());
        // The image is requested again on every bind, so a recycled row's picture is replaced by
        // this reservation's URL.
        mBitmapUtils.display(holder.ivDoc,reservation.getImgUrl());
        holder.tvName.setText(reservation.getName());

        return convertView;
    }


    public static class ViewHolder {
        @BindView(R.id.tv_doc_name)
        TextView tvDocName;
        @BindView(R.id.tv_dep_name)
        TextView tvDepName;
        @BindView(R.id.iv_doc)
        ImageView ivDoc;
        @BindView(R.id.tv_hos_name)
        TextView tvHosName;
        @BindView(R.id.tv_clinic_date)
        TextView tvClinicDate;
        @BindView(R.id.tv_name)
        TextView tvName;
    }
}
