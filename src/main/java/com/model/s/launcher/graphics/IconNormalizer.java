package com.model.s.launcher.graphics;

/** How icons are scaled within their square. */
public final class IconNormalizer {
    /** The part of the icon square a drawn icon fills: icons are drawn over the whole square. */
    public static final float S_ICON_RATIO = 1f;
}
