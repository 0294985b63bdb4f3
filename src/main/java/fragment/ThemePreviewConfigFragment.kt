/*
 * Builds the icon-theme settings screen: a grid of app icons rendered with the current theme, a
 * paged picker of icon shapes, and controls for icon size, stroke and apply scope. The settings
 * object is taken from the host ThemePreviewActivity and shared by every control. Each listener
 * writes one setting into it and then calls updateThemeConfig. That method re-renders every
 * preview icon on an IO coroutine and refreshes the list on the UI thread when done. onCreateView
 * fills the shape list and sets each control from the stored settings before any listener is
 * attached, so setup itself starts no re-render.
 */
package fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrovan.theme.store.ThemePreviewActivity
import com.model.s10.launcher.R
import databinding.IconShapeItemBinding
import databinding.ThemePreviewConfigLayoutBinding
import databinding.ThemePreviewItemBinding
import app.store.events.NavigationClickListener
import app.store.events.ToolbarActionClickListener
import kotlin.jvm.internal.Ref.IntRef
import kotlin.math.min
import model.ThemePreviewItem
import shape.IconShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.ThemeUtil
import util.ViewUtils

/**
 * Acts as its own coroutine scope, so launch calls run in the MainScope held in scope. It is also
 * the listener for the apply-scope radio group.
 */
class ThemePreviewConfigFragment : Fragment(), CoroutineScope, RadioGroup.OnCheckedChangeListener {
    /**
     * Cancelled in onDestroy, which stops any preview render still running.
     */
    private val scope = MainScope()
    lateinit var binding: ThemePreviewConfigLayoutBinding
    /**
     * Set while binding the shape cell whose index equals selectedIndex, so it points at the
     * checked shape button.
     */
    var selectedView: CompoundButton? = null
    lateinit var themeAdapter: ThemeAdapter
    /**
     * Copied from ThemePreviewActivity.themeList on each onCreateView; ThemeAdapter shows it and
     * updateThemeConfig rewrites each item's preview icon.
     */
    val previews = ArrayList<ThemePreviewItem>()

    lateinit var displayMetrics: DisplayMetrics
    /**
     * Index into shapes of the checked shape, across all pages rather than within one page.
     */
    var selectedIndex = 0
    var themeConfig: ThemeUtil? = null
    /**
     * With spanCount this gives 8 shapes per pager page, used both for the page count and for
     * ShapeAdapter's index offset.
     */
    val rowCount = 2
    val spanCount = 4
    val shapes = ArrayList<ShapeItem>()

    /**
     * Last scale applied from the seek bar; 1.0 means unscaled.
     */
    var previewScale = 1.0f

    init {
        // a shape adapter is created here but not kept
        ShapeAdapter()
    }

    /**
     * Delegating to scope ties every launch in this fragment to that scope's lifetime.
     */
    override val coroutineContext: kotlin.coroutines.CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here; both adapters size their cells from widthPixels, so onCreate must run
        // before any binding.
        displayMetrics = resources.displayMetrics
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Kept across view rebuilds once set; the cast requires the host activity to be a
        // ThemePreviewActivity.
        if (themeConfig == null) {
            themeConfig = (activity as ThemePreviewActivity).themeUtil
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_preview_config_layout, container, false)

        // The status bar height replaces the content's top padding, so the layout starts below the
        // bar.
        val statusBarHeight = ViewUtils.getStatusBarHeight(activity)
        binding.contentLayout.setPadding(
            binding.contentLayout.paddingLeft,
            statusBarHeight,
            binding.contentLayout.paddingRight,
            binding.contentLayout.paddingBottom
        )
        // A view made again for the same fragment starts from empty lists.
        previews.clear()
        shapes.clear()
        if (ThemePreviewActivity.themeList.size > 0) {
            previews.addAll(ThemePreviewActivity.themeList)
        }

        // shape size
        val iconSizeProgress = ((themeConfig!!.getIconScale() * 100) - 80).toInt()
        // Scale maps to progress as scale*100-80, so a scale of 1.0 gives progress 20 and 1.15
        // gives 35.
        binding.iconSizeSeekBar.progress = iconSizeProgress

        // icon shape type
        val shapeType = themeConfig!!.getIconShape()

