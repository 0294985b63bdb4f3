/*
 * Lets the user choose and order the sidebar widgets. onCreate turns the saved ";"-joined list
 * into order and shown, and the adapter renders order as check boxes. Ticking and dragging both
 * rewrite the saved list through save(), which also sets SidebarLayoutCustom.needsRebuild. order
 * always holds every known entry exactly once, and shown holds the ticked ones.
 */
package com.model.s.slidingmenu.custom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.slidingmenu.lib.SidebarLayoutCustom;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.swipe.DragSwipeHelper;
import app.swipe.ItemFlagsProvider;
import app.swipe.ItemMoveListener;
import prefs.PreferenceStore;

/**
 * The sidebar editor: a row per widget the sidebar can show, ticked when it shows, in the sidebar's
 * order; a long press drags a row up or down. Each change is saved and the sidebar rebuilds the next
 * time it shows.
 */
public class SidebarEditActivity extends AppCompatActivity implements ItemMoveListener, ItemFlagsProvider {
    /**
     * These are the known entry keys. LABELS holds their text resources at the same index, so the
     * two must change together.
     */
    static final List<String> ENTRIES = Arrays.asList("text_clock", "recent", "weather", "news", "weather_os14",
            "calendar", "flip", "clock");
    private static final int[] LABELS = {R.string.sidebar_entry_text_clock, R.string.sidebar_entry_recent,
            R.string.sidebar_entry_weather, R.string.sidebar_entry_news, R.string.sidebar_entry_weather_os14,
            R.string.sidebar_entry_calendar, R.string.sidebar_entry_flip, R.string.sidebar_entry_clock};
    /**
     * Every entry in display order, ticked or not; shown is the ticked subset.
     */
    final ArrayList<String> order = new ArrayList<>();
    final HashSet<String> shown = new HashSet<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean dark = getIntent().getBooleanExtra("isDark", false);
        for (String entry : PreferenceStore.getInstance(this)
                .getString(R.string.sidebar_list_cfg, "sidebar_pref_name", "sidebar_list_cfg").split(";")) {
            // Unknown keys and repeats are dropped: a saved "weather;foo;clock;weather" yields
            // order weather, clock and shown {weather, clock}.
            if (ENTRIES.contains(entry) && shown.add(entry)) {
                order.add(entry);
            }
        }
        // Unticked entries follow in ENTRIES order. Since save() stores only ticked ones, an
        // unticked row never keeps a dragged position after a reopen.
        for (String entry : ENTRIES) {
            if (!shown.contains(entry)) {
                order.add(entry);
            }
        }
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.sidebar_edit_list);
        // The isDark extra picks a dark or white background, and below it a matching text colour.
        list.setBackgroundColor(dark ? 0xFF202124 : 0xFFFFFFFF);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                CheckBox row = new CheckBox(parent.getContext());
                row.setTextColor(dark ? 0xFFFFFFFF : 0xFF000000);
                // Rows are at least 56 dp tall.
                row.setMinHeight((int) (56 * getResources().getDisplayMetrics().density));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CheckBox row = (CheckBox) holder.itemView;
                String entry = order.get(position);
                // The old listener is detached first. Otherwise setChecked on a recycled row would
                // fire it, toggling and saving the entry the row showed before.
                row.setOnCheckedChangeListener(null);
                // indexOf never gives -1 here, because order holds only ENTRIES members.
                row.setText(LABELS[ENTRIES.indexOf(entry)]);
                row.setChecked(shown.contains(entry));
                row.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        shown.add(entry);
                    } else {
                        shown.remove(entry);
                    }
                    save();
                });
            }

            @Override
            public int getItemCount() {
                return order.size();
            }
        };
        list.setAdapter(adapter);
        DragSwipeHelper helper = new DragSwipeHelper();
        // Dragging starts on a long press. Moves reach onItemMove, and the allowed directions come
        // from getDragFlags and getSwipeFlags.
        helper.enableLongPressDrag();
        helper.setMoveListener(this);
        helper.setFlagsProvider(this);
        helper.attachToRecyclerView(list);
        setContentView(list);
    }

    /** The shown entries in their order become the sidebar's list; the sidebar rebuilds. */
    void save() {
        // Only ticked entries are written, in the current order, for example "weather;clock"; no
        // ticks stores an empty string.
        ArrayList<String> list = new ArrayList<>();
        for (String entry : order) {
            if (shown.contains(entry)) {
                list.add(entry);
            }
        }
        PreferenceStore.getInstance(this).putString("sidebar_pref_name", "sidebar_list_cfg", TextUtils.join(";", list));
        SidebarLayoutCustom.needsRebuild = true;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The two rows swap both in order and in the view, and each move is saved at once.
        int from = source.getAbsoluteAdapterPosition();
        int to = target.getAbsoluteAdapterPosition();
        Collections.swap(order, from, to);
        adapter.notifyItemMoved(from, to);
        save();
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder source) {
        // Rows are never swiped away (no swipe flags).
    }

    @Override
    public int getDragFlags(RecyclerView.ViewHolder viewHolder) {
        return 3;
    }

    @Override
    public int getSwipeFlags(RecyclerView.ViewHolder viewHolder) {
        // Zero swipe flags turn swiping off.
        return 0;
    }
}
