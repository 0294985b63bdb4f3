/*
 * Applies the visible result of one tab change built by BottomTabView.createTabAnimator, given the
 * new index and the previous one (-1 when there is none). At start it marks the new icon and label
 * selected and the old ones unselected; in label mode 2 it also shows only the new label. At end
 * or on cancel it sets the new icon to scale 1.2 and the old to 1, so an animation cut short by a
 * later selection still leaves both icons at their resting size.
 */
package com.gallerio.compat.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TabAnimationListener extends AnimatorListenerAdapter {
    final BottomTabView tabView;
    final int newIndex;
    final int oldIndex;

    TabAnimationListener(BottomTabView view, int newIndex, int oldIndex) {
        super();
        tabView = view;
        this.newIndex = newIndex;
        this.oldIndex = oldIndex;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        tabView.tabIcons.get(newIndex).setSelected(true);
        tabView.tabIcons.get(newIndex).setScaleX(1.2f);
        tabView.tabIcons.get(newIndex).setScaleY(1.2f);
        if (oldIndex >= 0) {
            tabView.tabIcons.get(oldIndex).setSelected(false);
            tabView.tabIcons.get(oldIndex).setScaleX(1f);
            tabView.tabIcons.get(oldIndex).setScaleY(1f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        tabView.tabIcons.get(newIndex).setSelected(true);
        tabView.tabIcons.get(newIndex).setScaleX(1.2f);
        tabView.tabIcons.get(newIndex).setScaleY(1.2f);
        if (oldIndex >= 0) {
            tabView.tabIcons.get(oldIndex).setSelected(false);
            tabView.tabIcons.get(oldIndex).setScaleX(1f);
            tabView.tabIcons.get(oldIndex).setScaleY(1f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        tabView.tabIcons.get(newIndex).setSelected(true);
        tabView.tabLabels.get(newIndex).setSelected(true);
        if (tabView.labelMode == 2) {
            tabView.tabLabels.get(newIndex).setVisibility(View.VISIBLE);
        }
        if (oldIndex >= 0) {
            tabView.tabIcons.get(oldIndex).setSelected(false);
            tabView.tabLabels.get(oldIndex).setSelected(false);
            if (tabView.labelMode == 2) {
                tabView.tabLabels.get(oldIndex).setVisibility(View.GONE);
            }
        }
    }
}
