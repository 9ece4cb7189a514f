/*
 * Shows a prenatal check list in a ListView, one row per CheckListInfo.CheckList with its name,
 * week and a status line. getView reuses rows through a tagged ViewHolder and hands each item to
 * bindData. The wording and color of the status line depend on the item's check type. setCheckList
 * swaps the backing list.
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

import com.prirator.mm.entity.pregorder.CheckListInfo;
import com.prirator.mmgl.R;

import java.util.List;

public class GestationMgtAdapter extends BaseAdapter {

    private List<CheckListInfo.CheckList> checkList;

    private Context mContext;

    public GestationMgtAdapter(Context mContext, List<CheckListInfo.CheckList> checkList) {
        this.mContext = mContext;
        this.checkList = checkList;
    }

    public List<CheckListInfo.CheckList> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<CheckListInfo.CheckList> checkList) {
        this.checkList = checkList;
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so getView is never asked for one.
        return checkList == null ? 0 : checkList.size();
    }

    @Override
    public Object getItem(int position) {
        return checkList == null ? null : checkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckListInfo.CheckList item = checkList.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Only new rows are inflated and bound; a reused row brings its holder in the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_gestation_check_list, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindData(item);

        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.gestation_check_list_title)
        TextView title;

        @BindView(R.id.gestation_check_list_week)
        TextView week;

        @BindView(R.id.gestation_check_list_day)
        TextView day;


        public void bindData(CheckListInfo.CheckList item) {
            title.setText(item.getCheckName());
            week.setText("检查时间  " + item.getCheckWeek());
            // Type "1" asks the user to set a day, "2" shows a countdown and "3" shows the check
            // as done. Any other value matches no case and leaves day untouched.
            switch (item.getCheckType()){
                case "1":
                    day.setText("设置检查日");
                    // The theme and grey colors come from the library's R class, while the red
                    // color comes from the app's.
                    day.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
                    break;
                case "2":
                    String checkDay = item.getCheckDay();
                    int checkFlag = -1;

                    try {
                        // checkDay holds the remaining days as text. A value that fails to parse
                        // keeps -1 and so shows the passed-day text.
                        checkFlag = Integer.parseInt(checkDay);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // For example, "3" gives the two-line countdown with 3, "0" gives the today
                    // text, and "-2" gives the passed text.
                    if (checkFlag > 0) {
                        day.setText("距离检查日\n还有"+checkDay+"天");
                    } else if (checkFlag == 0) {
                        day.setText("今日检查");
                    } else {
                        day.setText("已过检查日");
                    }

                    day.setTextColor(mContext.getResources().getColor(R.color.red_tx_color));
                    break;
                case "3":
                    day.setText("已检查");
                    day.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
                    break;
            }

        }
    }
}
