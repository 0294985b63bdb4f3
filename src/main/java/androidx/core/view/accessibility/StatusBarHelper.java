package androidx.core.view.accessibility;

import android.graphics.Color;
import android.view.Window;

public final class StatusBarHelper {
    /** Lets the content show through the status bar. */
    public static void makeTransparent(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
