/*
 * Runs a two-page wallpaper screen: a ViewPager holds two WallpaperFragment instances (categories
 * 1 and 8) and is kept in step with a BottomTabView, with page index equal to tab index.
 * Wallpapers are fetched by WallpaperLoader only once storage permission is held, either in
 * onCreate or after a granted permission result. Each loader result is copied into the static
 * wallpapers and wallpaperCategories lists, which both fragments and SearchActivity share. A
 * preference listener and a broadcast receiver live from onCreate to onDestroy.
 */
package com.gallerio.compat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.tortadex.search.SearchActivity;
import com.tortadex.wallpaper.WallpaperItem;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;
import com.gallerio.compat.views.BottomTabView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import a4.WallpaperCategory;

import r4.WallpaperPrefs;

import t3.StoragePermissionHelper;

import util.LicenseState;

import w4.WallpaperLoader;

import app.store.events.SortClickListener;

public class ParallaxWallpaperActivity extends AppCompatActivity
		implements ViewPager.OnPageChangeListener, SharedPreferences.OnSharedPreferenceChangeListener{
	ViewPager viewPager;
	private BottomTabView bottomTabView;
	private ParallaxPagerAdapter pagerAdapter;
	/**
	 * Static, so the loaded list outlives this activity instance and is the same object handed to
	 * both fragments and to SearchActivity; the loader callbacks clear and refill it in place
	 * rather than replacing it.
	 */
	public static ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
	/**
	 * Filled next to wallpapers; onFailure checks both lists to tell whether an earlier load left
	 * any data.
	 */
	public static ArrayList<WallpaperCategory> wallpaperCategories = new ArrayList<>();
	/**
	 * Page 0; restored from saved state under key "parallax" or created in onCreate, so it is
	 * non-null once onCreate has run.
	 */
	private WallpaperFragment parallaxFragment;
	/**
	 * Page 1, saved under key "mine"; it is also refreshed when the "pref_mine_wallpaper_data"
	 * preference changes.
	 */
	private WallpaperFragment mineFragment;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregisterReceiver throws for a receiver that is not registered.
	 */
	private BroadcastReceiver rateDialogReceiver;

	/**
	 * Turns parallax off on the first page if it exists; the popup is dismissed even when the
	 * fragment is null.
	 */
	public static void dismissAndHideParallax(
			ParallaxWallpaperActivity activity, PopupWindow popupWindow) {
		if (activity.parallaxFragment != null) {
			activity.parallaxFragment.setParallaxEnabled(false);
		}
		popupWindow.dismiss();
	}

	/**
	 * Same as dismissAndHideParallax, but turns parallax on.
	 */
	public static void dismissAndShowParallax(
			ParallaxWallpaperActivity activity, PopupWindow popupWindow) {
		if (activity.parallaxFragment != null) {
			activity.parallaxFragment.setParallaxEnabled(true);
		}
		popupWindow.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									@Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 231008 that carries data is handled; any other
		// result is ignored.
		if (requestCode == 231008 && resultCode == RESULT_OK
				&& data != null) {
			DocumentFile tree = DocumentFile.fromTreeUri(this,
					data.getData());
			// The picked tree's display name, not its URI, is stored under "test_3d_mesh_name";
			// commit() writes synchronously before returning.
			if (tree.exists() && tree.isDirectory()) {
				PreferenceManager.getDefaultSharedPreferences(this).edit()
						.putString("test_3d_mesh_name", tree.getName()).commit();
			}
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Refreshed on each creation from AppUtil.isPrimeUser, before the layout and fragments are
		// set up.
		LicenseState.primeEnabled = AppUtil.isPrimeUser(this);

		setContentView(R.layout.parallax_wallpaper_activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		View sort = findViewById(R.id.sort);
		// The sort control is optional in the layout; without it no sort listener is attached.
		if (sort != null) {
			sort.setOnClickListener(new SortClickListener(this, toolbar, 1, sort));
		}

		viewPager = findViewById(R.id.viewpager);
		pagerAdapter = new ParallaxPagerAdapter(getSupportFragmentManager());
		// After recreation the fragment manager already holds the old fragments, so they are
		// fetched under the keys that onSaveInstanceState used instead of building duplicates.
		if (savedInstanceState != null) {
			parallaxFragment = (WallpaperFragment) getSupportFragmentManager().getFragment(savedInstanceState, "parallax");
			mineFragment = (WallpaperFragment) getSupportFragmentManager().getFragment(savedInstanceState, "mine");
		}
		// Covers a first launch, and also a saved state that lacks the fragment because it was not
		// yet added when the state was saved.
		if (parallaxFragment == null) {
			parallaxFragment = new WallpaperFragment();
			parallaxFragment.setCategory(1);
		}
		if (mineFragment == null) {
			mineFragment = new WallpaperFragment();
			mineFragment.setCategory(8);
		}
		// Add order sets page order: parallax is page 0 and mine is page 1. This matches the tab
		// order below, so onPageSelected can pass the position straight to selectTab.
		pagerAdapter.addFragment(parallaxFragment);
		pagerAdapter.addFragment(mineFragment);
		viewPager.setAdapter(pagerAdapter);
		// With only two pages, a limit of 4 keeps both fragments attached, so neither is torn down
		// while the other is shown.
		viewPager.setOffscreenPageLimit(4);
		viewPager.addOnPageChangeListener(this);


		bottomTabView = findViewById(R.id.bottom_tab_view);
		bottomTabView.addTab(R.string.wallpaper_parallax, R.drawable.selector_parallax_tab);
		bottomTabView.addTab(R.string.mine_title, R.drawable.selector_mine_tab);
		bottomTabView.setOnTabSelectedListener(new TabSelectedListener(this));
		// selectTab does not call the tab listener, so this only highlights the first tab and does
		// not move the pager.
		bottomTabView.selectTab(0);

		// Both registrations here are undone in onDestroy.
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
		rateDialogReceiver = new RateDialogReceiver(this);
		registerReceiver(rateDialogReceiver, new IntentFilter("action_show_rate_dialog"));
		// Without storage permission the notice dialog is shown and loading waits for
		// onRequestPermissionsResult.
		if (!StoragePermissionHelper.hasStoragePermission(this)) {
			MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this,
					R.style.Theme_MaterialComponents_Light_Dialog_Alert);
			builder.setTitle(R.string.notice)
					.setMessage(R.string.storage_permission)
					.setNegativeButton(R.string.later, new NegativeClickListener(this))
					.setPositiveButton(R.string.ok, new PositiveClickListener(this));

			Drawable background = builder.getBackground();
			// Corners are rounded only when the builder's background is a MaterialShapeDrawable;
			// any other background keeps its default shape.
			if (background instanceof MaterialShapeDrawable) {
				MaterialShapeDrawable shape = (MaterialShapeDrawable) background;
				shape.setCornerSize(getResources().getDimension(R.dimen.card_round_corner));
			}
			builder.show();
		} else {
			loadWallpapers();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(rateDialogReceiver);
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab bar in step with swipes; page positions map directly to tab indices.
		bottomTabView.selectTab(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1 || requestCode == 100001) {
			// An empty grantResults array, as for a canceled request, or a denial leaves the
			// wallpapers unloaded.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				loadWallpapers();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		// putFragment needs the fragment to be in this manager, so fragments not yet added are
		// skipped and onCreate creates them again.
		if (parallaxFragment != null && parallaxFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, "parallax", parallaxFragment);
		}
		if (mineFragment != null && mineFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, "mine", mineFragment);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// TextUtils.equals accepts a null key. For the matching key the mine page gets the current
		// shared list again; all other keys are ignored.
		if (TextUtils.equals(key, "pref_mine_wallpaper_data")) {
			mineFragment.setWallpapers(wallpapers);
		}
	}

	private void loadWallpapers() {
		// load states: 0 loading, 1 error, 2 complete
		parallaxFragment.setLoadState(0);
		// A new loader is built on every call with the application context; the callbacks below
		// carry out the page updates.
		WallpaperLoader loader = new WallpaperLoader(getApplicationContext(), 3, true);
		loader.setLoadCallback(new WallpaperLoader.LoadCallback() {

			@Override
			public void onFailure(Exception e) {
				// The error state is shown only when nothing has been loaded before. If an earlier
				// load filled either list, the old wallpapers stay on screen. A null exception
				// still sets the error state but is not reported.
				if (wallpapers.isEmpty() && wallpaperCategories.isEmpty()) {
					parallaxFragment.setLoadState(1);
					if (e != null) {
						MobclickAgent.reportError(getApplicationContext(), 
								"获取壁纸失败: " + Log.getStackTraceString(e));
					}
				}
			}

			@Override
			public void onSuccess(ArrayList<WallpaperItem> wallpaperItemArrayList, ArrayList<WallpaperCategory> wallpaperCategoryArrayList) {
				// Builds a ";"-terminated list of getName() for the items whose isSelected() is true. For
				// example, flagged items "a" and "b" give "a;b;", and no flagged items give an
				// empty string.
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < wallpaperItemArrayList.size(); i++) {
					if (wallpaperItemArrayList.get(i).isSelected()) {
						sb.append(wallpaperItemArrayList.get(i).getName());
						sb.append(";");
					}
				}
				WallpaperPrefs.saveSelectedNames(ParallaxWallpaperActivity.this, sb.toString());

				// Clearing before refilling keeps a shorter result from leaving stale entries.
				// SearchActivity.setWallpapers receives the same shared list.
				wallpapers.clear();
				wallpaperCategories.clear();
				wallpapers.addAll(wallpaperItemArrayList);
				SearchActivity.setWallpapers(wallpapers);
				wallpaperCategories.addAll(wallpaperCategoryArrayList);

				// The load state is set before the list is handed over, and both fragments receive
				// the same shared list object.
				parallaxFragment.setLoadState(2);
				parallaxFragment.setWallpapers(wallpapers);
				mineFragment.setWallpapers(wallpapers);
			}

			// Repeats every onSuccess step, so an update replaces the saved names and shared lists
			// and re-renders both pages the same way.
			@Override
			public void onUpdate(ArrayList<WallpaperItem> wallpaperItemArrayList, ArrayList<WallpaperCategory> wallpaperCategoryArrayList) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < wallpaperItemArrayList.size(); i++) {
					if (wallpaperItemArrayList.get(i).isSelected()) {
						sb.append(wallpaperItemArrayList.get(i).getName());
						sb.append(";");
					}
				}
				WallpaperPrefs.saveSelectedNames(ParallaxWallpaperActivity.this, sb.toString());

				wallpapers.clear();
				wallpaperCategories.clear();
				wallpapers.addAll(wallpaperItemArrayList);
				SearchActivity.setWallpapers(wallpapers);
				wallpaperCategories.addAll(wallpaperCategoryArrayList);

				parallaxFragment.setLoadState(2);
				parallaxFragment.setWallpapers(wallpapers);
				mineFragment.setWallpapers(wallpapers);
			}
		});
		// The first page stays in load state 0 until one of the callbacks above runs.
		loader.execute();
	}

}
