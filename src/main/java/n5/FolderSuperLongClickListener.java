package n5;

import android.view.View;

import com.model.s.launcher.FolderIcon;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.folder.FolderSuperLayout;

/** A long press on any cell of a super folder on the desktop picks the whole folder up. */
public final class FolderSuperLongClickListener implements View.OnLongClickListener {
    private final FolderSuperLayout layout;

    public FolderSuperLongClickListener(FolderSuperLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View v) {
        return layout.getContext() instanceof Launcher && layout.getParent() instanceof FolderIcon
                && ((Launcher) layout.getContext()).onLongClick((FolderIcon) layout.getParent());
    }
}
