/*
 * Turns the radio choice into the activity's swipe flag and pushes it to the folder preview, which
 * then updates.
 */
package gesture;

import android.widget.RadioGroup;

import com.model.s.launcher.folder.FolderSuperConfigActivity;
import com.model.s10.launcher.R;

/** The swipe/tap choice of the super-folder configuration, shown at once on its preview. */
public final class SwipeCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {
    private final FolderSuperConfigActivity activity;

    public SwipeCheckedChangedListener(FolderSuperConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than swipe_open counts as tap to open.
        activity.setSwipeOpenGesture(checkedId == R.id.swipe_open);
        activity.getFolderSuperLayout().setSwiperOpen(activity.getSwipeOpenGesture());
        activity.getFolderSuperLayout().update();
    }
}
