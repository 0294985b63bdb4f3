/*
 * Ends the reveal opening of the drawer: after the transition-end calls it sets the tab
 * background's alpha, shows or hides the reveal background and the page backgrounds by the
 * drawer's background setting, drops offscreen layers, and hides the search bar.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.model.s.launcher.setting.data.SettingData;
import com.reveal.widget.RevealBackgroundView;

final class DrawerRevealOpenEndListener
extends AnimatorListenerAdapter {
    final Drawable tabContainerBg;
    final Launcher launcher;
    final View fromView;
    final View page;
    final AppsCustomizePagedView pagedViewContent;
    final RevealBackgroundView revealBackgroundView;
    final View toView;
    final View tabContainer;
    DrawerRevealOpenEndListener(Launcher launcher, Workspace workspace, AppsCustomizeTabHost appsCustomizeTabHost, Drawable drawable, RevealBackgroundView revealBackgroundView, View page, LinearLayout linearLayout, AppsCustomizePagedView appsCustomizePagedView) {
        this.launcher = launcher;
        this.fromView = workspace;
        this.toView = appsCustomizeTabHost;
        this.tabContainerBg = drawable;
        this.revealBackgroundView = revealBackgroundView;
        this.page = page;
        this.tabContainer = linearLayout;
        this.pagedViewContent = appsCustomizePagedView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
        // Alpha 0 makes the tab background invisible, 255 fully opaque.
        if (this.tabContainerBg != null) {
            if (TextUtils.equals("com.welrovan.gsl", "com.model." + "s" + "10" + ".launcher")) {
                this.tabContainerBg.setAlpha(0);
            } else {
                this.tabContainerBg.setAlpha(255);
            }
        }
        // True only when the drawer background style setting is exactly the string Blur wallpaper;
        // any other value counts as a solid background.
        boolean blur = SettingData.getDrawerBgColorStyle(this.launcher).equals("Blur wallpaper");
        // Only in circle mode is the reveal background's visibility set here, visible with blur
        // and invisible otherwise; in other modes it is left as it was.
        if (Launcher.isCircle) {
            if (blur) {
                this.revealBackgroundView.setVisibility(View.VISIBLE);
            } else {
                this.revealBackgroundView.setVisibility(View.INVISIBLE);
            }
        }
        // Switching to LAYER_TYPE_NONE removes any offscreen layer these views carry.
        this.revealBackgroundView.setLayerType(View.LAYER_TYPE_NONE, null);
        if (this.page != null) {
            this.page.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.tabContainer != null) {
            this.tabContainer.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        if (this.tabContainer != null) {
            this.tabContainer.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // With blur the pages turn transparent so what lies behind them shows; otherwise each page
        // gets its solid drawer color.
        if (blur) {
            this.pagedViewContent.setPageBackgroundsVisible(false);
        } else {
            this.pagedViewContent.setPageBackgroundsVisible(true);
        }
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
    }
}
