package searchstyle;

import android.content.Context;
import android.content.SharedPreferences;

/** The style each search widget was given ("enhanced_style" or "google_style"), by its widget id. */
public class SearchStyleStore {
    private final SharedPreferences mPrefs;

    public SearchStyleStore(Context context) {
        mPrefs = context.getSharedPreferences("search_widget_style", Context.MODE_PRIVATE);
    }

    public void saveStyle(int appWidgetId, String style) {
        mPrefs.edit().putString("style_" + appWidgetId, style).apply();
    }

    /** The saved style, or "" when the widget has none. */
    public String getStyle(int appWidgetId) {
        return mPrefs.getString("style_" + appWidgetId, "");
    }
}
