package clicks;

import android.view.View;

import com.model.s.launcher.folder.FolderSuperConfigActivity;

/** Click listener whose kind picks the work: 1 takes the tapped background tile for the super folder. */
public final class BgItemClickListener implements View.OnClickListener {
    private final int kind;
    private final FolderSuperConfigActivity.CfgItem item;
    private final FolderSuperConfigActivity activity;

    public BgItemClickListener(int kind, FolderSuperConfigActivity.CfgItem item, FolderSuperConfigActivity activity) {
        this.kind = kind;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                activity.getAdapter().loadBackground(item, activity);
                break;
            default:
                break;
        }
    }
}
