/*
 * Lets the user set up one folder's open gesture and background while a live preview of the folder
 * sits above a four-column option list. The caller must put the folder in sFolderInfo before
 * launch; onCreate reads that folder's saved choices, builds the preview, and fills the list
 * through initData. Choices are stored per folder in one preference file under keys of the form
 * name_id. onSaveClick writes them back and returns the folder id and preview spans as the
 * activity result. Background entries arrive through PreviewCache callbacks into folderBgItems,
 * from which initData and each ViewPager2Adapter page build their rows.
 */
package com.model.s.launcher.folder

import actions.CancelClickListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.FolderDataInitTask
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager2.widget.ViewPager2
import clicks.BgItemClickListener
import com.android.billingclient.api.CalendarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lib.request.NodeBean
import com.model.s.launcher.FolderInfo
import com.model.s.launcher.databinding.FolderSuperConfigMainLayoutBinding
import com.model.s.launcher.databinding.FolderSuperConfigSectionBackgroundBinding
import com.model.s.launcher.databinding.FolderSuperConfigSectionGridBinding
import com.model.s.launcher.databinding.FolderSuperConfigSectionSwipeActionBinding
import com.model.s.launcher.databinding.FolderSuperConfigSectionTitleBinding
import com.model.s.launcher.databinding.FolderSuperConfigTabLayoutBinding
import com.model.s.launcher.databinding.FolderSuperConfigViewPagerBinding
import com.model.s10.launcher.R
import app.download.PreviewCache
import app.download.PreviewTask
import app.store.events.ItemClickListener
import gesture.SwipeCheckedChangedListener
import java.io.File
import prefs.PreferenceStore
import ui.shortcut.clicks.ShortcutClickListener
import util.BuildFlags

class FolderSuperConfigActivity : AppCompatActivity() {

    /**
     * Edited in memory and written only by onSaveClick; false means the folder opens on click,
     * true on swipe.
     */
    var swipeOpenGesture = false
    /**
     * Null means no background is chosen, and then onSaveClick leaves any stored background
     * untouched.
     */
    var folderBgItem: SuperFolderBgItem? = null

    lateinit var binding: FolderSuperConfigMainLayoutBinding
    lateinit var adapter: CfgAdapter
    /**
     * The preview view whose spanX and spanY are returned to the caller on save.
     */
    lateinit var folderSuperLayout: FolderSuperLayout
    /**
     * Shared by every ViewPagerHolder that gets bound, so each pager shows the same three pages.
     */
    lateinit var viewPagerAdapter: ViewPager2Adapter

