package com.model.s.launcher;

import android.content.Context;

/** Holds the device profile of this screen. */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    DynamicGrid(Context context) {
        mProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
