/*
 * Fills a ListView with reservation rows, one per Reservation in the adapter's list. getView
 * inflates a row once, binds its views into a ViewHolder through ButterKnife and keeps the holder
 * as the row's tag, then reuses both for recycled rows. Each call rewrites every shown value and
 * picks between a cancel button and a notice line by cancel flag and need-pay status. Button taps
 * go, with the row position, to the listener set through setOnItemInsideCLickListener.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DateUtil;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.module.fragment.ReservationFragment;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ReservationAdapter extends BaseAdapter {

    /**
     * Receives button taps from rows; getView calls it without a null check, so it must be set
     * before any button can be pressed.
     */
    private ReservationFragment.OnItemInsideClickListener itemInsideClickListener = null;

    private LayoutInflater inflater;
    private List<Reservation> listArray;
    private BitmapUtils mBitmapUtils;
    private Context mContext;

    /**
     * holder and reservation are scratch fields rewritten on every getView call; they only
     * describe the row currently being built.
     */
    private ViewHolder holder;
    private Reservation reservation;

    public ReservationAdapter(List<Reservation> listArray, Context context) {
        super();
        //下载图片类
        inflater = LayoutInflater.from(context);
        // Image loader shared by all rows; display() is handed each row's icon view and image URL.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context);
        setListArray(listArray);
        mContext = context;
    }

    /**
     * A null list counts as empty, so the list shows no rows instead of failing.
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

        // position must lie inside the list, since get throws otherwise.
        reservation = getListArray().get(position);

        if (view == null) {
            // Inflated with no parent, so the row is not attached here; the ListView attaches it.
            view = inflater.inflate(R.layout.view_item_reservations_lv, null);
            holder = new ViewHolder();
            view.setTag(holder);
            ButterKnife.bind(holder, view);
            // The layout's original notice text is saved in the notice view's own tag before any
            // row data is applied. Later rows may overwrite it with the outdated message, and the
            // need-pay branch restores it from this tag.
            holder.tvNoticeInfo.setTag(holder.tvNoticeInfo.getText());
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (reservation != null) {

            mBitmapUtils.display(holder.ivIcon, reservation.getImgUrl());

            // A non-empty expert id shows the expert name and department plus title; a null or
            // empty id shows the general clinic label and the department only.
            if (reservation.getExpertId() != null && !reservation.getExpertId().equals("")) {
                holder.tvDocname.setText(" " + reservation.getExpertName());
                holder.tvDepartment.setText(reservation.getDepartmentName() + "  " + reservation.getExpertTitle().trim());
            } else {
                holder.tvDocname.setText("普通门诊");
                holder.tvDepartment.setText(reservation.getDepartmentName());
            }

            holder.tvTime.setText(DateUtil.getMyDateFormatByDateString(reservation.getClinicDate(),reservation.getSeeTime()));
            holder.tvPay.setText("￥" + reservation.getTotalFee());
            holder.tvPatient.setText(reservation.getName());
            holder.tvNum.setText(reservation.getOrderNo() + "号");
            // These steps reset button and sub-message state that an earlier reservation may have
            // changed on this recycled row.
            holder.btnOption.setVisibility(View.VISIBLE);
            holder.btnOption.setClickable(true);
            // Clearing every paint flag stops any text decoration left by an earlier use of the
            // view from carrying over.
            holder.btnOption.getPaint().setFlags(0);
            holder.tvNoSupportYibao.setVisibility(View.GONE);
            Spanned text;
            // The result is used as a day-count string. "0" shows the today label; for example "3"
            // gives the countdown phrase with 3 followed by the day unit, both highlighted in the
            // same colour.
            String tem = DateUtil.getBetweenTime(DateUtil.getDateToDay(), reservation.getClinicDate());
            if (tem.equals("0")) {
                text = Html.fromHtml("<font color='#2FBAD6'>今日就诊</font>");
            } else {
                text = Html.fromHtml("距离就诊还有<font color='#2FBAD6'>" + tem + "天</font>");
            }
            holder.tvLeaveDate.setText(text);

            // Cancel flag "1" shows the button with text and tag set to the cancel label, so a
            // click handler can read which action it is. Any other value hides the button and
            // shows the notice line instead.
            if(reservation.getCancelFlag().equals("1")){
                holder.btnOption.setText("退约");
                holder.btnOption.setTag("退约");
                holder.tvNoticeInfo.setVisibility(View.GONE);
            }else{
                holder.btnOption.setVisibility(View.GONE);
                holder.tvNoticeInfo.setVisibility(View.VISIBLE);

                // Need-pay status "1" or "2" shows the layout's original notice text. Any other value
                // shows the outdated-registration message.
                switch (reservation.getNeedPayStatus()){
                    case "1":
                    case "2":
                        holder.tvNoticeInfo.setText((CharSequence) holder.tvNoticeInfo.getTag());
                        break;
                    default:
                        holder.btnOption.setVisibility(View.GONE);
                        holder.tvNoticeInfo.setText(R.string.unregister_outdate);
                        break;
                }



            }

        }

        Log.d("aaa", position + "Clickable:" + holder.btnOption.isClickable());

        // The button was made clickable above for every non-null reservation, so a new listener is
        // attached here. It captures this call's position, so a recycled row reports its current
        // position.
        if (holder.btnOption.isClickable()) {
            holder.btnOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemInsideClickListener.OnClick(position, v);
                }
            });
        } else {
            // Reached only when the reservation is null and the button kept a non-clickable state;
            // removing the listener keeps such a row from sending taps.
            holder.btnOption.setOnClickListener(null);
        }

        return view;
    }

    public void setOnItemInsideCLickListener(ReservationFragment.OnItemInsideClickListener itemInsideClickListeners) {
        this.itemInsideClickListener = itemInsideClickListeners;
    }

    /**
     * Returns the same list object the adapter reads from, so changes to it alter the rows.
     */
    public List<Reservation> getListArray() {
        return listArray;
    }

    /**
     * Replaces the backing list; the ListView redraws only after the adapter is notified of the
     * change.
     */
    public void setListArray(List<Reservation> listArray) {
        this.listArray = listArray;
    }

    /**
     * Row views filled by ReservationAdapter$ViewHolder_ViewBinding from the ids in the
     * annotations; they stay null until ButterKnife.bind runs.
     */
    static class ViewHolder {
        @BindView(R.id.img_doctor_image)
        ImageView ivIcon;
        @BindView(R.id.tv_doc_name)
        TextView tvDocname;
        @BindView(R.id.tv_doc_department)
        TextView tvDepartment;
        @BindView(R.id.tv_doctor_clinic_time)
        TextView tvTime;//就诊时间
        @BindView(R.id.tv_reservation_clinic_num)
        TextView tvNum;//就诊号
        @BindView(R.id.tv_co_pay)
        TextView tvPay;
        @BindView(R.id.tv_leave_date)
        TextView tvLeaveDate;
        @BindView(R.id.tv_leave_date_submsg)
        TextView tvNoSupportYibao;
        @BindView(R.id.tv_your_option)
        Button btnOption;
        @BindView(R.id.tv_notice_info)
        TextView tvNoticeInfo;
        @BindView(R.id.ll_reservations_item_root)
        RelativeLayout rl_reservations_item_root;
        @BindView(R.id.tv_co_patient_tx)
        TextView tvPatient;
    }

}
