/*
 * Opens a full-screen preview of one wallpaper and reports like changes with a short toast. start
 * packs the item and a from-DIY flag into the Intent. onCreate reads the item back, shows its name
 * and loads its picture, falling back to the full image URL when no preview URL is set.
 */
package com.tortadex.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.model.s10.launcher.R;
import com.tortadex.wallpaper.WallpaperItem;

/** The wallpaper preview screen: the wallpaper's picture full screen, with its name. */
public class PreviewActivity extends AppCompatActivity {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void start(Context context, WallpaperItem item, boolean fromDiy) {
        context.startActivity(new Intent(context, PreviewActivity.class).putExtra("extra_wallpaper_item", item)
                .putExtra("from_diy", fromDiy).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Tells the user where a liked wallpaper went: the "Mine" page lists the liked ones. */
    public static void onLikeChanged(Activity activity, WallpaperItem item, boolean liked) {
        // The chosen string takes the item's name as its format argument, so the toast names the
        // wallpaper.
        Toast.makeText(activity, activity.getString(liked ? R.string.wallpaper_liked : R.string.wallpaper_unliked, item.getName()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_preview);
        // Precondition: the screen is launched through start, which puts this extra.
        WallpaperItem item = getIntent().getParcelableExtra("extra_wallpaper_item");
        ((TextView) findViewById(R.id.wallpaper_name)).setText(item.getName());
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the full URL.
        String url = TextUtils.isEmpty(item.getPreviewUrl()) ? item.getUrl() : item.getPreviewUrl();
        // centerCrop fills the view and trims the overflow instead of leaving bars.
        Glide.with(this).load(url).centerCrop().into((ImageView) findViewById(R.id.wallpaper_image));
    }
}
