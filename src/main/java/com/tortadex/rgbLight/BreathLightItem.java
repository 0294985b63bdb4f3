/*
 * Holds the settings of a breathing-light effect: its colours plus a cycle time, a width and a
 * height value with defaults of 3000, 20 and 0.5. Each is read and written through plain
 * accessors.
 */
package com.tortadex.rgbLight;

import com.tortadex.JalraRoItem;

/**
 * A glow that fades in and out through its colours.
 */
public class BreathLightItem extends JalraRoItem {
    /**
     * Null when built from a name alone. The array is stored as passed, not copied.
     */
    private int[] colors;
    private int cycleTime = 3000;
    private int breathWidth = 20;
    private float breathHeight = 0.5f;

    public BreathLightItem(String name) {
        super(name);
    }

    public BreathLightItem(int iconRes, int nameRes, String name, int[] colors) {
        super(iconRes, nameRes, name);
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getCycleTime() {
        return cycleTime;
    }

    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public int getBreathWidth() {
        return breathWidth;
    }

    public void setBreathWidth(int breathWidth) {
        this.breathWidth = breathWidth;
    }

    public float getBreathHeight() {
        return breathHeight;
    }

    public void setBreathHeight(float breathHeight) {
        this.breathHeight = breathHeight;
    }
}
