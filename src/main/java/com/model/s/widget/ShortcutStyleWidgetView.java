/*
 * Base class for widgets that look like a desktop app icon. The two-argument constructor inflates
 * the application layout, takes its first child as a BubbleTextView, tags it with a placeholder
 * shortcut whose intent targets LauncherSetting, and applies the desktop label settings. onMeasure
 * fills the given size, pads the bubble so its cell-height area is vertically centred, swaps in
 * the themed icon background once, and measures the bubble exactly.
 */
package com.model.s.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.model.s.launcher.BubbleTextView;
import com.model.s.launcher.DeviceProfile;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherKKWidgetHostView;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

public abstract class ShortcutStyleWidgetView extends LauncherKKWidgetHostView {
    private DeviceProfile deviceProfile;
    public BubbleTextView bubbleView;
    /**
     * Set on the first measure pass, so the icon background is looked up only once per view.
     */
    private boolean iconApplied = false;
    protected Context context;

    /**
     * Neither inflates the bubble nor sets context; only the two-argument constructor does both.
     */
    public ShortcutStyleWidgetView(Context context, AttributeSet attrs,
                                   int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }

    public ShortcutStyleWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.application, this);
        bubbleView = (BubbleTextView) getChildAt(0);
        ShortcutInfo shortcutInfo = new ShortcutInfo();
        shortcutInfo.title = null;
        // A blank icon sized to the launcher's icon texture once that is known, or 1×1 before
        // that, so the shortcut never has a null icon.
        shortcutInfo.mIcon = Utilities.sIconTextureWidth > 0 ? Bitmap.createBitmap(
                Utilities.sIconTextureWidth, Utilities.sIconTextureHeight, Bitmap.Config.ARGB_4444)
                : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        shortcutInfo.intent = new Intent(Intent.ACTION_MAIN);
        shortcutInfo.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName componentName =
                new ComponentName(this.context, LauncherSetting.class.getName());
        shortcutInfo.intent.setComponent(componentName);
        shortcutInfo.container = -100L;
        bubbleView.setTag(shortcutInfo);
        bubbleView.applyFromShortcutInfo(shortcutInfo, null, 1);
        bubbleView.mNoSelectedState = true;
        applyLabelSettings(this.context);
    }

    /**
     * Hides the label when the hide-label preference is on or the icon scale is at least 1.3, for
     * example 1.3 hides and 1.25 shows. Otherwise it applies the label colour and shadow setting.
     * A hidden label gets no colour update.
     */
    public void applyLabelSettings(Context context) {
        Uri mWorkspaceScreens = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        boolean hideLabel =
                PreferenceManager.getDefaultSharedPreferences(
                        context).getBoolean("pref_desktop_hide_icon_label", false);
        if (hideLabel || SettingData.getDesktopIconScale(context) >= 1.3f) {
            bubbleView.setTextVisibility(false);
        } else {
            bubbleView.setTextColor(SettingData.getDesktopIconLabelColor(context));
            bubbleView.setShadowsEnabled(SettingData.getDesktopEnableFontShadows(context));
        }
    }

    /**
     * Uses the spec sizes whatever their mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        LauncherAppState app = LauncherAppState.getInstance(getContext());
        DeviceProfile profile = app.getDynamicGrid().getDeviceProfile();
        DeviceProfile grid = app.getDynamicGrid().getDeviceProfile();
        // Example: height 300 and cell 240 give top padding 30. With height 200 the cell is capped
        // at 200, so padding is 0; the max keeps it from going negative.
        int cellHeight = Math.min(getMeasuredHeight(), profile.cellHeightPx);
        ViewGroup.LayoutParams params = bubbleView.getLayoutParams();
        params.width = widthSize;
        params.height = heightSize;
        int tp = (int) Math.max(0F, (heightSize - cellHeight) / 2F);
        // Horizontal padding is half the edge margin, for example 30 gives 15 on each side.
        int hp = (int) (grid.edgeMarginPx / 2F);
        String brand = Build.BRAND;
        bubbleView.setPadding(hp, tp, hp, 0);
        // The flag is set even when no background drawable exists, so a missing background is not
        // retried on later passes. A non-null drawable must be a BitmapDrawable for the cast.
        if (!iconApplied) {
            Drawable d =
                    LauncherAppState
                            .getInstanceNoCreate()
                            .getIconCache()
                            .getThemeUtil()
                            .getIconBackgroundDrawable(null);
            if (d != null) {
                Bitmap bmp = ((BitmapDrawable) d).getBitmap();
                bmp = Utilities.createIconBitmap(new BitmapDrawable(getContext().getResources(),
                        bmp), getContext());
                Drawable drawable = new BitmapDrawable(getContext().getResources(), bmp);
                int iconSize = Utilities.getIconSize(1, getContext());
                bubbleView.setIcon(drawable, iconSize);
                if (deviceProfile == null) {
                    deviceProfile =
                            LauncherAppState.getInstance(getContext()).getDynamicGrid().getDeviceProfile();
                }
                bubbleView.setDrawablePadding(deviceProfile);
            }
            iconApplied = true;
        }
        // The bubble is measured exactly at the widget's full size, which was copied into its
        // layout params above.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        bubbleView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
