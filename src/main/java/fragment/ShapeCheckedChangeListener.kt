package fragment

import android.widget.CompoundButton
import shape.IconShape

/**
 * A shape cell checked: it becomes the only checked cell, and its theme mask or built-in shape and
 * its position go to the icon settings, which enable the shape's controls and redraw the previews.
 */
class ShapeCheckedChangeListener(
    val adapter: ThemePreviewConfigFragment.ShapeAdapter,
    val fragment: ThemePreviewConfigFragment,
    val offset: Int,
    val position: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (!isChecked) return
        if (fragment.selectedView !== button) fragment.selectedView?.isChecked = false
        fragment.selectedView = button
        fragment.selectedIndex = offset + position
        val item = button.tag as? ThemePreviewConfigFragment.ShapeItem ?: fragment.shapes[fragment.selectedIndex]
        val config = fragment.themeConfig!!
        val match = item._themeMatchBean
        if (match != null) config.setThemeMatchBean(match) else config.setIconShape(IconShape.fromKey(item.shapeKey))
        config.selectedShapeIndex = fragment.selectedIndex
        fragment.updateControlsEnabled(if (match != null) "hasShape" else item.shapeKey)
        fragment.updateThemeConfig()
    }
}
