/*
 * Holds one wallpaper's data as a mutable bean: links, sizes, counts, categories, tabs and flags.
 * Android can pass it between screens because it is Parcelable. The constructor sets only the
 * name; every other field starts at its Java default and is filled by setters. writeToParcel packs
 * the fields into one string array, one int array and one long array, then writes the two tab
 * arrays. CREATOR reads them back in exactly that order, so both sides have to change together.
 */
package com.tortadex.wallpaper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper of the catalogue or a DIY one, as kept in the favourite list.
 */
public class WallpaperItem implements Parcelable {
    private String name;
    private String url;
    private String preview;
    private int version;
    private long size;
    private int likes;
    private int downloads;
    private int type;
    private String category;
    private String categoryCn;
    private String hdWallpaperUrl;
    private long hdWallpaperSize;
    private boolean diy;
    private boolean hdWallpaper;
    private String thumbUrl;
    private String[] tabs;
    private String[] tabsCn;
    private long modifyTime;
    private boolean prime;
    private boolean selected;
    private String thumbPath;

    public WallpaperItem(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getPreview() { return preview; }

    public void setPreview(String preview) { this.preview = preview; }

    public int getVersion() { return version; }

    public void setVersion(int version) { this.version = version; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public int getLikes() { return likes; }

    public void setLikes(int likes) { this.likes = likes; }

    public int getDownloads() { return downloads; }

    public void setDownloads(int downloads) { this.downloads = downloads; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getCategory() { return category; }

    public void setCategory(String category) { this.category = category; }

    public String getCategoryCn() { return categoryCn; }

    public void setCategoryCn(String categoryCn) { this.categoryCn = categoryCn; }

    public String getHdWallpaperUrl() { return hdWallpaperUrl; }

    public void setHdWallpaperUrl(String hdWallpaperUrl) { this.hdWallpaperUrl = hdWallpaperUrl; }

    public long getHdWallpaperSize() { return hdWallpaperSize; }

    public void setHdWallpaperSize(long hdWallpaperSize) { this.hdWallpaperSize = hdWallpaperSize; }

    public boolean isDiy() { return diy; }

    public void setDiy(boolean diy) { this.diy = diy; }

    public boolean isHdWallpaper() { return hdWallpaper; }

    public void setHdWallpaper(boolean hdWallpaper) { this.hdWallpaper = hdWallpaper; }

    public String getThumbUrl() { return thumbUrl; }

    public void setThumbUrl(String thumbUrl) { this.thumbUrl = thumbUrl; }

    /**
     * Reads thumbUrl, the same field getThumbUrl returns.
     */
    public String getThumbnailUrl() { return thumbUrl; }

    /**
     * Reads preview, the same field getPreview returns.
     */
    public String getPreviewUrl() { return preview; }

    /** The local copy of the thumbnail, kept with a liked wallpaper. */
    public void setThumbPath(String thumbPath) { this.thumbPath = thumbPath; }

    public boolean isPrime() { return prime; }

    public void setPrime(boolean prime) { this.prime = prime; }

    /** Whether the catalogue marks the wallpaper as selected (its name is kept by the parallax screen). */
    public boolean isSelected() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public String[] getTabs() { return tabs; }

    public void setTabs(String[] tabs) { this.tabs = tabs; }

    public String[] getTabsCn() { return tabsCn; }

    public void setTabsCn(String[] tabsCn) { this.tabsCn = tabsCn; }

    /**
     * modifyTime has no getter, but it still travels through the parcel at index 2 of the long
     * array.
     */
    public void setModifyTime(long modifyTime) { this.modifyTime = modifyTime; }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        // Positions here are fixed: url is index 0 through thumbPath at index 6, and
        // createFromParcel reads the same indexes. A new string field has to be appended at the
        // same position on both sides.
        out.writeStringArray(new String[]{url, preview, category, categoryCn, hdWallpaperUrl, thumbUrl, thumbPath});
        // Booleans travel as 1 or 0 in the same int array. For example, diy true is written as 1
        // at index 4 and read back as i[4] == 1.
        out.writeIntArray(new int[]{version, likes, downloads, type, diy ? 1 : 0, hdWallpaper ? 1 : 0, prime ? 1 : 0, selected ? 1 : 0});
        // size, hdWallpaperSize and modifyTime go at indexes 0, 1 and 2.
        out.writeLongArray(new long[]{size, hdWallpaperSize, modifyTime});
        // The tab arrays are written separately and last, since their length varies and they may
        // be null. writeStringArray records a null, and createStringArray restores it as null.
        out.writeStringArray(tabs);
        out.writeStringArray(tabsCn);
    }

    public static final Creator<WallpaperItem> CREATOR = new Creator<WallpaperItem>() {
        @Override
        public WallpaperItem createFromParcel(Parcel in) {
            // Reads follow writeToParcel's order exactly: the name, then the string array, int
            // array and long array, then the two tab arrays.
            WallpaperItem item = new WallpaperItem(in.readString());
            String[] s = in.createStringArray();
            int[] i = in.createIntArray();
            long[] l = in.createLongArray();
            item.url = s[0]; item.preview = s[1]; item.category = s[2]; item.categoryCn = s[3];
            item.hdWallpaperUrl = s[4]; item.thumbUrl = s[5]; item.thumbPath = s[6];
            item.version = i[0]; item.likes = i[1]; item.downloads = i[2]; item.type = i[3];
            item.diy = i[4] == 1; item.hdWallpaper = i[5] == 1; item.prime = i[6] == 1; item.selected = i[7] == 1;
            item.size = l[0]; item.hdWallpaperSize = l[1]; item.modifyTime = l[2];
            item.tabs = in.createStringArray();
            item.tabsCn = in.createStringArray();
            return item;
        }

        // Parcel uses this to build typed arrays of this class.
        @Override
        public WallpaperItem[] newArray(int size) { return new WallpaperItem[size]; }
    };
}
