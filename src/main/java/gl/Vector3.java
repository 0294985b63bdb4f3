package gl;

/**
 * A point or offset in 3D, such as the camera eye the layers move with the tilt.
 */
public final class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3 set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }
}
