package com.tortadex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A button that shows a download running behind its text: state 0 idle, 1 downloading. */
public class DownloadProgressButton extends TextView {
    private final Paint mPaint = new Paint();
    private int mState;
    private int mProgress;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x8843A047);
    }

    public int getState() {
        return mState;
    }

    /** Entering state 1 starts the progress from 0. */
    public void setState(int state) {
        mState = state;
        if (state == 1) mProgress = 0;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /** Shows the progress in percent, with the text or, when it is empty, the percentage. */
    public void updateProgress(String text, int progress) {
        mProgress = progress;
        setText(text.isEmpty() ? progress + "%" : text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == 1) canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        super.onDraw(canvas);
    }
}
