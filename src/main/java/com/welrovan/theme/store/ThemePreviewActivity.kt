/*
 * Shows a theme's name, like count, wallpaper and a 4-column grid of sample app icons redrawn with
 * the theme, and lets the user change icon settings and apply the theme. onCreate finds the theme
 * folder and binds the views. On an IO coroutine it then tops up the shared companion themeList to
 * 12 entries, saves the theme through ThemeUtil and calls updateThemeConfig. updateThemeConfig
 * rebuilds each entry's themedBitmap off the main thread, then reloadPreviews redraws the grid,
 * which shows the themed bitmap when present and the original otherwise. The config fragment edits
 * the same ThemeUtil instance, so closing it with back re-runs the rebuild, and applyTheme
 * broadcasts the choice, sets the wallpaper and stores ThemeUtil's icon settings in
 * PreferenceStore.
 */
package com.welrovan.theme.store

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.beans.ThemeDataBeans
import com.welrovan.theme.store.beans.ThemeItemBean
import com.welrovan.theme.store.databinding.ThemePreviewItemBinding
import com.welrovan.theme.store.databinding.ThemePreviewLayoutBinding
import prefs.PreferenceStore
import com.welrovan.theme.store.stats.ThemeStats
import com.welrovan.theme.store.utils.LauncherUtils
import util.ThemeUtil
import com.model.s10.launcher.R
import fragment.ThemePreviewConfigFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The activity is its own coroutine scope through MainScope, so launch and async here run on the
 * main thread unless given a dispatcher, and all of them are cancelled together in onDestroy.
 */
class ThemePreviewActivity : AppCompatActivity(), CoroutineScope by MainScope() {

    lateinit var binding: ThemePreviewLayoutBinding
    /**
     * Theme passed in the "theme_data" extra; it gives the title, like count, folder name and the
     * values that applyTheme broadcasts.
     */
    lateinit var bean: ThemeDataBeans
    /**
     * Folder with the theme's files: the internal themes directory when it exists, else the
     * .ThemePlay folder on external storage.
     */
    lateinit var fileRoot: File
    /**
     * Screen metrics used to size the grid cells and the gap below the second row.
     */
    lateinit var dm: DisplayMetrics
    lateinit var adapter: PreviewAdapter

    /**
     * Non-null only while the settings fragment is shown; onBackPressed uses it to choose between
     * closing the fragment and leaving the activity.
     */
    private var configFragment: ThemePreviewConfigFragment? = null
    /**
     * Holds the icon shape, scale and stroke settings; the config fragment gets this same object,
     * so its edits are what the icon rebuild and applyTheme read.
     */
    lateinit var themeUtil: ThemeUtil


    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Lives in the companion, so every instance of this activity shares it; onCreate fills it
         * up to 12 entries and onDestroy empties it.
         */
        val themeList = ArrayList<ThemeItemBean>()

