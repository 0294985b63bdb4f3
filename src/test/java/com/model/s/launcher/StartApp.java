/*
 * Starts the activity class named by the "start" system property under Robolectric, first starting
 * the stub server when the "server" boolean property is true, then idles the main looper for three
 * seconds so posted work runs. It lays the window's decor view out at a fixed 720x1280 pixels,
 * prints the hierarchy depth-first through print, and draws the same view into a bitmap saved as
 * PNG. Layout has to come before printing and drawing, because drawing uses the bounds that layout
 * assigns.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command, not a test of the suite: starts an activity under Robolectric
 * (-Dstart=class, the launcher by default), runs its main looper for a few seconds, prints the
 * view tree and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("start", "com.model.s.launcher.Launcher");
        if (Boolean.getBoolean("server")) server.StubServer.start(); // the catalogue stand-in (README)
        // asSubclass throws ClassCastException when the named class is not an Activity; setup
        // drives the activity through create, start and resume before get returns it.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force 720x1280 whatever the configured screen is, matching the bitmap
        // below so the drawing fills it exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    private static void print(View view, String indent) {
        String id = "";
        try {
            // getResourceEntryName throws for an id that has no resource entry, such as a
            // generated one, so the catch prints the bare number instead.
            if (view.getId() != View.NO_ID) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException unnamed) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level adds two spaces, so nesting depth shows as indentation in the output.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
