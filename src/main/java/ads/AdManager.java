/*
 * Plays a rewarded video through IronSource and relays two of its events to the caller's callback.
 * showRewardAd installs a fresh RewardListener wrapping the callback, then asks for the video. The
 * listener turns the rewarded and closed events into tasks tagged with kinds 1 and 0, and posts
 * them through a main-looper handler.
 */
package ads;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.model.s.launcher.DeferredLauncherTask;
import com.model.s.launcher.LoadCommonAppsRunnable;

/** Shows rewarded video ads; the callback hears of the reward and of the ad's end on the UI thread. */
public final class AdManager {

    public interface AdRewardCallback {
        void onAdReward();

        void onAdComplete();
    }

    public static void showRewardAd(AdRewardCallback callback) {
        // The listener is installed before the video is shown, so the events of this showing reach
        // this call's callback.
        IronSource.setLevelPlayRewardedVideoListener(new RewardListener(callback));
        IronSource.showRewardedVideo();
    }

    static final class RewardListener implements LevelPlayRewardedVideoListener {
        private final AdRewardCallback callback;
        private final Handler handler = new Handler(Looper.getMainLooper());

        RewardListener(AdRewardCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            handler.post(new DeferredLauncherTask(callback, 1));
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            handler.post(new LoadCommonAppsRunnable(callback, 0));
        }
    }
}
