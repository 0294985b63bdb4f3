package com.videoclip;

import androidx.appcompat.app.AppCompatActivity;

/** The video clip screen; the smallest form the click listeners need (the widgets issue owns it). */
public class MainActivity extends AppCompatActivity {
    /** Its toolbar action: leaves the screen. */
    public static void handleClick(MainActivity activity) {
        activity.finish();
    }
}
