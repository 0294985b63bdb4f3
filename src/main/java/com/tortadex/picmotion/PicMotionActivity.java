/*
 * Runs a single-picture pick and turns the result into a new live wallpaper. onCreate launches the
 * picker. onActivityResult copies the first picked file into a newly named effect folder, writes
 * an empty JSON object as its config and records that name as the live wallpaper. The activity
 * finishes after the picker returns, whether or not a picture was chosen.
 */
package com.tortadex.picmotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallery.imageselector.ImageSelectorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import effect.overlay.JalraRoManager;
import r4.WallpaperPrefs;
import util.FileHelper;

/**
 * Makes a moving-picture wallpaper: the picked picture becomes back.jpg of a new effect folder
 * (with its motion config cfg.txt), which becomes the live wallpaper (type 3).
 */
public class PicMotionActivity extends AppCompatActivity {
    private static final int REQUEST_PICTURE = 31001;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PicMotionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, so a recreated activity does not open a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, ImageSelectorActivity.class).putExtra("max_select_count", 1), REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker may return no Intent, so data is checked before its paths are read.
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(ImageSelectorActivity.RESULT_PATHS);
        if (resultCode == RESULT_OK && paths != null && !paths.isEmpty()) {
            String name = JalraRoManager.createDiyName();
            String dir = JalraRoManager.getEffectDir(this, name);
            // The folder has to exist before back.jpg is written into it.
            new File(dir).mkdirs();
            try {
                // The copy and the config write both come before setLiveWallpaper, so an
                // IOException in either leaves the current wallpaper unchanged.
                FileHelper.copyToFile(new FileInputStream(paths.get(0)), dir + File.separator + "back.jpg");
                FileHelper.writeFile(dir + File.separator + "cfg.txt", "{}");
                WallpaperPrefs.setLiveWallpaper(this, name, 3);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
