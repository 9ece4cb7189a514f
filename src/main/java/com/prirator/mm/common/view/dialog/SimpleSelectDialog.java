/*
 * Presents a single-column picker over a caller's list and, on confirm, reports the chosen index
 * and item to a separate select listener. The constructor copies the list into dateList before
 * init, which inflates the layout, feeds the picker and records each selection in selectInt and
 * selectData. Confirm forwards that pair only if a selection has been recorded, and every click
 * dismisses.
 */
package com.prirator.mm.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.common.view.PickerView;
import com.prirator.mm_baseevent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列选择
 * 
 */
public class SimpleSelectDialog extends BaseDialog {

    private List    dateList = new ArrayList();

    private PickerView mPickerView;

    private TextView   mCancle;
    private TextView   mTitle;
    private TextView   mAscertain;

    /**
     * -1 and null until the picker's select callback fires; onClick reports nothing while
     * selectData is null.
     */
    private int selectInt = -1;
    private Object selectData = null;

    private PickerView.onSelectListener selectListener = null;

    public SimpleSelectDialog(Context context, List argDateList) {
        super(context);
        // addAll puts the elements into this dialog's own list, so later adds or removes on the
        // caller's list do not reach the picker. It has to run before init, which hands dateList
        // to the picker.
        this.dateList.addAll(argDateList);
        this.init();

    }

    /**
     * mPickerView is assigned in init during construction, so after the constructor the null check
     * passes.
     */
    public void setCycle(boolean isCycle) {
        if (mPickerView != null) {
            mPickerView.setCycle(isCycle);
        }
    }

    public void setTitleTx(String tx) {
        mTitle.setText(tx);
    }

    @Override
    protected void init() {
        super.init();
        mRoot = View.inflate(getContext(), R.layout.view_dia_simple_select, null);
        this.setContentView(mRoot);

        mCancle = (TextView) mRoot.findViewById(R.id.textView1);
        mTitle = (TextView) mRoot.findViewById(R.id.textView2);
        mAscertain = (TextView) mRoot.findViewById(R.id.textView3);

        mCancle.setOnClickListener(this);
        mAscertain.setOnClickListener(this);

        mPickerView = (PickerView) mRoot.findViewById(R.id.pv_data);

        mPickerView.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(int index, Object text) {
                selectInt = index;
                selectData = text;

            }
        });

        mPickerView.setData(dateList);
        // Runs once the data is set and the select callback is registered, so any selection it
        // reports lands in selectInt and selectData.
        mPickerView.performSelect();
    }

    /**
     * Kept apart from the inherited listener; returns this so it can be chained after the
     * constructor.
     */
    public SimpleSelectDialog setOnSelectListener(PickerView.onSelectListener l) {
        this.selectListener = l;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only textView3 forwards, passing the index and item the picker last reported.
        if (v.getId() == R.id.textView3) {
            if (this.selectListener != null && this.selectData != null) {
                selectListener.onSelect(selectInt, selectData);
            }
        }
        dismiss();
    }

}
