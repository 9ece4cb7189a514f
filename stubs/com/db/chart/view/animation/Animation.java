// Stand-in for williamchart (com.db.chart.view.animation.Animation): a chart entry animation (lines grow from the bottom) with an end action.
package com.db.chart.view.animation;

public class Animation {

    private static final long DEFAULT_DURATION = 1000;

    private Runnable endAction;

    public Animation() {
    }

    public Animation setEndAction(Runnable action) {
        this.endAction = action;
        return this;
    }

    /**
     * Always 1000 ms, because this stub has no way to set a duration, unlike williamchart's
     * Animation(int duration).
     */
    public long getDuration() {
        return DEFAULT_DURATION;
    }

    public Runnable getEndAction() {
        return endAction;
    }
}
