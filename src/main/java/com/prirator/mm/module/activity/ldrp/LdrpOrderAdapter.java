/*
 * Turns a list of orders into list rows, and passes upload taps back to a listener. getView
 * inflates a row only when no recycled view is given, binds a ViewHolder to it once and stores it
 * in the view's tag. It then calls bindView on every call, so each field of a recycled row is
 * written again. The list may be null, in which case no rows are shown. The owner swaps the list
 * with setLdrpOrderList and must call notifyDataSetChanged afterwards.
 */
package com.prirator.mm.module.activity.ldrp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.ldrp.LdrpOrder;
import com.prirator.mmgl.R;

import java.util.List;

public class LdrpOrderAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<LdrpOrder.Body> ldrpOrderList;
    private OnExtraClickListener listener;

    /**
     * Only replaces the reference; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void setLdrpOrderList(List<LdrpOrder.Body> ldrpOrderList) {
        this.ldrpOrderList = ldrpOrderList;
    }

    public List<LdrpOrder.Body> getLdrpOrderList() {
        return ldrpOrderList;
    }

    public LdrpOrderAdapter(Context context, List<LdrpOrder.Body> ldrpOrderList, OnExtraClickListener listener) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.ldrpOrderList = ldrpOrderList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of throwing.
        return ldrpOrderList == null ? 0 : ldrpOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return ldrpOrderList == null ? null : ldrpOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, since orders carry no numeric id here.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LdrpOrder.Body order = (LdrpOrder.Body)getItem(position);
        ViewHolder holder;
        // A new row is inflated and bound only when the ListView has no view to recycle; recycled
        // rows reuse the holder in their tag.
        if(view == null) {
            view = inflater.inflate(R.layout.view_item_ldrp_order_lv, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Rebinding runs on every call so a recycled row never keeps the previous order's data.
        holder.bindView(order, listener);
        return view;
    }

    /**
     * Inner (non-static) so bindView can use the adapter's mContext to look up colors.
     */
    public class ViewHolder {
        @BindView(R.id.ldrp_name_tv) TextView nameTv;
        @BindView(R.id.ldrp_date_tv) TextView dateTv;
        @BindView(R.id.ldrp_price_tv) TextView priceTv;
        @BindView(R.id.ldrp_tzd_info_tv) TextView tzdInfoTv;
        @BindView(R.id.ldrp_room_labels_type) TextView labelType;
        @BindView(R.id.ldrp_room_labels_area) TextView labelArea;
        @BindView(R.id.ldrp_room_labels_direction) TextView labelDirection;
        @BindView(R.id.ldrp_status_tv) TextView statusTv;
        @BindView(R.id.ldrp_room_name_tv) TextView roomNameTv;

        public void bindView(final LdrpOrder.Body order, final OnExtraClickListener listener){
            roomNameTv.setText(order.getWardName());
            labelType.setText(order.getWardType());
            // Appends the unit to the area, so an area of 25 is shown as "25平米".
            labelArea.setText(String.format("%s平米", order.getWardArea()));
            labelDirection.setText(order.getWardDirection());

            nameTv.setText(order.getUserName());
            dateTv.setText(order.getDjms());
            priceTv.setText(String.format("%s元/天",order.getWardPrice()));

            // With no getUserRyTzd value the text becomes a clickable prompt that calls
            // listener.onPhotoUpload with this row's order.
            if(AppUtil.isEmpty(order.getUserRyTzd())){
                tzdInfoTv.setText("未上传");
                tzdInfoTv.setTextColor(mContext.getResources().getColor(R.color.light_blue_tx_color));
                if(listener != null){
                    tzdInfoTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onPhotoUpload(order);
                        }
                    });
                }
            }else{
                tzdInfoTv.setText("已上传");
                // The click listener and color are reset here because a recycled view would
                // otherwise keep the upload listener from an earlier order.
                tzdInfoTv.setOnClickListener(null);
                tzdInfoTv.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            }

            // Shows the name of the enum constant that getStatus returns for getShStatus.
            statusTv.setText(LdrpOrder.LdrpOrderStatus.getStatus(order.getShStatus()).toString());
            // Labels with empty values are hidden with GONE, so they take no space in the row.
            labelType.setVisibility(AppUtil.isEmpty(order.getWardType()) ? View.GONE : View.VISIBLE);
            labelDirection.setVisibility(AppUtil.isEmpty(order.getWardDirection()) ? View.GONE : View.VISIBLE);
            labelArea.setVisibility(AppUtil.isEmpty(order.getWardArea()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Callback for the row's upload text, passing the order whose photo should be uploaded.
     */
    public interface OnExtraClickListener {
        void onPhotoUpload(LdrpOrder.Body ldrpOrder);
    }
}
