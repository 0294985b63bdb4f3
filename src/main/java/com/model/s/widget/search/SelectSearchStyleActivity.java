/*
 * Lets the user pick a search widget style for the widget id given in the launching intent.
 * Clicking a style saves it, broadcasts a request to the launcher package to build the widget
 * view, and closes the activity.
 */
package com.model.s.widget.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.model.s10.launcher.R;

import searchstyle.SearchStyleStore;

public class SelectSearchStyleActivity extends Activity {
    private boolean isDropWidget;
    /**
     * Stays -1 when the intent lacks an appWidgetId, and that value is still saved and broadcast.
     */
    private int appWidgetId = -1;
    private View.OnClickListener styleClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            String style;
            int widgetId = SelectSearchStyleActivity.this.appWidgetId;
            int id = view.getId();
            if (id == R.id.enhanced_search_style) {
                style = "enhanced_style";
            } else if (id != R.id.google_search_style) {
                style = "";
            } else {
                style = "google_style";
            }
            new SearchStyleStore(SelectSearchStyleActivity.this).saveStyle(widgetId, style);
            Intent intent = new Intent("action_create_search_widget_view");
            intent.putExtra("appWidgetId", SelectSearchStyleActivity.this.appWidgetId);
            intent.putExtra("is_drop_widget", SelectSearchStyleActivity.this.isDropWidget);
            // Restricts delivery of the broadcast to receivers in that package.
            intent.setPackage("com.model.s10.launcher");
            SelectSearchStyleActivity.this.sendBroadcast(intent);
            SelectSearchStyleActivity.this.finish();
        }
    };

    @Override
    protected final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Defaults to false and is passed back unchanged in the broadcast.
        this.isDropWidget = getIntent().getBooleanExtra("is_drop_widget", false);
        this.appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        setContentView(R.layout.searchbar_select_style_layout);
        View enhancedStyleView = findViewById(R.id.enhanced_search_style);
        View googleStyleView = findViewById(R.id.google_search_style);
        enhancedStyleView.setOnClickListener(this.styleClickListener);
        googleStyleView.setOnClickListener(this.styleClickListener);
    }
}
