/*
 * Opens a video picker, then stores the first picked video's path in the wallpaper preferences
 * under a new DIY name and makes that name the live wallpaper. Only the path is saved; the file
 * itself is not copied. The activity finishes once the picker returns, in every case.
 */
package com.tortadex.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;

import java.util.ArrayList;

import effect.overlay.JalraRoManager;
import r4.WallpaperPrefs;

/**
 * Makes a video wallpaper: the picked video becomes the live wallpaper (type 2, its path kept
 * under the new wallpaper's name).
 */
public class CustomVideoSelectorActivity extends AppCompatActivity {
    private static final int REQUEST_VIDEO = 31002;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CustomVideoSelectorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so a second picker is not launched.
        if (savedInstanceState == null) {
            VideoSelectorActivity.startForResult(this, REQUEST_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The video picker's paths are read with the image selector's result key.
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS);
        if (resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            String name = JalraRoManager.createDiyName();
            // The key joins a fixed prefix with the new name, so each DIY video gets its own
            // entry. apply updates the in-memory preferences at once and writes to disk in the
            // background.
            WallpaperPrefs.getPrefs(this).edit().putString("pref_effect_file_paths_" + name, paths.get(0)).apply();
            WallpaperPrefs.setLiveWallpaper(this, name, 2);
        }
        finish();
    }
}
