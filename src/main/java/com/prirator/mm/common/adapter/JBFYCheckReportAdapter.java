package com.prirator.mm.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.JBSerchReportList;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验检查报告列表：每行显示报告单号和条码号
 */
public class JBFYCheckReportAdapter extends BaseAdapter {

    private List<JBSerchReportList> list = new ArrayList<>();

    /**
     * The live list; a caller that changes it directly must call notifyDataSetChanged.
     */
    public List<JBSerchReportList> getList() {
        return list;
    }

    /**
     * 追加并刷新列表
     */
    public void addAll(List<JBSerchReportList> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = holder.build(parent.getContext());
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        JBSerchReportList report = list.get(position);
        holder.reportIdTv.setText("报告单号：" + report.getReportId());
        holder.barCodeTv.setText("条码号：" + report.getBarCode());
        return convertView;
    }

    static class Holder {
        private TextView reportIdTv;
        private TextView barCodeTv;

        View build(Context context) {
            int padding = AppUtil.dp2px(context, 15);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(padding, padding, padding, padding);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            reportIdTv = new TextView(context);
            reportIdTv.setTextSize(16);
            reportIdTv.setTextColor(Color.parseColor("#333333"));
            root.addView(reportIdTv);

            barCodeTv = new TextView(context);
            barCodeTv.setTextSize(14);
            barCodeTv.setTextColor(Color.parseColor("#999999"));
            barCodeTv.setPadding(0, AppUtil.dp2px(context, 5), 0, 0);
            root.addView(barCodeTv);
            return root;
        }
    }
}
