package com.android.billingclient.api;

import shape.IconShape;

public final class IconShapeKeys {
    /** The key an icon shape is saved under; empty for none. */
    public static String keyOf(IconShape shape) {
        return shape == null ? "" : shape.key;
    }
}
