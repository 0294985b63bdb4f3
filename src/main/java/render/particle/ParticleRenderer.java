/*
 * Draws one photo item as a textured quad with OpenGL ES 2.0, on top of the EditHandleLayer it
 * extends. On the first frame, or while a reload is pending, it decodes the item's bitmap, uploads
 * it as a texture and records its pixel size as the handle size. An unscaled item that is larger
 * than the view is shrunk to half the view. Each frame then rebuilds the quad from that size and
 * the item scale, builds a perspective camera adjusted by applyTilt, applies the item's position
 * and angle, and draws with premultiplied-alpha blending before the base layer draws.
 * onSurfaceCreated must run first to build the program and look up its locations.
 */
package render.particle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;

import com.tortadex.photo.PhotoItem;
import com.model.s10.launcher.R;

import java.io.File;
import java.nio.Buffer;
import java.nio.FloatBuffer;

import gl.GlUtil;
import gl.ShaderLoader;
import gl.TextureLoader;
import gl.Vector3;

import effect.overlay.EditHandleLayer;

public final class ParticleRenderer extends EditHandleLayer {
    
    /**
     * Together with a null textureIds, this makes onDrawFrame decode and upload the bitmap. It is
     * cleared only after an upload.
     */
    private boolean needsReload = true;
    private int[] textureIds;
    private int[] widths;
    private int[] heights;
    private int program;
    /**
     * Receives the vertex and fragment shader ids from createProgram, so onSurfaceCreated can
     * delete them before building a new program.
     */
    private int[] shaderIds = new int[2];
    private float[] projectionMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] mvpMatrix = new float[16];
    private int mvpLocation;
    private int positionLocation;
    private int texCoordLocation;
    private int alphaLocation;
    /**
     * Quad corners in triangle-strip order: top-left, bottom-left, top-right, bottom-right, three
     * floats each. The x and y values are overwritten every frame.
     */
    private float[] vertexData = {
            
            -1, 1, 0,
            -1, -1, 0,
            1, 1, 0,
            1, -1, 0
    };
    /**
     * Texture coordinates in the same corner order as the vertices, with v = 0 paired with the top
     * vertices.
     */
    private float[] texCoordData = {
            0, 0,
            0, 1,
            1, 0,
            1, 1
    };
    private Vector3 camera = new Vector3();
    private FloatBuffer texCoordBuffer = GlUtil.createFloatBuffer(texCoordData);
    private FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(vertexData);

    public ParticleRenderer(Context c) {
        super(c);
    }

    @Override
    public final void onDrawFrame() {
        if (needsReload || textureIds == null) {
            if (item != null && (item instanceof PhotoItem)) {
                PhotoItem photoItem = (PhotoItem) item;
                // Sized for a single texture. If decoding throws, textureIds is reset to null, so
                // the next frame tries again.
                textureIds = new int[1];
                widths = new int[1];
                heights = new int[1];
                Bitmap bitmap = null;
                boolean decoded = true;
                try {
                    Bitmap source;
                    if (photoItem.fromResource) {
                        source = BitmapFactory.decodeResource(context.getResources(), 0);
                    } else {
                        String fileName = photoItem.getFilePath();
                        // Joins resourcePath and the file name when a resource directory is set;
                        // otherwise the file path is used as given.
                        source = BitmapFactory.decodeFile(!TextUtils.isEmpty(item.resourcePath)
                                ? item.resourcePath + File.separator + fileName : fileName);
                    }
                    // Copies into a mutable ARGB_8888 bitmap. A null decode result throws here and
                    // takes the catch path.
                    bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                } catch (Exception e) {
                    textureIds = null;
                    decoded = false;
                }
                if (decoded) {
                    int[] size = new int[2];
                    textureIds[0] = TextureLoader.loadTexture(bitmap, size);
                    widths[0] = size[0];
                    heights[0] = size[1];
                    if (textureIds != null) {
                        needsReload = false;
                        handleWidthPx = widths[0];
                        handleHeightPx = size[1];
                        // 图片过大时缩放到视图的一半
                        if (item.scale == 1.0F) {
                            if (widths[0] >= viewWidth || size[1] >= viewHeight) {
                                // Example: a 2000x1000 image in a 1080x1920 view gives
                                // min(540/2000, 960/1000) = 0.27.
                                item.scale = Math.min(viewWidth / 2.0F / widths[0], viewHeight / 2.0F / size[1]);
                            }
                        }
                    }
                }
            }
        }
        if (textureIds == null) {
            return;
        }
        int texId = textureIds[0];
        updateBounds();


        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied-alpha blending: the source colour is added as is, and the destination is
        // scaled by one minus source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        if (item != null) {
            float scale = item.scale;
            // Half-extents in the units of the z = 0 plane. Example: 540 px in a 1080 px wide view
            // with aspectRatio 0.5625 gives w = 0.28125, and scale 2 gives x = 0.5625.
            float w = (float) handleWidthPx / (float) viewWidth * aspectRatio;
            float h = (float) handleHeightPx / (float) viewHeight;
            float x = scale * w;
            float y = scale * h;
            vertexData[0] = -x;
            vertexData[1] = y;
            vertexData[3] = -x;
            vertexData[4] = -y;
            vertexData[6] = x;
            vertexData[7] = y;
            vertexData[9] = x;
            vertexData[10] = -y;
            ((Buffer) vertexBuffer).position(0);
            vertexBuffer.put(vertexData);
            ((Buffer) vertexBuffer).position(0);
            texCoordData[0] = 0;
            texCoordData[1] = 0;

            texCoordData[2] = 0;
            texCoordData[3] = 1;
            texCoordData[4] = 1;
            texCoordData[5] = 0;
            texCoordData[6] = 1;
            texCoordData[7] = 1;
            ((Buffer) texCoordBuffer).position(0);
            texCoordBuffer.put(texCoordData);
            ((Buffer) texCoordBuffer).position(0);
        }
        if (item != null) {
            Matrix.setIdentityM(viewMatrix, 0);
            // With near plane 1, half-height 0.05 and half-width aspectRatio/20, the plane z = 0,
            // 20 units from the camera, spans x from -aspectRatio to aspectRatio and y from -1 to
            // 1. These are the units the quad half-extents use.
            Matrix.frustumM(projectionMatrix, 0, -aspectRatio / 20, aspectRatio / 20, -0.05f, 0.05f, 1, 40);
            camera.set(0, 0, 20);
            applyTilt(viewMatrix, camera);
            // setLookAtM overwrites viewMatrix. The eye looks straight along -z at its own x and
            // y, so only the camera values left by applyTilt affect the view.
            Matrix.setLookAtM(viewMatrix, 0, camera.x, camera.y, camera.z, camera.x, camera.y, 0, 0, 1, 0);
            // Translation then rotation about z, so the quad turns around its own centre and is
            // then placed at the item position.
            Matrix.translateM(viewMatrix, 0, item.posX, item.posY, item.posZ);
            Matrix.rotateM(viewMatrix, 0, item.angle, 0, 0, 1);
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        // Alpha is passed as a constant attribute value, because its attribute array is never
        // enabled.
        GLES20.glVertexAttrib1f(alphaLocation, item.alpha);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        // 12 floats / 3 = 4 vertices, drawn as two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexData.length / 3);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glDisable(GLES20.GL_BLEND);
        // Base-layer drawing runs after the photo, with blending already disabled.
        super.onDrawFrame();
    }

    @Override
    public final void onSurfaceCreated() {
        // Unbinds and deletes any previous program and shaders before building new ones. On the
        // first call the ids are 0, which GL ignores.
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(program);
        program = GlUtil.createProgram(ShaderLoader.loadShaderSource(R.raw.vertex_particle, context),
                ShaderLoader.loadShaderSource(R.raw.fragment_particle, context), shaderIds);
        // Looked up by name in the particle shaders; a name absent from the program yields -1.
        mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoords");
        alphaLocation = GLES20.glGetAttribLocation(program, "a_Alpha");
    }


    @Override
    public final void onRelease() {
        // Leaves textureIds null, so the next onDrawFrame reloads and re-uploads the bitmap.
        if (textureIds != null && textureIds.length > 0) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            textureIds = null;
        }
        
    }

}
