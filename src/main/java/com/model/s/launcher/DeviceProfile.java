package com.model.s.launcher;

public class DeviceProfile {
}
