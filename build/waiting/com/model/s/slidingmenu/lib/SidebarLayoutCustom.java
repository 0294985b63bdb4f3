// Placeholder: build/res.sh copies it only while src/main/java/com/model/s/slidingmenu/lib/SidebarLayoutCustom.java
// waits in build/pending (the sidebar issue), so that ToolbarActionClickListener compiles.
package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SidebarLayoutCustom extends FrameLayout {
    public SidebarLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
