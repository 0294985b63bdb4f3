package com.tortadex.blooba;

import com.tortadex.JalraRoItem;

/**
 * A wobbling water-drop ball with a picture in it; quality 0 is low, 1 is high.
 */
public class WaterDropItem extends JalraRoItem {
    private int resourceId;
    private int quality;

    public WaterDropItem(String name) {
        super(name);
    }

    public WaterDropItem(int iconRes, int nameRes, int resourceId, String name, String quality) {
        super(iconRes, nameRes, name);
        this.resourceId = resourceId;
        setQuality(quality);
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * "high" or "1" is high quality; the saved config stores the number.
     */
    public void setQuality(String quality) {
        this.quality = "high".equals(quality) || "1".equals(quality) ? 1 : 0;
    }
}
