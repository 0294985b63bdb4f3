/*
 * Inflates media_source_dialog without attaching it, then looks up its six buttons once by id into
 * public final fields. Because the constructor is protected, inflate is the way in for code
 * outside the package and its subclasses.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/**
 * Binding of layout/media_source_dialog: one button per media source.
 */
public class MediaSourceDialogBinding extends ViewDataBinding {
    public final TextView imageButton;
    public final TextView gifButton;
    public final TextView multiImageButton;
    public final TextView videoButton;
    public final TextView secondVideoButton;
    public final TextView folderButton;

    protected MediaSourceDialogBinding(View root) {
        // No DataBindingComponent is passed to ViewDataBinding.
        super(null, root);
        // Each lookup searches root's tree; an id missing from the layout leaves that field null.
        imageButton = root.findViewById(R.id.image_button);
        gifButton = root.findViewById(R.id.gif_button);
        multiImageButton = root.findViewById(R.id.multi_image_button);
        videoButton = root.findViewById(R.id.video_button);
        secondVideoButton = root.findViewById(R.id.second_video_button);
        folderButton = root.findViewById(R.id.folder_button);
    }

    /** The parent only lends its layout params; a dialog fragment passes none. */
    public static MediaSourceDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new MediaSourceDialogBinding(inflater.inflate(R.layout.media_source_dialog, parent, false));
    }
}