    companion object {
        /**
         * Static hand-off from the caller: onCreate finishes at once if it is null, and onDestroy
         * clears it, so it must be set again before each launch.
         */
        @JvmField
        var sFolderInfo: FolderInfo? = null

        // Persists the chosen settings and returns the folder id and span to the caller.
        @JvmStatic
        fun onSaveClick(activity: FolderSuperConfigActivity) {
            val folderInfo = sFolderInfo!!
            val id = folderInfo.id.toInt()
            val swipeGesture = activity.swipeOpenGesture
            var prefs: PreferenceStore = PreferenceStore.getInstance(activity)
            // The key suffix is the folder id, so id 7 gives super_folder_swipe_gesture_7, the
            // same key isSuperFolderSwipeOpenGesture reads.
            prefs.putBoolean(SUPER_FOLDER_PREF_NAME, "$SUPER_FOLDER_SWIPE_GESTURE" + "_" + id, swipeGesture)

            val bgItem = activity.folderBgItem
            if (bgItem != null) {
                // Stored as Gson JSON so getSuperFolderBgItem can parse it back into a
                // SuperFolderBgItem.
                val json = Gson().toJson(bgItem, SuperFolderBgItem::class.java)
                prefs = PreferenceStore.getInstance(activity)
                prefs.putString(SUPER_FOLDER_PREF_NAME, "$SUPER_FOLDER_BG" + "_" + id, json)
            }
            // The caller gets folder_id, spanX and spanY as extras with RESULT_OK; cancelling
            // never reaches this result.
            val intent = Intent()
            intent.putExtra("folder_id", sFolderInfo!!.id.toInt())
            intent.putExtra("spanX", activity.folderSuperLayout.spanX)
            intent.putExtra("spanY", activity.folderSuperLayout.spanY)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }

        const val SUPER_FOLDER_PREF_NAME: String = "super_folder_pref_name"
        const val SUPER_FOLDER_SWIPE_GESTURE: String = "super_folder_swipe_gesture"

        @JvmStatic
        fun isSuperFolderSwipeOpenGesture(id: Int, context: Context): Boolean {
            return PreferenceStore.getInstance(context).getBoolean(
                SUPER_FOLDER_PREF_NAME,
                "$SUPER_FOLDER_SWIPE_GESTURE" + "_" + id,
                false
            )
        }

        const val SUPER_FOLDER_BG: String = "super_folder_bg"
        @JvmStatic
        fun getSuperFolderBgItem(id: Int, context: Context): SuperFolderBgItem? {
            // A missing key yields the empty default, which becomes null so nothing is parsed and
            // null is returned.
            PreferenceStore.getInstance(context).getString(
                SUPER_FOLDER_PREF_NAME,
                "$SUPER_FOLDER_BG" + "_" + id,
                ""
            ).let { if (it?.isNotEmpty() == true) it else null }?.also {
                // A parse failure is logged and falls through to the final null rather than
                // crashing the activity.
                try {
                    return Gson().fromJson(it, SuperFolderBgItem::class.java)
                } catch (th: Throwable) {
                    CalendarUtils.logError(th)
                }
            }
            return null
        }
    }

    /**
     * Backing list of the main adapter; initData refills it in place so the adapter keeps the same
     * reference.
     */
    val items = ArrayList<CfgItem>()
    /**
     * View type codes stored in CfgItem.type; 0 is a plain title row and needs no constant.
     */
    val TYPE_GRID = 1

    val TYPE_BG: Int = 2
    val TYPE_SECTION: Int = 3

