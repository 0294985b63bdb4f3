package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.appcompat.content.res.AppCompatResources;

import com.taboola.android.utils.AppUtils;
import com.welrovan.theme.store.stats.ThemeStats;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import prefs.PreferenceStore;
import shape.IconShape;

/**
 * The theme icon engine: a theme folder's icons (icons/<package>.png) and masks (masks/*.png), the
 * icon settings (shape or theme mask, scale, stroke, which apps), and an app icon drawn with them.
 */
public class ThemeUtil {
    /** One of the theme's own icon masks. */
    public static class ThemeMatchBean {
        public final Drawable drawable;
        final Bitmap mask;

        ThemeMatchBean(Context context, Bitmap mask) {
            this.mask = mask;
            drawable = new BitmapDrawable(context.getResources(), mask);
        }
    }

    private final Context mContext;
    private File mThemeDir;
    private final HashMap<String, Bitmap> mIcons = new HashMap<>();
    private final ArrayList<ThemeMatchBean> mMatches = new ArrayList<>();
    private final HashMap<IconShape, Bitmap> mShapeMasks = new HashMap<>();
    private float mIconScale = 1f;
    private IconShape mIconShape;
    private ThemeMatchBean mMatch;
    private int mSelectedShapeIndex;
    private boolean mStrokeAutoFit;
    private int mStrokeColor;
    private boolean mApplyToAllApps;

    /** With applied, starts from the applied theme and the icon settings saved when it was applied. */
    public ThemeUtil(Context context, boolean applied) {
        mContext = context.getApplicationContext();
        if (applied) {
            SharedPreferences prefs = context.getSharedPreferences(PreferenceStore.prefName(context), Context.MODE_PRIVATE);
            mIconScale = prefs.getFloat("icon_scale", 1f);
            mSelectedShapeIndex = prefs.getInt("icon_theme_match", 0);
            mStrokeAutoFit = prefs.getBoolean("shape_stroke_color_auto_fit", false);
            mStrokeColor = prefs.getInt("shape_stroke_color", 0);
            mApplyToAllApps = prefs.getBoolean("icon_shape_adapter_all_fpp", false);
            mIconShape = IconShape.fromKey(prefs.getString("theme_icon_shape", ""));
            mThemeDir = themeDir(ThemeStats.getName(context));
        }
    }

    /** The folder of a downloaded theme: under AppUtils.themesDir, else under .ThemePlay on external storage. */
    public static File themeDir(String name) {
        if (name == null) return null;
        File dir = new File(AppUtils.themesDir, name);
        return dir.exists() ? dir : new File(Environment.getExternalStorageDirectory(), ".ThemePlay/" + name);
    }

    public File getThemeDir() {
        return mThemeDir;
    }

    /** Makes the named theme the one drawn, with its icons and masks. */
    public void saveTheme(Context context, String themeName) {
        mThemeDir = themeDir(themeName);
        loadIcons();
    }

    /** Loads the current theme's icons and masks; a saved mask index picks the mask when no shape is set. */
    public void loadIcons() {
        mIcons.clear();
        mMatches.clear();
        mMatch = null;
        if (mThemeDir == null) return;
        File[] icons = new File(mThemeDir, "icons").listFiles();
        for (int i = 0; icons != null && i < icons.length; i++) {
            Bitmap icon = BitmapFactory.decodeFile(icons[i].getPath());
            if (icon != null) mIcons.put(icons[i].getName().replaceFirst("\\.png$", ""), icon);
        }
        File[] masks = new File(mThemeDir, "masks").listFiles();
        if (masks != null) Arrays.sort(masks);
        for (int i = 0; masks != null && i < masks.length; i++) {
            Bitmap mask = BitmapFactory.decodeFile(masks[i].getPath());
            if (mask != null) mMatches.add(new ThemeMatchBean(mContext, mask));
        }
        if ((mIconShape == null || mIconShape == IconShape.DEFAULT) && mSelectedShapeIndex < mMatches.size()) {
            mMatch = mMatches.get(mSelectedShapeIndex);
        }
    }

