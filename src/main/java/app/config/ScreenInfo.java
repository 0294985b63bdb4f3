package app.config;

import com.badlogic.gdx.math.Matrix4;

/**
 * How a photo is turned on screen: its EXIF orientation (1 to 8) and the matching transform.
 */
public final class ScreenInfo {
    public int orientation;
    public Matrix4 transform;
}
