/*
 * Builds GradientDrawable backgrounds at runtime: a filled rounded rectangle applied directly to a
 * view, and a fixed-size oval returned to the caller. Colours arrive either as resolved ARGB ints
 * or as resource ids, which are looked up through the view's or the caller's Context.
 */
package com.prirator.mm.common.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.view.View;

public class ShapeUtils {

    public static void setShapeBackgroundColor(@NonNull View invokeView, @ColorInt int setColor, int corner) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(setColor);
        // corner goes through AppUtil.dp2px with the view's Context before it becomes the radius.
        gradientDrawable.setCornerRadius(AppUtil.dp2px(invokeView.getContext(), corner));

        invokeView.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 设置背景色，圆角使用固定值，不使用传入的corner
     *
     * @param invokeView 想要设置背景的控件
     * @param setColor   设置的颜色
     */
    public static void setShapeBackground(@NonNull View invokeView, @ColorRes int setColor ,int corner) {
        // The corner argument is ignored; the radius passed on is AppUtil.dip2px(context, 2.0f),
        // and the colour resource is resolved with Resources.getColor first.
        setShapeBackgroundColor(invokeView, invokeView.getContext().getResources().getColor(setColor), AppUtil.dip2px(invokeView.getContext(), 2.0f));
    }


    /**
     * 生成圆形背景，宽高相同，均为传入的尺寸
     *
     * @param context 上下文
     * @param color   控件的颜色
     * @param dpSize  宽高(dp)
     * @return 返回得到的GradientDrawable，可以直接通过Java代码或者xml来引用
     */
    public static GradientDrawable getOvalShape(Context context, @ColorRes int color, int dpSize) {
        GradientDrawable corView = new GradientDrawable();
        corView.setShape(GradientDrawable.OVAL);
        int size = AppUtil.dp2px(context, dpSize);
        // setSize sets only the intrinsic size; the view's layout can still stretch the oval.
        corView.setSize(size, size);
        corView.setColor(context.getResources().getColor(color));
        return corView;
    }

}
