/*
 * Swaps the sidebar's loading view for its content layout. The content is attached at full size
 * only while it has no parent, so a second run does not try to add it twice.
 */
package com.model.s.slidingmenu.lib;

import android.view.View;
import android.view.ViewGroup;

/** Shows the sidebar's built content in place of its loading spinner. */
final class LoadingFinishedRunnable implements Runnable {
    final SidebarLayoutCustom widget;

    LoadingFinishedRunnable(SidebarLayoutCustom widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        widget.removeView(widget.loadingView);
        if (widget.contentLayout.getParent() == null) {
            widget.addView(widget.contentLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        widget.contentLayout.setVisibility(View.VISIBLE);
        SidebarLayoutCustom.clearLoadingView(widget);
    }
}
