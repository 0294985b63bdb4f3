/*
 * A plain View that adds nothing yet beyond a listener interface, which hands back the RippleView
 * it fires for.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RippleView extends View {
    public interface OnRippleListener {
        void onRipple(RippleView rippleView);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
