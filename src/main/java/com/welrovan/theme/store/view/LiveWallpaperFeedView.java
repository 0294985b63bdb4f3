/*
 * Lists the saved live wallpapers, one label per item, each time the view is attached.
 * onAttachedToWindow clears the old labels, parses the stored live wallpaper data, and gives each
 * label a click listener that carries its item.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortadex.wallpaper.WallpaperItem;

import org.json.JSONException;

import java.util.ArrayList;

import app.store.events.ItemClickListener;
import effect.overlay.JalraRoManager;
import r4.WallpaperPrefs;
import util.ViewUtils;

/** The live wallpapers the user saved; a tap opens one's preview. */
public class LiveWallpaperFeedView extends LinearLayout {
    public LiveWallpaperFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first stops a re-attach from adding a second copy of each label.
        removeAllViews();
        ArrayList<WallpaperItem> items = new ArrayList<>();
        // If parsing throws a JSONException, items stays the empty list, so the view is left empty
        // and the attach does not fail.
        try {
            items = JalraRoManager.parseWallpapers(WallpaperPrefs.getLiveWallpaperData(getContext()));
        } catch (JSONException noneSaved) {
        }
        for (WallpaperItem item : items) {
            TextView label = ViewUtils.label(getContext(), item.getName());
            label.setOnClickListener(new ItemClickListener(1, this, item));
            addView(label);
        }
    }
}
