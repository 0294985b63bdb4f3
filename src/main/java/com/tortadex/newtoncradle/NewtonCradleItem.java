/*
 * Settings of the Newton's cradle effect: a picture size scale that starts at 1 and a picture
 * shape that starts at 0. The no-argument constructor makes the built-in entry, and the named one
 * leaves the icon and label unset.
 */
package com.tortadex.newtoncradle;

import com.tortadex.JalraRoItem;
import com.model.s10.launcher.R;

/**
 * A Newton's cradle whose balls are the user's pictures.
 */
public class NewtonCradleItem extends JalraRoItem {
    private float picSize = 1f;
    private int picShape;

    public NewtonCradleItem(String name) {
        super(name);
    }

    public NewtonCradleItem() {
        super(R.drawable.ic_newton_cradle, R.string.live_effect_newton_cradle, "newton_cradle");
    }

    public float getPicSize() {
        return picSize;
    }

    public void setPicSize(float picSize) {
        this.picSize = picSize;
    }

    public int getPicShape() {
        return picShape;
    }

    public void setPicShape(int picShape) {
        this.picShape = picShape;
    }
}
