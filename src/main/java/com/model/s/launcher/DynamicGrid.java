package com.model.s.launcher;

public class DynamicGrid {
    private DeviceProfile deviceProfile;

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }
}
