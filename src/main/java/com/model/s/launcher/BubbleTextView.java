package com.model.s.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A desktop icon: the item's icon above its label. */
public class BubbleTextView extends TextView {
    /** Set where the icon shows no pressed or selected look (a folder's inline grid). */
    public boolean mNoSelectedState;
    private final ColorStateList mTextColors;

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColors = getTextColors();
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        applyCompoundDrawables(new BitmapDrawable(getResources(), info.getIcon(iconCache)));
        setText(info.title);
        setTag(info);
    }

    public void applyCompoundDrawables(Drawable icon) {
        updateIconScale(icon, 1f);
    }

    /** Shows the icon at this part of the grid's icon size. */
    public void updateIconScale(float scale) {
        updateIconScale(getIcon(), scale);
    }

    private void updateIconScale(Drawable icon, float scale) {
        int size = (int) (LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile().iconSizePx * scale);
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
    }

    /** Hides the label (keeping its room) or shows it again. */
    public void setTextVisibility(boolean visible) {
        setTextColor(visible ? mTextColors : ColorStateList.valueOf(Color.TRANSPARENT));
    }

    public Drawable getIcon() {
        return getCompoundDrawables()[1];
    }
}
