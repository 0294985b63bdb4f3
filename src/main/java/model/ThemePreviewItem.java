package model;

import android.graphics.Bitmap;

/** One sample app of the theme preview: label, package, its own icon and the icon as the theme draws it. */
public class ThemePreviewItem {
    protected String label;
    protected String packageName;
    protected Bitmap icon;
    protected Bitmap previewIcon;

    public ThemePreviewItem(String label, String packageName, Bitmap icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getLabel() { return label; }

    public String getPackageName() { return packageName; }

    public Bitmap getIcon() { return icon; }

    public Bitmap getPreviewIcon() { return previewIcon; }

    public void setPreviewIcon(Bitmap previewIcon) { this.previewIcon = previewIcon; }
}
