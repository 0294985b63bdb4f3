package com.model.s.launcher.guide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.model.s10.launcher.R;

import ui.launcher.clicks.LauncherClickListener;

/** The guide to making this launcher the home app; its button goes home once that is chosen. */
public class SetDefaultLauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_action_screen);
        ((TextView) findViewById(R.id.action_screen_text)).setText(R.string.default_launcher_guide);
        Button done = findViewById(R.id.action_screen_button);
        done.setText(R.string.default_launcher_selected);
        done.setOnClickListener(new LauncherClickListener(this, 2));
    }
}