        /**
         * Lives in the companion, so it takes the activity as a parameter; bean and themeUtil are
         * lateinit, so onCreate must have set both before this runs.
         */
        fun applyTheme(activity: ThemePreviewActivity) {
            ThemeStats.recordPackage(activity, activity.bean.themePackage)
            ThemeStats.recordName(activity, activity.bean.themeName)

            // Two broadcasts, both limited to this app's own package: one names the theme package,
            // the other also carries the theme name as the file name.
            val intent = Intent("action_download_and_apply_theme")
            intent.putExtra("extra_theme_package_name", activity.bean.themePackage)
            intent.setPackage(activity.packageName)
            activity.sendBroadcast(intent)

            val intentS10 = Intent(activity.packageName + ".ACTION_APPLY_THEME")
            intentS10.putExtra("EXTRA_THEME_FILE_NAME", activity.bean.themeName)
            intentS10.putExtra("EXTRA_THEME_PKG", activity.bean.themePackage)
            intentS10.putExtra("EXTRA_THEME_NAME", activity.bean.themeName)
            intentS10.setPackage(activity.packageName)
            activity.sendBroadcast(intentS10)
            MobclickThemeReceiver.trackEvent(activity.applicationContext, "theme_click_apply")
            var themeName = activity.bean.themeName
            // Trimming every char up to ' ' strips spaces and control characters at both ends, so
            // " Ocean\n" becomes "Ocean" before it is used as a folder name.
            themeName = themeName.trim { it <= ' ' }
            val wallpaperPath =
                "${com.taboola.android.utils.AppUtils.themesDir}$themeName/wallpaper.jpg"
            // A wallpaper in the internal themes directory wins; the external .ThemePlay copy is
            // checked only when the internal one is absent.
            if (com.taboola.android.utils.AppUtils.fileExists(wallpaperPath)) {
                // The wallpaper is decoded and set on IO, and the returned Deferred is not
                // awaited, so the settings below are stored and the toast shown without waiting
                // for it.
                activity.async(Dispatchers.IO) {
                    applyWallpaper(activity, wallpaperPath)
                }
            } else {
                // Any exception while building or checking the external path only skips the
                // wallpaper; the icon settings are still saved.
                try {
                    val externalWallpaperPath =
                        "${Environment.getExternalStorageDirectory()}/.ThemePlay/$themeName/wallpaper.jpg"
                    if (com.taboola.android.utils.AppUtils.fileExists(externalWallpaperPath)) {
                        activity.async(Dispatchers.IO) {
                            applyWallpaper(activity, externalWallpaperPath)
                        }
                    }
                } catch (e: Exception) {
                }
            }

            // Each ThemeUtil setting is written under PreferenceStore.prefName(activity) with its
            // own key, so the values picked in the config fragment are the ones stored.
            var scale = activity.themeUtil.iconScale
            PreferenceStore.getInstance(activity).apply {
                putFloat(
                    PreferenceStore.prefName(activity),
                    "icon_scale",
                    scale
                )
                commit()
            }
            var match = activity.themeUtil.selectedShapeIndex
            PreferenceStore.getInstance(activity).saveInt(match, PreferenceStore.prefName(activity), "icon_theme_match")

            var strokeAutoFit = activity.themeUtil.isStrokeAutoFit
            PreferenceManager.getDefaultSharedPreferences(activity)
            PreferenceStore.getInstance(activity).apply {
                putBoolean(
                    PreferenceStore.prefName(activity),
                    "shape_stroke_color_auto_fit",
                    strokeAutoFit
                )
                commit()
            }
            var strokeColor = activity.themeUtil.strokeColor
            PreferenceManager.getDefaultSharedPreferences(activity)
            PreferenceStore.getInstance(activity).apply {
                putInt(
                    strokeColor,
                    PreferenceStore.prefName(activity),
                    "shape_stroke_color"
                )
                commit()
            }
            PreferenceManager.getDefaultSharedPreferences(activity)
            PreferenceStore.getInstance(activity).apply {
                putBoolean(
                    PreferenceStore.prefName(activity),
                    "shape_stroke_color_auto_fit",
                    strokeAutoFit
                )
                commit()
            }

            var adaptAllFpp = activity.themeUtil.isApplyToAllApps
            PreferenceStore.getInstance(activity)
                .saveBoolean(
                    PreferenceStore.prefName(activity),
                    "icon_shape_adapter_all_fpp",
                    adaptAllFpp
                )
            // The shape is stored as the string key that IconShapeKeys.keyOf returns, not as the
            // ThemeUtil value itself.
            var shape = com.android.billingclient.api.IconShapeKeys.keyOf(activity.themeUtil.iconShape)
            PreferenceStore.getInstance(activity)
                .putString(
                    PreferenceStore.prefName(activity),
                    "theme_icon_shape",
                    shape
                )


            Toast.makeText(
                activity,
                "Theme applied, go back to desktop to use",
                Toast.LENGTH_SHORT
            ).show()

        }


        /**
         * decodeFile returns null for a missing or undecodable file, and then the current
         * wallpaper stays as it is.
         */
        private fun applyWallpaper(activity: ThemePreviewActivity, path: String) {
            val bitmap = BitmapFactory.decodeFile(path) ?: return
            WallpaperManager.getInstance(activity).setBitmap(bitmap)
        }

