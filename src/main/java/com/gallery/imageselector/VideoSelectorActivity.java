/*
 * Reuses the picture selector's list and result handling but queries the video collection. Results
 * return under RESULT_PATHS with the caller's request code.
 */
package com.gallery.imageselector;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

/**
 * Lists the device's videos; one is picked.
 */
public class VideoSelectorActivity extends ImageSelectorActivity {

    public static void startForResult(FragmentActivity activity, int requestCode) {
        // No extras are set, so the limit stays at 1 and single-choice mode applies.
        activity.startActivityForResult(new Intent(activity, VideoSelectorActivity.class), requestCode);
    }

    @Override
    protected Uri mediaUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }
}
