package com.example.search;

import androidx.appcompat.app.AppCompatActivity;

/** Smallest version, with only what ShortcutClickListener calls (the sidebar's issue writes the screen). */
public class SearchActivity extends AppCompatActivity {
    public static void handleClick(SearchActivity activity) {
    }
}
