package com.model.s.launcher;

import android.graphics.Rect;

/** A view that keeps clear of the system bars the drag layer hands it. */
public interface Insettable {
    void setInsets(Rect insets);
}
