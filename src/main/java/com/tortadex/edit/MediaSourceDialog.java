/*
 * Shows a bottom sheet of media sources; tapping one starts the matching picker for a result and
 * closes the sheet. onCreateView inflates the layout and routes every button to onClick. onClick
 * compares the clicked view with each binding field to choose the picker and its request code. The
 * host activity starts each picker, not this fragment, so results arrive at the activity under the
 * codes below.
 */
package com.tortadex.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.VideoSelectorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import databinding.MediaSourceDialogBinding;

public class MediaSourceDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Request codes must stay distinct so the activity can tell which source returned, and fit in
     * 16 bits, which FragmentActivity requires.
     */
    public static final Integer REQUEST_IMAGE = 31008;
    public static final Integer REQUEST_GIF = 31009;
    public static final Integer REQUEST_MULTI_IMAGE = 31011;
    public static final Integer REQUEST_VIDEO = 31010;
    public static final Integer REQUEST_DOCUMENT_TREE = 31027;
    public static final Integer REQUEST_VIDEO_2 = 31030;
    /**
     * Set in onCreateView; onClick reads it, and clicks come only from views in that inflated
     * layout.
     */
    MediaSourceDialogBinding binding;

    @Override
    public final void onClick(View view) {
        if (binding.imageButton == view) {
            // Single image: one picture with cropping off, returned under REQUEST_IMAGE.
            ComponentActivity activity = getActivity();
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra("max_select_count", 1);
            intent.putExtra("extra_enable_crop", false);
            activity.startActivityForResult(intent, REQUEST_IMAGE);
        } else if (binding.gifButton == view) {
            ComponentActivity activity = getActivity();
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra("max_select_count", 1);
            intent.putExtra("extra_enable_crop", false);
            // GIF: the same single pick with the GIF extra set, returned under REQUEST_GIF.
            intent.putExtra("extra_image_gif", true);
            activity.startActivityForResult(intent, REQUEST_GIF);
        } else if (binding.multiImageButton == view) {
            ComponentActivity activity = getActivity();
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            // Several images: up to 100 pictures with the select-all extra set to true, returned
            // under REQUEST_MULTI_IMAGE.
            intent.putExtra("max_select_count", 100);
            intent.putExtra("extra_fixed_number", false);
            intent.putExtra("extra_show_select_all", true);
            intent.putExtra("extra_enable_crop", false);
            activity.startActivityForResult(intent, REQUEST_MULTI_IMAGE);
        } else {
            if (binding.videoButton == view) {
                // Both video buttons open the same video selector, so only REQUEST_VIDEO or
                // REQUEST_VIDEO_2 tells their results apart.
                VideoSelectorActivity.startForResult(getActivity(), REQUEST_VIDEO);
            } else if (binding.secondVideoButton == view) {
                VideoSelectorActivity.startForResult(getActivity(), REQUEST_VIDEO_2);
            } else if (binding.folderButton == view) {
                // Folder: the system document-tree picker. The context is cast to Activity, so
                // this dialog must be hosted by an activity.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                ((Activity) this.getContext()).startActivityForResult(intent, REQUEST_DOCUMENT_TREE);
            }
        }
        // The sheet closes after any click, including one on a view that matched none of the
        // buttons.
        dismiss();
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        this.binding = MediaSourceDialogBinding.inflate(layoutInflater, viewGroup);
        // All six buttons share this fragment as their listener, so onClick must handle each of
        // them.
        this.binding.imageButton.setOnClickListener(this);
        this.binding.gifButton.setOnClickListener(this);
        this.binding.multiImageButton.setOnClickListener(this);
        this.binding.videoButton.setOnClickListener(this);
        this.binding.folderButton.setOnClickListener(this);
        this.binding.secondVideoButton.setOnClickListener(this);
        return this.binding.getRoot();
    }
}
