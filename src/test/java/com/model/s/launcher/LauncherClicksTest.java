/*
 * Checks where the launcher's screens lead when their buttons and rows are tapped, by reading the
 * intent the application shadow recorded as the next started activity. fromSettings reaches the
 * feedback and home-app guide screens through the settings list. tapButton presses the shared
 * action button on whatever activity it is given. The last test binds a wallpaper feed row to a
 * parsed item and checks that the like listener flips both the item and the stored favourite state
 * and moves the shown count by one.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.example.feedback_client.FeedbackFAQActivity;
import com.example.feedback_client.MainActivity;
import com.model.s.launcher.guide.SetDefaultLauncherActivity;
import com.model.s10.launcher.R;
import com.videoclip.VideoClipActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bean.FavoriteItem;
import fragment.ItemViewHolder;
import ui.shortcut.clicks.MiscClickListener;
import util.FavoriteHelper;

/** The screens behind the launcher's shared click listeners (LauncherClickListener 0-3, MiscClickListener, ShortcutClickListener 3). */
@RunWith(RobolectricTestRunner.class)
public class LauncherClicksTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh settings screen on each call and clicks the preference's row, taking its
     * order as the list position. It idles the main looper so posted click work runs, then returns
     * the started intent, or null if none.
     */
    private Intent fromSettings(String key) {
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        settings.getListView().performItemClick(null, settings.findPreference(key).getOrder(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Returns the same activity so the caller can chain isFinishing() onto the tap.
     */
    private static Activity tapButton(Activity activity) {
        activity.findViewById(R.id.action_screen_button).performClick();
        return activity;
    }

    @Test
    public void settingsOpenFeedbackWithItsFaqAndTheHomeAppGuide() {
        Intent feedback = fromSettings("feedback");
        assertEquals(new ComponentName(app, MainActivity.class), feedback.getComponent());
        // The feedback screen is built from the very intent settings started, so any extras it
        // carries reach it.
        tapButton(Robolectric.buildActivity(MainActivity.class, feedback).setup().get());
        assertEquals(new ComponentName(app, FeedbackFAQActivity.class), shadowOf(app).getNextStartedActivity().getComponent());

        Intent guide = fromSettings("default_guide");
        assertEquals(new ComponentName(app, SetDefaultLauncherActivity.class), guide.getComponent());
        // The guide finishes on its button and starts an intent in the home category.
        assertTrue(tapButton(Robolectric.buildActivity(SetDefaultLauncherActivity.class, guide).setup().get()).isFinishing());
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void videoClipScreensCloseFromTheirButtons() {
        // Fully qualified because a different MainActivity, from the feedback package, is already
        // imported.
        assertTrue(tapButton(Robolectric.buildActivity(com.videoclip.MainActivity.class).setup().get()).isFinishing());
        assertTrue(tapButton(Robolectric.buildActivity(VideoClipActivity.class).setup().get()).isFinishing());
    }

    @Test
    public void likeButtonOfAFeedRowTogglesTheLikeAndItsCount() throws Exception {
        // Inflated with data binding from the feed row layout; the FrameLayout only supplies
        // layout params, since attachToParent is false.
        ItemViewHolder holder = new ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(app),
                R.layout.wallpaper_feed_item, new FrameLayout(app), false));
        // Parses one wallpaper, id w1 with 5 likes, from JSON shaped {"wallpapers":[{...}]} and
        // takes the first item.
        FavoriteItem item = FavoriteItem.parseWallpapers(new JSONObject().put("wallpapers", new org.json.JSONArray()
                .put(new JSONObject().put("id", "w1").put("likes", 5))).toString()).get(0);
        holder.bind(item);
        MiscClickListener like = new MiscClickListener(holder, 2);
        // First tap: the item and the stored favourite both become liked, and the count goes from
        // 5 to 6.
        like.onClick(null);
        assertTrue(item.isLiked() && FavoriteHelper.isLiked(app, "w1"));
        assertEquals("6", holder.binding().likeText.getText().toString());
        // Second tap undoes it: neither the item nor the store is liked, and the count is back to
        // 5.
        like.onClick(null);
        assertFalse(item.isLiked() || FavoriteHelper.isLiked(app, "w1"));
        assertEquals("5", holder.binding().likeText.getText().toString());
    }
}
