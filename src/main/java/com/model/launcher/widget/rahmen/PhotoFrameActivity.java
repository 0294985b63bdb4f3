package com.model.launcher.widget.rahmen;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.model.launcher.widget.rahmen.util.MySurfaceView;
import com.model.s10.launcher.R;

/**
 * The photo-frame screen: shows the picture of the intent's address to drag, pinch-zoom (down to
 * any size) and turn. The picture is loaded at each start, since the view lets it go with its surface.
 */
public class PhotoFrameActivity extends AppCompatActivity {
    private MySurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_frame_activity);
        surfaceView = findViewById(R.id.photo_frame_surface);
        surfaceView.removeMinScale();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getIntent().getData() != null) {
            surfaceView.loadWallpaper(getIntent().getData());
        }
    }
}
