/*
 * Fills the shared simple action layout with the feedback message and labels its button with the
 * FAQ text.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.model.s10.launcher.R;

import ui.launcher.clicks.LauncherClickListener;

/** The feedback screen: asks for feedback; its button opens the answers to common questions. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_action_screen);
        ((TextView) findViewById(R.id.action_screen_text)).setText(R.string.feedback_message);
        Button faq = findViewById(R.id.action_screen_button);
        faq.setText(R.string.feedback_faq);
        // Code 0 selects a branch inside LauncherClickListener, so the target of this button is
        // decided there, not in this activity.
        faq.setOnClickListener(new LauncherClickListener(this, 0));
    }
}
