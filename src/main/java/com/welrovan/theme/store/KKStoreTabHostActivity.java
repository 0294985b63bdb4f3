package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.fragment.ThemeListFragment;
import com.welrovan.theme.store.fragment.WallpaperListFragment;


/** The store: a THEME and a WALLPAPER tab. */
public class KKStoreTabHostActivity extends AppCompatActivity {
    /** Opens the store on the tab ("THEME" or "WALLPAPER"). */
    public static void launch(String tab, Context context, boolean fromToolbox, int index) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class).putExtra("tab", tab);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Whether prime was bought: the purchase state, which stays unpaid unless a purchase sets it. */
    public static boolean isPrimeUser(Context context) {
        return AppUtil.isPrimeUser(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_tab_host);
        findViewById(R.id.tab_theme).setOnClickListener(v -> show("THEME"));
        findViewById(R.id.tab_wallpaper).setOnClickListener(v -> show("WALLPAPER"));
        if (savedInstanceState == null) show(getIntent().getStringExtra("tab"));
    }

    private void show(String tab) {
        getSupportFragmentManager().beginTransaction().replace(R.id.store_container,
                "WALLPAPER".equals(tab) ? new WallpaperListFragment() : new ThemeListFragment()).commit();
    }
}
