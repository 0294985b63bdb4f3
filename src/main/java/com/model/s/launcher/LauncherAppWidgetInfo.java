package com.model.s.launcher;

public class LauncherAppWidgetInfo {
    public int appWidgetId;
    public int itemType;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }
}
