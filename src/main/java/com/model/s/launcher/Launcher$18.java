package com.model.s.launcher;

/**
 * Keeps a reference to the tips dialog it was created for.
 */
final class Launcher$18
implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    final ParallelSpaceTipsDialog val$dialog;

    Launcher$18(ParallelSpaceTipsDialog parallelSpaceTipsDialog) {
        this.val$dialog = parallelSpaceTipsDialog;
    }
}
