package com.tortadex.footprint;

import com.tortadex.JalraRoItem;

/**
 * Footprints that walk across the screen, from drawables or the user's pictures.
 */
public class FootPrintItem extends JalraRoItem {
    private int[] resourceIds;

    public FootPrintItem(String name) {
        super(name);
    }

    public FootPrintItem(int iconRes, int nameRes, String name, int[] resourceIds) {
        super(iconRes, nameRes, name);
        this.resourceIds = resourceIds;
    }

    public int[] getResourceIds() {
        return resourceIds;
    }
}
