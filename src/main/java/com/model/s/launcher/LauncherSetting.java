/*
 * Builds the launcher's settings list in code rather than from XML, one clickable entry per
 * action, each wired to a lambda that opens a system screen, an activity, a dialog or a reward ad.
 * Static helpers let other code open this screen and check whether this app is the default home.
 * The watch-video entry and its RewardCallback share that entry: the click disables it and the
 * ad's completion enables it again.
 */
package com.model.s.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;

import com.model.s.launcher.guide.SetDefaultLauncherActivity;
import com.model.s.launcher.locker.ChooseLockPattern;
import com.model.s10.launcher.R;

import ads.AdManager;

/** The launcher's settings screen. */
public class LauncherSetting extends PreferenceActivity {
    /** The missed-call badge switch; this screen shows none. */
    public static CheckBoxPreference mMissedCallCount;

    /**
     * Starts the screen from any context; a context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK for this to start, and none is added here.
     */
    public static void startLauncherSetting(Context context) {
        context.startActivity(new Intent(context, LauncherSetting.class));
    }

    /** Whether the system's home is this app's launcher. */
    public static boolean isDefaultLauncher(Context context) {
        // The returned info is the activity that answers a plain home intent; the result is false
        // when nothing resolves or when that activity belongs to another package.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        // Opens the system's own home-app settings; the app's choice is made there, not here.
        addEntry(screen, "default_home", R.string.setting_default_home, p -> {
            startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
            return true;
        });
        addEntry(screen, "lock_pattern", R.string.setting_lock_pattern, p -> {
            // The second argument of the dialog listener depends on whether a pattern is already
            // stored under ChooseLockPattern.PREF_LOCK_PATTERN: 102 when it is, 101 when not.
            boolean saved = PreferenceManager.getDefaultSharedPreferences(this)
                    .contains(ChooseLockPattern.PREF_LOCK_PATTERN);
            new AlertDialog.Builder(this).setMessage(R.string.setting_lock_pattern_message)
                    .setPositiveButton(R.string.setting_lock_pattern_set, new LockPatternChooseListener(this, saved ? 102 : 101))
                    .setNegativeButton(android.R.string.cancel, new CancelDialogClickListener(0)).show();
            return true;
        });
        addEntry(screen, "restart", R.string.setting_restart, p -> {
            new AlertDialog.Builder(this).setMessage(R.string.setting_restart_message)
                    .setPositiveButton(R.string.setting_restart, (dialog, which) -> {
                        // The restart request runs synchronously on the click, and finish() then
                        // closes this screen.
                        new RequestRestartRunnable().run();
                        finish();
                    })
                    .setNegativeButton(android.R.string.cancel, new DismissDialogListener(0)).show();
            return true;
        });
        addEntry(screen, "watch_video", R.string.setting_watch_video, p -> {
            // The entry is disabled before the ad is requested so that repeated taps cannot start
            // another ad; RewardCallback.onAdComplete enables it again.
            p.setEnabled(false);
            AdManager.showRewardAd(new RewardCallback(p));
            return true;
        });
        addEntry(screen, "feedback", R.string.setting_feedback, p -> {
            startActivity(new Intent(this, com.example.feedback_client.MainActivity.class));
            return true;
        });
        addEntry(screen, "default_guide", R.string.setting_default_guide, p -> {
            startActivity(new Intent(this, SetDefaultLauncherActivity.class));
            return true;
        });
        setPreferenceScreen(screen);
        // findPreference searches the screen set just above, so this must follow
        // setPreferenceScreen; the summary is computed once, when the screen is created.
        findPreference("default_home").setSummary(isDefaultLauncher(this) ? R.string.setting_default_home_yes
                : R.string.setting_default_home_no);
    }

    /**
     * Each entry is a plain Preference: the key lets findPreference find it again, the title is a
     * string resource id, and the listener's true result marks the click as handled.
     */
    private void addEntry(PreferenceScreen screen, String key, int title, Preference.OnPreferenceClickListener listener) {
        Preference entry = new Preference(this);
        entry.setKey(key);
        entry.setTitle(title);
        entry.setOnPreferenceClickListener(listener);
        screen.addPreference(entry);
    }

    /** Thanks the user once the video paid its reward; the entry is offered again when the ad ends. */
    private final class RewardCallback implements AdManager.AdRewardCallback {
        /**
         * The entry that was disabled when the ad was requested.
         */
        private final Preference entry;

        RewardCallback(Preference entry) {
            this.entry = entry;
        }

        @Override
        public void onAdReward() {
            // Uses LauncherSetting.this as the dialog context, because the callback is an inner
            // class and holds no context of its own.
            new AlertDialog.Builder(LauncherSetting.this).setMessage(R.string.setting_watch_video_thanks)
                    .setPositiveButton(android.R.string.ok, new IgnoreDialogClickListener()).show();
        }

        @Override
        public void onAdComplete() {
            // Enabling only here, when the ad ends, keeps the entry disabled for the whole time
            // the ad is showing.
            entry.setEnabled(true);
        }
    }
}
