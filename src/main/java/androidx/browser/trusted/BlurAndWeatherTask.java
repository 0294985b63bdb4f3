package androidx.browser.trusted;

import android.content.Context;
import android.graphics.Bitmap;

import com.model.s.slidingmenu.lib.SidebarLayoutCustom;
import com.weather.widget.WeatherData;
import com.weather.widget.WeatherParser;
import com.weather.widget.WidgetWeatherActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's own Runnable whose kind picks the work on two arguments: 3 saves a blurred wallpaper
 * (Context, Bitmap) to image/blur, the file BlurWallpaperProvider reads back; 4 parses the cached
 * weather for the sidebar (SidebarLayoutCustom, WeatherInfo) and binds it on the UI thread.
 */
public final class BlurAndWeatherTask implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public BlurAndWeatherTask(int kind, Object first, Object second) {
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

            case 4 : {
                SidebarLayoutCustom sidebar = (SidebarLayoutCustom) first;
                WeatherParser.WeatherInfo info = (WeatherParser.WeatherInfo) second;
                WeatherData data = WeatherParser.parse(info, WidgetWeatherActivity.loadWeatherCache(sidebar.getContext()));
                if (data != null) {
                    sidebar.post(() -> SidebarLayoutCustom.bindWeatherData(sidebar, data, info));
                }
                break;
            }

            default :
                break;
        }
    }
}
