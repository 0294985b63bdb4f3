/*
 * Checks how TextureRegion maps pixels to UV and how TexturedQuad talks to GLES20. A Robolectric
 * shadow logs texture binds and uniform lookups, and copies the a_texCoord1 pairs out of the
 * vertex buffer passed for that attribute.
 */
package jalraro.geometry;

import static org.junit.Assert.*;

import android.opengl.GLES20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TexturedQuadTest.Gl.class)
public class TexturedQuadTest {
    @Implements(GLES20.class)
    public static class Gl {
        static final ArrayList<String> calls = new ArrayList<>();
        static float[] texCoords1 = new float[8];

        @Implementation
        protected static void glBindTexture(int target, int texture) {
            calls.add("bind " + texture);
        }

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            calls.add(name);
            return 5;
        }

        @Implementation
        protected static int glGetAttribLocation(int program, String name) {
            return name.equals("a_texCoord1") ? 2 : 0;
        }

        @Implementation
        protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer buffer) {
            if (index == 2) {
                // Each vertex is read as six floats with a_texCoord1 at offsets 4 and 5; duplicate
                // leaves the caller's buffer position alone.
                FloatBuffer floats = ((FloatBuffer) buffer).duplicate();
                for (int v = 0; v < 4; v++) {
                    texCoords1[2 * v] = floats.get(4 + 6 * v);
                    texCoords1[2 * v + 1] = floats.get(5 + 6 * v);
                }
            }
        }
    }

    @Test
    public void regionsMapToTexCoordsAndTexturesBindByUnit() {
        TextureRegion.Builder builder = new TextureRegion.Builder();
        builder.setViewSize(200, 100);
        builder.setRegion(50, 0, 50, 100);
        // A strip 50 px wide starting at x 50 of a 200 by 100 view gives u from 0.25 to 0.5. With
        // flipY, v runs from 1 to 0, and the pixel rect stays as given despite scale 2.
        builder.setScale(2);
        builder.setFlipY(true);
        TextureRegion region = builder.build();
        assertArrayEquals(new float[]{0.25f, 1f, 0.5f, 0f}, region.getUv(), 0);
        assertArrayEquals(new int[]{50, 0, 50, 100}, region.getPixelRect());

        TexturedQuad quad = new TexturedQuad();
        quad.setProgram(3);
        quad.setOrthoProjection(200, 100);
        quad.setTexCoords(1, region);
        quad.bindTexture(42, 1);
        quad.drawQuad(200, 100);
        // vertices run bottom-left, top-left, top-right, bottom-right
        assertArrayEquals(new float[]{0.25f, 1f, 0.25f, 0f, 0.5f, 0f, 0.5f, 1f}, Gl.texCoords1, 0);
        // The texture is bound before uniform texture_1, named after unit 1, is looked up, and the
        // projection uniform follows.
        assertEquals("bind 42", Gl.calls.get(0));
        assertEquals("texture_1", Gl.calls.get(1));
        assertEquals("u_projTrans", Gl.calls.get(2));
    }
}
