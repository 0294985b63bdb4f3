package fragment

import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

/** Marks the page indicator's dot of the shown shape page. */
class ShapePageChangeCallback(val pagerSize: Ref.IntRef, val fragment: ThemePreviewConfigFragment) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        for (i in 0 until pagerSize.element) {
            fragment.binding.pageIndicator.getChildAt(i).isSelected = i == position
        }
    }
}
