/*
 * Makes every instance clickable from construction, so it always receives a pressed state. A
 * colour filter is switched on and off as that state changes.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image entry of the hospital location menu. It darkens its image while pressed, so a tap is
 * visible without a separate pressed-state drawable.
 */
public class MenuViewItem extends ImageView {

    /**
     * Translucent black overlay applied while the view is pressed.
     */
    private static final int PRESSED_MASK = Color.argb(0x40, 0, 0, 0);

    public MenuViewItem(Context context) {
        super(context);
        setClickable(true);
    }

    public MenuViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public MenuViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // SRC_ATOP draws the mask only over the image's opaque pixels, so transparent areas
            // stay clear. Clearing on release also removes any colour filter set elsewhere.
            setColorFilter(PRESSED_MASK, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
