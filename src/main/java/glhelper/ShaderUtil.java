package glhelper;

import android.opengl.GLES20;
import android.util.Log;

import gl.GlUtil;

/**
 * Shader compile and GL error checks for the image-wall renderer.
 */
public final class ShaderUtil {
    /** Screen orientation the renderer was made for; 0 until set. */
    public static int orientationMode;

    public static int loadShader(int type, String source) {
        return GlUtil.loadShader(type, source);
    }

    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GlUtil", op + ": glError " + error);
        }
    }
}
