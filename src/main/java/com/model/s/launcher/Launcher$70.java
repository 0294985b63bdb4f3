package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.model.s.launcher.setting.data.SettingData;
import com.reveal.widget.RevealBackgroundView;

final class Launcher$70
extends AnimatorListenerAdapter {
    final Drawable val$tabContainerBg;
    final Launcher this$0;
    final View val$fromView;
    final View val$page;
    final AppsCustomizePagedView val$pagedViewContent;
    final RevealBackgroundView val$revealBackgroundView;
    final View val$toView;
    final View val$tabContainer;
    Launcher$70(Launcher launcher, Workspace workspace, AppsCustomizeTabHost appsCustomizeTabHost, Drawable drawable, RevealBackgroundView revealBackgroundView, View view2, LinearLayout linearLayout, AppsCustomizePagedView appsCustomizePagedView) {
        this.this$0 = launcher;
        this.val$fromView = workspace;
        this.val$toView = appsCustomizeTabHost;
        this.val$tabContainerBg = drawable;
        this.val$revealBackgroundView = revealBackgroundView;
        this.val$page = view2;
        this.val$tabContainer = linearLayout;
        this.val$pagedViewContent = appsCustomizePagedView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.this$0.dispatchOnLauncherTransitionEnd(this.val$fromView, true, false);
        this.this$0.dispatchOnLauncherTransitionEnd(this.val$toView, true, false);
        // The tab background ends fully transparent only when the two package-name strings match;
        // otherwise it is fully opaque (255).
        if (this.val$tabContainerBg != null) {
            if (TextUtils.equals("com.welrovan.gsl", "com.model." + "s" + "10" + ".launcher")) {
                this.val$tabContainerBg.setAlpha(0);
            } else {
                this.val$tabContainerBg.setAlpha(255);
            }
        }
        // Blur is matched by the exact string "Blur wallpaper"; any other style counts as not
        // blurred.
        boolean bl = SettingData.getDrawerBgColorStyle(this.this$0).equals("Blur wallpaper");
        // Reveal background visibility only changes for circle reveal. Blur shows it; other styles
        // leave it invisible but still laid out.
        if (Launcher.isCircle) {
            if (bl) {
                this.val$revealBackgroundView.setVisibility(0);
            } else {
                this.val$revealBackgroundView.setVisibility(4);
            }
        }
        // The layer type is reset to none once the animation ends. The page and the tab container
        // may be null.
        this.val$revealBackgroundView.setLayerType(0, null);
        if (this.val$page != null) {
            this.val$page.setLayerType(0, null);
        }
        if (this.val$tabContainer != null) {
            this.val$tabContainer.setLayerType(0, null);
        }
        if (this.val$tabContainer != null) {
            this.val$tabContainer.setLayerType(0, null);
        }
        // Page backgrounds show only when the blur style is off.
        if (bl) {
            this.val$pagedViewContent.setPageBackgroundsVisible(false);
        } else {
            this.val$pagedViewContent.setPageBackgroundsVisible(true);
        }
        if (this.this$0.mSearchDropTargetBar != null) {
            this.this$0.mSearchDropTargetBar.hideSearchBar();
        }
    }
}
