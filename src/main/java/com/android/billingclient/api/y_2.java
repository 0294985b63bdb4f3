package com.android.billingclient.api;

import shape.IconShape;

public final class y_2 {
    /** The key an icon shape is saved under; empty for none. */
    public static String o(IconShape shape) {
        return shape == null ? "" : shape.key;
    }
}
