// Placeholder: build/res.sh copies it only while src/main/java/com/model/s/widget/ParallaxWallpaperDisplayWidgetView.java
// waits in build/pending (the widgets issue), so that NavigationClickListener compiles.
package com.model.s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ParallaxWallpaperDisplayWidgetView extends FrameLayout {
    public ParallaxWallpaperDisplayWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
