/*
 * Shows one padded text view holding the FAQ string resource, built in code without a layout file.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.model.s10.launcher.R;

/** The answers to common questions. */
public class FeedbackFAQActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // These padding values are raw pixels, not dp, so the margin looks smaller on denser
        // screens.
        text.setPadding(48, 48, 48, 48);
        text.setText(R.string.feedback_faq_text);
        setContentView(text);
    }
}
