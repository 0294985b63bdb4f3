/*
 * Covers three helpers. CallbackDispatcher hands a bitmap or an error message to a BitmapCallback,
 * posting to the main looper when asked. BitmapCache stores and looks up bitmaps by string key.
 * FactoryPools gives pools that reset lists and mark released objects through a ReleaseTracker.
 */
package image.callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.core.util.Pools;

import app.bitmapcache.BitmapCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.pool.FactoryPools;
import util.pool.ReleaseTracker;

@RunWith(RobolectricTestRunner.class)
public class BitmapResultTest {
    private final List<Object> delivered = new ArrayList<>();
    private final BitmapCallback callback = new BitmapCallback() {
        // Records the delivering thread next to the bitmap, so the test can check where onSuccess
        // ran.
        public void onSuccess(Bitmap bitmap) { delivered.add(bitmap); delivered.add(Thread.currentThread()); }
        public void onFailure(String errorMessage) { delivered.add(errorMessage); }
    };

    @Test
    public void resultsReachTheCallbackOnTheMainThread() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Thread worker = new Thread(() -> CallbackDispatcher.dispatch(bitmap, callback, null, true));
        worker.start();
        worker.join();
        // Nothing arrives while the main looper is paused; idling it runs the posted delivery on
        // the main thread.
        assertTrue(delivered.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(bitmap, Looper.getMainLooper().getThread()), delivered);

        delivered.clear();
        // With the last argument false, the failure is delivered at once on the calling thread,
        // with no looper step.
        CallbackDispatcher.dispatch(null, callback, "timeout", false);
        assertEquals(List.of("timeout"), delivered);
    }

    @Test
    public void cacheKeepsBitmapsByKeyAndRefusesEmptyInput() {
        BitmapCache cache = new BitmapCache();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        cache.saveBitmap(bitmap, "http://127.0.0.1/a.png");
        cache.saveBitmap(bitmap, "");
        cache.saveBitmap(null, "b");
        assertSame(bitmap, cache.loadBitmap("http://127.0.0.1/a.png"));
        // An empty key or a null bitmap is not stored, and a null key reads back as nothing.
        assertNull(cache.loadBitmap("b"));
        assertNull(cache.loadBitmap(null));
    }

    static final class Item implements FactoryPools.Poolable {
        final ReleaseTracker tracker = ReleaseTracker.create();
        public ReleaseTracker getReleaseTracker() { return tracker; }
    }

    @Test
    public void poolsReuseResetAndGuardReleasedObjects() {
        Pools.Pool<List<String>> lists = FactoryPools.createList();
        List<String> list = lists.acquire();
        list.add("x");
        assertTrue(lists.release(list));
        // The released list is handed out again by the next acquire, already emptied.
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());

        Pools.Pool<Item> items = FactoryPools.create2(1, Item::new);
        Item item = items.acquire();
        items.release(item);
        // While the item is pooled its tracker throws; acquiring it again clears the released
        // mark.
        assertThrows(IllegalStateException.class, item.tracker::throwIfReleased);
        assertSame(item, items.acquire());
        item.tracker.throwIfReleased();
    }
}
