/*
 * Shows a simple screen with a title text and one button. The button is wired to
 * LauncherClickListener with the number 3, and handleClick finishes a given instance.
 */
package com.videoclip;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;

import ui.launcher.clicks.LauncherClickListener;

/** The video clip screen; its close button leaves it. */
public class MainActivity extends AppCompatActivity {
    /** Its toolbar action: leaves the screen. */
    public static void handleClick(MainActivity activity) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_action_screen);
        ((TextView) findViewById(R.id.action_screen_text)).setText(R.string.video_clip_title);
        Button close = findViewById(R.id.action_screen_button);
        close.setText(R.string.video_clip_close);
        // The listener receives this activity and the number 3, passed on as given; handleClick is
        // the static finishing action that takes such an instance.
        close.setOnClickListener(new LauncherClickListener(this, 3));
    }
}
