/*
 * Shows a folder's shortcuts as a fixed grid of icons inside a card, sized in whole workspace
 * cells, with an optional image background and four corner images loaded from files. The
 * constructor derives one cell's pixel size from the device profile, and onMeasure, onLayout and
 * the adapter all size things from it. setupShortcutItems feeds the folder contents to
 * SuperFolderRvAdapter, reads the swipe flag and background item, then calls updateGridLayout,
 * which calls update; update posts updateBgFilePath to run later. The binding is only set in
 * onFinishInflate, so measuring, layout and these calls all need inflation to have finished first.
 */
package com.model.s.launcher.folder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.model.s.launcher.BubbleTextView
import com.model.s.launcher.DeviceProfile
import com.model.s.launcher.DynamicGrid
import com.model.s.launcher.FolderExpandLayout
import com.model.s.launcher.FolderInfo
import com.model.s.launcher.IconCache
import com.model.s.launcher.LauncherAppState
import com.model.s.launcher.ShortcutInfo
import com.model.s.launcher.databinding.SuperFolderLayoutBinding
import com.model.s10.launcher.R
import ga.NinePatchUtil
import n5.BaseWallpaper
import n5.FolderSuperClickListener
import n5.FolderSuperLongClickListener

import java.io.File
import java.util.ArrayList

class FolderSuperLayout : FrameLayout {
    lateinit var binding: SuperFolderLayoutBinding

    /**
     * Its cell count comes from spanX and spanY, not from the number of shortcuts.
     */
    private val adapter = SuperFolderRvAdapter()

    /**
     * Grid width in cells; changed only through updateGridLayout, which rejects values of zero or
     * less.
     */
    var spanX = 4
        private set

    var spanY = 1
        private set

    lateinit var grid: DeviceProfile

    /**
     * Pixel size of one workspace cell, set in the constructor and read in onMeasure and when
     * binding each item.
     */
    var cellWidth = -1
        private set

    var cellHeight = -1
        private set

    /**
     * Sums of the parent's left and right and top and bottom padding, refreshed on every
     * onMeasure.
     */
    private var paddingH = 0

    private var paddingV = 0

    /**
     * Remembered so that update can apply the same background again.
     */
    private var bgItem: SuperFolderBgItem? = null

    /**
     * When true, the last cell never turns into a stack of the overflowing icons.
     */
    var swiperOpen = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        grid = LauncherAppState.getInstance(context).dynamicGrid.deviceProfile

