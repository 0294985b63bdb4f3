package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/** Binding of layout theme_item: a theme in a store list, with its like state. */
public class ThemeItemBinding extends ViewDataBinding {
    public final TextView themeName;
    public final ImageView likeIcon;
    public final TextView likeText;

    public ThemeItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        themeName = root.findViewById(R.id.theme_name);
        likeIcon = root.findViewById(R.id.like_icon);
        likeText = root.findViewById(R.id.like_text);
    }
}
