/*
 * Fills one list row per reservation with hospital, doctor, department, visit time, patient, fee,
 * number-fetch time and verification code, and shows the action buttons that suit its state.
 * getView inflates a row or reuses one and passes it to the inner ViewHolder. The holder's
 * bindData first resets the row in general, then fills it through either history or future. Button
 * clicks go to the Callback given to the constructor, except the two go buttons, which call hosGps
 * on the hosting activity. The isLoading flag is set from outside and blocks the pay action, and
 * typeId can force every row into one branch.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.entity.Reservation;
import com.prirator.mm.module.MyGuaHaoActivity;
import com.prirator.mm.module.activity.MyRegisterActivity;
import com.prirator.mmgl.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * setReservationArray only swaps the list reference, so the caller must refresh the list view
 * itself afterwards.
 */
public class MyRegisterAdapter extends BaseAdapter {

    /**
     * Row actions are handed back to the owner through this interface; extending Serializable lets
     * an implementation go wherever a Serializable is required.
     */
    public interface Callback extends Serializable {
        public void pay(Reservation reservation);

        public void cancel(Reservation reservation);

        public void reserve(Reservation reservation);

        void delete(int position, Reservation reservation);
    }

    /**
     * Stays null when the constructor receives null, because the null check skips the assignment.
     */
    private Callback mCallback;
    /**
     * Starts as an empty list; getCount reports 0 if a null list is set.
     */
    private List<Reservation> mReservationArray = new ArrayList<Reservation>();
    /**
     * Starts true, so pay clicks are ignored until setLoading(false) is called.
     */
    private boolean isLoading = true;

    private Context mContext;
    /**
     * Read in bindData: 7 sends every row to the future branch, 6 sends every row to the history
     * branch, and any other value leaves each reservation's own history flag alone.
     */
    private int typeId;

