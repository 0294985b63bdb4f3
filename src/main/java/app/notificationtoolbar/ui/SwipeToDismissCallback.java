/*
 * Lets the user dismiss RecyclerView rows by swiping left or right. ItemTouchHelper asks
 * getMovementFlags which rows may move, and a finished swipe hands that row's ViewHolder to the
 * adapter's removeItem. Dragging is off, both by long press and through onMove.
 */
package app.notificationtoolbar.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.notificationtoolbar.NotificationToolbarAdapter;

public final class SwipeToDismissCallback extends ItemTouchHelper.Callback {

    private NotificationToolbarAdapter toolbarAdapter;

    public SwipeToDismissCallback(NotificationToolbarAdapter notificationToolbarAdapter) {
        this.toolbarAdapter = notificationToolbarAdapter;
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // With no adapter, a finished swipe removes nothing from the data.
        if (toolbarAdapter != null) {
            toolbarAdapter.removeItem(viewHolder);
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe start/end for all view types except 0, 3 and 4
        return ItemTouchHelper.Callback.makeMovementFlags(0, (viewHolder.getItemViewType() == 0 || viewHolder.getItemViewType() == 3 || viewHolder.getItemViewType() == 4) ? 0 : ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }
}
