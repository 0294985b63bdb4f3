/*
 * Holds typed references to the icon settings panel's views, each resolved once by id from root in
 * the constructor. It sets no values or listeners itself. Every field is final, so the references
 * stay fixed for the binding's life.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.model.s10.launcher.R;

/** Binding of layout theme_preview_config_layout: the icon settings panel. */
public class ThemePreviewConfigLayoutBinding extends ViewDataBinding {
    /**
     * This is an untyped View, so any view type in the layout fits this id.
     */
    public final View contentLayout;
    public final SeekBar iconSizeSeekBar;
    /**
     * previewList and shapePager show nothing until an adapter is set on them.
     */
    public final RecyclerView previewList;
    public final ViewPager2 shapePager;
    /**
     * A plain LinearLayout; nothing here ties it to shapePager's current page.
     */
    public final LinearLayout pageIndicator;
    public final RadioGroup strokeGroup;
    public final RadioGroup applyScopeGroup;
    /**
     * These two buttons are found by id on their own, whichever group holds them in the layout.
     */
    public final RadioButton allAppsRadio;
    public final RadioButton coverByTheme;
    /**
     * Typed as View, so the layout may use any view type for these two.
     */
    public final View strokeMoreButton;
    public final View backButton;
    public final TextView applyScopeTitle;
    public final TextView sizeValueLabel;
    public final TextView sizeMaxLabel;
    public final TextView sizeMinLabel;
    public final TextView strokeTitle;
    public final TextView iconSizeTitle;

    public ThemePreviewConfigLayoutBinding(DataBindingComponent component, View root) {
        // Each lookup searches root's whole tree; an id missing from the layout leaves that field
        // null.
        super(component, root);
        contentLayout = root.findViewById(R.id.content_layout);
        iconSizeSeekBar = root.findViewById(R.id.icon_size_seek_bar);
        previewList = root.findViewById(R.id.preview_list);
        shapePager = root.findViewById(R.id.shape_pager);
        pageIndicator = root.findViewById(R.id.page_indicator);
        strokeGroup = root.findViewById(R.id.stroke_group);
        applyScopeGroup = root.findViewById(R.id.apply_scope_group);
        allAppsRadio = root.findViewById(R.id.all_apps_radio);
        coverByTheme = root.findViewById(R.id.cover_by_theme);
        strokeMoreButton = root.findViewById(R.id.stroke_more_button);
        backButton = root.findViewById(R.id.back_button);
        applyScopeTitle = root.findViewById(R.id.apply_scope_title);
        sizeValueLabel = root.findViewById(R.id.size_value_label);
        sizeMaxLabel = root.findViewById(R.id.size_max_label);
        sizeMinLabel = root.findViewById(R.id.size_min_label);
        strokeTitle = root.findViewById(R.id.stroke_title);
        iconSizeTitle = root.findViewById(R.id.icon_size_title);
    }
}
