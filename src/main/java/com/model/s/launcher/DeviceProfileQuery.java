/*
 * Pairs a width and height, held as a PointF, with one float value.
 */
package com.model.s.launcher;

import android.graphics.PointF;

final class DeviceProfileQuery {
float value;
PointF dimens;

DeviceProfileQuery(float width, float height, float value) {
this.value = value;
this.dimens = new PointF(width, height);
}
}
