/*
 * Draws a quad that carries two sets of texture coordinates, using a shader program supplied by
 * the caller. Vertices are interleaved in one float array. setTexCoords and drawQuad edit that
 * array in place, and drawQuad copies it into the vertex buffer before each draw. The program must
 * be set before useProgram, and useProgram must come before bindTexture and drawQuad, because the
 * uniforms they write apply to the current program. setOrthoProjection must run before drawQuad.
 */
package jalraro.geometry;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import gl.GlUtil;

/**
 * 多纹理的quad渲染
 */
public final class TexturedQuad {
    // 每个顶点：位置(2)、纹理坐标0(2)、纹理坐标1(2)
    private FloatBuffer vertexBuffer;
    /**
     * Each vertex is 6 floats, a 24-byte stride: position at float 0, the first texture
     * coordinates at float 2, and the second at float 4, matching the offsets used in drawQuad.
     */
    private float[] vertices = new float[]{
            0, 0, 0, 0, 0, 0, // 左下
            0, 1, 0, 1, 0, 1, // 左上
            1, 1, 1, 1, 1, 1, // 右上
            1, 0, 1, 0, 1, 0 // 右下
    };
    private ShortBuffer indexBuffer;
    /**
     * The order bottom-left, top-left, bottom-right, top-right, drawn as a triangle strip, covers
     * the quad with two triangles.
     */
    private short[] indices = new short[]{0, 1, 3, 2};

    private float[] projection = new float[16];

    private int positionAttrib;
    private int texCoord0Attrib;
    private int texCoord1Attrib;

    private int program;

    TexturedQuad() {
        vertexBuffer = GlUtil.createFloatBuffer(vertices);
        vertexBuffer.position(0);

        // Two bytes per short, stored in native byte order for the client-side index array.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(indices.length * 2);
        byteBuffer.order(ByteOrder.nativeOrder());
        indexBuffer = byteBuffer.asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);
    }

    /**
     * Binds the texture to unit GL_TEXTURE0 + index and points the sampler "texture_" + index at it.
     */
    public final void bindTexture(int texture, int index) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The uniform is looked up by name on every call. For example, index 1 binds unit
        // GL_TEXTURE1 and sets the sampler "texture_1" to 1.
        int loc = GLES20.glGetUniformLocation(program, "texture_" + index);
        GLES20.glUniform1i(loc, index);
    }

    public final void useProgram() {
        GLES20.glUseProgram(program);
    }

    public final void disableAttribs() {
        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoord0Attrib);
        GLES20.glDisableVertexAttribArray(texCoord1Attrib);
        // Also unbinds the program, so useProgram is needed again before the next draw.
        GLES20.glUseProgram(0);
    }

    public final void drawQuad(float x, float y) {
        // The quad spans from the origin to (x, y) in projection units. For example, drawQuad(720,
        // 1280) gives the corners (0,0), (0,1280), (720,1280) and (720,0). Only the position slots
        // are overwritten; the texture coordinates keep the values from setTexCoords.
        vertices[0] = 0;
        vertices[1] = 0;
        vertices[6] = 0;
        vertices[7] = 0 + y;
        vertices[12] = 0 + x;
        vertices[13] = 0 + y;
        vertices[18] = 0 + x;
        vertices[19] = 0;

        vertexBuffer.position(0);
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        vertexBuffer.position(0);

        positionAttrib = GLES20.glGetAttribLocation(program, "a_position");
        GLES20.glEnableVertexAttribArray(positionAttrib);
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 24, vertexBuffer);
        vertexBuffer.position(0);
        // All three attributes read the same buffer with a 24-byte stride. The buffer position
        // selects the first float, so position 2 means byte offset 8 for a_texCoord0, and position
        // 4 means byte offset 16 for a_texCoord1.
        vertexBuffer.position(2);

        texCoord0Attrib = GLES20.glGetAttribLocation(program, "a_texCoord0");
        GLES20.glEnableVertexAttribArray(texCoord0Attrib);
        GLES20.glVertexAttribPointer(texCoord0Attrib, 2, GLES20.GL_FLOAT, false, 24, vertexBuffer);
        vertexBuffer.position(0);

        vertexBuffer.position(4);

        texCoord1Attrib = GLES20.glGetAttribLocation(program, "a_texCoord1");
        GLES20.glEnableVertexAttribArray(texCoord1Attrib);
        GLES20.glVertexAttribPointer(texCoord1Attrib, 2, GLES20.GL_FLOAT, false, 24, vertexBuffer);

        vertexBuffer.position(0);

        int u_projTrans = GLES20.glGetUniformLocation(program, "u_projTrans");
        // The projection is uploaded on every draw, so a later setOrthoProjection takes effect on
        // the next drawQuad.
        GLES20.glUniformMatrix4fv(u_projTrans, 1, false, projection, 0);

        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, 4, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
    }

    /**
     * 设置第flipX组纹理坐标，region为null时使用整个[0, 1]区域
     */
    public final void setTexCoords(int flipX, TextureRegion region) {
        // flipX picks the coordinate set: 0 writes floats 2–3 of each vertex and 1 writes floats
        // 4–5. uv is read as [u0, v0, u1, v1], giving vertex 0 (u0, v0), vertex 1 (u0, v1), vertex
        // 2 (u1, v1) and vertex 3 (u1, v0).
        if (region != null) {
            float[] uv = region.getUv();
            vertices[flipX * 2 + 2] = uv[0];
            vertices[flipX * 2 + 3] = uv[1];
            vertices[flipX * 2 + 8] = uv[0];
            vertices[flipX * 2 + 9] = uv[3];
            vertices[flipX * 2 + 14] = uv[2];
            vertices[flipX * 2 + 15] = uv[3];

            vertices[flipX * 2 + 20] = uv[2];
            vertices[flipX * 2 + 21] = uv[1];
        } else {
            vertices[flipX * 2 + 2] = 0;
            vertices[flipX * 2 + 3] = 0;
            vertices[flipX * 2 + 8] = 0;
            vertices[flipX * 2 + 9] = 1;
            vertices[flipX * 2 + 14] = 1;
            vertices[flipX * 2 + 15] = 1;

            vertices[flipX * 2 + 20] = 1;
            vertices[flipX * 2 + 21] = 0;
        }
    }

    public final void setOrthoProjection(int w, int h) {
        // Maps x in [0, w] and y in [0, h] to clip space with the origin at the bottom-left and
        // depth range [0, 1]. For example, with w = 720, x = 360 lands at clip x 0.
        Matrix.orthoM(projection, 0, 0, 0 + w, 0, 0 + h, 0, 1);
    }

    public final void release() {
        // After this call the arrays and buffers are null, so drawQuad and setTexCoords must not
        // be called again. The GL program is not deleted here.
        vertices = null;
        indices = null;
        vertexBuffer.clear();
        vertexBuffer = null;
        indexBuffer.clear();
        indexBuffer = null;
    }

    /**
     * 设置多纹理的渲染程序
     */
    public final void setProgram(int program) {
        this.program = program;
    }
}
