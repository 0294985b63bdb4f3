// Placeholder: build/res.sh copies it only while src/main/java/com/model/s/launcher/folder/FolderSuperConfigActivity.kt
// waits in build/pending (the super-folder issue), so that ItemClickListener compiles.
package com.model.s.launcher.folder

import androidx.appcompat.app.AppCompatActivity

class FolderSuperConfigActivity : AppCompatActivity() {
    lateinit var folderSuperLayout: FolderSuperLayout

    open class CfgItem

    inner class GridItem : CfgItem() {
        var spanX = 0
        var spanY = 0
    }
}
