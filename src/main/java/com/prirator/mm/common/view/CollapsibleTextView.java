/*
 * Compound view with a title, a date, a description and a toggle label that collapses long text to
 * two lines or expands it. setDesc shows the full text, marks the state as spread and clears flag.
 * The next onLayout then checks the line count once. Text of two lines or fewer hides the toggle.
 * Longer text posts InnerRunnable, which flips between collapsed and full text and updates the
 * label. Tapping the toggle clears flag again, so the next layout pass posts another flip.
 */
package com.prirator.mm.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm_baseevent.R;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Text longer than this many lines gets the toggle and is collapsed to exactly this many
     * lines.
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 2;

    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;

    /**
     * Moves between NONE (short text, no toggle), SPREAD (full text shown) and SHRINKUP
     * (collapsed).
     */
    private int mState;
    private String shrinkup = "收起";
    private String spread = "显示更多";
    /**
     * False means the next onLayout must re-evaluate. It is set true there, so repeated layout
     * passes do not flip the state again.
     */
    private boolean flag;
    private TextView desc;
    private TextView descOp;
    private TextView tv_title_name;
    private TextView tv_title_date;
    private RelativeLayout rl_op;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.view_collapsibletext, this);
        view.setPadding(0, -1, 0, 0);
        rl_op = (RelativeLayout) view.findViewById(R.id.rl_op);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_date = (TextView) view.findViewById(R.id.tv_title_date);
        desc = (TextView) view.findViewById(R.id.desc_tv);
        descOp = (TextView) view.findViewById(R.id.desc_op_tv);
        descOp.setOnClickListener(this);
    }

    public final void setDesc(CharSequence charSequence, TextView.BufferType bufferType) {
        // Removing the line limit first lets the next onLayout count the lines of the new text
        // itself.
        desc.setMaxLines(Integer.MAX_VALUE);
        desc.setText(charSequence, bufferType);
        // Starting in SPREAD makes the first posted flip collapse the text. For example, 5-line
        // text gives 5 > 2, so the runnable sets 2 lines, shows "显示更多" and moves to SHRINKUP.
        mState = COLLAPSIBLE_STATE_SPREAD;
        flag = false;
        requestLayout();
    }

    public final void setTitleName(String content) {
        tv_title_name.setText(content);
    }

    public final void setTitleDate(String content) {
        tv_title_date.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Only re-arms onLayout. The actual toggle happens in the posted runnable.
        flag = false;
        requestLayout();
    }

    @SuppressLint("DrawAllocation") 
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!flag) {
            flag = true;
            
            // For short text the toggle is hidden and a three-line cap is set. For example, a
            // 2-line description shows no toggle.
            if (desc.getLineCount() <= DEFAULT_MAX_LINE_COUNT) {
            	mState = COLLAPSIBLE_STATE_NONE;
                descOp.setVisibility(View.GONE);
                desc.setMaxLines(3);
            }else {     
                // Posted rather than run inline, so the change to maxLines takes effect after the
                // current layout pass.
                post(new InnerRunnable());
            }
        }
    }

    class InnerRunnable implements Runnable {
        @Override
        public void run() {

            // In NONE state neither branch runs, so short text is left unchanged.
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(spread);
                mState = COLLAPSIBLE_STATE_SHRINKUP;
            } else if (mState == COLLAPSIBLE_STATE_SHRINKUP) {
                desc.setMaxLines(Integer.MAX_VALUE);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(shrinkup);
                mState = COLLAPSIBLE_STATE_SPREAD;
            }
        }
    }
}
