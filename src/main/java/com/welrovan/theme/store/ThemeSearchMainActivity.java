package com.welrovan.theme.store;

import androidx.appcompat.app.AppCompatActivity;

import bean.FavoriteItem;

/** Smallest version, with only what ItemClickListener calls (the theme store's issue writes the screen). */
public class ThemeSearchMainActivity extends AppCompatActivity {
    public static class ResultAdapter {
        public static void onItemClick(ResultAdapter adapter, FavoriteItem item) {
        }
    }
}
