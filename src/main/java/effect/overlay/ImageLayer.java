/*
 * Draws pictures as textured quads with a GL ES 2.0 program whose output is the texture sample
 * times a per-quad alpha. setItem picks the paths, onSurfaceCreated builds the program and looks
 * up its inputs, and onResize keeps the view size. onDrawFrame uploads the textures once, then
 * sets the shared GL state before calling drawFrame. Subclasses override drawFrame and build their
 * quads with cropUv and drawQuad.
 */
package effect.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.model.s10.launcher.R;

import java.nio.FloatBuffer;

import gl.GlUtil;
import gl.ShaderLoader;
import gl.TextureLoader;

/**
 * Draws the background picture over the whole view, centre-cropped. The other full-screen picture
 * layers build on it: they set paths and draw their pictures with drawQuad.
 */
public class ImageLayer extends EffectLayer {
    protected Context context;
    /**
     * Set by onResize; while either is 0, onDrawFrame draws nothing, which also keeps cropUv from
     * dividing by a zero height.
     */
    protected int viewWidth;
    protected int viewHeight;
    // the pictures to show, loaded into textures on the first frame
    protected String[] paths;
    /**
     * One texture id per path, parallel to sizes; 0 where a path is null or its file does not
     * decode, and null before loading or after onRelease.
     */
    protected int[] textures;
    protected int[][] sizes;
    private int program;
    private final int[] shaderIds = new int[2];
    private int mvpLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int alphaLocation;
    /**
     * Left as the identity, so quad corners are given directly in clip space, -1..1.
     */
    private final float[] mvp = new float[16];
    private final FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(new float[12]);
    private final FloatBuffer texCoordBuffer = GlUtil.createFloatBuffer(new float[8]);

    public ImageLayer(Context ctx) {
        context = ctx;
        Matrix.setIdentityM(mvp, 0);
    }

    @Override
    public void setItem(JalraRoItem item) {
        if (item instanceof BackgroundItem) {
            paths = new String[]{((BackgroundItem) item).getSourceFile()};
        }
    }

    @Override
    public void onResize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onSurfaceCreated() {
        // Drops the shaders and program of any earlier surface before building new ones; on the
        // first call the ids are 0, which GL ignores.
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);
        program = GlUtil.createProgram(ShaderLoader.loadShaderSource(R.raw.vertex_particle, context),
                "precision mediump float;\n"
                        + "uniform sampler2D u_TextureUnit;\n"
                        + "varying vec2 v_TexCoords;\n"
                        + "varying float v_Alpha;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(u_TextureUnit, v_TexCoords) * v_Alpha;\n"
                        + "}", shaderIds);
        mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoords");
        // a_Alpha is never fed from an array; drawQuad sets it as a constant vertex attribute.
        alphaLocation = GLES20.glGetAttribLocation(program, "a_Alpha");
    }

    /**
     * The per-frame draw: loads the pictures once, then draws them.
     */
    @Override
    public void onDrawFrame() {
        // Uploading needs a current GL context, which this callback has; a file that fails to
        // decode gives texture 0 and size {0, 0}, which cropUv treats as ratio 1.
        if (textures == null && paths != null) {
            textures = new int[paths.length];
            sizes = new int[paths.length][2];
            for (int i = 0; i < paths.length; i++) {
                Bitmap bitmap = paths[i] == null ? null : BitmapFactory.decodeFile(paths[i]);
                textures[i] = TextureLoader.loadTexture(bitmap, sizes[i]);
            }
        }
        if (textures == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE with ONE_MINUS_SRC_ALPHA is premultiplied blending, matching the shader scaling the
        // whole colour, alpha included, by v_Alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The sampler uniform is never set, so it stays at unit 0, the unit made active here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        drawFrame();
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    protected void drawFrame() {
        float[] uv = cropUv(0);
        drawQuad(textures[0], -1, 1, 1, -1, uv[0], uv[1], uv[2], uv[3], 1f);
    }

    /**
     * The part {u0, v0, u1, v1} of picture i that fills the view without stretching it.
     */
    protected final float[] cropUv(int i) {
        // A wider picture than the view loses equal margins left and right, a taller one top and
        // bottom. A 2000x1000 picture (2.0) on a 1080x1920 view (0.5625) gives margin (1 - 0.5625
        // / 2) / 2 = 0.359, so u runs 0.359..0.641 and v 0..1.
        float picture = sizes[i][1] == 0 ? 1f : sizes[i][0] / (float) sizes[i][1];
        float view = viewWidth / (float) viewHeight;
        if (picture > view) {
            float margin = (1 - view / picture) / 2;
            return new float[]{margin, 0, 1 - margin, 1};
        }
        float margin = (1 - picture / view) / 2;
        return new float[]{0, margin, 1, 1 - margin};
    }

    /**
     * Draws a texture into the rectangle (left, top, right, bottom) of the view, -1..1 on each
     * axis with y up, taking the part (u0, v0, u1, v1) of it.
     */
    protected final void drawQuad(int texture, float left, float top, float right, float bottom,
                                  float u0, float v0, float u1, float v1, float alpha) {
        vertexBuffer.position(0);
        // Corners go top-left, bottom-left, top-right, bottom-right, the order a four-vertex
        // triangle strip needs for two triangles covering the rectangle; the UVs follow the same
        // order, v0 at the top.
        vertexBuffer.put(new float[]{left, top, 0, left, bottom, 0, right, top, 0, right, bottom, 0}).position(0);
        texCoordBuffer.position(0);
        texCoordBuffer.put(new float[]{u0, v0, u0, v1, u1, v0, u1, v1}).position(0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glVertexAttrib1f(alphaLocation, alpha);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onRelease() {
        // Nulling textures makes the next onDrawFrame upload the pictures from paths again.
        if (textures != null) {
            GLES20.glDeleteTextures(textures.length, textures, 0);
            textures = null;
        }
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);
    }

    /**
     * The holder's destroy hook.
     */
    @Override
    public void onDestroy() {
        onRelease();
    }
}
