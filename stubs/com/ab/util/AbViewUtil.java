// Stand-in for AndBase (com.ab.util.AbViewUtil): dp to px conversion.
package com.ab.util;

import android.content.Context;

public class AbViewUtil {

    public static float dip2px(Context context, float dipValue) {
        return dipValue * context.getResources().getDisplayMetrics().density;
    }
}
