package k4;

/**
 * A parallax layer whose tilt response can be scaled on each axis.
 */
public interface FlowRenderer {
    void setScaleX(float scaleX);

    void setScaleY(float scaleY);
}
