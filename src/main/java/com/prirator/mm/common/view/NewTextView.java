/*
 * Shows a block of text that collapses to two lines behind a tap-to-toggle label when the text
 * runs longer. setDesc puts in new text at full height, sets the state to spread and clears flag,
 * then asks for a layout. The next onLayout reads the real line count: short text hides the label,
 * and long text is collapsed. Each click on the label clears flag again, so the following layout
 * flips between collapsed and expanded. mState names how the text is shown now, while the label
 * shows the opposite action, and InnerRunnable carries the same flip without the line-count check.
 */
package com.prirator.mm.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.mmgl.R;

public class NewTextView
    extends
    LinearLayout
    implements
    View.OnClickListener
{
    /**
     * Number of lines kept in the collapsed form; text with this many lines or fewer gets no
     * toggle.
     */
    private static final int DEFAULT_MAX_LINE_COUNT = 2;
    
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    
    private static final int COLLAPSIBLE_STATE_SHRINKUP = 1;
    
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    
    /**
     * SPREAD means the text shows in full and SHRINKUP that it is cut to two lines; NONE, the
     * start value and the short-text value, makes the long-text branch of onLayout do nothing.
     */
    private int mState = COLLAPSIBLE_STATE_NONE;
    
    private TextView desc;
    
    private TextView descOp;
    
    /**
     * Label set while the text is expanded; spread below is the label set while it is collapsed,
     * so the label always names what a tap would do.
     */
    private String shrinkup = "收起";
    
    private String spread = "展开";
    
    public NewTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to this view and returns this
        // view, so the padding and the lookups below act on NewTextView itself.
        View newTextViewLayout = inflate(context, R.layout.view_new_textview, this);
        newTextViewLayout.setPadding(0, -1, 0, 0);
        desc = (TextView)newTextViewLayout.findViewById(R.id.desc_tv);
        descOp = (TextView)newTextViewLayout.findViewById(R.id.desc_op_tv);
        // Only the label listens for taps; tapping the text itself does not toggle.
        descOp.setOnClickListener(this);
    }
    
    public NewTextView(Context context)
    {
        this(context, null);
    }
    
    /** 设置文字内容<br/>
     * @param desc
     * @param bt
     */
    public final void setDesc(CharSequence desc, TextView.BufferType bt)
    {
        this.desc.setText(desc, bt);
        // Measure the new text at full height so onLayout sees its real line count.
        this.desc.setMaxLines(Integer.MAX_VALUE);
        // Marks the text as shown in full, so the layout that follows collapses it when it is
        // long; for example, five lines become two, with the spread label and a down arrow.
        mState = COLLAPSIBLE_STATE_SPREAD;
        flag = false;
        requestLayout();
    }
    
    /**
     * While true, onLayout skips the state logic. Only onClick and setDesc clear it, so the toggle
     * runs on the first layout, once per new text and once per click rather than on every layout.
     */
    private boolean flag = false;
    
    @Override
    public void onClick(View v)
    {
        // mState is not changed here; clearing flag only reopens onLayout, which flips whichever
        // state it finds.
        flag = false;
        requestLayout();
    }
    
    /**
     * The drawables are fetched only on the pass after flag is cleared, not on every layout,
     * though lint cannot tell and would flag the allocation.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        
        if (!flag)
        {
            flag = true;
            // Read after super.onLayout so the count reflects the current maxLines; 2 lines takes
            // the short branch, and 3 or more take the toggle branch.
            if (desc.getLineCount() <= DEFAULT_MAX_LINE_COUNT)
            {
                mState = COLLAPSIBLE_STATE_NONE;
                descOp.setVisibility(View.GONE);
                // Short text gets room for one line more than the threshold, and any overflow ends
                // in an ellipsis.
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT + 1);
                desc.setEllipsize(TextUtils.TruncateAt.END);
            } else
            {
                // Expanded to collapsed: cut to two lines, show the spread label with a down
                // arrow, and record SHRINKUP.
                if (mState == COLLAPSIBLE_STATE_SPREAD)
                {
                    desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                    descOp.setVisibility(View.VISIBLE);
                    descOp.setText(spread);
                    Drawable rightDrawable;
                    rightDrawable = getResources().getDrawable(R.drawable.arrow_down);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so they
                    // are set to its minimum size first.
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    descOp.setCompoundDrawables(null, null, rightDrawable, null);
                    mState = COLLAPSIBLE_STATE_SHRINKUP;
                } else if (mState == COLLAPSIBLE_STATE_SHRINKUP)
                {
                    // Collapsed to expanded: lift the line limit, show the shrinkup label with an
                    // up arrow, and record SPREAD.
                    desc.setMaxLines(Integer.MAX_VALUE);
                    descOp.setVisibility(View.VISIBLE);
                    descOp.setText(shrinkup);
                    Drawable rightDrawable;
                    rightDrawable = getResources().getDrawable(R.drawable.arrow_up);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    descOp.setCompoundDrawables(null, null, rightDrawable, null);
                    mState = COLLAPSIBLE_STATE_SPREAD;
                }
            }
        }
    }
    
    /**
     * Flips between the same two states as onLayout's long-text branch but skips the line-count
     * check and flag; it touches the views directly, so it has to run on the UI thread.
     */
    class InnerRunnable
        implements Runnable
    {
        InnerRunnable()
        {
        }
        
        @Override
        public void run()
        {
            if (mState == COLLAPSIBLE_STATE_SPREAD)
            {
                desc.setMaxLines(DEFAULT_MAX_LINE_COUNT);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(spread);
                Drawable rightDrawable;
                rightDrawable = getResources().getDrawable(R.drawable.arrow_down);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                descOp.setCompoundDrawables(null, null, rightDrawable, null);
                mState = COLLAPSIBLE_STATE_SHRINKUP;
            } else if (mState == COLLAPSIBLE_STATE_SHRINKUP)
            {
                desc.setMaxLines(Integer.MAX_VALUE);
                descOp.setVisibility(View.VISIBLE);
                descOp.setText(shrinkup);
                Drawable rightDrawable;
                rightDrawable = getResources().getDrawable(R.drawable.arrow_up);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                descOp.setCompoundDrawables(null, null, rightDrawable, null);
                mState = COLLAPSIBLE_STATE_SPREAD;
            }
        }
    }
}
