/*
 * A container whose first child must be a TextView; it limits that text to a set number of lines
 * and reports through OnListener whether the text fits or is cut. showLins sets the limit and
 * forces a new layout. onLayout then checks the line count once, notifies the listener and posts a
 * runnable that applies the limit. contrary toggles between the saved limit and unlimited lines.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可折叠展开文本
 */
public class FoldTextView extends LinearLayout{

	private OnListener listener;
	/**
	 * false means the next layout must recheck the line count; it is set to true so that later
	 * layouts skip the check.
	 */
	private boolean flag;
	private TextView textView;
	private Runnable mRunnable;
	private int lines = Integer.MAX_VALUE;
	/**
	 * The limit saved when expanding and restored on the next collapse; it stays 0 until contrary
	 * first expands.
	 */
	private int lineTemp;
	/**
	 * true when the text had more lines than the limit at the last check.
	 */
	private boolean isHintLine;


	public FoldTextView(Context context) {
		super(context);
		initView();
	}

	public FoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

    public FoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){}

    public void showLins(int line){
        lines = line;
        flag = false;
        requestLayout();
    }

    /**
     * Example: five lines with a limit of 3 are folded, so this saves 3 and shows all lines. The
     * next layout finds 5 within MAX_VALUE and reports showLine. The next call restores 3, and
     * since the text still shows 5 lines at that point, it reports hindLine.
     */
    public void contrary(){
        if(isHintLine()){
            lineTemp = lines;
            showLins(Integer.MAX_VALUE);
        } else {
            showLins(lineTemp);
        }
    }

    public boolean isHintLine(){
        return isHintLine;
    }

    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.e("test", flag+"-------");
		// The TextView is picked up on the first layout that has children; a first child that is
		// not a TextView throws.
		if (textView == null && getChildCount() > 0) {
			if(getChildAt(0) instanceof TextView){
				textView = (TextView) getChildAt(0);
			} else {
				throw new RuntimeException("将TextView放到第一个子view里");
			}
		}
		if(!flag){
			flag = true;
			// The count is taken before the new limit applies, because setMaxLines runs later in
			// the posted runnable.
			if (textView.getLineCount() <= lines) {
                isHintLine = false;
				if(listener != null){
					listener.showLine(textView);
				}
			} else {
			    isHintLine = true;
				if(listener != null){
					listener.hindLine(textView);
				}
			}
			
			// Created once and reused. Posting defers setMaxLines and the text reset until after
			// this layout pass.
			mRunnable = mRunnable != null ? mRunnable : new Runnable() {
				@Override
				public void run() {
					textView.setMaxLines(lines);
					if (textView != null) {
						final String text = textView.getText().toString();
						textView.setText(text);
					}
				}
			};
			post(mRunnable);
		}
	}
	
	public interface OnListener{
		void showLine(TextView mtextView);
		void hindLine(TextView mtextView);
	}
	
	public void setOnListener(OnListener listener){
	    this.listener = listener;
	}
}
