package util;

import android.graphics.drawable.Drawable;

/** The applied icon theme; the smallest form the icon-style widgets need (the theme issue owns it). */
public class ThemeUtil {
    /** The theme's plate drawn behind icons, or null: the built-in theme has none. */
    public Drawable getIconBackgroundDrawable(Object unused) {
        return null;
    }
}