        // theme preview list setup
        themeAdapter = ThemeAdapter(requireContext())
        // The adapter builds its own grid layout manager and decoration, which are wired to the
        // list here.
        binding.previewList.adapter = themeAdapter
        binding.previewList.layoutManager = themeAdapter.layoutManager
        binding.previewList.addItemDecoration(themeAdapter.itemDecoration)
        // no shape selected by default
        updateControlsEnabled("")
        // Default choice; the check at the apply-scope step can replace it with the all-apps
        // radio.
        binding.coverByTheme.isChecked = true
        val matches = themeConfig!!.getThemeMatchBeans()
        // Each theme match becomes a shape entry titled Theme1, Theme2 and so on, carrying the
        // match's drawable and the match object itself.
        if (!matches.isEmpty()) {
            for (i in matches.indices) {
                val name = "Theme" + (i + 1)
                val drawable = matches[i].drawable
                val item = ShapeItem(name, drawable)
                item._themeMatchBean = matches[i]
                shapes.add(item)
            }
        } else {
            // Without theme matches a single placeholder entry holds the first slot, so the
            // built-in shapes below always start at index 1 or later.
            shapes.add(ShapeItem("Default Shape", R.drawable.ic_none, ""))
        }
        // Built-in shapes, each with a title, a drawable resource and the key that is compared
        // with the configured shape below.
        shapes.add(ShapeItem(getString(R.string.icon_shape_square), R.drawable.ic_adaptive_shape_square, "square"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_round), R.drawable.ic_adaptive_shape_circle, "circle"))
        shapes.add(
            ShapeItem(
                getString(R.string.icon_shape_squircle),
                R.drawable.ic_adaptive_shape_square_round,
                "squircle"
            )
        )
        shapes.add(
            ShapeItem(
                getString(R.string.icon_shape_rounded_square),
                R.drawable.ic_adaptive_shape_round_square,
                "round_square"
            )
        )
        shapes.add(
            ShapeItem(
                getString(R.string.icon_shape_teardrop),
                R.drawable.ic_adaptive_shape_teardrop,
                "teardrop"
            )
        )
        shapes.add(ShapeItem(getString(R.string.icon_shape_hexagon), R.drawable.ic_adaptive_shape_hexagon, "hexagon"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_4), R.drawable.ic_adaptive_shape_4, "shape4"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_amber), R.drawable.ic_adaptive_shape_amber, "amber"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_stamp), R.drawable.ic_adaptive_shape_stamp, "stamp"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_octagon), R.drawable.ic_adaptive_shape_octagon, "octagon"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_lemon), R.drawable.ic_adaptive_shape_lemon, "lemon"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_hive), R.drawable.ic_adaptive_shape_hive, "hive"))
        shapes.add(
            ShapeItem(
                getString(R.string.icon_shape_round_pentagon),
                R.drawable.ic_adaptive_shape_round_pentagon,
                "round_pentagon"
            )
        )
        shapes.add(
            ShapeItem(
                getString(R.string.icon_shape_round_rectangle),
                R.drawable.ic_adaptive_shape_round_rectangle,
                "round_rectangle"
            )
        )
        shapes.add(ShapeItem(getString(R.string.icon_shape_heart), R.drawable.ic_adaptive_shape_heart, "heart"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_star), R.drawable.ic_adaptive_shape_star, "star"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_1), R.drawable.ic_adaptive_shape_1, "shape1"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_2), R.drawable.ic_adaptive_shape_2, "shape2"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_3), R.drawable.ic_adaptive_shape_3, "shape3"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_5), R.drawable.ic_adaptive_shape_5, "shape5"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_6), R.drawable.ic_adaptive_shape_6, "shape6"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_7), R.drawable.ic_adaptive_shape_7, "shape7"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_8), R.drawable.ic_adaptive_shape_8, "shape8"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_9), R.drawable.ic_adaptive_shape_9, "shape9"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_10), R.drawable.ic_adaptive_shape_10, "shape10"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_11), R.drawable.ic_adaptive_shape_11, "shape11"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_12), R.drawable.ic_adaptive_shape_12, "shape12"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_13), R.drawable.ic_adaptive_shape_13, "shape13"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_14), R.drawable.ic_adaptive_shape_14, "shape14"))
        shapes.add(ShapeItem(getString(R.string.icon_shape_15), R.drawable.ic_adaptive_shape_15, "shape15"))

        // show icon shape and selected default
        val iconShape = themeConfig!!.getIconShape()
        // A stored index above 0, or no real shape configured, keeps the stored index. Otherwise
        // the configured shape is looked up by key; if no entry has that key, selectedIndex keeps
        // its current value.
        selectedIndex = if (themeConfig!!.selectedShapeIndex > 0 || iconShape == null || iconShape == IconShape.DEFAULT) {
            themeConfig!!.selectedShapeIndex
        } else {
            val shapeKey = com.android.billingclient.api.IconShapeKeys.keyOf(iconShape)
            // The scan does not stop early, so with duplicate keys the last matching entry wins.
            for (shapeItem in shapes) {
                if (shapeItem.shapeKey == shapeKey) {
                    selectedIndex = shapes.indexOf(shapeItem)
                }
            }
            selectedIndex
        }
        binding.shapePager.adapter = ShapePagerAdapter(this)

        // 每页 spanCount * rowCount 个，剩余的单独一页
        val pagerSize = IntRef()
        // With 30 built-in shapes plus the placeholder there are 31 entries: 31/8 gives 3 and the
        // remainder 7 adds a fourth page.
        pagerSize.element = shapes.size / (spanCount * rowCount)
        if (shapes.size % (spanCount * rowCount) > 0) {
            pagerSize.element += 1
        }
        // One indicator image per page, all using the same selector drawable.
        for (i in 0 until pagerSize.element) {
            val imageView = ImageView(activity)
            binding.pageIndicator.addView(imageView)
            imageView.setImageResource(R.drawable.theme_shape_page_indicator_selector)
        }
        // The page count is handed over in the IntRef together with this fragment.
        binding.shapePager.registerOnPageChangeCallback(ShapePageChangeCallback(pagerSize, this))
        // Auto-fit takes priority over any stored color; an unmatched color selects the
        // stroke_more option. The translucent case compares with the same constant
        // onStrokeSelected writes.
        if (themeConfig!!.isStrokeAutoFit()) {
            binding.strokeGroup.check(R.id.stroke_auto_fit)
        } else if (themeConfig!!.getStrokeColor() == 0) {
            binding.strokeGroup.check(androidx.appcompat.R.id.none)
        } else if (themeConfig!!.getStrokeColor() == -0x77000001) {
            binding.strokeGroup.check(R.id.translucent)
        } else if (themeConfig!!.getStrokeColor() == Color.WHITE) {
            binding.strokeGroup.check(R.id.stroke_white)
        } else {
            binding.strokeGroup.check(R.id.stroke_more)
        }
        if (themeConfig!!.isApplyToAllApps()) {
            binding.allAppsRadio.isChecked = true
        } else {
            binding.coverByTheme.isChecked = true
        }
        // Listeners are attached only after the initial checks above, so restoring state calls
        // neither onStrokeSelected nor onCheckedChanged.
        binding.applyScopeGroup.setOnCheckedChangeListener(this)
        binding.strokeGroup.setOnCheckedChangeListener { _, checkedId -> onStrokeSelected(this, checkedId) }
        binding.strokeMoreButton.setOnClickListener(ToolbarActionClickListener(this, 1))
        binding.backButton.setOnClickListener(NavigationClickListener(this, 2))
        // Controls stay disabled from the earlier call unless a real shape other than DEFAULT is
        // configured.
        if (shapeType != IconShape.DEFAULT && shapeType != null) {
            updateControlsEnabled("hasShape")
        }
        binding.iconSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Inverse of the mapping used to set the progress: progress 35 gives 1 + 15/100 =
                // 1.15. The scale is written only when the drag ends, so each drag starts a single
                // re-render.
                previewScale = 1.0f + (seekBar.progress - 20) / 100.0f
                themeConfig!!.setIconScale(previewScale)
                updateThemeConfig()
            }
        })
        return binding.getRoot()
    }

    /**
     * Checked ids other than the two radios change no setting but still start a re-render.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.all_apps_radio) {
            themeConfig!!.setApplyToAllApps(true)
        } else if (checkedId == R.id.cover_by_theme) {
            themeConfig!!.setApplyToAllApps(false)
        }
        updateThemeConfig()
    }

    /**
     * A non-empty argument enables every listed control and an empty one disables them; only the
     * length of the string is checked.
     */
    fun updateControlsEnabled(shapeString: String) {
        if (shapeString.length > 0) {
            binding.applyScopeGroup.setEnabled(true)
            binding.strokeGroup.setEnabled(true)
            binding.allAppsRadio.setEnabled(true)
            binding.coverByTheme.setEnabled(true)
            binding.applyScopeTitle.setEnabled(true)
            binding.sizeValueLabel.setEnabled(true)
            binding.sizeMaxLabel.setEnabled(true)
            binding.sizeMinLabel.setEnabled(true)
            binding.strokeMoreButton.setEnabled(true)
            binding.strokeTitle.setEnabled(true)
            binding.iconSizeTitle.setEnabled(true)
        } else {
            binding.applyScopeGroup.setEnabled(false)
            binding.strokeGroup.setEnabled(false)
            binding.allAppsRadio.setEnabled(false)
            binding.coverByTheme.setEnabled(false)
            binding.applyScopeTitle.setEnabled(false)
            binding.sizeValueLabel.setEnabled(false)
            binding.sizeMaxLabel.setEnabled(false)
            binding.sizeMinLabel.setEnabled(false)
            binding.strokeMoreButton.setEnabled(false)
            binding.strokeTitle.setEnabled(false)
            binding.iconSizeTitle.setEnabled(false)
        }
    }

    fun updateThemeConfig() {
        // This runs on the IO dispatcher and re-renders the preview icon of every item that has
        // a source icon. Items whose icon is null are skipped and keep their old preview.
        val job: Job = launch(Dispatchers.IO) {
            val itr = previews.iterator();
            // isActive is checked before each item, so cancelling the scope stops the loop between
            // items rather than mid-icon.
            while (isActive && itr.hasNext()) {
                val item = itr.next()
                val bitmap: Bitmap? = item.getIcon()
                if (bitmap != null) {
                    // The themed drawable is built from the item's source bitmap, label and
                    // package name, then converted back to a bitmap that ThemeAdapter prefers over
                    // the raw icon.
                    item.setPreviewIcon(
                        ViewUtils.drawableToBitmap(
                            themeConfig!!.createThemedIcon(activity, BitmapDrawable(bitmap), item.getLabel(), item.getPackageName()),
                            activity
                        )
                    )
                }
            }
        }
        job.invokeOnCompletion {
            // The list is refreshed from the UI thread once the job completes, so the adapter
            // never sees the list mid-rebuild. A fragment no longer attached skips it.
            activity?.runOnUiThread(PreviewRefreshRunnable(this))
        }
    }

    override fun onDestroy() {
        // Cancelling first stops running render jobs before the fragment is torn down.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * One entry of the shape picker. Built-in entries carry a drawable resource and a shape key,
     * while theme-match entries carry a drawable, an empty key and the match object.
     */
    class ShapeItem {
        var title = ""
        var resId = 0
        var drawable: Drawable? = null
        var shapeKey: String = ""
        var _themeMatchBean: ThemeUtil.ThemeMatchBean? = null

        /**
         * Resource-backed entry; its drawable stays null until onBindViewHolder loads resId.
         */
        constructor(title: String, resId: Int, shape: String) {
            this.title = title
            this.resId = resId
            shapeKey = shape
        }

        /**
         * Drawable-backed entry; resId stays 0, so onBindViewHolder never loads a resource for it.
         */
        constructor(title: String, drawable: Drawable?) {
            this.title = title
            this.drawable = drawable
            shapeKey = ""
        }
    }

    /**
     * Shows one page of shapes; pageIndex chooses which slice of the shared shapes list the
     * positions map to.
     */
    inner class ShapeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var pageIndex = 0

        fun setPageIndex(index: Int) {
            pageIndex = index
        }

        override fun getItemCount(): Int {
            // The last page holds only what remains: with 31 shapes, page 3 shows min(8, 31 - 24)
            // = 7 cells.
            return min(spanCount * rowCount, shapes.size - spanCount * rowCount * pageIndex)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ShapeHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(activity), R.layout.icon_shape_item, parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ShapeHolder
            val layoutParams = itemHolder.itemView.layoutParams
            // Cells are 22.5% of the screen width and 10% taller than wide: 1080 px wide gives 243
            // by 267.
            layoutParams.width = (displayMetrics.widthPixels * 0.9 / 4.0).toInt()
            layoutParams.height = (layoutParams.width * 1.1f).toInt()
            itemHolder.itemView.layoutParams = layoutParams
            // Converts a position within the page into an index into shapes: page 2, position 3
            // gives 16 + 3 = 19.
            val offset = spanCount * pageIndex * rowCount
            val index = position + offset
            itemHolder.binding.shapeButton.text = shapes[index].title
            // Only the selected index sets the checked state here; other cells are left as they
            // are.
            if (index == selectedIndex) {
                itemHolder.binding.shapeButton.isChecked = true
                selectedView = itemHolder.binding.shapeButton
            }
            var drawable: Drawable? = shapes[index].drawable
            // Drawable lookup order: the entry's own drawable, then its resource if resId is above
            // 0, then the launcher icon.
            if (drawable == null && shapes[index].resId > 0) {
                drawable = AppCompatResources.getDrawable(context!!, shapes[index].resId)
            }
            if (drawable == null) {
                drawable = resources.getDrawable(R.drawable.ic_launcher)
            }
            // The icon is drawn at 45% of the cell width, 109 px for a 243 px cell, above the
            // button text.
            drawable!!.setBounds(0, 0, (layoutParams.width * 0.45).toInt(), (layoutParams.width * 0.45).toInt())
            itemHolder.binding.shapeButton.setCompoundDrawables(null, drawable, null, null)
            itemHolder.binding.shapeButton.tag = shapes[index]
            // The listener gets both the page offset and the in-page position, so it can work out
            // the same index into shapes.
            itemHolder.binding.shapeButton.setOnCheckedChangeListener(
                ShapeCheckedChangeListener(this, this@ThemePreviewConfigFragment, offset, position)
            )
        }
    }

    /**
     * Shows previews as a 4-column grid of square cells, each with the item label and its preview
     * icon.
     */
    inner class ThemeAdapter(private var context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var itemDecoration: ThemeItemDecoration
        var layoutManager: GridLayoutManager

        inner class ThemeItemDecoration() : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildLayoutPosition(view)
                // The offset is 10% of the screen width.
                val offset = (displayMetrics.widthPixels * 0.1).toInt()
                // Positions 4 to 7, the second row of four, get a top inset of 10 and a bottom
                // inset of that offset; every other cell gets none.
                if (position in 4..7) {
                    outRect[0, 10, 0] = offset
                }
            }
        }

        override fun getItemCount(): Int {
            return previews.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ThemePreviewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.theme_preview_item, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ThemePreviewHolder
            val layoutParams = itemHolder.itemView.layoutParams
            layoutParams.width = (displayMetrics.widthPixels * 0.9 / 4.0).toInt()
            // Theme cells are square, with the same width as shape cells.
            layoutParams.height = layoutParams.width
            itemHolder.itemView.layoutParams = layoutParams
            itemHolder.binding.previewTitle.text = previews[position].getLabel()
            // Items not yet rendered by updateThemeConfig fall back to their raw icon.
            if (previews[position].getPreviewIcon() != null) {
                itemHolder.binding.previewImage.setImageBitmap(previews[position].getPreviewIcon())
            } else {
                itemHolder.binding.previewImage.setImageBitmap(previews[position].getIcon())
            }
        }

        init {
            itemDecoration = ThemeItemDecoration()
            // Reverse layout is on, so the grid fills from the bottom of the list upward.
            layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, true)
        }
    }

    /**
     * Plain holders giving the adapters typed access to each item's view or binding.
     */
    class RecyclerHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)
    class ShapeHolder(val binding: IconShapeItemBinding) : RecyclerView.ViewHolder(binding.getRoot())
    class ThemePreviewHolder(val binding: ThemePreviewItemBinding) : RecyclerView.ViewHolder(binding.getRoot())

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun onStrokeSelected(fragment: ThemePreviewConfigFragment, btnId: Int) {
            if (btnId == androidx.appcompat.R.id.none) {
                fragment.themeConfig!!.setStrokeColor(0)
            } else if (btnId == R.id.translucent) {
                fragment.themeConfig!!.setStrokeColor(-0x77000001)
            } else if (btnId == R.id.stroke_white) {
                fragment.themeConfig!!.setStrokeColor(Color.WHITE)
            } else if (btnId == R.id.stroke_auto_fit) {
                fragment.themeConfig!!.setStrokeAutoFit()
            } else {
                return
            }
            fragment.updateThemeConfig()
        }

        @JvmStatic
        fun onOpacitySelected(fragment: ThemePreviewConfigFragment, index: Int) {
            fragment.themeConfig!!.setStrokeColor(index)
            fragment.updateThemeConfig()
        }
    }
}
