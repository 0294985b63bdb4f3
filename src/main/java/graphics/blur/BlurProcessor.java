/*
 * Blurs an input texture on the GPU with libGDX by ping-ponging between two same-sized RGBA
 * framebuffers. The constructor allocates both buffers, the shader named "blur" and a SpriteBatch;
 * any exception marks the processor not ready, and blur then does nothing. Callers set the input
 * texture, call blur, and read the result from buffer A through getOutputTexture. dispose frees
 * the buffers, batch and shader.
 */
package graphics.blur;

import com.android.billingclient.api.Helpers;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public final class BlurProcessor {

    private int width;

    private int height;

    private int blurPasses;

    private boolean ready;

    private SpriteBatch batch;

    private Texture inputTexture;

    private FrameBuffer frameBufferA;

    private FrameBuffer frameBufferB;

    private ShaderProgram blurShader;

    public BlurProcessor(int width, int height) {
        try {
            this.width = width;
            this.height = height;
            // Each pass draws once horizontally and once vertically, so one blur call makes 40
            // shader draws.
            this.blurPasses = 20;

            this.frameBufferA = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);
            this.frameBufferB = new FrameBuffer(Pixmap.Format.RGBA8888, width, height, false);

            this.blurShader = Helpers.loadShader("blur");
            this.blurShader.begin();
            this.blurShader.setUniformf("dir", 0f, 0f);
            // The shader receives the buffer size in pixels, e.g. 256 and 256 for a 256×256
            // processor.
            this.blurShader.setUniformf("resolution", width, height);
            this.blurShader.setUniformf("radius", 1f);

            this.batch = new SpriteBatch();
            this.ready = true;
        } catch (Exception ignore) {
            this.ready = false;
        }
    }

    public final Texture getOutputTexture() {
        return this.frameBufferA.getColorBufferTexture();
    }

    public final void blur() {
        if (!ready) {
            return;
        }

        // Checked only when ready, so a processor that failed to build returns quietly even with
        // no input.
        if (inputTexture == null) {
            throw new IllegalArgumentException("Input texture cannot be null");
        }

        this.frameBufferA.begin(); {
            // Opaque mid-grey fills A before the input is copied over it.
            Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1f);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            // A null shader makes the batch use its default shader, so this first copy is not
            // blurred.
            this.batch.setShader(null);
            // Maps drawing coordinates one-to-one onto buffer pixels, from 0,0 to width,height.
            this.batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);

            this.batch.begin();
            {
                // The whole input texture is stretched to the buffer size and flipped vertically
                // (last argument true).
                this.batch.draw(
                        inputTexture,
                        0, 0,
                        width, height,
                        0, 0,
                        inputTexture.getWidth(), inputTexture.getHeight(),
                        false, true);
            }
            // Flushing before end sends the batched sprite into A; otherwise it would be drawn
            // later into whatever target is bound.
            this.batch.flush();
        } this.frameBufferA.end();

        // Each iteration goes A to B horizontally and then B back to A vertically, so the final
        // image always ends up in A.
        for (int iterationIndex = 0; iterationIndex < blurPasses; iterationIndex++) {
            // A -> B (H-Blur)
            this.batch.setShader(blurShader);
            blurShader.setUniformf("dir", 1f, 0f);
            blurShader.setUniformf("radius", 1f);

            this.frameBufferB.begin(); {
                this.batch.draw(frameBufferA.getColorBufferTexture(), 0, 0, width, height);
                this.batch.flush();
            } this.frameBufferB.end();

            // B -> A (V-Blur)
            blurShader.setUniformf("dir", 0f, 1f);
            blurShader.setUniformf("radius", 1f);

            this.frameBufferA.begin(); {
                this.batch.draw(frameBufferB.getColorBufferTexture(), 0, 0, width, height);
                this.batch.flush();
            } this.frameBufferA.end();
        }

        // Closes the batch that was opened for the first copy and kept open through every pass.
        this.batch.end();
    }

    public final void dispose() {
        // Null checks allow dispose after a constructor that failed partway; the input texture
        // stays with the caller and is not disposed.
        if (frameBufferA != null) {
            frameBufferA.dispose();
        }

        if (frameBufferB != null) {
            frameBufferB.dispose();
        }

        if (batch != null) {
            batch.dispose();
        }

        if (blurShader != null) {
            blurShader.dispose();
        }
    }

    public final void setInputTexture(Texture inputTexture) {
        this.inputTexture = inputTexture;
    }
}
