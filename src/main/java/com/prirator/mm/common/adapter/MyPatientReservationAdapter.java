/*
 * Adapter for reservation rows whose row count depends on a flag: the list shows nothing until
 * setSelectedFlag(true) is called, whatever the list holds. Rows are inflated once and bound
 * through ButterKnife, and the holder is kept in the view tag for reuse.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mmgl.R;

import java.util.List;

public class MyPatientReservationAdapter extends BaseAdapter {

  private Context mContext;
  private List<String> reservationList;

  private boolean selectedFlag = false;

  public MyPatientReservationAdapter(Context context, List<String> list) {
    this.mContext = context;
    this.reservationList = list;
  }

  @Override
  public int getCount() {
    // Gives zero rows when the list is null or the flag is off. For example, a list of 4 with the
    // flag off gives 0, and turning the flag on gives 4.
    return reservationList == null || !selectedFlag ? 0 : reservationList.size();
  }

  @Override
  public Object getItem(int i) {
    return reservationList.get(i);
  }

  public void setReservationList(List<String> reservationList) {
    this.reservationList = reservationList;
  }

  /**
   * Changes the count only; call notifyDataSetChanged afterwards so the list redraws with the new
   * count.
   */
  public void setSelectedFlag(boolean selectedFlag) {
    this.selectedFlag = selectedFlag;
  }

  public boolean isSelectedFlag() {
    return selectedFlag;
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int position, View contentView, ViewGroup parent) {
    ViewHolder holder;
    if (contentView == null) {
      contentView = LayoutInflater.from(mContext).inflate(R.layout.view_item_patient_reservation, null);
      holder = new ViewHolder();
      ButterKnife.bind(holder, contentView);
      contentView.setTag(holder);
    } else {
      holder = (ViewHolder) contentView.getTag();
    }

    holder.patientId.setText("测试ID");
    holder.patientName.setText("测试姓名");
    holder.reservationSource.setText("预约来源");

    return contentView;
  }

  class ViewHolder {
    @BindView(R.id.patient_id)
    TextView patientId;
    @BindView(R.id.patient_name)
    TextView patientName;
    @BindView(R.id.reservation_source)
    TextView reservationSource;
  }
}
