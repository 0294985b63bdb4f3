package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.model.s.launcher.blur.BlurDrawable;

/**
 * A panel over the blurred wallpaper: its background is a BlurDrawable, following the wallpaper
 * while the panel is on screen.
 */
public class BlurConstraintLayout extends ConstraintLayout {
    private final BlurDrawable mBlurDrawable;

    public BlurConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBlurDrawable = new BlurDrawable(context);
        setBackground(mBlurDrawable);
    }

    public void setRoundCorner(int radiusPx) {
        mBlurDrawable.setCornerRadius(radiusPx);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mBlurDrawable.startListening();
    }

    @Override
    protected void onDetachedFromWindow() {
        mBlurDrawable.stopListening();
        super.onDetachedFromWindow();
    }
}
