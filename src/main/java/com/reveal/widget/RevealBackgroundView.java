package com.reveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.model.s10.launcher.R;

/** The drawer's background: a circle growing from a centre point until it covers the view. */
public class RevealBackgroundView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;
    private float mCenterY;
    private float mProgress = 1f;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(context.getColor(R.color.reveal_background));
    }

    /** The point the circle grows from, in this view's coordinates. */
    public void setCenter(float x, float y) {
        mCenterX = x;
        mCenterY = y;
    }

    /** 0 shows nothing, 1 covers the whole view. */
    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dx = Math.max(mCenterX, getWidth() - mCenterX);
        float dy = Math.max(mCenterY, getHeight() - mCenterY);
        canvas.drawCircle(mCenterX, mCenterY, mProgress * (float) Math.hypot(dx, dy), mPaint);
    }
}
