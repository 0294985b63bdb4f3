package com.model.s.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A desktop icon: the item's icon above its label. */
public class BubbleTextView extends TextView {
    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        int size = LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile().iconSizePx;
        Drawable icon = new BitmapDrawable(getResources(), info.getIcon(iconCache));
        icon.setBounds(0, 0, size, size);
        applyCompoundDrawables(icon);
        setText(info.title);
        setTag(info);
    }

    public void applyCompoundDrawables(Drawable icon) {
        setCompoundDrawables(null, icon, null, null);
    }

    public Drawable getIcon() {
        return getCompoundDrawables()[1];
    }
}
