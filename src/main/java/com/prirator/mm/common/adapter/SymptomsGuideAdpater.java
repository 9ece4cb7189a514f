/*
 * List adapter for symptom group names that highlights one selected row. The row at
 * mSelectedPosition gets a white background and every other row a light grey one. Counts and items
 * come straight from mGroupList, and a null list counts as empty.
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

public class SymptomsGuideAdpater extends BaseAdapter {
    private int mSelectedPosition = 0;
    /**
     * Only stores the index, which starts at 0. The new color appears when getView next runs, so
     * the caller must refresh the list.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    private LayoutInflater inflater;

    public SymptomsGuideAdpater(Context context, List<String> groupList) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        setmGroupList(groupList);
    }
    private Context mContext;

    private List<String> mGroupList;
    @Override
    public int getCount() {
        return getmGroupList() == null ? 0: getmGroupList().size();
    }

    @Override
    public Object getItem(int position) {
        return getmGroupList() == null ? null: getmGroupList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getmGroupList() == null ? 0: getmGroupList().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The tag is set when the row is first inflated, so a recycled view carries its Holder for
        // the cast in the else branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_disease_group_lv, null);
            holder = new Holder();
            convertView.setTag(holder);
            ButterKnife.bind(holder,convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.groupName.setBackgroundColor(mSelectedPosition == position ? mContext.getResources().getColor(com.cynerio.newlib.R.color.white): mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_grey_light_bg));
        // getItem returns null only for a null list, and then getCount is 0, so no row is
        // requested.
        holder.groupName.setText(getItem(position).toString());

        return convertView;
    }

    class Holder {
        @BindView(com.cynerio.newlib.R.id.disease_group_name)
        TextView groupName;
    }

    public List<String> getmGroupList() {
        return mGroupList;
    }

    public void setmGroupList(List<String> mGroupList) {
        this.mGroupList = mGroupList;
    }
}
