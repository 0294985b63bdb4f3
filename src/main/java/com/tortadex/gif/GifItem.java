package com.tortadex.gif;

import com.tortadex.BaseConfigItem;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A placed animation: a .gif file (isGifRes), or frame pictures with their times in ms. Built-in
 * ones come from the assets or from drawables; saved ones from a file or a folder of frames named
 * by gifName under resourcePath.
 */
public class GifItem extends BaseConfigItem {
    public boolean isGifRes;
    public int[] frameTimes = new int[0];
    // In the editor: a .gif keeps the frame times of its file.
    public boolean frameTimesLocked;
    private int speed;
    private int repeatCount;
    private String gifName = "";
    private int[] frameResourceIds;
    // {frame, extra ms} pairs: the animation holds that long on the frame
    private final ArrayList<int[]> intervals = new ArrayList<>();

    public GifItem() {
    }

    public GifItem(String name) {
        super(name);
    }

    /**
     * The built-in asset "gif<index>.gif".
     */
    public GifItem(int index) {
        super(R.drawable.ic_gif, R.string.live_effect_gif, "gif" + index);
        isGifRes = true;
        gifName = "gif" + index + ".gif";
    }

    public GifItem(int[] frameResourceIds, int[] frameTimes) {
        super(R.drawable.ic_droping_water, R.string.live_effect_water, "water");
        this.frameResourceIds = frameResourceIds;
        this.frameTimes = frameTimes;
    }

    public String getGifName() {
        return gifName;
    }

    public void setGifName(String gifName) {
        this.gifName = gifName;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int[] getFrameResourceIds() {
        return frameResourceIds;
    }

    public void addInterval(int frame, int timeMs) {
        intervals.add(new int[]{frame, timeMs});
    }

    /**
     * The extra time the animation holds on this frame.
     */
    public int getIntervalTime(int frame) {
        int time = 0;
        for (int[] interval : intervals) {
            if (interval[0] == frame) {
                time += interval[1];
            }
        }
        return time;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("is_gif_res", isGifRes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reads what saveEffectConfig writes: gif_path names the copied .gif or the frame folder,
     * frame_names and frame_times the frames in it.
     */
    @Override
    public void readConfig(JSONObject json) {
        super.readConfig(json);
        isGifRes = json.optBoolean("is_gif_res");
        gifName = json.optString("gif_path", json.optString("gif_name"));
        JSONArray names = json.optJSONArray("frame_names");
        JSONArray times = json.optJSONArray("frame_times");
        if (names != null) {
            filePaths = new String[names.length()];
            for (int i = 0; i < filePaths.length; i++) {
                filePaths[i] = names.optString(i);
            }
        }
        if (times != null) {
            frameTimes = new int[times.length()];
            for (int i = 0; i < frameTimes.length; i++) {
                frameTimes[i] = times.optInt(i, 60);
            }
        }
    }
}
