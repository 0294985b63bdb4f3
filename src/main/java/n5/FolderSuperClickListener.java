package n5;

import android.view.View;

import com.model.s.launcher.FolderIcon;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.folder.FolderSuperLayout;

/** A tap on an empty cell of a super folder on the desktop opens the folder. */
public final class FolderSuperClickListener implements View.OnClickListener {
    private final FolderSuperLayout layout;

    public FolderSuperClickListener(FolderSuperLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.getContext() instanceof Launcher && layout.getParent() instanceof FolderIcon) {
            ((Launcher) layout.getContext()).onClick((FolderIcon) layout.getParent());
        }
    }
}
