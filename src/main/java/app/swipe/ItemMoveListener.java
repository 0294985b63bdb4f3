package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for handling moving and dismissing items in a RecyclerView.
 */
public interface ItemMoveListener {

    /**
     * Called when an item is moved within the RecyclerView.
     *
     * @param source The view holder that was moved.
     * @param target The view holder at the target position.
     * @return True if the move is handled, false otherwise.
     */
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /**
     * Called when an item is dismissed from the RecyclerView.
     *
     * @param source The view holder that was dismissed.
     */
    void onItemDismiss(RecyclerView.ViewHolder source);
}
