/*
 * Draws a white circle that grows from the view's centre and fades, once per wave, then takes the
 * view out of its parent. init must run before showWaveAnimation, because it builds the paint and
 * the animator that start and onDraw use.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/** Waves spreading from the middle of the home screen while it loads; it goes when they end. */
public class LauncherLoadingRippleBackground extends View {
    private static final int WAVES = 2;
    private Paint mPaint;
    private ValueAnimator mWave;

    public LauncherLoadingRippleBackground(Context context) {
        super(context);
    }

    void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFFFFFFF);
        mWave = ValueAnimator.ofFloat(0f, 1f);
        mWave.setDuration(600);
        // The repeat count counts extra runs, so WAVES of 2 gives one repeat: two 600 ms waves,
        // 1200 ms in all.
        mWave.setRepeatCount(WAVES - 1);
        mWave.addUpdateListener(animation -> invalidate());
        mWave.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(LauncherLoadingRippleBackground.this);
                }
            }
        });
    }

    void showWaveAnimation() {
        mWave.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After the last wave ends, isRunning is false, so any later redraw paints nothing.
        if (mWave == null || !mWave.isRunning()) {
            return;
        }
        float fraction = mWave.getAnimatedFraction();
        // Alpha falls linearly from 0x60 (96) at fraction 0 to 0 at fraction 1; at 0.5 it is 48.
        mPaint.setAlpha((int) (0x60 * (1 - fraction)));
        // The radius reaches half the longer side at the end of a wave, so a 1080 by 1920 view
        // ends at 960.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, fraction * Math.max(getWidth(), getHeight()) / 2f, mPaint);
    }
}
