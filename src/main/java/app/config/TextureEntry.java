package app.config;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

/**
 * A loaded picture and the transform it is drawn with.
 */
public final class TextureEntry {
    public Texture texture;
    public Matrix4 transform;
}
