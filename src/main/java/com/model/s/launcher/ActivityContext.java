package com.model.s.launcher;

/** An activity that lays out desktop icons. */
public interface ActivityContext {
    DeviceProfile getDeviceProfile();
}
