/*
 * Holds one pointer's current and previous position and whether it has moved since landing.
 */
package com.model.launcher.widget.rahmen.util;

public final class TouchPoint {
    float prevX;
    float prevY;
    boolean moved = false;
    float x;
    float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
