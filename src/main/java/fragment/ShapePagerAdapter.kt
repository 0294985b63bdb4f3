/*
 * Feeds the shape ViewPager2: each page is a nested grid RecyclerView with its own ShapeAdapter
 * for that page index.
 */
package fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The pages of the shape pager: a grid of spanCount * rowCount shapes each, the last page holding the rest. */
class ShapePagerAdapter(val fragment: ThemePreviewConfigFragment) :
    RecyclerView.Adapter<ThemePreviewConfigFragment.RecyclerHolder>() {

    override fun getItemCount(): Int {
        val perPage = fragment.spanCount * fragment.rowCount
        // Ceiling division: with spanCount 4 and rowCount 2, 17 shapes give (17 + 7) / 8 = 3
        // pages; no shapes give 0.
        return (fragment.shapes.size + perPage - 1) / perPage
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemePreviewConfigFragment.RecyclerHolder {
        val page = RecyclerView(parent.context)
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.layoutManager = GridLayoutManager(parent.context, fragment.spanCount)
        return ThemePreviewConfigFragment.RecyclerHolder(page)
    }

    override fun onBindViewHolder(holder: ThemePreviewConfigFragment.RecyclerHolder, position: Int) {
        // A new ShapeAdapter on every bind, told which page it shows, since a recycled page can be
        // rebound to another position.
        val adapter = fragment.ShapeAdapter()
        adapter.setPageIndex(position)
        holder.recyclerView.adapter = adapter
    }
}
