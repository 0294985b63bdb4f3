package n5;

import android.view.View;

import com.model.s.launcher.FolderIcon;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.folder.FolderSuperLayout;

/**
 * A tap on a filled cell of a super folder on the desktop: starts the cell's app; the last cell,
 * when it shows the stack of the items that do not fit, opens the folder. In the configuration
 * screen's preview a tap does nothing.
 */
public final class BaseWallpaper implements View.OnClickListener {
    private final FolderSuperLayout layout;
    private final int position;
    private final FolderSuperLayout.SuperFolderRvAdapter adapter;

    public BaseWallpaper(FolderSuperLayout layout, int position, FolderSuperLayout.SuperFolderRvAdapter adapter) {
        this.layout = layout;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!(layout.getContext() instanceof Launcher) || !(layout.getParent() instanceof FolderIcon)) {
            return;
        }
        Launcher launcher = (Launcher) layout.getContext();
        FolderIcon icon = (FolderIcon) layout.getParent();
        int cells = adapter.getItemCount();
        if (!layout.getSwiperOpen() && position == cells - 1 && icon.getFolderInfo().contents.size() > cells) {
            launcher.onClick(icon);
        } else {
            launcher.onClick(v);
        }
    }
}
