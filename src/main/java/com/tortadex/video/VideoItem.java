package com.tortadex.video;

import android.content.Context;

import com.tortadex.JalraRoItem;

import org.json.JSONException;
import org.json.JSONObject;

import effect.overlay.JalraRoManager;
import util.FileHelper;

/**
 * A video wallpaper: its file and playback speed.
 */
public class VideoItem extends JalraRoItem {
    public float speed = 1f;

    public VideoItem(String name) {
        super(name);
    }

    /**
     * Reads the speed from the cfg.txt in the wallpaper's effect folder, when there is one.
     */
    public void loadSettings(Context context) {
        String cfg = FileHelper.readFile(JalraRoManager.getEffectDir(context, getName()) + "/cfg.txt");
        try {
            speed = (float) new JSONObject(cfg).optDouble("speed", 1);
        } catch (JSONException e) {
            speed = 1f;
        }
    }
}