    public MyRegisterAdapter(Context context, int typeId, Callback callback) {
        mContext = context;
        this.typeId = typeId;
        if (callback != null) {
            mCallback = callback;
        }
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up on
     * the next getView.
     */
    public void setReservationArray(List<Reservation> reservationArray) {
        this.mReservationArray = reservationArray;
    }

    @Override
    public int getCount() {
        if (mReservationArray == null) {
            return 0;
        }
        return mReservationArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mReservationArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row that has no ViewHolder tag is handled like a missing row, and a fresh
        // layout is inflated for it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_item_my_register, parent, false);
            holder = new ViewHolder(mContext);
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bind rewrites visibilities, texts and listeners, because a reused row still shows
        // the previous reservation's state.
        holder.bindData(position, mReservationArray.get(position));
        return convertView;
    }

    /**
     * Inner rather than static, so its click listener can read the adapter's typeId, mCallback and
     * isLoading.
     */
    public class ViewHolder {
        public TextView tvStatus;// 预约状态
        public TextView tvDoctorName;// 医生名字
        public TextView tvHosName;// 医院名字
        public TextView tvDepartmentName;// 科室名字
        public TextView tvTime;// 就诊时间
        public TextView tvPatientName;// 患者名字
        public TextView tvCodeLabel;// 验证码：
        public TextView tvCode;// 验证码
        public TextView tvFee;// 费用
        public TextView tvFetchNoTimeLable;// 取号时间 : 标题
        public TextView tvFetchNoTime;// 取号时间：时间
        public LinearLayout llZhiFu;
        public TextView tvGo;
        public TextView tvZhiFu;
        public TextView tvDelet;
        public LinearLayout llCancel;
        public TextView tvCancel;
        public TextView tvGo1;
        public LinearLayout llHis;
        public TextView tvReReg;
        public View line;

        private Context mContext;

        public ViewHolder(Context context) {
            mContext = context;
        }

        /**
         * Must run once per inflated row, before bindData. The cancel id comes from the
         * com.cynerio.newlib R class and the divider id from io.rong.imkit's R, so the row layout
         * must hold those ids.
         */
        public void bindView(View view) {
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvDoctorName = (TextView) view.findViewById(R.id.tv_doctor_name);
            tvHosName = (TextView) view.findViewById(R.id.tv_hos_name);
            tvDepartmentName = (TextView) view.findViewById(R.id.tv_department_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvPatientName = (TextView) view.findViewById(R.id.tv_patient_name);
            tvCodeLabel = (TextView) view.findViewById(R.id.tv_code_label);
            tvCode = (TextView) view.findViewById(R.id.tv_code);
            tvFee = (TextView) view.findViewById(R.id.tv_fee);
            tvFetchNoTimeLable = (TextView) view.findViewById(R.id.tv_fecth_no_time_label);
            tvFetchNoTime = (TextView) view.findViewById(R.id.tv_fecth_no_time);

            llZhiFu = (LinearLayout) view.findViewById(R.id.ll_zhifu);
            tvGo = (TextView) view.findViewById(R.id.tv_go);
            tvZhiFu = (TextView) view.findViewById(R.id.tv_zhifu);

            llCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
            tvCancel = (TextView) view.findViewById(com.cynerio.newlib.R.id.tv_cancel);
            tvGo1 = (TextView) view.findViewById(R.id.tv_go1);

            llHis = (LinearLayout) view.findViewById(R.id.ll_his);
            tvReReg = (TextView) view.findViewById(R.id.tv_re_reg);

            tvDelet = (TextView) view.findViewById(R.id.tv_delete);

            line = view.findViewById(io.rong.imkit.R.id.line1);

        }

        /**
         * general runs first so the reset happens before either branch shows anything. The typeId
         * override writes into the reservation object itself, not a local variable, so the flag
         * stays on that object after binding. For example, with typeId 6, setIsHistory("1") runs
         * before getIsHistory is read.
         */
        public void bindData(final int position, final Reservation reservation) {
            Reservation.State state = reservation.state();

            general(position, reservation, state);

            if (typeId == 7) {
                reservation.setIsHistory("0");
            } else if (typeId == 6) {
                reservation.setIsHistory("1");
            }

            if (reservation.getIsHistory()) {
                history(reservation, state);
            } else {
                future(reservation, state);
            }
        }

        /**
         * Hides all three action groups and makes their inner buttons and the divider visible
         * again, so future and history only need to reveal what applies to them.
         */
        private void general(final int position, final Reservation reservation, Reservation.State state) {
            llHis.setVisibility(View.GONE);
            llZhiFu.setVisibility(View.GONE);
            llCancel.setVisibility(View.GONE);
            tvGo1.setVisibility(View.VISIBLE);
            tvGo.setVisibility(View.VISIBLE);
            tvZhiFu.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

            // One listener serves all six buttons and dispatches on the view id. It captures this
            // row's position and reservation and is rebuilt on each bind, so a recycled row never
            // acts on an earlier reservation.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_go:
                        case R.id.tv_go1:
                            // Both go buttons ask whichever of the two activities hosts the list
                            // to call hosGps with the department id and the isJBFY flag; in any
                            // other context the click does nothing.
                            if (v.getContext() instanceof MyGuaHaoActivity) {
                                ((MyGuaHaoActivity) v.getContext()).hosGps(reservation.getDepartmentId(),reservation.isJBFY());
                            } else if (v.getContext() instanceof MyRegisterActivity) {
                                ((MyRegisterActivity) v.getContext()).hosGps(reservation.getDepartmentId(),reservation.isJBFY());
                            }
                            break;
                        case com.cynerio.newlib.R.id.tv_cancel:
                            mCallback.cancel(reservation);
                            break;
                        case R.id.tv_re_reg:
                            mCallback.reserve(reservation);
                            break;
                        case R.id.tv_zhifu:
                            // Payment clicks are dropped while the adapter reports loading.
                            if (!isLoading()) {
                                mCallback.pay(reservation);
                            }
                            break;
                        case R.id.tv_delete:
                            mCallback.delete(position, reservation);
                            break;
                        default:
                            break;
                    }
                }
            };

            tvGo.setOnClickListener(clickListener);
            tvZhiFu.setOnClickListener(clickListener);
            tvCancel.setOnClickListener(clickListener);
            tvGo1.setOnClickListener(clickListener);
            tvReReg.setOnClickListener(clickListener);
            tvDelet.setOnClickListener(clickListener);

            tvHosName.setText(reservation.getHospitalName());
            tvDoctorName.setText(reservation.getExpertName());
            tvDepartmentName.setText(reservation.getDepartmentName());
            tvTime.setText(reservation.time());
            tvFee.setText(reservation.getTotalFee() + "元");
            // The label and the value are hidden or shown together. The text is set either way, so
            // a reused row never keeps an old time.
            if (TextUtils.isEmpty(reservation.getFetchTimeFormat())){
                tvFetchNoTime.setVisibility(View.GONE);
                tvFetchNoTimeLable.setVisibility(View.GONE);
            }else{
                tvFetchNoTime.setVisibility(View.VISIBLE);
                tvFetchNoTimeLable.setVisibility(View.VISIBLE);
            }
            tvFetchNoTime.setText(reservation.getFetchTimeFormat());
            tvPatientName.setText(reservation.getName());

            if (TextUtils.isEmpty(reservation.getVerifyCode())){
                tvCodeLabel.setVisibility(View.GONE);
                tvCode.setVisibility(View.GONE);
            }else{
                tvCodeLabel.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.VISIBLE);
            }
            // The label text is rewritten on every bind; the trailing full-width space sets it
            // apart from the code.
            tvCodeLabel.setText("验证码　");
            tvCode.setText(reservation.getVerifyCode());


        }

        /**
         * 未就诊的挂号
         */
        private void future(Reservation reservation, Reservation.State state) {
            // Default status text is built with the black colour and may be replaced below: when
            // payment is shown, when the state is 挂号成功, or when the progress is 0.
            tvStatus.setText(reservation.tipStatus(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_black)));
            tvStatus.setTextColor(mContext.getResources().getColor(state.getColor()));

            if (reservation.showPay()) {
                llZhiFu.setVisibility(View.VISIBLE);
                tvStatus.setText(reservation.tipStatus(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme)));
            }
            // The cancel group is always visible for a future row, and its cancel button appears
            // only when canCancle is true.
            llCancel.setVisibility(View.VISIBLE);
            if (reservation.canCancle()) {
                tvCancel.setVisibility(View.VISIBLE);
            }else{
                tvCancel.setVisibility(View.GONE);
            }

            // For this state the status becomes 今日就诊 in the theme colour. With hospital code
            // "23101" the pay group is shown with only the go button; for other codes the divider
            // line is hidden instead.
            if (state == Reservation.State.挂号成功) {
                tvStatus.setText("今日就诊");
                tvStatus.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));

                if (reservation.getHospitalCode().equals("23101")){
                    llZhiFu.setVisibility(View.VISIBLE);
                    tvZhiFu.setVisibility(View.GONE);
                    tvGo.setVisibility(View.VISIBLE);
                }else{
                    line.setVisibility(View.GONE);
                }
            }

            // A progress of 0 gets the same text and colour whatever the state, and this overrides
            // any status set earlier in this method.
            if (state.getProgress() == 0){
                tvStatus.setText("今日就诊");
                tvStatus.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
            }
        }

        /**
         * 历史挂号
         */
        private void history(Reservation reservation, Reservation.State state) {
            // A history row shows the state's enum name in grey, together with the re-register and
            // delete group; the 挂号成功 state is shown as 已就诊 instead.
            tvStatus.setText(state.name());
            tvStatus.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            llHis.setVisibility(View.VISIBLE);

            if (state == Reservation.State.挂号成功){
                tvStatus.setText("已就诊");
            }
        }

    }

}
