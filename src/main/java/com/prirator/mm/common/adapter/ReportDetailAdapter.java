/*
 * Shows one report detail item per row as name, value with unit, and range with unit. The base
 * adapter calls onCreteView to inflate a row and onCreateViewHolder to wrap it. Each holder binds
 * its views once in its constructor, then onBindView reads the item at the given position from the
 * adapter's list.
 */
package com.prirator.mm.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.entity.GLReportDetail;
import com.prirator.mmgl.R;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;

public class ReportDetailAdapter extends BaseAdapter {

    @Override
    public View onCreteView(LayoutInflater from, ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row correct layout params without
        // adding it yet.
        return from.inflate(R.layout.item_report_detail, parent, false);
    }

    @Override
    public BaseHolder onCreateViewHolder(View rootView, int viewType) {
        return new ViewHolder(rootView);
    }

    class ViewHolder extends BaseHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_value)
        TextView tvValue;

        @BindView(R.id.tv_range)
        TextView tvRange;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @Override
        public void onBindView(int position) {

            // The adapter's list must hold GLReportDetail.Item objects; anything else fails this
            // cast.
            GLReportDetail.Item item = (GLReportDetail.Item) ReportDetailAdapter.this.getList().get(position);
            tvName.setText(item.name());
            // Value and unit are joined with no space, e.g. "5.6" and "mmol/L" show as
            // "5.6mmol/L"; the range gets the same unit appended.
            tvValue.setText(item.value()+item.unit());
            tvRange.setText(item.range()+item.unit());

        }
    }
}
