/*
 * Inflates the theme tab, wires the search and retry buttons, and attaches a ThemeListAdapter that
 * starts loading at once.
 */
package com.welrovan.theme.store.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.ThemeListAdapter;

import app.store.events.NavigationClickListener;
import app.store.events.ThemeActionClickListener;

/** The store's theme tab: search and the list of themes. */
public class ThemeListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.theme_list_fragment, container, false);
        view.findViewById(R.id.search_button).setOnClickListener(new ThemeActionClickListener(this, 3));
        View retry = view.findViewById(R.id.retry_button);
        // The adapter gets the retry view, which it shows or hides and whose Context it loads
        // with; the same adapter is what the retry listener is built around.
        ThemeListAdapter adapter = new ThemeListAdapter(retry);
        retry.setOnClickListener(new NavigationClickListener(adapter, 0));
        RecyclerView list = view.findViewById(R.id.theme_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // load runs on each onCreateView, so a tab whose view is recreated fetches the catalogue
        // again.
        adapter.load();
        return view;
    }
}
