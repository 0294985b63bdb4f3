/*
 * Covers the home page with a translucent dark layer holding a centered column of text and a close
 * button. The button only notifies the registered listener. The guide never removes itself, so
 * whoever adds it must remove it in onClose.
 */
package com.model.s.launcher.guide;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;

/** A first-run overlay on the home page telling its gestures; its button closes it. */
public class HomePageGestureGuide extends FrameLayout {

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener mOnCloseListener;

    public HomePageGestureGuide(Context context) {
        super(context);
        // Alpha 0xCC is 204 of 255, about 80 percent opaque black.
        setBackgroundColor(0xCC000000);
        // Being clickable makes the overlay consume taps, so they do not reach the views beneath
        // it.
        setClickable(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(context);
        text.setText(R.string.home_gesture_guide);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(18);
        content.addView(text);
        Button close = new Button(context);
        close.setId(R.id.home_gesture_guide_close);
        close.setText(R.string.home_gesture_guide_close);
        close.setOnClickListener(v -> {
            // With no listener set, the close button does nothing.
            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
            }
        });
        content.addView(close);
        // Gravity center in the frame's layout params keeps the column in the middle of the
        // overlay.
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }
}
