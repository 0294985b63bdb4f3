/*
 * Reacts to two broadcasts from the theme side. One rebuilds the icon cache from the current theme
 * and redraws the shortcut icons on the workspace pages. The other sets the theme folder's
 * wallpaper on a background task. register creates the receiver, registers it and attaches it to
 * the launcher's lifecycle, which unregisters it on ON_DESTROY; the private constructor leaves
 * register as the only way to create one.
 */
package com.model.s.launcher;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.IOException;

import tasks.TaskRunner;
import util.ThemeUtil;

/**
 * The launcher's side of applying a store theme: on ACTION_APPLY_THEME it draws its icons again with
 * the applied theme and icon settings; on action_download_and_apply_theme it sets the theme's
 * wallpaper. Registered by the launcher for as long as it lives.
 */
final class ThemeApplyReceiver extends BroadcastReceiver implements LifecycleEventObserver {
    /**
     * The action string matched in onReceive to choose the wallpaper path over the icon path.
     */
    static final String ACTION_DOWNLOAD_AND_APPLY = "action_download_and_apply_theme";
    private final Launcher mLauncher;

    private ThemeApplyReceiver(Launcher launcher) {
        mLauncher = launcher;
    }

    static void register(Launcher launcher) {
        ThemeApplyReceiver receiver = new ThemeApplyReceiver(launcher);
        // The apply action carries the app's package name as a prefix, so it is distinct for this
        // app.
        IntentFilter filter = new IntentFilter(launcher.getPackageName() + ".ACTION_APPLY_THEME");
        filter.addAction(ACTION_DOWNLOAD_AND_APPLY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so only broadcasts from this
            // app are delivered to it.
            launcher.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            launcher.registerReceiver(receiver, filter);
        }
        launcher.getLifecycle().addObserver(receiver);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Unregistering on destroy keeps the receiver from outliving, and holding on to, the
        // launcher it was registered with.
        if (event == Lifecycle.Event.ON_DESTROY) mLauncher.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new ThemeUtil is built on each broadcast, so it reads the theme settings as they are
        // at that moment.
        ThemeUtil theme = new ThemeUtil(context, true);
        if (ACTION_DOWNLOAD_AND_APPLY.equals(intent.getAction())) {
            File dir = theme.getThemeDir();
            // Decoding the image and setting the wallpaper run on TaskRunner, off the main thread;
            // with no theme folder, nothing happens.
            if (dir != null) TaskRunner.execute(() -> setWallpaper(context, dir));
            return;
        }
        theme.loadIcons();
        // The cache must hold the new theme before the views are redrawn, because
        // applyFromShortcutInfo fetches the icons through it.
        mLauncher.mIconCache.setThemeUtil(theme);
        ViewGroup workspace = mLauncher.mWorkspace;
        for (int i = 0; i < workspace.getChildCount(); i++) {
            ViewGroup page = ((CellLayout) workspace.getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < page.getChildCount(); j++) {
                View child = page.getChildAt(j);
                if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfo) {
                    ShortcutInfo info = (ShortcutInfo) child.getTag();
                    // Clearing the cached bitmap makes ShortcutInfo.getIcon ask the cache again
                    // instead of reusing the old icon.
                    info.mIcon = null;
                    ((BubbleTextView) child).applyFromShortcutInfo(info, mLauncher.mIconCache);
                }
            }
        }
    }

    private static void setWallpaper(Context context, File dir) {
        File file = new File(dir, "wallpaper.jpg");
        // A JPEG is preferred; when wallpaper.jpg is missing, wallpaper.png is tried, and a
        // missing or undecodable file gives a null bitmap, which leaves the wallpaper unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile((file.exists() ? file : new File(dir, "wallpaper.png")).getPath());
        try {
            if (bitmap != null) WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException ignored) {
        }
    }
}
