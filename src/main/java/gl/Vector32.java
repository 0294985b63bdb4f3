package gl;

/**
 * A point or offset in 3D, such as the camera eye the layers move with the tilt.
 */
public final class Vector32 {
    public float x;
    public float y;
    public float z;

    public Vector32 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
