/*
 * Loads store/themes.json and, on the main thread, wraps each theme in a ThemeBean and appends one
 * ThemeBean with no theme. It then adds one label per bean, each with a ThemeViewClickListener
 * given this view, the index and the bean. themeList returns that same list, so its indices match
 * the labels.
 */
package com.welrovan.toolboxlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.utils.StoreClient;

import java.util.ArrayList;
import java.util.List;

import bean.ThemeItem;
import ui.toolbox.clicks.ThemeViewClickListener;
import util.ViewUtils;

/** The store's themes to pick from, the last entry asking for more (no theme). */
public class ToolboxThemeView extends LinearLayout {
    /**
     * Holds one theme, or null for the trailing "more" entry.
     */
    public static class ThemeBean {
        private final ThemeItem mItem;

        public ThemeBean(ThemeItem item) {
            mItem = item;
        }

        public ThemeItem themeItem() {
            return mItem;
        }
    }

    private final ArrayList<ThemeBean> mThemes = new ArrayList<>();

    public ToolboxThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        StoreClient.load(context, "store/themes.json", json -> {
            ArrayList<ThemeItem> items = ThemeItem.parseThemes(json);
            for (int i = 0; items != null && i < items.size(); i++) mThemes.add(new ThemeBean(items.get(i)));
            // The null entry is added even when parsing returns null, so after the load the list
            // holds at least one bean.
            mThemes.add(new ThemeBean(null));
            // Labels are made from mThemes rather than from items, so label i and bean i share the
            // index i that the listener receives.
            for (int i = 0; i < mThemes.size(); i++) {
                ThemeItem item = mThemes.get(i).themeItem();
                // A null item shows the toolbox_more string in place of a theme name.
                TextView label = ViewUtils.label(context, item != null ? item.getThemeName() : context.getString(R.string.toolbox_more));
                label.setOnClickListener(new ThemeViewClickListener(this, i, mThemes.get(i)));
                addView(label);
            }
        });
    }

    /**
     * This returns the live list, which is empty until the load arrives.
     */
    public List<ThemeBean> themeList() {
        return mThemes;
    }
}
