package databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/** Binding of layout icon_shape_item: one shape cell of the shape pager. */
public class IconShapeItemBinding extends ViewDataBinding {
    public final RadioButton shapeButton;

    public IconShapeItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        shapeButton = root.findViewById(R.id.shape_button);
    }
}
