/*
 * Feeds a RecyclerView from a list of notification groups. Position 0 is a header summing every
 * group's count, and position n shows group n-1 as its app label, count and first notification's
 * title. removeItem cancels a group through NotificationToolbarService, drops it and refreshes the
 * header.
 */
package com.model.s.notificationtoolbar;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import java.util.ArrayList;

import app.notificationtoolbar.ui.NotificationGroup;
import util.ViewUtils;

/** The notification toolbar's list: a header (type 0) with the count, then one row (type 1) per app. */
public class NotificationToolbarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<NotificationGroup> groups;

    public NotificationToolbarAdapter(ArrayList<NotificationGroup> groups) {
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        // One more than the groups for the header, so an empty list still shows a header with a
        // count of 0.
        return groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same plain label; only the binding differs.
        return new RecyclerView.ViewHolder(ViewUtils.label(parent.getContext(), "")) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        Context context = text.getContext();
        if (position == 0) {
            int count = 0;
            // Groups holding 2 and 3 notifications give a header count of 5.
            for (NotificationGroup group : groups) count += group.getCount();
            text.setText(context.getString(R.string.notification_toolbar_count, count));
            return;
        }
        NotificationGroup group = groups.get(position - 1);
        CharSequence title = group.getNotifications().get(0).getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        // A group of 3 whose first title is Hi reads "Label (3): Hi"; a null title drops the colon
        // part.
        text.setText(appLabel(context, group.getKey()) + " (" + group.getCount() + ")" + (title == null ? "" : ": " + title));
    }

    static CharSequence appLabel(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed falls back to its raw name.
            return packageName;
        }
    }

    /** A swiped row: its app's notifications are dismissed and the row goes. */
    public void removeItem(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        // The list index is the adapter position minus the header, so position 3 removes group 2.
        NotificationToolbarService.cancel(groups.remove(position - 1));
        notifyItemRemoved(position);
        // The header's total changed too, so it is rebound.
        notifyItemChanged(0);
    }
}
