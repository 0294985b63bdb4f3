package com.videoclip;

import androidx.appcompat.app.AppCompatActivity;

/** Smallest version, with only what ShortcutClickListener calls (the sidebar's issue writes the screen). */
public class VideoClipActivity extends AppCompatActivity {
    public static void handleClick(VideoClipActivity activity) {
    }
}
