package app.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback class for handling drag and swipe operations in a RecyclerView.
 * This class extends the ItemTouchHelper.Callback to provide custom behavior
 * for drag and swipe actions.
 */
final class DragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * False until enableLongPressDrag; nothing here sets it back to false.
     */
    private boolean longPressDragEnabled;
    private ItemMoveListener moveListener;
    private ItemFlagsProvider flagsProvider;

    public DragSwipeCallback() {
    }

    /**
     * Enables long press drag functionality.
     */
    public final void enableLongPressDrag() {
        this.longPressDragEnabled = true;
    }

    /**
     * Sets the move listener to handle item movement events.
     *
     * @param listener ItemMoveListener to be set.
     */
    public final void setMoveListener(ItemMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * Sets the flags provider to determine drag and swipe capabilities for items.
     *
     * @param provider ItemFlagsProvider to be set.
     */
    public final void setFlagsProvider(ItemFlagsProvider provider) {
        this.flagsProvider = provider;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * Gets the movement flags for the given view holder.
     * If a flags provider is set, it uses it; otherwise, it determines flags based on the layout manager.
     *
     * @param recyclerView The RecyclerView instance.
     * @param viewHolder The view holder for which flags are to be determined.
     * @return The movement flags for the given view holder.
     */
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A provider replaces the layout-based defaults below entirely.
        if (this.flagsProvider != null) {
            return makeMovementFlags(this.flagsProvider.getDragFlags(viewHolder), this.flagsProvider.getSwipeFlags(viewHolder));
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Must be tested before LinearLayoutManager, because GridLayoutManager is its subclass and
        // would otherwise take the list branch.
        if (layoutManager instanceof GridLayoutManager) {
            // Flags are ItemTouchHelper bits: UP 1, DOWN 2, LEFT 4, RIGHT 8. Grids drag in all
            // four directions (15) and swipe across the scroll axis.
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            return orientation == LinearLayoutManager.HORIZONTAL
                    ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN) // Horizontal orientation
                    : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT); // Vertical orientation
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // Lists drag only along the scroll axis and swipe across it: a horizontal list drags
            // LEFT|RIGHT (12) and swipes UP|DOWN (3).
            return orientation == LinearLayoutManager.HORIZONTAL
                    ? makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN) // Horizontal orientation
                    : makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT); // Vertical orientation
        } else {
            // Any other layout manager gets no drag and no swipe.
            return makeMovementFlags(0, 0);
        }
    }

    /**
     * Indicates if swiping is enabled for RecyclerView items.
     *
     * @return `true` if swiping is enabled, `false` otherwise.
     */
    @Override
    public final boolean isItemViewSwipeEnabled() {
        // Swipe never starts from touch, so the swipe paths below run only after an explicit
        // startSwipe.
        return false;
    }

    /**
     * Indicates if long press drag is enabled.
     *
     * @return `true` if long press drag is enabled, `false` otherwise.
     */
    @Override
    public final boolean isLongPressDragEnabled() {
        return this.longPressDragEnabled;
    }

    /**
     * Handles the drawing of the child view during drag and swipe actions.
     * While swiping, this method fades the view based on how far it has moved.
     *
     * @param c The canvas on which to draw.
     * @param recyclerView The RecyclerView instance.
     * @param viewHolder The view holder being moved.
     * @param dX The amount of horizontal displacement caused by the user's action.
     * @param dY The amount of vertical displacement caused by the user's action.
     * @param actionState The type of action (drag or swipe).
     * @param isCurrentlyActive Whether the action is currently active.
     */
    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Stays 1.0 for layout managers outside the LinearLayoutManager family.
            float alpha = 1.0f;

            if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // A horizontal list swipes vertically, so the fade follows dY. Example: height
                    // 200, dY -50 gives alpha 0.75.
                    alpha = 1.0f - Math.abs(dY) / viewHolder.itemView.getHeight();
                } else if (orientation == LinearLayoutManager.VERTICAL) {
                    alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
                }
            }

            viewHolder.itemView.setAlpha(alpha);
        }

        // The default drawing still applies the dX/dY translation; this method only adds the fade.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Handles the item move event.
     *
     * @param recyclerView The RecyclerView instance.
     * @param source The view holder being moved.
     * @param target The view holder at the target position.
     * @return `true` if the move is handled, `false` otherwise.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Without a listener, false tells ItemTouchHelper the move did not happen.
        return this.moveListener != null ? this.moveListener.onItemMove(source, target) : false;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Handles the item swipe event.
     *
     * @param viewHolder The view holder that was swiped.
     * @param direction The direction of the swipe.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored. Every swipe is reported as a dismiss, and it is dropped
        // when no listener is set.
        if (this.moveListener != null) {
            this.moveListener.onItemDismiss(viewHolder);
        }
    }
}
