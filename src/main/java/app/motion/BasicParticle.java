/*
 * Plain particle whose pose can be set directly: setPose writes position, rotation and alpha in
 * one call. It ends once elapsed time passes its lifetime, and setting its dimensions defers to
 * the base class.
 */
package app.motion;

public final class BasicParticle extends Particle {
    /**
     * Scale and zoom are reset to 1 on every call, whatever they were before.
     */
    public final void setPose(float posX, float posY, float rotation, float alpha) {
        this.posX = posX;
        this.posY = posY;
        this.alpha = alpha;
        this.rotation = rotation;
        this.zoom = 1.0f;
        this.scale = 1.0f;
    }

    public BasicParticle(int[] ids, int[] widths, int[] heights) {
        super(ids, widths, heights);
    }

    @Override
    protected final boolean isDone() {
        // Strictly greater, so a particle whose elapsed time equals its lifetime still counts as
        // live.
        return this.elapsedTime > this.lifetime;
    }

    @Override
    public final void setDimensions(int width, int height) {
        super.setDimensions(width, height);
    }
}
