package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/** Binding of layout theme_preview_item: a sample app of the preview, as the icon settings panel names it. */
public class ThemePreviewItemBinding extends ViewDataBinding {
    public final TextView previewTitle;
    public final ImageView previewImage;

    public ThemePreviewItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        previewTitle = root.findViewById(R.id.app_name);
        previewImage = root.findViewById(R.id.app_icon);
    }
}
