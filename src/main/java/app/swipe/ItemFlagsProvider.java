package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Interface for providing swipe and drag flags for RecyclerView items.
 * Implementations of this interface define how items in the RecyclerView
 * can be swiped or dragged.
 */
public interface ItemFlagsProvider {

    /**
     * Gets the swipe flags for the given RecyclerView item.
     * Swipe flags define in which directions (left, right, up, down) an item can be swiped.
     *
     * @param viewHolder The RecyclerView item's view holder.
     * @return The swipe flags for the item, indicating the allowed swipe directions.
     */
    int getSwipeFlags(RecyclerView.ViewHolder viewHolder);

    /**
     * Gets the drag flags for the given RecyclerView item.
     * Drag flags define in which directions (left, right, up, down) an item can be dragged.
     *
     * @param viewHolder The RecyclerView item's view holder.
     * @return The drag flags for the item, indicating the allowed drag directions.
     */
    int getDragFlags(RecyclerView.ViewHolder viewHolder);
}
