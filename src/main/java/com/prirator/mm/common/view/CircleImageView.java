/*
 * Keeps a bitmap copy of the current drawable and a BitmapShader over it. Each image setter
 * rebuilds them through initBitmap, and onSizeChanged recomputes the shader matrix, so scale and
 * offset always match the current image and the padded size. onDraw paints one circle with that
 * shader, which shows the centre-cropped image only inside the circle.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image cropped to a circle (centre-crop into the largest circle that fits
 * the padded view). Used for doctor portraits.
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();
    /**
     * Bitmap behind mShader. It is null when the drawable is absent or has no intrinsic size, and
     * drawing then falls back to ImageView.
     */
    private Bitmap mBitmap;
    private BitmapShader mShader;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // onDraw paints only through mBitmapPaint, so every setter must rebuild the shader.
        initBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader matrix depends on the padded size, so it is redone whenever the view size
        // changes.
        updateShaderMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            // Nothing to clip (for example a drawable without a size); draw it as ImageView would.
            super.onDraw(canvas);
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The circle's diameter is the shorter padded side. ImageView's own drawing, including
        // scaleType, is skipped in this branch.
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, mBitmapPaint);
    }

    private void initBitmap() {
        mBitmap = toBitmap(getDrawable());
        if (mBitmap == null) {
            mShader = null;
            mBitmapPaint.setShader(null);
        } else {
            // CLAMP repeats edge pixels outside the bitmap, but the centre-crop scale makes the
            // bitmap cover the whole circle anyway.
            mShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapPaint.setShader(mShader);
            updateShaderMatrix();
        }
        invalidate();
    }

    private void updateShaderMatrix() {
        if (mBitmap == null || mShader == null) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before the first layout the size is 0, so the matrix is set later by onSizeChanged.
        if (w <= 0 || h <= 0) {
            return;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // Centre crop: scale so the bitmap covers the square, then centre it.
        float side = Math.min(w, h);
        float scale = Math.max(side / bw, side / bh);
        // Example: a 200×100 view without padding and a 400×300 bitmap give side 100 and scale
        // max(0.25, 0.333) = 0.333, so the image becomes 133×100 with dx = 33.3 and dy = 0. That
        // covers the circle of radius 50 centred at (100, 50).
        float dx = getPaddingLeft() + (w - bw * scale) / 2f;
        float dy = getPaddingTop() + (h - bh * scale) / 2f;
        mShaderMatrix.reset();
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx, dy);
        mShader.setLocalMatrix(mShaderMatrix);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is used directly.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Other drawables are rendered once, at their intrinsic size, into a new ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
