// Stand-in for williamchart (com.db.chart.Tools): dp to pixel conversion.
package com.db.chart;

import android.content.res.Resources;

public class Tools {

    private Tools() {
    }

    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
