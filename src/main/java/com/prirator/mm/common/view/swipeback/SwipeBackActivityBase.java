/*
 * Contract for activities that expose a SwipeBackLayout, toggle swipe-back and finish by
 * scrolling.
 */
package com.prirator.mm.common.view.swipeback;

public interface SwipeBackActivityBase {
	public abstract SwipeBackLayout getSwipeBackLayout();

	public abstract void setSwipeBackEnable(boolean enable);
	
	void scrollToFinishActivity();
}
