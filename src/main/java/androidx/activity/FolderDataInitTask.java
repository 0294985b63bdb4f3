package androidx.activity;

import com.model.s.launcher.folder.FolderSuperConfigActivity;

/**
 * The app's own Runnable whose kind picks the work: 2 rebuilds the rows of a
 * FolderSuperConfigActivity target after new backgrounds arrived.
 */
public final class FolderDataInitTask implements Runnable {

    public final Object target;

    public final int kind;

    public FolderDataInitTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 2 : {
                ((FolderSuperConfigActivity) target).initData();
                break;
            }

            default :
                break;
        }
    }
}
