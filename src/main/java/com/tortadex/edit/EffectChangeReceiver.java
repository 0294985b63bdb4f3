/*
 * Handles only the action_change_live_effect_item action, taking the item from the
 * extra_rgb_light_item extra; any other action, or a missing item, leaves the effect view
 * unchanged.
 */
package com.tortadex.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tortadex.JalraRoItem;

/**
 * Applies a JalraRoItem sent by broadcast to the activity's effect view.
 */
final class EffectChangeReceiver extends BroadcastReceiver {
     final EditActivity activity;

    EffectChangeReceiver(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "action_change_live_effect_item")) {
            final JalraRoItem item = intent.getParcelableExtra("extra_rgb_light_item");
            if (item != null) {
                activity.effectView.changeItem(item);
            }
        }
    }
}
