/*
 * Records the system window insets each time they arrive and hands the one shared Rect to every
 * direct child that implements Insettable, returning the insets unconsumed.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/** The launcher's root view: takes the system bars' insets and hands them to its Insettable children. */
public class DragLayer extends FrameLayout {
    private final Rect mInsets = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        mInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // Only direct children are visited, so nested Insettable views get nothing from here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Insettable) {
                ((Insettable) child).setInsets(mInsets);
            }
        }
        return insets;
    }

    /**
     * Returns the stored Rect itself, which each inset pass overwrites; the children were given
     * this same object.
     */
    public Rect getInsets() {
        return mInsets;
    }
}
