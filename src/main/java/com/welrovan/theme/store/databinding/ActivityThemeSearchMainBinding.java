/*
 * Finds the six views of the search screen by id in the constructor and holds them in final
 * fields. After a search, ThemeSearchMainActivity hides historyLayout, shows resultLayout and sets
 * an adapter on resultList; the back and clear buttons are plain View because only their clicks
 * are used.
 */
package com.welrovan.theme.store.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/** Binding of layout activity_theme_search_main: the store search: query, history words, results. */
public class ActivityThemeSearchMainBinding extends ViewDataBinding {
    public final View backButton;
    public final EditText editText;
    public final View clearButton;
    public final LinearLayout historyLayout;
    public final View resultLayout;
    public final RecyclerView resultList;

    public ActivityThemeSearchMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        backButton = root.findViewById(R.id.back_button);
        editText = root.findViewById(R.id.edit_text);
        clearButton = root.findViewById(R.id.clear_button);
        historyLayout = root.findViewById(R.id.history_layout);
        resultLayout = root.findViewById(R.id.result_layout);
        resultList = root.findViewById(R.id.result_list);
    }
}
