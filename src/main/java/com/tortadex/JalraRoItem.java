/*
 * Holds one effect's identity, its pictures and its frame rate, and carries them between
 * components as a Parcelable. The catalogue constructor marks an entry built-in and sets its icon
 * and label resources. The name-only constructor leaves icon and label at 0 and isBuiltIn false.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.tortadex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One live effect: its name, the icon and label a picker shows, and either built-in drawables
 * (isBuiltIn) or the files it was made from (filePaths).
 */
public class JalraRoItem implements Parcelable {
    public int iconRes;
    public int nameRes;
    protected String name;
    public String[] filePaths;
    public boolean isBuiltIn;
    /**
     * Frames per second; getDuration turns it into a per-frame time.
     */
    private int frameRate = 30;

    public JalraRoItem() {
    }

    public JalraRoItem(String name) {
        this.name = name;
    }

    /**
     * A built-in catalogue entry.
     */
    public JalraRoItem(int iconRes, int nameRes, String name) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.name = name;
        this.isBuiltIn = true;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; reordering either side
     * misreads every later value.
     */
    protected JalraRoItem(Parcel in) {
        iconRes = in.readInt();
        nameRes = in.readInt();
        name = in.readString();
        filePaths = in.createStringArray();
        isBuiltIn = in.readInt() != 0;
        frameRate = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setFilePaths(String[] filePaths) {
        this.filePaths = filePaths;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Milliseconds per frame.
     */
    public int getDuration() {
        // The rate is clamped to at least 1, so zero or negative rates cannot divide by zero: 30
        // fps gives 1000 / 30 = 33 ms, and 0 gives 1000 ms.
        return 1000 / Math.max(1, getFrameRate());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconRes);
        dest.writeInt(nameRes);
        dest.writeString(name);
        dest.writeStringArray(filePaths);
        // The boolean travels as 1 or 0 and is read back as true for any nonzero value.
        dest.writeInt(isBuiltIn ? 1 : 0);
        dest.writeInt(frameRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JalraRoItem> CREATOR = new Creator<JalraRoItem>() {
        @Override
        public JalraRoItem createFromParcel(Parcel in) {
            return new JalraRoItem(in);
        }

        @Override
        public JalraRoItem[] newArray(int size) {
            return new JalraRoItem[size];
        }
    };
}
