/*
 * Looks up a feed row's name, heart icon and like text by id from root, once, in the constructor;
 * the fields are final and are not reassigned.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/** Binding of layout wallpaper_feed_item: a wallpaper in a store feed, with its like state. */
public class WallpaperFeedItemBinding extends ViewDataBinding {
    public final TextView wallpaperName;
    public final ImageView likeIcon;
    public final TextView likeText;

    public WallpaperFeedItemBinding(DataBindingComponent component, View root) {
        // Any of the three ids missing from the layout leaves its field null.
        super(component, root);
        wallpaperName = root.findViewById(R.id.wallpaper_name);
        likeIcon = root.findViewById(R.id.like_icon);
        likeText = root.findViewById(R.id.like_text);
    }
}
