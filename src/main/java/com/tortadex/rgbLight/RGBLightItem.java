/*
 * Holds the settings of a border light: colours, cycle time, border type and width, corner radii
 * and notch geometry. It writes itself to a Parcel after the superclass's data, as the colours
 * array followed by one eleven-entry int array that packs every scalar field. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.tortadex.rgbLight;

import android.os.Parcel;

import com.tortadex.JalraRoItem;

/**
 * A light running round the screen border in its colours, optionally around the notch. Sent by
 * broadcast to the editor, so it travels as a Parcelable.
 */
public class RGBLightItem extends JalraRoItem {
    /**
     * Stored by reference in the constructor and in setColors. It stays null when built from a
     * name alone, and a null array comes back from the Parcel as null.
     */
    private int[] colors;
    /**
     * The defaults of 2500 here and 10 for the border width hold only for the name-only
     * constructor; the full constructor overwrites both.
     */
    private int cycleTime = 2500;
    private int borderType;
    private int borderWidth = 10;
    private int topRadius;
    private int bottomRadius;
    private boolean notchEnabled;
    private int notchTopWidth;
    private int notchBottomWidth;
    private int notchTopRadius;
    private int notchBottomRadius;
    private int notchHeight;

    public RGBLightItem(String name) {
        super(name);
    }

    public RGBLightItem(int iconRes, int nameRes, String name, int[] colors, int cycleTime, int borderType, int borderWidth) {
        super(iconRes, nameRes, name);
        this.colors = colors;
        this.cycleTime = cycleTime;
        this.borderType = borderType;
        this.borderWidth = borderWidth;
    }

    /**
     * Must read in exactly the order writeToParcel writes: superclass first, then colours, then
     * the packed array. A change on one side has to be matched on the other.
     */
    protected RGBLightItem(Parcel in) {
        super(in);
        colors = in.createIntArray();
        // Index map: 0 cycleTime, 1 borderType, 2 borderWidth, 3 topRadius, 4 bottomRadius, 5
        // notchEnabled, 6 to 10 the notch widths, radii and height. A new field must extend both
        // this read and the written array.
        int[] v = in.createIntArray();
        cycleTime = v[0];
        borderType = v[1];
        borderWidth = v[2];
        topRadius = v[3];
        bottomRadius = v[4];
        // The flag travels as 1 or 0, so any non-zero entry reads back as true.
        notchEnabled = v[5] != 0;
        notchTopWidth = v[6];
        notchBottomWidth = v[7];
        notchTopRadius = v[8];
        notchBottomRadius = v[9];
        notchHeight = v[10];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeIntArray(colors);
        // For example, a light with cycleTime 2500 and the notch on writes 2500 at index 0 and 1
        // at index 5.
        dest.writeIntArray(new int[]{cycleTime, borderType, borderWidth, topRadius, bottomRadius, notchEnabled ? 1 : 0,
                notchTopWidth, notchBottomWidth, notchTopRadius, notchBottomRadius, notchHeight});
    }

    /**
     * Android looks up this static CREATOR to rebuild the item from a Parcel, such as one carried
     * in a broadcast Intent.
     */
    public static final Creator<RGBLightItem> CREATOR = new Creator<RGBLightItem>() {
        @Override
        public RGBLightItem createFromParcel(Parcel in) {
            return new RGBLightItem(in);
        }

        @Override
        public RGBLightItem[] newArray(int size) {
            return new RGBLightItem[size];
        }
    };

    public int[] getColors() { return colors; }

    public void setColors(int[] colors) { this.colors = colors; }

    public int getCycleTime() { return cycleTime; }

    public void setCycleTime(int cycleTime) { this.cycleTime = cycleTime; }

    public int getBorderType() { return borderType; }

    public void setBorderType(int borderType) { this.borderType = borderType; }

    public int getBorderWidth() { return borderWidth; }

    public void setBorderWidth(int borderWidth) { this.borderWidth = borderWidth; }

    public int getTopRadius() { return topRadius; }

    public void setTopRadius(int topRadius) { this.topRadius = topRadius; }

    public int getBottomRadius() { return bottomRadius; }

    public void setBottomRadius(int bottomRadius) { this.bottomRadius = bottomRadius; }

    public boolean isNotchEnabled() { return notchEnabled; }

    public void setNotchEnabled(boolean notchEnabled) { this.notchEnabled = notchEnabled; }

    public int getNotchTopWidth() { return notchTopWidth; }

    public void setNotchTopWidth(int notchTopWidth) { this.notchTopWidth = notchTopWidth; }

    public int getNotchBottomWidth() { return notchBottomWidth; }

    public void setNotchBottomWidth(int notchBottomWidth) { this.notchBottomWidth = notchBottomWidth; }

    public int getNotchTopRadius() { return notchTopRadius; }

    public void setNotchTopRadius(int notchTopRadius) { this.notchTopRadius = notchTopRadius; }

    public int getNotchBottomRadius() { return notchBottomRadius; }

    public void setNotchBottomRadius(int notchBottomRadius) { this.notchBottomRadius = notchBottomRadius; }

    public int getNotchHeight() { return notchHeight; }

    public void setNotchHeight(int notchHeight) { this.notchHeight = notchHeight; }
}
