/*
 * Binds a parent-department row whose look depends on whether its position equals the adapter's
 * selected id: selected rows get white text on the theme colour, others get grey text and no
 * background.
 */
package com.prirator.mm.holder;

import android.view.View;
import android.widget.TextView;

import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm_baseevent.R;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

public class DepParentHolder extends TzjViewHolder<Dep> {
    private TextView textView;
    private int hintColor;
    private int white;
    private int theme;
    public DepParentHolder(View itemView) {
        super(itemView);
        textView = (TextView) bind(R.id.text);
        // The three colours are read once per holder, so each bind only applies them.
        hintColor = textView.getResources().getColor(R.color.theme_text_grey);
        white = textView.getResources().getColor(R.color.white);
        theme = textView.getResources().getColor(R.color.theme_text_theme);
    }

    @Override
    public void onBind(TzjAdapter adapter, Dep dep, int i) {
        textView.setText(dep.getParentDeptName());
        if (i == adapter.getSelectId()) {
            textView.setTextColor(white);
            itemView.setBackgroundColor(theme);
        } else {
            textView.setTextColor(hintColor);
            // Clearing the background removes the highlight a recycled view may carry.
            itemView.setBackground(null);
        }
    }
}
