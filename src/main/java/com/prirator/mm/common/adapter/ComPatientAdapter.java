/*
 * Shows a list of PatientInfo records in an AdapterView, one row per record, with name, id, phone
 * and a card-status label. getView recycles rows through a ViewHolder bound by ButterKnife and
 * stored in the row's tag. It rewires the row and edit-button click handlers on every call, so
 * each handler reports the position currently shown. Row clicks go to an optional
 * AdapterView.OnItemClickListener, and edit-button clicks go to an optional OnMoreClick. The list
 * is shared by reference with the caller through the constructor, getter and setter.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.entity.PatientInfo;
import com.prirator.mmgl.R;

import java.util.List;

public class ComPatientAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<PatientInfo> patientInfoList;
    private AdapterView.OnItemClickListener itemClickListener;
    private OnMoreClick onMoreClick;

    /**
     * The caller's list reference is stored as given, so whoever holds it and this adapter see the
     * same entries.
     */
    public ComPatientAdapter(Context ctx, List<PatientInfo> data) {
        mContext = ctx;
        inflater = LayoutInflater.from(mContext);
        patientInfoList = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
        if (patientInfoList == null) {
            return 0;
        }
        return patientInfoList.size();

    }

    @Override
    public Object getItem(int position) {
        if (patientInfoList == null) {
            return null;
        }
        return patientInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatientInfo patientInfo = (PatientInfo) getItem(position);
        ViewHolder holder;
        // A new row is inflated and bound only when there is nothing to recycle; otherwise the
        // holder stored in the tag is reused, so the tag must always carry a ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_patient_info_lv, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The handler is replaced on every bind because it captures position; a recycled row would
        // otherwise report the index it showed earlier. The listener gets null for both parent and
        // view, and the position serves as the id too.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, position, position);
                }
            }
        });

        holder.bindData(patientInfo);
        // The first row never shows the edit button; every other row shows it and reports
        // (position, true) to the OnMoreClick callback if one is set.
        if (position == 0) {
            holder.editImg.setVisibility(View.GONE);
        } else {
            holder.editImg.setVisibility(View.VISIBLE);
            holder.editImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMoreClick == null) {
                        return;
                    }
                    onMoreClick.onMoreClick(position, true);
                }
            });
        }
        return convertView;
    }

    public void setOnMoreClick(OnMoreClick onMoreClick) {
        this.onMoreClick = onMoreClick;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<PatientInfo> getPatientInfoList() {
        return patientInfoList;
    }

    public void setPatientInfoList(List<PatientInfo> patientInfoList) {
        this.patientInfoList = patientInfoList;
    }

    public interface OnMoreClick {
        void onMoreClick(int position, boolean isEdit);
    }

    /**
     * Non-static inner class, because bindData reads the adapter's mContext for the status
     * colours.
     */
    class ViewHolder {
        @BindView(R.id.tv_patient_name) TextView name;
        @BindView(R.id.tv_patient_id) TextView id;
        @BindView(R.id.tv_patient_phone_num) TextView phone;
        @BindView(R.id.tv_patient_card_status) TextView status;
        @BindView(R.id.iv_patient_phone_num_edit) ImageButton editImg;
        @BindView(R.id.rl_move) View view;

        public void bindData(PatientInfo patientInfo) {
            name.setText(patientInfo.getPatientName());
            id.setText(patientInfo.getShowPatientID());
            phone.setText(patientInfo.getShowPatientPhoneNum());
            // A card flag of exactly "1" selects the first label in the theme grey colour; any
            // other flag value selects the second label in red.
            if (patientInfo.getCardFlag().equals("1")) {
                status.setText("有卡");
                status.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            } else {
                status.setText("无卡");
                status.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.red));
            }
        }
    }
}
