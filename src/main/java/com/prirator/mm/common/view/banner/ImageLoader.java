package com.prirator.mm.common.view.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

/**
 * Loading strategy for banner images of type T. Subclasses implement displayImage and may override
 * createImageView to use a different view.
 */
public abstract class ImageLoader<T> {
    /**
     * 加载图片
     * @param context 上下文
     * @param data 数据
     * @param imageView imageView控件
     */
    public abstract void displayImage(@NonNull Context context, @NonNull T data, @NonNull ImageView imageView);

    /**
     * 创建图片控件
     * @param context 上下文
     * @return 图片控件
     */
    public ImageView createImageView(@NonNull Context context) {
        return new ImageView(context);
    }
}
