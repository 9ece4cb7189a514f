/*
 * Shows contract week records in a ListView, each row a single text of the record's start and end
 * date joined by a hyphen. getView reuses rows through a Holder kept in the row view's tag. The
 * list given to the constructor is used as is, without copying, and a null list counts as zero
 * rows.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.prirator.mm.entity.contract.ContractWeekInfo;
import com.prirator.mmgl.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YYRecordListAdapter extends BaseAdapter {

    private List<ContractWeekInfo.Body> mList = new ArrayList<>();

    public YYRecordListAdapter(List<ContractWeekInfo.Body> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each date string is parsed as yyyy-MM-dd and reformatted with the Chinese year, month
        // and day characters; a null record leaves the recycled row's previous text in place.
        ContractWeekInfo.Body amb = mList.get(position);
        Holder holder = null;
        // A row is inflated only when no view is offered for reuse; the holder stored in the tag
        // avoids repeating findViewById.
        if (convertView == null) {
            holder = new Holder(parent.getContext(), R.layout.view_item_record_list);
            convertView = holder.mRoot;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (amb != null) {
            Date startDate = AbDateUtil.getDateByFormat(amb.getStartTime(), "yyyy-MM-dd");
            Date endDate = AbDateUtil.getDateByFormat(amb.getEndTime(), "yyyy-MM-dd");
            String start = AbDateUtil.getStringByFormat(startDate, "yyyy年MM月dd日");
            String end = AbDateUtil.getStringByFormat(endDate, "yyyy年MM月dd日");
            holder.mText.setText(start + "-" + end);
        }
        return convertView;
    }

    class Holder {
        private TextView mText;
        private View mRoot;

        public Holder(Context context, int resId) {
            mRoot = View.inflate(context, resId, null);
            // This id comes from the com.cynerio.newlib R class, not the app's own R.
            mText = (TextView) mRoot.findViewById(com.cynerio.newlib.R.id.textView1);
        }
    }
}
