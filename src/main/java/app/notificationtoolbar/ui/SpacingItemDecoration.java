/*
 * Gives each RecyclerView item a spacing margin on every side, except that the first item has no
 * top margin and a bottom of five times spacing, and the last item gets a bottom of fourteen times
 * spacing.
 */
package app.notificationtoolbar.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // With spacing 8 the first item gets a bottom of 40 and the last a bottom of 112; a single
        // item matches this first branch.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.set(spacing, 0, spacing, spacing * 5);
        } else if (recyclerView.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            rect.set(spacing, spacing, spacing, spacing * 14);
        } else {
            rect.set(spacing, spacing, spacing, spacing);
        }
    }
}
