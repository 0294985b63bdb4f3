package com.welrovan.theme.store.beans;

import org.json.JSONObject;

import bean.FavoriteItem;

/** A theme of the store as the preview screen shows it: name, package, likes and whether it is on disk. */
public class ThemeDataBeans extends FavoriteItem {
    private String themePackage;
    private boolean downloaded;

    @Override
    protected void read(JSONObject entry) {
        super.read(entry);
        themePackage = entry.optString("package");
    }

    public String getThemeName() { return getName(); }

    public String getThemePackage() { return themePackage; }

    public boolean getLiked() { return isLiked(); }

    public boolean getDownloaded() { return downloaded; }

    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }
}
