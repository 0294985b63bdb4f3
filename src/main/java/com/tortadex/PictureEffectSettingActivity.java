package com.tortadex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * The settings screen of the picture effects. Its shape mask also cuts the gallery pictures the
 * picture disc shows.
 */
public class PictureEffectSettingActivity extends Activity {
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_ROUNDED = 1;

    /**
     * The bitmap cut to shape: a circle, a rounded square, or (any other shape) left square. Null
     * stays null.
     */
    public static Bitmap cropToShape(Context context, Bitmap bitmap, int shape) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float radius = shape == SHAPE_CIRCLE ? Math.min(bounds.width(), bounds.height()) / 2f
                : shape == SHAPE_ROUNDED ? Math.min(bounds.width(), bounds.height()) / 8f : 0f;
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return out;
    }
}
