package com.model.s.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.model.s10.launcher.R;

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

    /** Draws the missed-count badge at the icon's top right corner. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getTag() instanceof ShortcutInfo ? ((ShortcutInfo) getTag()).badgeCount : 0;
        if (count <= 0 || getIcon() == null) {
            return;
        }
        float radius = getResources().getDisplayMetrics().density * 9;
        float x = (getWidth() + getIcon().getBounds().width()) / 2f;
        float y = getPaddingTop() + radius / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getColor(R.color.badge_bg));
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(count), x, y + radius * 0.4f, paint);
    }
}