        // One cell is the usable screen area, less workspace padding, split by the grid size; for
        // example 1080 px available minus 80 px padding over 5 columns gives 200 px.
        grid.apply {
            val padding: Rect = getWorkspacePadding(if (isLandscape) 0 else 1)
            val width = (availableWidthPx - padding.left - padding.right)
            val height = (availableHeightPx - padding.top - padding.bottom)

            cellWidth = (width / numColumns).toInt()
            cellHeight = (height / numRows).toInt()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SuperFolderLayoutBinding.bind(this)
        binding.superFolderRv.adapter = adapter
        binding.superFolderRv.layoutManager = GridLayoutManager(context, spanX, GridLayoutManager.VERTICAL, false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The card is centred using its current size, which is still zero before its first layout
        // pass.
        binding.superFolderCardView.layout(
            (measuredWidth - binding.superFolderCardView.width) / 2,
            (measuredHeight - binding.superFolderCardView.height) / 2,
            (measuredWidth + binding.superFolderCardView.width) / 2,
            (measuredHeight + binding.superFolderCardView.height) / 2
        )
        // The grid is centred again only when it is wider than this view; the left edge then goes
        // negative, so 1000 px here and a 1080 px grid place it from -40 to 1040.
        if (measuredWidth < binding.superFolderRv.measuredWidth) {
            binding.superFolderRv.layout(
                (measuredWidth - binding.superFolderRv.measuredWidth) / 2,
                (measuredHeight - binding.superFolderRv.height) / 2,
                (measuredWidth + binding.superFolderRv.measuredWidth) / 2,
                (measuredHeight + binding.superFolderRv.height) / 2
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (parent is View) {
            // The parent's padding is added to the grid's width and taken from the card's height,
            // so the card sits inside the padding while the grid spans it.
            paddingH = (parent as View).paddingLeft + (parent as View).paddingRight
            paddingV = (parent as View).paddingTop + (parent as View).paddingBottom
        }
        // The width wanted is spanX cells, capped at the size the parent offers.
        var width = cellWidth * spanX
        width = if (width > MeasureSpec.getSize(widthMeasureSpec)) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else width

        var height = cellHeight * spanY
        height = if (height > MeasureSpec.getSize(heightMeasureSpec)) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else height
        // Two rows lose half the gap between cell and icon; with 300 px cells and 150 px icons the
        // height becomes 600 - 75 = 525 px.
        if (spanY == 2) {
            height = spanY * cellHeight - (cellHeight - grid.iconSizePx) / 2
            height = if (height > MeasureSpec.getSize(heightMeasureSpec)) {
                MeasureSpec.getSize(heightMeasureSpec)
            } else height
        }

        val layoutHW = MeasureSpec.makeMeasureSpec(paddingH + width, MeasureSpec.EXACTLY)
        val layoutHH = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)

        // The card and background get the full available width less half of the cell-to-icon gap
        // plus the parent padding.
        val layoutCW = MeasureSpec.makeMeasureSpec(
            (grid.availableWidthPx - ((cellWidth - grid.iconSizePx) + paddingH) / 2),
            MeasureSpec.EXACTLY
        )
        val layoutCH = MeasureSpec.makeMeasureSpec(height - paddingV, MeasureSpec.EXACTLY)

        binding.superFolderCardView.measure(layoutCW, layoutCH)
        binding.superFolderBg.measure(layoutCW, layoutCH)
        binding.superFolderRv.measure(layoutHW, layoutHH)

        // Each visible corner image is as wide as one row of the card and keeps its bitmap's
        // aspect ratio; a 100×50 bitmap with itemWidth 200 gets 200×100.
        val itemWidth = (height - paddingV) / spanY
        arrayOf(
            binding.superFolderBgLt,
            binding.superFolderBgLb,
            binding.superFolderBgRt,
            binding.superFolderBgRb
        ).forEach {
            if (it.visibility == View.VISIBLE && it.drawable is BitmapDrawable) {
                val rateH = (it.drawable as BitmapDrawable).toBitmap().height.toFloat()
                val rateW = (it.drawable as BitmapDrawable).toBitmap().width.toFloat()
                val rate = rateH / rateW
                it.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((itemWidth * rate).toInt(), MeasureSpec.EXACTLY))
            }
        }
        val finalWidth = MeasureSpec.getSize(width)
        // The reported height is recomputed from whole cells, so for two rows this view is taller
        // than the height its children were measured with.
        var finalHeight = cellHeight * spanY
        finalHeight = if (finalHeight > MeasureSpec.getSize(heightMeasureSpec)) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else finalHeight
        setMeasuredDimension(finalWidth, finalHeight)
    }

    fun setupShortcutItems(folderInfo: FolderInfo) {
        val item = folderInfo.contents
        adapter.setupItems(item)
        // Both settings are looked up by folder id; a missing background item falls back to a new
        // SuperFolderBgItem.
        swiperOpen = FolderSuperConfigActivity.isSuperFolderSwipeOpenGesture(folderInfo.id.toInt(), context)
        bgItem = FolderSuperConfigActivity.getSuperFolderBgItem(folderInfo.id.toInt(), context) ?: SuperFolderBgItem()
        updateGridLayout(folderInfo.spanX, folderInfo.spanY)
    }

    /**
     * Rebinds every cell and asks the parent for a fresh layout, since the span count may have
     * changed this view's size.
     */
    fun update() {
        adapter.notifyDataSetChanged()
        if (parent is ViewGroup) {
            (parent as ViewGroup).requestLayout()
        }
        val item = bgItem
        if (item != null) {
            // The background is applied later through the view's message queue instead of during
            // this call.
            post { updateBgFilePath(item) }
        }
    }

    /**
     * Resets to a centre-cropped image with every corner hidden, then loads the background and
     * each corner from files under bgItem.filePath that exist.
     */
    fun updateBgFilePath(bgItem: SuperFolderBgItem) {
        this.bgItem = bgItem
        binding.superFolderBg.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.superFolderBgLt.visibility = View.GONE
        binding.superFolderBgLb.visibility = View.GONE
        binding.superFolderBgRt.visibility = View.GONE
        binding.superFolderBgRb.visibility = View.GONE

        var superLayoutBg: Drawable? = null
        var hasFrame = false
        if (bgItem.filePath.isNotEmpty()) {
            if (bgItem.bg_name.isNotEmpty()) {
                File(bgItem.filePath, bgItem.bg_name).let { file ->
                    if (file.exists()) {
                        // A nine-patch background is stretched with FIT_XY and ends the method at
                        // once, so no corner image is shown and the default is never used.
                        if (bgItem.bg_name.endsWith(".9.png")) {
                            val bitmap: Bitmap = BitmapFactory.decodeFile(
                                file.absolutePath)
                            val ninePatchDrawable: NinePatchDrawable = NinePatchUtil.create(context, bitmap)
                            binding.superFolderBg.setScaleType(ImageView.ScaleType.FIT_XY)
                            binding.superFolderBg.setImageDrawable(ninePatchDrawable)
                            return
                        }
                        // Drawable.createFromPath gives null when the file cannot be decoded,
                        // which leaves the default below free to apply.
                        superLayoutBg = Drawable.createFromPath(file.absolutePath)
                    }
                }
            }
            // Each corner image is shown only when its name is set and the file exists; any corner
            // found sets hasFrame.
            val ltFile: File? = if (bgItem.lt_name.isNotEmpty()) {
                File(bgItem.filePath, bgItem.lt_name)
            } else null
            if (ltFile != null && ltFile.exists()) {
                binding.superFolderBgLt.visibility = View.VISIBLE
                val drawable = Drawable.createFromPath(ltFile.absolutePath)
                binding.superFolderBgLt.setImageDrawable(drawable)
                hasFrame = true
            }

            if (bgItem.lb_name.isNotEmpty()) {
                File(bgItem.filePath, bgItem.lb_name).let {
                    if (it.exists()) {
                        binding.superFolderBgLb.visibility = View.VISIBLE
                        val drawable = Drawable.createFromPath(it.absolutePath)
                        binding.superFolderBgLb.setImageDrawable(drawable)
                        hasFrame = true
                    }
                }
            }
            if (bgItem.rt_name.isNotEmpty()) {
                File(bgItem.filePath, bgItem.rt_name).let {
                    if (it.exists()) {
                        binding.superFolderBgRt.visibility = View.VISIBLE
                        val drawable = Drawable.createFromPath(it.absolutePath)
                        binding.superFolderBgRt.setImageDrawable(drawable)
                        hasFrame = true
                    }
                }
            }
            if (bgItem.rb_name.isNotEmpty()) {
                File(bgItem.filePath, bgItem.rb_name).let {
                    if (it.exists()) {
                        binding.superFolderBgRb.visibility = View.VISIBLE
                        val drawable = Drawable.createFromPath(it.absolutePath)
                        binding.superFolderBgRb.setImageDrawable(drawable)
                        hasFrame = true
                    }
                }
            }
        }
        // The built-in default is used only when neither a main image nor any corner was loaded,
        // including when filePath is empty.
        if (superLayoutBg == null && !hasFrame) {
            superLayoutBg = resources.getDrawable(R.drawable.super_folder_bg_default)
        }
        binding.superFolderBg.setImageDrawable(superLayoutBg)
    }

    /**
     * A new GridLayoutManager is installed with the new span count, then update refreshes cells,
     * layout and background.
     */
    fun updateGridLayout(x: Int, y: Int) {
        if (x <= 0 || y <= 0) return
        spanX = x
        spanY = y
        binding.superFolderRv.layoutManager = GridLayoutManager(context, spanX, GridLayoutManager.VERTICAL, false)
        update()
    }

    inner class SuperFolderRvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val superFolderItems: ArrayList<ShortcutInfo> = arrayListOf()

        /**
         * Always one cell per grid slot; slots past the folder's contents are bound as empty
         * cells.
         */
        override fun getItemCount(): Int {
            return spanX * spanY
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as SuperFolderItemHolder
            val bubbleTextView = itemHolder.bubbleTextView
            var lp: ViewGroup.LayoutParams? = bubbleTextView.layoutParams
            if (lp == null) {
                lp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            val iconCache: IconCache = LauncherAppState.getInstance(context).iconCache

            // Each item takes one cell's size, falling back to the profile's cell size when the
            // computed value is 0.
            var width = cellWidth
            var height = cellHeight
            val dynamicGrid: DynamicGrid? = LauncherAppState.getInstance(context).dynamicGrid
            dynamicGrid?.apply {
                this.deviceProfile?.apply {
                    if (width == 0) width = cellWidthPx
                    if (height == 0) height = cellHeightPx
                }
            }
            // For two rows each item gets half of the reduced card height; with 300 px cells and
            // 150 px icons that is (600 - 75) / 2 = 262 px.
            if (spanY == 2) {
                height = (spanY * height - (height - grid.iconSizePx) / 2) / 2
            }
            lp!!.width = width
            lp.height = height
            bubbleTextView.setOnLongClickListener(FolderSuperLongClickListener(this@FolderSuperLayout))
            if (superFolderItems.size > position) {
                val item = superFolderItems[position]
                // The last cell shows a stack of the remaining icons when the folder overflows
                if (!swiperOpen && (position == itemCount - 1) && superFolderItems.size > spanX * spanY) {
                    val bitmaps = arrayOfNulls<Bitmap>(3)
                    bitmaps[0] = item.getIcon(iconCache)
                    if (superFolderItems.size > position + 1) {
                        bitmaps[1] = superFolderItems[position + 1].getIcon(iconCache)
                    }
                    if (superFolderItems.size > position + 2) {
                        bitmaps[2] = superFolderItems[position + 2].getIcon(iconCache)
                    }
                    bubbleTextView.applyCompoundDrawables(FolderExpandLayout.getStackDrawable(bitmaps))
                    bubbleTextView.updateIconScale(1.05f)
                } else {
                    bubbleTextView.applyFromShortcutInfo(item, iconCache)
                }
                bubbleTextView.setTextVisibility(false)
                // The spare height around the icon becomes padding: centred for one row, while for
                // two rows the top row gets two thirds above and the bottom row two thirds below;
                // 112 px spare gives 74 and 37.
                val hasGap = height - bubbleTextView.icon.bounds.width()
                val defaultHasGap = hasGap / 2
                bubbleTextView.setPadding(0, defaultHasGap, 0, defaultHasGap)
                if (spanY == 2) {
                    if (position < spanX) {
                        bubbleTextView.setPadding(0, hasGap / 3 * 2, 0, hasGap / 3)
                    } else {
                        bubbleTextView.setPadding(0, hasGap / 3, 0, hasGap / 3 * 2)
                    }
                }
                bubbleTextView.compoundDrawablePadding = 0

                // Filled cells get their position and this adapter for the click handler.
                bubbleTextView.setOnClickListener(BaseWallpaper(this@FolderSuperLayout, position, this))
            } else {
                // Empty cells clear any icon left from an earlier binding, since holders are
                // reused.
                bubbleTextView.setOnClickListener(FolderSuperClickListener(this@FolderSuperLayout))
                bubbleTextView.setCompoundDrawables(null, null, null, null)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Items reuse the launcher's app icon layout with the label hidden and the selected
            // state turned off.
            val textView = LayoutInflater.from(context).inflate(
                R.layout.application,
                parent, false) as BubbleTextView

            textView.setTextVisibility(false)
            textView.mNoSelectedState = true
            return SuperFolderItemHolder(textView)
        }

        /**
         * Replaces the whole list with a copy of the given items and rebinds every cell.
         */
        fun setupItems(items: ArrayList<ShortcutInfo>) {
            superFolderItems.clear()
            superFolderItems.addAll(items)
            notifyDataSetChanged()
        }
    }

    /**
     * Holds the single BubbleTextView that each grid cell shows.
     */
    inner class SuperFolderItemHolder(val bubbleTextView: BubbleTextView) :
        RecyclerView.ViewHolder(bubbleTextView)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
