package com.tortadex;

import android.net.Uri;

/**
 * The full-screen picture under the effects: a file, or a picked image's Uri.
 */
public class BackgroundItem extends JalraRoItem {
    private final String sourceFile;
    private Uri sourceImageUri;
    /**
     * Whether animated effects are drawn above it.
     */
    public final boolean hasDynamicEffect;
    private int bgEffect;

    public BackgroundItem(String sourceFile, boolean hasDynamicEffect) {
        super("background");
        this.sourceFile = sourceFile;
        this.hasDynamicEffect = hasDynamicEffect;
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public Uri getSourceImageUri() {
        return sourceImageUri;
    }

    public int getBgEffect() {
        return bgEffect;
    }

    public void setBgEffect(int bgEffect) {
        this.bgEffect = bgEffect;
    }
}
