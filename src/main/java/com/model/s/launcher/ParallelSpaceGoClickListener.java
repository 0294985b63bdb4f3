/*
 * Go-button listener that holds the ParallelSpaceTipsDialog it was made for; clicks use the
 * interface's empty default.
 */
package com.model.s.launcher;

final class ParallelSpaceGoClickListener
implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
    final ParallelSpaceTipsDialog dialog;

    ParallelSpaceGoClickListener(ParallelSpaceTipsDialog parallelSpaceTipsDialog) {
        this.dialog = parallelSpaceTipsDialog;
    }
}
