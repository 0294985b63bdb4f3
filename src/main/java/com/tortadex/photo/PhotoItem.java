/*
 * Config item for a photo wallpaper storing one file path. toJson extends the base JSON with
 * "file_path" and a "built_in" flag that is written as false every time; readConfig restores only
 * the path, and fromResource is never serialized.
 */
package com.tortadex.photo;

import com.tortadex.BaseConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoItem extends BaseConfigItem {
    private String filePath = "";
    public boolean fromResource;

    @Override
    public final JSONObject toJson() {
        JSONObject config = super.toJson();
        try {
            config.put("file_path", filePath);
            config.put("built_in", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void readConfig(JSONObject json) {
        super.readConfig(json);
        filePath = json.optString("file_path");
    }
}
