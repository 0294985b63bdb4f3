/*
 * Config item that stores one file name; toJson builds a new JSONObject with only "file_name", not
 * one from super.toJson(), so base-class fields are left out of this item's JSON.
 */
package com.tortadex.image3dmesh;

import com.tortadex.BaseConfigItem;

import org.json.JSONException;
import org.json.JSONObject;

public class Image3dMeshItem extends BaseConfigItem {
    private String fileName = "";

    @Override
    public final JSONObject toJson() {
        JSONObject config = new JSONObject();
        try {
            config.put("file_name", fileName);
        } catch (JSONException e) {
        }
        return config;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
