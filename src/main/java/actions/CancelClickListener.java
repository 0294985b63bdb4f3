package actions;

import android.app.Activity;
import android.view.View;

/** Click listener whose kind picks the work: 2 leaves the super-folder configuration without saving. */
public final class CancelClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int kind;

    public CancelClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
