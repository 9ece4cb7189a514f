// Stand-in for williamchart (com.db.chart.view.AxisController): where axis labels are placed.
package com.db.chart.view;

public class AxisController {

    /**
     * Only OUTSIDE exists here; williamchart also has NONE and INSIDE.
     */
    public enum LabelPosition {
        OUTSIDE
    }

    private AxisController() {
    }
}
