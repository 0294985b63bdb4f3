package androidx.core.view.accessibility;

import android.graphics.Color;
import android.view.Window;

public final class c_2 {
    /** Lets the content show through the status bar. */
    public static void t(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
