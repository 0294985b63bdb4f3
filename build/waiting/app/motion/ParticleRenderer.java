// Placeholder: build/res.sh copies it only while src/main/java/app/motion/ParticleRenderer.java waits in
// build/pending (the particles issue), so that EffectLayerHolder compiles; this layer draws nothing.
package app.motion;

import android.content.Context;

import com.tortadex.JalraRoItem;

import effect.overlay.EffectLayer;

public final class ParticleRenderer extends EffectLayer {
    public ParticleRenderer(Context context) {
    }

    @Override
    public void onResize(int width, int height) {
    }

    @Override
    public void setItem(JalraRoItem item) {
    }

    @Override
    public void update() {
    }

    @Override
    public void onRelease() {
    }
}
