/*
 * Shows a simple screen with a title text and a done button. The button is wired to
 * ShortcutClickListener with the number 3, and handleClick finishes a given instance.
 */
package com.videoclip;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;

import ui.shortcut.clicks.ShortcutClickListener;

/** The clip editor of a video; its done button leaves it. */
public class VideoClipActivity extends AppCompatActivity {
    /**
     * Static, so the caller must pass in the instance it wants finished.
     */
    public static void handleClick(VideoClipActivity activity) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_action_screen);
        ((TextView) findViewById(R.id.action_screen_text)).setText(R.string.video_clip_title);
        Button done = findViewById(R.id.action_screen_button);
        done.setText(R.string.video_clip_done);
        done.setOnClickListener(new ShortcutClickListener(this, 3));
    }
}
