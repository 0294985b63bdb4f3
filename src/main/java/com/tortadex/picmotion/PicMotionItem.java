package com.tortadex.picmotion;

import com.tortadex.JalraRoItem;

/**
 * A moving picture: its image and its motion config.
 */
public class PicMotionItem extends JalraRoItem {
    public String bgPath;
    public String cfgPath;

    public PicMotionItem(String name) {
        super(name);
    }
}
