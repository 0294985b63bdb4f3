package com.tortadex.finger;

import com.tortadex.JalraRoItem;

public class FingerItem extends JalraRoItem {
    private int[] resourceIds;

    public FingerItem(int iconRes, int nameRes, String name, int[] resourceIds) {
        super(iconRes, nameRes, name);
        this.resourceIds = resourceIds;
    }
}
