/*
 * Builds a sidebar card holding a title and a row of app shortcuts, and its static header factory
 * also titles the calendar and weather cards. update rebuilds the row from a snapshot of the
 * launcher model's shared common-app list, giving each of at most four apps its cached icon, its
 * label and a tap that opens it.
 */
package widgets;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/** The sidebar's app suggestions: the first four of the launcher's common apps; a tap starts one. */
public class SuggestWidget extends LinearLayout {
    private final LinearLayout row;

    public SuggestWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.sidebar_widget_bg);
        addView(header(context, R.string.sidebar_suggest));
        row = new LinearLayout(context);
        addView(row);
    }

    /** The title row of a sidebar widget, the view its header padding goes to. */
    static TextView header(Context context, int title) {
        TextView header = new TextView(context);
        header.setId(R.id.header_widget_layout);
        header.setText(title);
        header.setTextColor(0xFFFFFFFF);
        // setPadding takes pixels: 16 above the title and 8 below it.
        header.setPadding(0, 16, 0, 8);
        return header;
    }

    public void update() {
        ArrayList<ComponentName> apps;
        synchronized (LauncherModel.sCommonAppsCN) {
            // Copying under the list's own lock lets the views below be built without holding that
            // lock.
            apps = new ArrayList<>(LauncherModel.sCommonAppsCN);
        }
        // Clearing first makes repeated updates replace the shortcuts instead of adding to them.
        row.removeAllViews();
        for (int i = 0; i < apps.size() && i < 4; i++) {
            ComponentName app = apps.get(i);
            TextView icon = new TextView(getContext());
            Drawable drawable = new BitmapDrawable(getResources(), LauncherAppState.getInstance(getContext())
                    .getIconCache().getIcon(app, UserHandleCompat.myUserHandle()));
            icon.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            icon.setGravity(Gravity.CENTER);
            icon.setTextColor(0xFFFFFFFF);
            try {
                icon.setText(getContext().getPackageManager().getActivityInfo(app, 0).loadLabel(getContext().getPackageManager()));
            } catch (Exception e) {
                icon.setText(app.getPackageName());
            }
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that may not
            // itself be an activity.
            icon.setOnClickListener(v -> getContext().startActivity(Intent.makeMainActivity(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            // Width 0 with weight 1 shares the row equally, so each of four shortcuts gets a
            // quarter.
            row.addView(icon, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
