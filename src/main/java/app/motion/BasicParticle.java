package app.motion;

public final class BasicParticle extends Particle {
    /**
     * Alpha and zoom are reset to 1 on every call, whatever they were before.
     */
    public final void setPose(float posX, float posY, float rotation, float scale) {
        this.posX = posX;
        this.posY = posY;
        this.alpha = 1.0f;
        this.rotation = rotation;
        this.zoom = 1.0f;
        this.scale = scale;
    }

    public BasicParticle(int[] iArr, int[] iArr2, int[] iArr3) {
        super(iArr, iArr2, iArr3);
    }

    @Override
    protected final boolean isFinished() {
        // Strictly greater, so the particle lasts one more update at age == lifetime.
        return this.age > this.lifetime;
    }

    @Override
    public final void setDimensions(int i, int i2) {
        super.setDimensions(i, i2);
    }
}
