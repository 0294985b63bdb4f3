package com.model.s.launcher;

import android.content.Context;

/** Holds the device profile of this screen. */
public class DynamicGrid {
    /** Icon sizes (dp) on known screens (width, height in dp). */
    private static final DeviceProfileQuery[] ICON_SIZES = {new DeviceProfileQuery(320, 480, 48),
            new DeviceProfileQuery(360, 640, 52), new DeviceProfileQuery(411, 731, 56), new DeviceProfileQuery(600, 960, 64)};
    private final DeviceProfile mProfile;

    DynamicGrid(Context context) {
        mProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }

    /** The icon size of a screen: a known screen's own, else the mean weighted by inverse squared distance. */
    static float iconSizeDp(float widthDp, float heightDp) {
        float weights = 0;
        float sum = 0;
        for (DeviceProfileQuery query : ICON_SIZES) {
            float d2 = (widthDp - query.dimens.x) * (widthDp - query.dimens.x)
                    + (heightDp - query.dimens.y) * (heightDp - query.dimens.y);
            if (d2 == 0) {
                return query.value;
            }
            weights += 1 / d2;
            sum += query.value / d2;
        }
        return sum / weights;
    }
}
