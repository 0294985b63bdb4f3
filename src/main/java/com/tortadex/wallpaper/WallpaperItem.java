package com.tortadex.wallpaper;

/**
 * A wallpaper of the catalogue or a DIY one, as kept in the favourite list.
 */
public class WallpaperItem {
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

    public String getThumbnailUrl() { return thumbUrl; }

    public String[] getTabs() { return tabs; }

    public void setTabs(String[] tabs) { this.tabs = tabs; }

    public String[] getTabsCn() { return tabsCn; }

    public void setTabsCn(String[] tabsCn) { this.tabsCn = tabsCn; }

    public void setModifyTime(long modifyTime) { this.modifyTime = modifyTime; }
}
