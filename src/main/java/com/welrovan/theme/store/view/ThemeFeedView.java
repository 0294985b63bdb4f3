/*
 * Builds a row of theme labels once store/themes.json arrives, which StoreClient delivers on the
 * main thread; the constructor only starts the load. Each theme's label gets a FeedClickListener
 * holding that item, and a "more" label is added after all of them.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.utils.StoreClient;

import java.util.ArrayList;

import app.store.events.FeedClickListener;
import app.store.events.ToolbarActionClickListener;
import bean.ThemeItem;
import util.ViewUtils;

/** A strip of the store's themes: a tap opens a theme's details, "more" opens the store's theme tab. */
public class ThemeFeedView extends LinearLayout {
    public ThemeFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StoreClient.load(context, "store/themes.json", json -> {
            ArrayList<ThemeItem> items = ThemeItem.parseThemes(json);
            // When the parsed list is null no theme labels are added, but the "more" label below
            // still is.
            for (int i = 0; items != null && i < items.size(); i++) {
                TextView label = ViewUtils.label(context, items.get(i).getThemeName());
                label.setOnClickListener(new FeedClickListener(2, this, items.get(i)));
                addView(label);
            }
            TextView more = ViewUtils.label(context, context.getString(R.string.store_more_themes));
            more.setOnClickListener(new ToolbarActionClickListener(context, 3));
            addView(more);
        });
    }
}
