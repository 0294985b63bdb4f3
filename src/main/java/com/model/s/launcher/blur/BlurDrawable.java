package com.model.s.launcher.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A background showing the part of the blurred wallpaper that lies behind its view, with rounded
 * corners. It follows BlurWallpaperProvider: a new blur redraws it, a wallpaper scroll moves it.
 * Where no blur could be made, the provider's placeholder shows instead.
 */
public class BlurDrawable extends Drawable implements BlurWallpaperProvider.Listener {
    /** Told when the blur behind turns light (dark text) or dark (light text). */
    public interface OnColorModeChange {
        void refresh(boolean darkText);
    }

    public OnColorModeChange onColorModeChange;
    /** True when text over this background reads best in a dark colour. */
    public boolean darkTextMode;

    private final BlurWallpaperProvider mProvider;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final int[] mLocation = new int[2];
    private Bitmap mShaderBitmap;
    private float mOffset;
    private float mCornerRadius;

    public BlurDrawable(Context context) {
        mProvider = BlurWallpaperProvider.getInstance(context);
    }

    /** Starts following the provider (the view is on screen). */
    public void startListening() {
        mProvider.addWallpaperListener(this);
    }

    public void stopListening() {
        mProvider.removeWallpaperListener(this);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidateSelf();
    }

    private Bitmap getBlur() {
        return mProvider.mBlurWallpaperBitmap != null ? mProvider.mBlurWallpaperBitmap : mProvider.placeholder;
    }

    @Override
    public void onOffsetChanged(float offset) {
        mOffset = offset;
        invalidateSelf();
    }

    @Override
    public void onWallpaperChanged() {
        Bitmap blur = getBlur();
        if (blur != null) {
            int color = Bitmap.createScaledBitmap(blur, 1, 1, true).getPixel(0, 0);
            float luminance = (0.299f * Color.red(color) + 0.587f * Color.green(color)
                    + 0.114f * Color.blue(color)) * Color.alpha(color) / (255f * 255f);
            boolean dark = luminance > 0.6f;
            if (dark != darkTextMode) {
                darkTextMode = dark;
                if (onColorModeChange != null) {
                    onColorModeChange.refresh(dark);
                }
            }
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap blur = getBlur();
        if (blur == null) {
            return;
        }
        if (blur != mShaderBitmap) {
            mShaderBitmap = blur;
            mPaint.setShader(new BitmapShader(blur, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // The view's place on the screen picks the part of the wallpaper behind it.
        mLocation[0] = mLocation[1] = 0;
        if (getCallback() instanceof View) {
            ((View) getCallback()).getLocationOnScreen(mLocation);
        }
        mMatrix.setTranslate(-mOffset - mLocation[0], -mLocation[1]);
        mPaint.getShader().setLocalMatrix(mMatrix);
        mRect.set(getBounds());
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
