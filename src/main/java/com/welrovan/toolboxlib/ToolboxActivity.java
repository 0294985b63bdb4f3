package com.welrovan.toolboxlib;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.toolboxlib.views.ToolboxThemeView;
import com.welrovan.toolboxlib.views.ToolboxWallpaperView;
import com.welrovan.toolboxlib.views.ToolboxWeatherView;

/** The toolbox picker: the theme or wallpaper chosen here goes back to the screen that asked for it. */
public class ToolboxActivity extends AppCompatActivity {
    /** A host that may take a theme tap itself (true) instead of returning the theme. */
    public interface ThemeItemClickListener {
        boolean onThemeItemClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(new ToolboxThemeView(this, null));
        root.addView(new ToolboxWallpaperView(this, null));
        root.addView(new ToolboxWeatherView(this, null));
        setContentView(root);
    }
}
