package androidx.browser.trusted;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's own Runnable whose kind picks the work on two arguments: 3 saves a blurred wallpaper
 * (Context, Bitmap) to image/blur, the file BlurWallpaperProvider reads back.
 */
public final class j_2 implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public j_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 3 : {
                Context context = (Context) first;
                File file = new File(context.getDir("image", Context.MODE_PRIVATE), "blur");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) second).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException ignored) {
                    // The next refresh blurs again.
                }
                break;
            }

            default :
                break;
        }
    }
}
