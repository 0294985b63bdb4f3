package android.support.v4.media.session;

import android.opengl.GLES20;

public final class GlProgramStatus {
    /** The program's link status into out[0]. */
    public static void getLinkStatus(int program, int[] out) {
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, out, 0);
    }
}