    /**
     * The app's icon as the theme draws it: the theme's own icon for the package when it has one,
     * cut to the chosen mask (for every app, or only those the theme has no icon for), with the
     * stroke colour as a border, at the chosen scale.
     */
    public Drawable createThemedIcon(Context context, BitmapDrawable original, String label, String pkg) {
        Bitmap themed = mIcons.get(pkg);
        Bitmap src = themed != null ? themed : original.getBitmap();
        Bitmap mask = themed != null && !mApplyToAllApps ? null : mMatch != null ? mMatch.mask : shapeMask(mIconShape);
        if (themed == null && mask == null && mIconScale == 1f) return original;
        int size = Math.max(original.getBitmap().getWidth(), original.getBitmap().getHeight());
        int scaledSize = Math.round(size * mIconScale);
        Rect rect = new Rect((size - scaledSize) / 2, (size - scaledSize) / 2, (size - scaledSize) / 2 + scaledSize, (size - scaledSize) / 2 + scaledSize);
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        if (mask == null) {
            canvas.drawBitmap(src, null, rect, paint);
        } else {
            int stroke = mStrokeAutoFit ? Bitmap.createScaledBitmap(src, 1, 1, true).getPixel(0, 0) | 0xFF000000 : mStrokeColor;
            if (stroke != 0) {
                paint.setColorFilter(new PorterDuffColorFilter(stroke, PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(mask, null, rect, paint);
                paint.setColorFilter(null);
                rect.inset(scaledSize / 16, scaledSize / 16);
            }
            Bitmap shaped = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas shapedCanvas = new Canvas(shaped);
            Rect bounds = new Rect(0, 0, rect.width(), rect.height());
            shapedCanvas.drawBitmap(mask, null, bounds, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            shapedCanvas.drawBitmap(src, null, bounds, paint);
            paint.setXfermode(null);
            canvas.drawBitmap(shaped, rect.left, rect.top, paint);
        }
        return new BitmapDrawable(mContext.getResources(), out);
    }

    private Bitmap shapeMask(IconShape shape) {
        if (shape == null || shape == IconShape.DEFAULT) return null;
        if (!mShapeMasks.containsKey(shape)) {
            mShapeMasks.put(shape, ViewUtils.drawableToBitmap(AppCompatResources.getDrawable(mContext, shape.maskRes), mContext));
        }
        return mShapeMasks.get(shape);
    }

    /** The plate the theme draws icons on (its chosen mask), or null when it has none; the argument is not used. */
    public Drawable getIconBackgroundDrawable(Object unused) {
        return mMatch == null ? null : mMatch.drawable;
    }

    public float getIconScale() { return mIconScale; }

    public void setIconScale(float scale) { mIconScale = scale; }

    public IconShape getIconShape() { return mIconShape; }

    /** A built-in shape; it replaces a chosen theme mask. */
    public void setIconShape(IconShape shape) {
        mIconShape = shape;
        mMatch = null;
    }

    public ArrayList<ThemeMatchBean> getThemeMatchBeans() { return mMatches; }

    /** One of the theme's masks; it replaces a chosen shape. */
    public void setThemeMatchBean(ThemeMatchBean match) {
        mMatch = match;
        mIconShape = null;
    }

    /** The position of the chosen shape in the settings panel, saved as icon_theme_match. */
    public int getSelectedShapeIndex() { return mSelectedShapeIndex; }

    public void setSelectedShapeIndex(int index) { mSelectedShapeIndex = index; }

    public boolean isStrokeAutoFit() { return mStrokeAutoFit; }

    /** The border takes each icon's own average colour. */
    public void setStrokeAutoFit() { mStrokeAutoFit = true; }

    public int getStrokeColor() { return mStrokeColor; }

    /** A fixed border colour; 0 draws none. */
    public void setStrokeColor(int color) {
        mStrokeColor = color;
        mStrokeAutoFit = false;
    }

    public boolean isApplyToAllApps() { return mApplyToAllApps; }

    public void setApplyToAllApps(boolean all) { mApplyToAllApps = all; }
}
