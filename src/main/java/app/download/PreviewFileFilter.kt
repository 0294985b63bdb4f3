package app.download

import java.io.File
import java.io.FileFilter

/** Accepts the preview folders and archives of one preview name, whatever their version. */
class PreviewFileFilter(private val directoryName: String) : FileFilter {
    override fun accept(file: File): Boolean = file.name.startsWith(directoryName)
}