        /**
         * Hides the settings panel and redraws the grid with the bitmaps that already exist, then
         * builds each entry's themedBitmap again on IO.
         */
        private suspend fun reloadPreviews(activity: ThemePreviewActivity) {
            activity.binding.configContainer.visibility = View.GONE
            activity.adapter.notifyDataSetChanged()
            activity.launch(Dispatchers.IO) {
                try {

                    themeList.forEach { bean ->
                        val themedIcon = activity.themeUtil.createThemedIcon(
                            activity,
                            BitmapDrawable(activity.resources, bean.originalBitmap),
                            bean.name,
                            bean.pkg
                        )
                        bean.themedBitmap = LauncherUtils.drawableToBitmap(themedIcon, activity)
                    }

                } catch (e: Exception) {
                    // On failure the grid is redrawn on the main thread with the bitmaps set
                    // before the exception, and a toast reports the error.
                    e.printStackTrace()
                    activity.launch(Dispatchers.Main) {
                        activity.adapter.notifyDataSetChanged()
                        Toast.makeText(
                            activity,
                            "encounter error during creating previews",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * While the settings panel is visible, back removes only the fragment and re-renders the icons
     * with the edited settings; otherwise the activity closes as usual.
     */
    override fun onBackPressed() {
        if (binding.configContainer.visibility == View.VISIBLE && configFragment != null) {
            supportFragmentManager.beginTransaction()
                .remove(configFragment!!)
                .commit()
            binding.configContainer.visibility = View.GONE
            configFragment = null
            updateThemeConfig()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Lollipop and later the status bar is made transparent, and the top bar is then padded
        // by the status bar height so its content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            androidx.core.view.accessibility.StatusBarHelper.makeTransparent(window)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
        binding = DataBindingUtil.setContentView(this, R.layout.theme_preview_layout)
        binding.topBar.setPadding(
            binding.topBar.left,
            LauncherUtils.statusBarHeight(this),
            binding.topBar.right,
            binding.topBar.bottom
        )
        // The cast throws if the extra is missing or of another type, so the activity has to be
        // started with a ThemeDataBeans, as ThemePreviewLauncher.start does.
        bean = intent.getSerializableExtra("theme_data") as ThemeDataBeans
        fileRoot = File(com.taboola.android.utils.AppUtils.themesDir, bean.themeName)
        // Falls back to external storage; the new fileRoot may still not exist, which the
        // wallpaper block below checks before reading it.
        if (!fileRoot.exists()) {
            Environment.getExternalStorageDirectory()?.let { externalStorageDir ->
                fileRoot =
                    File(externalStorageDir.path + "/.ThemePlay/", bean.themeName)
            }
        }

        dm = resources.displayMetrics


        binding.configButton.setOnClickListener {
            showConfigFragment(this@ThemePreviewActivity)
        }

        binding.themeName.text = bean.themeName
        binding.likeCount.text = bean.likeCount.toString()
        binding.likeButton.setImageResource(if (bean.liked) R.drawable.ic_love_selected else R.drawable.ic_love)
        binding.likeButton.setOnClickListener {

        }
        // The apply button is hidden when LauncherUtils.supportsThemeStore is false or when the
        // app runs under one specific package name.
        if (!LauncherUtils.supportsThemeStore || TextUtils.equals(
                packageName,
                "launcher.novel.launcher.app.v2"
            )
        ) {
            binding.applyButton.visibility = View.GONE
        }
        binding.applyButton.setOnClickListener { applyTheme(this) }
        binding.backButton.setOnClickListener { finish() }
        if (fileRoot.exists()) {
            // wallpaper.jpg is preferred; wallpaper.png is tried only when no jpg exists.
            var wallFile = File(fileRoot, "wallpaper.jpg")
            if (!wallFile.exists()) wallFile =
                File(fileRoot, "wallpaper.png")
            if (wallFile.exists()) {
                binding.wallpaper.setImageBitmap(BitmapFactory.decodeFile(wallFile.path))
            }
        }
        adapter = PreviewAdapter(this)
        binding.previewList.adapter = adapter
        binding.previewList.layoutManager = adapter.layoutManager
        binding.previewList.addItemDecoration(adapter.itemDecoration)

        // Created before the coroutine below starts, because that coroutine and updateThemeConfig
        // read it.
        themeUtil = ThemeUtil(this, true)

        // Icons are loaded here only for themes not marked as downloaded.
        if (!bean.downloaded) {
            themeUtil.loadIcons()
        }

        // Only the missing entries are requested. With 5 entries already present, 12 - 5 = 7 are
        // added, on the main thread that the list's readers use. The theme is saved before the
        // icons are rebuilt, so updateThemeConfig works from the saved theme.
        if (themeList.size < 12) launch(Dispatchers.IO) {
            val previews = LauncherUtils.fillPreviews(12 - themeList.size, this@ThemePreviewActivity)
            withContext(Dispatchers.Main) { themeList.addAll(previews) }
            themeUtil.saveTheme(this@ThemePreviewActivity, bean.themeName)


            updateThemeConfig()


        }
    }

    /**
     * Clearing the shared list means the next preview starts empty and requests 12 - 0 = 12 new
     * entries.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancel()
        themeList.clear()
    }

    class ThemePreviewLauncher {
        companion object {
            /**
             * Puts the bean into the "theme_data" extra that onCreate reads back with
             * getSerializableExtra.
             */
            fun start(context: Context, bean: ThemeDataBeans) {
                val intent = Intent(context, ThemePreviewActivity::class.java)
                    .putExtra("theme_data", bean)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Inner, so it can read dm; item count and contents come straight from the shared themeList,
     * so each change to that list has to be followed by a notify call.
     */
    inner class PreviewAdapter(private val context: Context) :
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        val layoutManager: GridLayoutManager
        val itemDecoration: RecyclerView.ItemDecoration

        init {
            // Four columns with reverseLayout set to true, so item 0 sits in the bottom row and
            // later items fill rows upward.
            layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, true)
            itemDecoration = PreviewItemDecoration(this@ThemePreviewActivity)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewBinding = DataBindingUtil.inflate<ThemePreviewItemBinding>(
                LayoutInflater.from(context),
                R.layout.theme_preview_item, parent, false
            )
            return PreviewViewHolder(viewBinding)
        }

        override fun getItemCount(): Int {
            return themeList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as PreviewViewHolder

            val cellParams = itemHolder.itemView.layoutParams

            // Cells are square, a quarter of 90% of the screen width: on a 1080-pixel screen, 1080
            // * 0.9 / 4 = 243 pixels.
            val width = dm.widthPixels * 0.9 / 4
            cellParams.height = width.toInt()
            cellParams.width = width.toInt()

            itemHolder.itemView.layoutParams = cellParams
            itemHolder.binding.appName.text = themeList[position].name
            // The original icon is shown until the themed bitmap for this entry has been built.
            val preview: Bitmap? = themeList[position].themedBitmap
            itemHolder.binding.appIcon.setImageBitmap(
                if (preview != null) {
                    themeList[position].themedBitmap
                } else
                    themeList[position].originalBitmap
            )
        }
    }

    class PreviewViewHolder(val binding: ThemePreviewItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class PreviewItemDecoration(private val activity: ThemePreviewActivity) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildLayoutPosition(view)
            // Only positions 4 to 7, the second row of four, get offsets: 10 pixels at the top and
            // 10% of the screen width at the bottom, e.g. 108 pixels on a 1080-pixel screen.
            val bottom = (activity.dm.widthPixels * 0.1).toInt()
            if (position in 4..7) {
                outRect.set(0, 10, 0, bottom)
            }
        }
    }

    /**
     * The fragment gets this activity's themeUtil object itself, so what it changes is what
     * updateThemeConfig and applyTheme read.
     */
    fun showConfigFragment(activity: ThemePreviewActivity) {
        binding.configContainer.visibility = View.VISIBLE
        configFragment = ThemePreviewConfigFragment()
        configFragment!!.themeConfig = themeUtil
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.config_container,
                configFragment!!
            )
            .commit()
    }

    /**
     * Rebuilds themed bitmaps on IO for entries that have an original bitmap; when that finishes,
     * with or without an error, any error is printed and reloadPreviews runs on the main thread.
     */
    fun updateThemeConfig() {
        this@ThemePreviewActivity.async(Dispatchers.IO) {
            // DEFAULT_INDEX is 0, so the loop covers the whole list as it stands when the
            // coroutine starts.
            for (i in DEFAULT_INDEX until themeList.size) {
                val item = themeList[i]
                if (item.originalBitmap != null) {
                    val iconDrawable = themeUtil.createThemedIcon(
                        this@ThemePreviewActivity,
                        BitmapDrawable(item.originalBitmap),
                        item.name,
                        item.pkg,
                    )
                    item.themedBitmap = LauncherUtils.drawableToBitmap(iconDrawable,this@ThemePreviewActivity)
                }
            }
        }.invokeOnCompletion { throwable ->
            throwable?.printStackTrace()
            this@ThemePreviewActivity.launch(Dispatchers.Main) {
                reloadPreviews(this@ThemePreviewActivity)
            }
        }
    }//点击configFragment返回键的时候进入此处


}
