/*
 * Renames the fields of ThemePreviewItem for the preview activity: label, packageName, icon and
 * previewIcon are read as name, pkg, originalBitmap and themedBitmap, and only the themed bitmap
 * can be replaced.
 */
package com.welrovan.theme.store.beans;

import android.graphics.Bitmap;

import model.ThemePreviewItem;

/** The preview activity's names for a ThemePreviewItem: name, pkg, originalBitmap, themedBitmap. */
public class ThemeItemBean extends ThemePreviewItem {
    public ThemeItemBean(String name, String pkg, Bitmap originalBitmap) {
        super(name, pkg, originalBitmap);
    }

    public String getName() { return label; }

    public String getPkg() { return packageName; }

    public Bitmap getOriginalBitmap() { return icon; }

    public Bitmap getThemedBitmap() { return previewIcon; }

    public void setThemedBitmap(Bitmap themedBitmap) { previewIcon = themedBitmap; }
}
