/*
 * Effect item for sprites that track the finger. The catalogue constructor sets the sprite
 * drawable ids, and the name-only one leaves them null. fingerStyle starts at 0 and is only stored
 * here.
 */
package com.tortadex.finger;

import com.tortadex.JalraRoItem;

/**
 * Sprites that follow the finger; the style picks how they move and fade.
 */
public class FingerItem extends JalraRoItem {
    private int[] resourceIds;
    private int fingerStyle;

    public FingerItem(String name) {
        super(name);
    }

    public FingerItem(int iconRes, int nameRes, String name, int[] resourceIds) {
        super(iconRes, nameRes, name);
        this.resourceIds = resourceIds;
    }

    public int[] getResourceIds() {
        return resourceIds;
    }

    public int getFingerStyle() {
        return fingerStyle;
    }

    public void setFingerStyle(int fingerStyle) {
        this.fingerStyle = fingerStyle;
    }
}
