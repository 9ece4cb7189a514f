// Stand-in for xUtils 2 (com.lidroid.xutils): loads images into views through Glide 3.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class BitmapUtils {

    private final Context context;
    private final boolean gif;
    private int loadingImage;
    private int loadFailedImage;

    /**
     * Loads are started with Glide.with(context), so they follow that context's lifecycle.
     */
    public BitmapUtils(Context context) {
        this(context, false);
    }

    private BitmapUtils(Context context, boolean gif) {
        this.context = context;
        this.gif = gif;
    }

    /**
     * Drawable shown while an image loads; 0 for none.
     */
    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    /**
     * Drawable shown when an image cannot be loaded (including a null uri); 0 for none.
     */
    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    /**
     * A copy with the same default images whose display calls decode the source as an animated
     * GIF. This instance is unchanged.
     */
    public BitmapUtils asGif() {
        BitmapUtils copy = new BitmapUtils(context, true);
        copy.loadingImage = loadingImage;
        copy.loadFailedImage = loadFailedImage;
        return copy;
    }

    /**
     * uri is anything Glide takes as a string model: an http(s) URL, a file path or a content
     * URI. An ImageView gets the image as its content; any other view gets it as background.
     */
    public void display(View container, String uri) {
        load(Glide.with(context).load(uri), container);
    }

    /**
     * Same as display(View, String) for a drawable resource.
     */
    public void display(View container, int resId) {
        load(Glide.with(context).load(resId), container);
    }

    private void load(DrawableTypeRequest<?> request, View container) {
        if (gif) {
            into(request.asGif(), container);
        } else {
            into(request, container);
        }
    }

    private <R extends Drawable> void into(GenericRequestBuilder<?, ?, ?, R> request, final View container) {
        if (loadingImage != 0) {
            request.placeholder(loadingImage);
        }
        if (loadFailedImage != 0) {
            request.error(loadFailedImage);
        }
        if (container instanceof ImageView) {
            request.into((ImageView) container);
            return;
        }
        request.into(new SimpleTarget<R>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (placeholder != null) {
                    container.setBackgroundDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (errorDrawable != null) {
                    container.setBackgroundDrawable(errorDrawable);
                }
            }

            @Override
            public void onResourceReady(R resource, GlideAnimation<? super R> glideAnimation) {
                container.setBackgroundDrawable(resource);
            }
        });
    }
}
