/*
 * Click handler that opens the search screen from the given context, first asking a Launcher
 * context to put its recent apps on the search page; any other context goes straight to search.
 */
package com.model.s.slidingmenu.lib;

import android.content.Context;

import com.example.search.SearchActivity;
import com.model.s.launcher.Launcher;

final class SearchClickListener implements android.view.View.OnClickListener {
    final Context context;

    SearchClickListener(Context context) {
        this.context = context;
    }

    public final void onClick(android.view.View view) {
        if (context instanceof Launcher) {
            ((Launcher) context).setRecentAppsToSearchPage();
        }
        SearchActivity.startSearch(context, true, false);
    }
}
