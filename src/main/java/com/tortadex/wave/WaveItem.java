/*
 * Describes a wave live effect. One constructor makes a named item over a source file. The other
 * passes a fixed icon, a label and the key "wave" to JalraRoItem.
 */
package com.tortadex.wave;

import android.net.Uri;

import com.tortadex.JalraRoItem;
import com.model.s10.launcher.R;

/**
 * Water waves over a picture (the effect folder's back.jpg).
 */
public class WaveItem extends JalraRoItem {
    private String sourceFile;
    private Uri sourceImageUri;

    public WaveItem(String name, String sourceFile) {
        super(name);
        this.sourceFile = sourceFile;
    }

    public WaveItem() {
        super(R.drawable.ic_wave, R.string.live_effect_wave, "wave");
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public Uri getSourceImageUri() {
        return sourceImageUri;
    }
}