    val TYPE_TAB: Int = 4
    val TYPE_VIEWPAGER: Int = 5


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sFolderInfo.let {
            if (it == null) {
                finish()
            } else {
                // Seeds the in-memory state from what was saved earlier, before any row is bound
                // from it.
                swipeOpenGesture = isSuperFolderSwipeOpenGesture(it.id.toInt(), this)
                folderBgItem = getSuperFolderBgItem(it.id.toInt(), this)

                binding = DataBindingUtil.setContentView(this, R.layout.folder_super_config_main_layout)
                adapter = CfgAdapter(items)

                // Inflated against the preview container for its layout params but not attached,
                // then added explicitly.
                folderSuperLayout = layoutInflater.inflate(R.layout.super_folder_layout,
                    binding.preview,
                    false) as FolderSuperLayout
                binding.preview.addView(folderSuperLayout)

                val layoutParams = binding.preview.layoutParams
                // Sizes the preview for two cell rows plus padding: a cellHeight of 200 with 16
                // top and 16 bottom gives 432.
                layoutParams.height = 2 * folderSuperLayout.cellHeight + binding.preview.paddingTop + binding.preview.paddingBottom
                // The preview shows this folder's own contents.
                folderSuperLayout.setupShortcutItems(it)

                viewPagerAdapter = ViewPager2Adapter(this)

                binding.configRv.adapter = adapter
                val gridLayoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
                binding.configRv.layoutManager = gridLayoutManager
                // With four columns, title, section, tab and pager rows span the full width, grid
                // and background tiles take two columns so two sit per row, and any other type
                // takes one.
                gridLayoutManager.spanSizeLookup = object : SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (items[position].type) {
                            0, TYPE_SECTION, TYPE_TAB, TYPE_VIEWPAGER -> 4
                            TYPE_GRID, TYPE_BG -> 2
                            else -> 1
                        }
                    }
                }
                binding.configRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val childAdapterPosition = parent.getChildAdapterPosition(view)
                        // Views being removed or not yet bound have no adapter position and get no
                        // offsets.
                        if (childAdapterPosition == RecyclerView.NO_POSITION) return
                        when (adapter.getItemViewType(childAdapterPosition)) {
                            TYPE_BG -> {
                                outRect.top = BuildFlags.dipToPixels(8.0f, resources.displayMetrics)
                                outRect.bottom = BuildFlags.dipToPixels(8.0f, resources.displayMetrics)
                                // Whatever width is left after 280dp for two tiles is split into
                                // thirds: at 1080px wide and density 3, 1080 minus 840 is 240, so
                                // gap is 80, and the left offset is 80 for the first tile of a
                                // pair and 40 for the second.
                                val paddingTotal = resources.displayMetrics.widthPixels - BuildFlags.dipToPixels(280.0f, resources.displayMetrics)
                                val gap = paddingTotal / 3
                                // Guards against a position outside the list so the cast below
                                // only runs on a real row.
                                val item = if (childAdapterPosition in 0..items.lastIndex) items[childAdapterPosition] else null
                                if (item != null) {
                                    // Even-indexed backgrounds get the full gap on the left, odd ones half of it.
                                    outRect.left = if (folderBgItems.indexOf((item as BgItem).superFolderBgItem) % 2 == 0) gap else gap / 2
                                }
                            }
                        }
                    }
                })
                BuildFlags.applyWindowFlags(window)
                BuildFlags.applyWindowStyle(window)

                // Both callbacks rebuild folderBgItems from the loaded nodes, copying each node's
                // name and preview onto its resource object, which bindPreview later needs; only
                // onUpgrade also posts a task to the UI thread.
                PreviewCache.PreviewLoader.loadBgResources(this, object : PreviewCache.UpgradeCallback<SuperFolderBgItem> {
                    override fun onUpgrade(nodes: ArrayList<NodeBean<SuperFolderBgItem>>) {
                        folderBgItems.clear()
                        nodes.forEach {
                            // Each node must carry a non-null resource object.
                            it.resources!!.name = it.name
                            it.resources!!.previewUrl = it.preview
                            folderBgItems.add(it.resources!!)
                        }
                        runOnUiThread(FolderDataInitTask(this@FolderSuperConfigActivity, 2))
                    }

                    override fun onResult(nodes: ArrayList<NodeBean<SuperFolderBgItem>>) {
                        folderBgItems.clear()
                        nodes.forEach {
                            it.resources!!.name = it.name
                            it.resources!!.previewUrl = it.preview
                            folderBgItems.add(it.resources!!)
                        }
                    }

                }, object : TypeToken<SuperFolderBgItem>() {}.type)

                // Builds the rows from whatever folderBgItems holds at this moment.
                initData()
                binding.cancel.setOnClickListener(
                    CancelClickListener(this, 2)
                )
                binding.ok.setOnClickListener(
                    ShortcutClickListener(this, 2)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the static hand-off so a later launch without a folder finishes instead of
        // editing this one.
        sFolderInfo = null
    }

    /**
     * Builds the rows in a fixed order: a title, the gesture section, a Grid title, the 4x1 and
     * 4x2 tiles, a background title, then one BgItem per entry in folderBgItems. It then swaps
     * them into items and refreshes the whole adapter.
     */
    fun initData() {
        val datas = ArrayList<CfgItem>()
        var i: CfgItem = CfgItem()
        i.title = resources.getString(R.string.theme_config)
        i.type = 0
        datas.add(i)

        i = SectionItem()
        i.title = "上滑手势"
        i.type = TYPE_SECTION
        datas.add(i)

        i = CfgItem()
        i.title = "Grid"
        i.type = 0
        datas.add(i)

        // The one-argument constructor already sets spanX 4 and spanY 1; spanY is set again below
        // for each tile.
        i = GridItem(0)
        i.title = "4x1"
        i.setSpanX()
        i.spanY = 1
        i.type = TYPE_GRID
        i.resourceId = R.drawable.folder_super_grid_4x1
        datas.add(i)

        i = GridItem(0)
        i.title = "4x2"
        i.setSpanX()
        i.spanY = 2
        i.type = TYPE_GRID
        i.resourceId = R.drawable.folder_super_grid_4x2
        datas.add(i)


        i = CfgItem()
        i.title = resources.getString(R.string.select_background)
        i.type = 0
        datas.add(i)

        // An empty folderBgItems simply leaves the background title with no tiles under it.
        folderBgItems.forEach {
            i = BgItem(it)
            i.type = TYPE_BG
            datas.add(i)
        }

        items.clear()
        items.addAll(datas)
        adapter.notifyDataSetChanged()
    }


    /**
     * Base row model; type selects both the view holder and the span size.
     */
    open class CfgItem {
        var title: String? = null
        @DrawableRes
        var resourceId = 0
        var type = 0
    }

    inner class GridItem : CfgItem {
        /**
         * Can only be set to 4, through setSpanX or the one-argument constructor.
         */
        var spanX = 0
            private set
        var spanY = 0

        constructor() {
        }
        constructor(sx: Int) {
            spanX = 4
            spanY = 1
        }

        fun setSpanX() {
            spanX = 4
        }

    }

    /**
     * Wraps one background entry; the item decorations find its place in folderBgItems by indexOf
     * on this reference.
     */
    inner class BgItem : CfgItem {
        var superFolderBgItem: SuperFolderBgItem
            private set

        constructor(superFolderBgItem: SuperFolderBgItem) {
            this.superFolderBgItem = superFolderBgItem
        }
    }

    inner class SectionItem : CfgItem()
    val folderBgItems = ArrayList<SuperFolderBgItem>()

    /**
     * Base for every holder CfgAdapter creates, since onBindViewHolder casts each holder to it.
     */
    open inner class ConfigHolder(private val view: View) : ViewHolder(view)

    inner class SectionTitleHolder(val titleBinding: FolderSuperConfigSectionTitleBinding) :
        ConfigHolder(titleBinding.root)

    inner class GridHolder(val gridBind: FolderSuperConfigSectionGridBinding) :
        ConfigHolder(gridBind.root)

    inner class BgHolder(val bgBind: FolderSuperConfigSectionBackgroundBinding) :
        ConfigHolder(bgBind.root)

    inner class SwipeActionHolder(val bind: FolderSuperConfigSectionSwipeActionBinding) : ConfigHolder(bind.root)
    /**
     * Used only for pager pages, which hold a RecyclerView.
     */
    inner class PagerHolder(val rv: RecyclerView) : ViewHolder(rv)
    inner class TabLayoutHolder(val tabBinding: FolderSuperConfigTabLayoutBinding) :
        ConfigHolder(tabBinding.tabLayout)

    inner class ViewPagerHolder(val viewPagerBinding: FolderSuperConfigViewPagerBinding) :
        ConfigHolder(viewPagerBinding.viewPager)

    /**
     * Row adapter for the main list and for each pager page, each instance over its own list; the
     * view type is simply the item's type.
     */
    inner class CfgAdapter(private val cfgItems: ArrayList<CfgItem>) : Adapter<ViewHolder>() {
        var tabLayout: TabLayout? = null
            /**
             * Set when a tab row is bound and read when a pager row is bound, so the tab row has
             * to be bound first for the two to be linked.
             */
            private set
        override fun getItemViewType(position: Int): Int {
            val type = cfgItems[position].type
            return type
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            var holder: ConfigHolder
            when (viewType) {
                0 -> {
                    holder = SectionTitleHolder(
                        FolderSuperConfigSectionTitleBinding.inflate(
                            layoutInflater,
                            parent,
                            false
                        )
                    )
                }
                TYPE_GRID -> {
                    holder = GridHolder(
                        FolderSuperConfigSectionGridBinding.inflate(
                            layoutInflater,
                            parent,
                            false
                        )
                    )
                }
                TYPE_BG -> {
                    holder = BgHolder(
                        FolderSuperConfigSectionBackgroundBinding.inflate(
                            layoutInflater,
                            parent,
                            false
                        )
                    )
                }
                TYPE_SECTION -> {
                    holder = SwipeActionHolder(FolderSuperConfigSectionSwipeActionBinding.inflate(layoutInflater, parent, false))
                }
                TYPE_TAB -> {
                    holder = TabLayoutHolder(FolderSuperConfigTabLayoutBinding.inflate(layoutInflater, parent, false))
                }
                TYPE_VIEWPAGER -> {
                    holder = ViewPagerHolder(FolderSuperConfigViewPagerBinding.inflate(layoutInflater, parent, false))
                }
                else -> {
                    holder = ConfigHolder(
                        FolderSuperConfigSectionTitleBinding.inflate(layoutInflater, parent, false).root
                    )
                }
            }
            return holder
        }

        override fun getItemCount(): Int {
            return cfgItems.size
        }

        /**
         * Chooses the binding by holder class, and only TYPE_GRID and TYPE_BG rows get click
         * handlers.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = cfgItems[position]
            val configHolder = holder as ConfigHolder
            if (configHolder is SectionTitleHolder) {
                configHolder.titleBinding.title.text = data.title
            } else {
                if (configHolder is GridHolder) {
                    configHolder.gridBind.gridTv.text = data.title
                    if (data.resourceId > 0) {
                        configHolder.gridBind.gridIv.setImageResource(data.resourceId)
                    }
                    configHolder.gridBind.root.setOnClickListener(ItemClickListener(2, data, this@FolderSuperConfigActivity))
                } else {
                    if (configHolder is TabLayoutHolder) {
                        tabLayout = configHolder.tabBinding.tabLayout
                        tabLayout?.let {
                            // Tabs are cleared before being added, so binding the row again still
                            // leaves three tabs.
                            it.removeAllTabs()
                            it.addTab(it.newTab().setText("4x1"))
                            it.addTab(it.newTab().setText("4x2"))
                            it.addTab(it.newTab().setText("2x2"))
                        }
                    } else {
                        if (configHolder is ViewPagerHolder) {
                            val viewPager = configHolder.viewPagerBinding.viewPager
                            viewPager.adapter = viewPagerAdapter
                            // Links pager and tabs both ways: a page swipe selects the tab at the
                            // same index, and a tab tap scrolls to its page.
                            viewPager.registerOnPageChangeCallback(object :
                                ViewPager2.OnPageChangeCallback() {
                                override fun onPageSelected(position: Int) {
                                    super.onPageSelected(position)
                                    tabLayout?.selectTab(tabLayout?.getTabAt(position))
                                }
                            })
                            tabLayout?.addOnTabSelectedListener(object : OnTabSelectedListener {
                                override fun onTabSelected(tab: Tab) {
                                    viewPager.setCurrentItem(tab.position, true)
                                }

                                override fun onTabUnselected(tab: Tab) {
                                }

                                override fun onTabReselected(tab: Tab) {
                                }
                            })
                        } else {
                            if (configHolder is BgHolder) {
                                configHolder.let {
                                    val item = data as BgItem
                                    PreviewCache.PreviewLoader.bindPreview(
                                        this@FolderSuperConfigActivity,
                                        it.bgBind.bgIv,
                                        item.superFolderBgItem.name!!,
                                        item.superFolderBgItem.previewUrl!!,
                                    )
                                    it.bgBind.root.setOnClickListener(BgItemClickListener(1, data, this@FolderSuperConfigActivity))
                                }
                            } else {
                                if (configHolder is SwipeActionHolder) {
                                    // The radio button is checked before the listener is attached,
                                    // so this initial check does not reach the listener.
                                    configHolder.bind.actionGroup.check(if (swipeOpenGesture) R.id.swipe_open else R.id.click_open)
                                    configHolder.bind.actionGroup.setOnCheckedChangeListener(SwipeCheckedChangedListener(this@FolderSuperConfigActivity))
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Downloads the chosen background to a file named from the URL's last segment without its
         * extension, so a URL ending in /bg/blue.png saves as res/super_folder_bg/blue under the
         * external files dir. On success PreviewTask runs on the UI thread, while errors and
         * progress are ignored.
         */
        fun loadBackground(data: CfgItem, activity: FolderSuperConfigActivity) {
            val bgItem = data as BgItem
            val path = bgItem.superFolderBgItem.download_url!!
            val name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."))
            val dir = File(File(activity.applicationContext.getExternalFilesDir(null), "res").absolutePath + "/super_folder_bg")
            val destPreview = File(dir, name).absoluteFile

            PreviewCache.PreviewLoader.loadPreview(
                activity, bgItem.superFolderBgItem.download_url!!, destPreview,
                object : PreviewCache.DownloadCallback {
                    override fun onSuc() {
                        activity.runOnUiThread(PreviewTask(data, activity, destPreview))
                    }

                    override fun onError() {
                    }

                    override fun onProgress() {
                    }
                }
            )
        }
    }

    /**
     * Pager pages, each a RecyclerView with its own CfgAdapter, span lookup and decoration.
     */
    inner class ViewPager2Adapter(private val context: Context) :
        Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return PagerHolder(
                layoutInflater.inflate(
                    R.layout.simple_recycleview,
                    parent,
                    false
                ) as RecyclerView
            )
        }

        override fun getItemCount(): Int {
            // Three pages, matching the three tabs added when the tab row is bound.
            return 3
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val rv = holder as PagerHolder
            val datas = ArrayList<CfgItem>()
            // A new adapter and list for each bind, so pages share no row state.
            val adapter = CfgAdapter(datas)
            // Each of the three pages is filled with one BgItem per entry in folderBgItems.
            when (position) {
                0 -> {
                    folderBgItems.forEach {
                        val i = BgItem(it)
                        i.type = TYPE_BG
                        datas.add(i)
                    }
                }
                1 -> {
                    folderBgItems.forEach {
                        val i = BgItem(it)
                        i.type = TYPE_BG
                        datas.add(i)
                    }
                }
                2 -> {
                    folderBgItems.forEach {
                        val i = BgItem(it)
                        i.type = TYPE_BG
                        datas.add(i)
                    }
                }
                else -> {
                }
            }
            rv.rv.adapter = adapter
            val layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
            layoutManager.spanSizeLookup = object : SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val x: Int
                    when (datas[position].type) {
                        0, TYPE_SECTION, TYPE_TAB, TYPE_VIEWPAGER -> x = 4
                        TYPE_GRID, TYPE_BG -> x = 2
                        else -> x = 1
                    }
                    return x
                }
            }
            rv.rv.layoutManager = layoutManager
            rv.rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val childAdapterPosition = parent.getChildAdapterPosition(view)
                    if (childAdapterPosition == RecyclerView.NO_POSITION) return
                    // Asks this page's adapter, so positions refer to this page's datas and not to
                    // items.
                    val viewType: Int = adapter.getItemViewType(childAdapterPosition)
                    when (viewType) {
                        TYPE_BG -> {
                            outRect.top = BuildFlags.dipToPixels(8.0f, resources.displayMetrics)
                            outRect.bottom = BuildFlags.dipToPixels(8.0f, resources.displayMetrics)
                            val paddingTotal =
                                resources.displayMetrics.widthPixels - BuildFlags.dipToPixels(
                                    280.0f,
                                    resources.displayMetrics
                                )
                            val gap = paddingTotal / 3
                            val item = if (childAdapterPosition in 0..datas.lastIndex) {
                                datas[childAdapterPosition]
                            } else null
                            if (item != null) {
                                // Even-indexed backgrounds get the full gap on the left, odd ones half of it.
                                outRect.left = if (folderBgItems.indexOf((item as BgItem).superFolderBgItem) % 2 == 0) gap else gap / 2
                            }
                        }
                    }
                }
            })
        }
    }
}
