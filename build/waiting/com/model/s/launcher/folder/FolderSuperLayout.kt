// Placeholder: build/res.sh copies it only while src/main/java/com/model/s/launcher/folder/FolderSuperLayout.kt
// waits in build/pending (the super-folder issue), so that ItemClickListener compiles.
package com.model.s.launcher.folder

import android.content.Context
import android.widget.FrameLayout

class FolderSuperLayout(context: Context) : FrameLayout(context) {
    fun updateGridLayout(x: Int, y: Int) {
    }
}
