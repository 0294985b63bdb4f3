/*
 * Config item for a video clip with a file path, a playback speed and a background flag, written
 * onto the base JSON under "file_path", "speed" and "video_as_background" and read back by
 * readConfig. getFilePath prefers the explicit path and falls back to the first entry of the
 * inherited filePaths array.
 */
package com.tortadex.video;

import android.text.TextUtils;

import com.tortadex.BaseConfigItem;
import com.model.s10.launcher.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragmentItem extends BaseConfigItem {
    private String      filePath = "";
    public float        speed = 1;
    private boolean     videoAsBackground = false;

    public VideoFragmentItem() {
    }

    /**
     * Sets the same fixed path both as the only filePaths entry and as filePath.
     */
    public VideoFragmentItem(int playIconId) {
        super(R.drawable.ic_firefly, R.string.live_effect_firefly, "/.data/Flerken/laught.mp4");
        setFilePaths(new String[]{"/.data/Flerken/laught.mp4"});
        if (!TextUtils.isEmpty("/.data/Flerken/laught.mp4")) {
            filePath = "/.data/Flerken/laught.mp4";
        }
    }

    @Override
    public final JSONObject toJson() {
        JSONObject config = super.toJson();
        try {
            config.put("file_path", filePath)
                    .put("speed", speed).put("video_as_background", videoAsBackground);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    public final String getFilePath() {
        // Example: filePath "" with filePaths {"a.mp4","b.mp4"} returns "a.mp4"; with filePaths
        // null or empty it returns "".
        if (!TextUtils.isEmpty(filePath)) return filePath;
        if (filePaths == null || filePaths.length <= 0) return "";
        return filePaths[0];
    }

    public final void enableVideoAsBackground() {
        videoAsBackground = true;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final boolean isVideoAsBackground() {
        return videoAsBackground;
    }

    @Override
    public void readConfig(JSONObject json) {
        super.readConfig(json);
        filePath = json.optString("file_path");
        // A missing "speed" keeps the current value (1 on a new item), while a missing
        // "video_as_background" resets the flag to false.
        speed = (float) json.optDouble("speed", speed);
        videoAsBackground = json.optBoolean("video_as_background", false);
    }
}
