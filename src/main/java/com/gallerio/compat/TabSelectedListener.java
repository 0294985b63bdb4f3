package com.gallerio.compat;

import com.gallerio.compat.views.BottomTabView;

/**
 * The parallax screen's tab listener: a tapped tab shows its page.
 */
final class TabSelectedListener implements BottomTabView.OnTabSelectedListener {
    final ParallaxWallpaperActivity activity;

    TabSelectedListener(ParallaxWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
