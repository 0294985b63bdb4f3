/*
 * Config item for a parallax effect holding a file name, a JSON config string and two boolean
 * arrays. toJson and readConfig round-trip the file name and config string under "file_name" and
 * "cfg_json". loadScaleConfig must run before scaleEnabled and scaleUp are read: it fills an empty
 * config string from the item's cfg.txt, then parses both arrays from it, and until then both stay
 * null.
 */
package com.tortadex.parallax;

import android.content.Context;
import android.text.TextUtils;

import com.tortadex.BaseConfigItem;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.FileHelper;

import effect.overlay.JalraRoManager;

public class ParallaxItem extends BaseConfigItem {
    private String      fileName = "";
    private String      cfgJson = "";
    public boolean[]    scaleEnabled;
    public boolean[]    scaleUp;

    public ParallaxItem() {
        this("");
    }

    public ParallaxItem(String path) {
        super(path);
    }

    @Override
    public final int getFrameRate() {
        return 60;
    }

    @Override
    public final JSONObject toJson() {
        // Built from a new object rather than super.toJson(); once loadScaleConfig has read
        // cfg.txt, "cfg_json" carries that file's text.
        JSONObject config = new JSONObject();
        try {
            config.put("file_name", fileName);
            config.put("cfg_json", cfgJson);
        } catch (JSONException e) {
        }
        return config;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void loadScaleConfig(Context context) {
        // Without a config string, fall back to the cfg.txt in the effect's directory
        if (TextUtils.isEmpty(cfgJson)) {
            String path = JalraRoManager.getEffectDir(context, getName()) + File.separator + "cfg.txt";
            if(new File(path).exists()) {
                cfgJson = FileHelper.readFile(path);
            } else {
                // A missing file leaves null, which the isEmpty check below also treats as empty,
                // so the method returns with the arrays untouched.
                cfgJson = null;
            }
        }
        if (TextUtils.isEmpty(cfgJson)) return;
        try {
            JSONObject config = new JSONObject(cfgJson);
            JSONArray enableScaleArray = config.optJSONArray("enableScale");
            JSONArray scaleUpArray = config.optJSONArray("scaleUp");
            if (enableScaleArray != null && enableScaleArray.length() > 0
                    && scaleUpArray != null && scaleUpArray.length() > 0) {
                // Both arrays take the length of "enableScale"; "scaleUp" is read at the same
                // indices, false past its end.
                scaleEnabled = new boolean[enableScaleArray.length()];
                scaleUp = new boolean[enableScaleArray.length()];
                // Example: "enableScale" [true,false,true] with "scaleUp" [true] gives
                // scaleEnabled {true,false,true} and scaleUp {true,false,false}.
                for (int i = 0; i < enableScaleArray.length(); i++) {
                    // getBoolean throws on a non-boolean entry; both arrays are already assigned,
                    // so after the catch they stay partly filled, false from that index on.
                    scaleEnabled[i] = enableScaleArray.getBoolean(i);
                    scaleUp[i] = scaleUpArray.optBoolean(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setCfgJson(String cfgJson) {
        this.cfgJson = cfgJson;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void readConfig(JSONObject json) {
        super.readConfig(json);
        // optString gives "" for a missing key, so a config without "cfg_json" makes the next
        // loadScaleConfig fall back to cfg.txt.
        fileName = json.optString("file_name");
        cfgJson = json.optString("cfg_json");
    }
}
