// Stand-in for the ironSource SDK entry point: only the ad unit type the helpers log, and a rewarded
// video that shows nothing and reports itself watched to the listener at once.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public final class IronSource {
    public enum AD_UNIT {
    }

    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void showRewardedVideo() {
        LevelPlayRewardedVideoListener listener = rewardedVideoListener;
        if (listener != null) {
            AdInfo info = new AdInfo();
            listener.onAdRewarded(new Placement(), info);
            listener.onAdClosed(info);
        }
    }
}
