/*
 * Binds one department row in a recycler list: the title shows the department name, a description
 * line shows the speciality, and a stop tag plus a grey title mark a department whose schedule
 * flag is false. The index view is always hidden here.
 */
package com.prirator.mm.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm_baseevent.R;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

public class DepHolder extends TzjViewHolder<Dep> {
    private TextView tvIndex;
    private TextView tvDepSelect;
    private TextView tvDepDescp;
    private TextView tvStop;
    private LinearLayout ll;

    public DepHolder(View itemView) {
        super(itemView);
        tvIndex = (TextView) bind(R.id.tv_dep_index);
        tvDepSelect = (TextView) bind(R.id.dep_select_item_title);
        tvStop = (TextView) bind(R.id.tag_stop_tv);
        tvDepDescp = (TextView) bind(R.id.dep_select_item_descp);
        ll = (LinearLayout) bind(R.id.linearLayout);
    }

    @Override
    public void onBind(TzjAdapter adapter, Dep dep, int i) {
        tvIndex.setVisibility(View.GONE);
        tvDepSelect.setText(dep.getDepartmentName());
        // Appending "" turns the speciality into a String, so the branch below hides the
        // description only when that String is empty.
        String desc = dep.getSpeciality() + "";
        // New params on every bind replace whatever rule a recycled row carried. The empty case
        // centres the text block vertically; the other case sets the rule to 0, which leaves it
        // uncentred.
        RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (TextUtils.isEmpty(desc)) {
            // INVISIBLE hides the description but keeps its space reserved.
            tvDepDescp.setVisibility(View.INVISIBLE);
            layParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else {
            tvDepDescp.setVisibility(View.VISIBLE);
            tvDepDescp.setText(desc.trim());
            layParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        ll.setLayoutParams(layParams);
        if (dep.schedueFlag()) {    // schedueFlag:true表示未停诊
            tvStop.setVisibility(View.GONE);
            tvDepSelect.setTextColor(itemView.getContext().getResources().getColor(R.color.theme_text_black));
        } else {    // 停诊
            tvStop.setVisibility(View.VISIBLE);
            tvDepSelect.setTextColor(itemView.getContext().getResources().getColor(R.color.theme_text_grey));
        }
    }
}
