package com.gallerio.compat;

import com.gallerio.compat.views.BottomTabView;

/**
 * The parallax screen's tab listener: a tapped tab shows its page.
 */
final class BaseWallpaper implements BottomTabView.OnTabSelectedListener {
    final ParallaxWallpaperActivity activity;

    BaseWallpaper(ParallaxWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
