package app.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Helper class for handling drag and swipe operations in RecyclerView items.
 * Provides methods to enable long press drag and set move listeners.
 */
public final class DragSwipeHelper extends ItemTouchHelper {

    /**
     * The delegate callback for handling touch events.
     */
    private DragSwipeCallback delegate;

    /**
     * Constructs a new DragSwipeHelper with a default callback.
     */
    public DragSwipeHelper() {
        // Each helper creates its own callback, so settings on one helper never reach another.
        this(new DragSwipeCallback());
    }

    /**
     * Private constructor that sets up the DragSwipeHelper with a given callback.
     *
     * @param callback The callback to be used for handling touch events.
     */
    private DragSwipeHelper(DragSwipeCallback callback) {
        super(callback);
        // This is the same instance handed to super, so the setters below change the callback
        // ItemTouchHelper already uses.
        this.delegate = callback;
    }

    /**
     * Enables long press drag for the items in the RecyclerView.
     */
    public final void enableLongPressDrag() {
        this.delegate.enableLongPressDrag();
    }

    /**
     * Sets the move listener for handling item movement.
     *
     * @param listener The move listener to be set.
     */
    public final void setMoveListener(ItemMoveListener listener) {
        this.delegate.setMoveListener(listener);
    }

    /**
     * Sets the flags provider for determining drag and swipe permissions.
     *
     * @param provider The flags provider to be set.
     */
    public final void setFlagsProvider(ItemFlagsProvider provider) {
        this.delegate.setFlagsProvider(provider);
    }

    /**
     * Throws if the delegate callback is missing.
     */
    public final void requireDelegate() {
        // Calling getClass on a null delegate throws NullPointerException; the returned class is
        // discarded.
        this.delegate.getClass();
    }
}
