package com.model.s.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws on a folder icon how an item drops into it.
 */
abstract class FolderPreviewStyleProvider {

    /** Animates the item's icon into the folder; the listener hears the animation's end. */
    abstract void animateDropIn(FolderIcon icon, Bitmap itemIcon, AnimatorListenerAdapter listener);

    abstract void draw(Canvas canvas, FolderIcon icon);

    /** The dropped icon shrinks and fades into the middle of the preview background, clipped to it. */
    static final class FolderPreviewStyleClippedProvider extends FolderPreviewStyleProvider {
        boolean mAnimating;
        private Bitmap mIcon;
        private float mProgress;
        private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        @Override
        void animateDropIn(FolderIcon icon, Bitmap itemIcon, AnimatorListenerAdapter listener) {
            mIcon = itemIcon;
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
            anim.setDuration(FolderIcon.DROP_IN_ANIMATION_DURATION);
            anim.addUpdateListener(a -> {
                mProgress = a.getAnimatedFraction();
                icon.invalidate();
            });
            anim.addListener(new FolderPreviewItemAnimAdapter(this, listener));
            anim.start();
        }

        @Override
        void draw(Canvas canvas, FolderIcon icon) {
            if (!mAnimating || mIcon == null) {
                return;
            }
            View bg = icon.mPreviewBackground;
            float scale = 1f - 0.5f * mProgress;
            canvas.save();
            canvas.clipRect(bg.getLeft(), bg.getTop(), bg.getRight(), bg.getBottom());
            canvas.translate((bg.getLeft() + bg.getRight()) / 2f, (bg.getTop() + bg.getBottom()) / 2f);
            canvas.scale(scale, scale);
            mPaint.setAlpha((int) (255 * (1f - mProgress)));
            canvas.drawBitmap(mIcon, -mIcon.getWidth() / 2f, -mIcon.getHeight() / 2f, mPaint);
            canvas.restore();
        }
    }
}
