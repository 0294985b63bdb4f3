/*
 * Checks how DataBinderMapperImpl chooses a binding from a layout id and the root view's tag. A
 * tag matching the layout gives its Impl class. A mismatched tag throws IllegalArgumentException,
 * a null tag throws a plain RuntimeException, and a layout without a binding gives null. The
 * View[] overload is checked as well, along with getLayoutId on tag strings and
 * convertBrIdToString.
 */
package com.model.s.launcher;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.model.s.launcher.databinding.ClockWidgetIosBindingImpl;
import com.model.s.launcher.databinding.FlipWidgetAddBindingImpl;
import com.model.s10.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /**
     * A plain view with the given tag stands in for an inflated root.
     */
    private View tagged(Object tag) {
        View view = new View(context);
        view.setTag(tag);
        return view;
    }

    @Test
    public void layoutIdAndRootTagPickTheBinding() {
        assertTrue(mapper.getDataBinder(null, tagged("layout/flip_widget_add_0"), R.layout.flip_widget_add)
                instanceof FlipWidgetAddBindingImpl);
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, tagged("layout/flip_widget_config_item_0"), R.layout.flip_widget_add));
        // Comparing the class rules out subclasses such as IllegalArgumentException, which
        // assertThrows alone would accept.
        assertEquals(RuntimeException.class,
                assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, tagged(null), R.layout.flip_widget_add)).getClass());
        // For a layout the mapper has no binding for, it returns null before looking at the tag.
        assertNull(mapper.getDataBinder(null, tagged(null), R.layout.application));

        View[] roots = {tagged("layout/clock_widget_ios_0"), tagged("layout/clock_widget_ios_1")};
        ViewDataBinding clock = mapper.getDataBinder(null, roots, R.layout.clock_widget_ios);
        assertTrue(clock instanceof ClockWidgetIosBindingImpl);
        // The binding's root is the first view of the array.
        assertSame(roots[0], clock.getRoot());
        assertTrue(mapper.getDataBinder(null, tagged("layout/clock_widget_ios_0"), R.layout.clock_widget_ios)
                instanceof ClockWidgetIosBindingImpl);
        // flip_widget_add has no array binding, and an empty array gives null even for
        // clock_widget_ios.
        assertNull(mapper.getDataBinder(null, new View[]{tagged("layout/flip_widget_add_0")}, R.layout.flip_widget_add));
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.clock_widget_ios));

        assertEquals(R.layout.super_folder_layout, mapper.getLayoutId("layout/super_folder_layout_0"));
        // Only the _0 form of this tag is known; any other tag, and null, give 0.
        assertEquals(0, mapper.getLayoutId("layout/super_folder_layout_1"));
        assertEquals(0, mapper.getLayoutId(null));
        assertEquals("live_wallpaper", mapper.convertBrIdToString(2));
        assertNull(mapper.convertBrIdToString(4));
    }
}
