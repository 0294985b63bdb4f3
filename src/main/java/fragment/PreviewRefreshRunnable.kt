package fragment

/** Shows the redrawn preview icons of the icon settings panel. */
class PreviewRefreshRunnable(val fragment: ThemePreviewConfigFragment) : Runnable {
    override fun run() {
        fragment.themeAdapter.notifyDataSetChanged()
    }
}
