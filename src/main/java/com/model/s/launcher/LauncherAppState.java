package com.model.s.launcher;

public class LauncherAppState {
    private static LauncherAppState instance;
    private DynamicGrid dynamicGrid;

    public static LauncherAppState getInstanceNoCreate() {
        return instance;
    }

    public DynamicGrid getDynamicGrid() {
        return dynamicGrid;
    }
}
