package com.model.s.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.model.s10.launcher.R;

/** The launcher-settings widget: an icon (the app's own, or the theme's icon background) named Settings. */
public class SettingWidgetView extends ShortcutStyleWidgetView {
    public SettingWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bubbleView.setText(R.string.setting_widget_label);
        bubbleView.setIcon(context.getApplicationInfo().loadIcon(context.getPackageManager()),
                com.model.s.launcher.Utilities.getIconSize(1, context));
    }
}
