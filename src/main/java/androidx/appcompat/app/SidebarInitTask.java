package androidx.appcompat.app;

import com.model.s.slidingmenu.lib.SidebarLayoutCustom;

/** The app's own Runnable whose kind picks the work: 5 builds the sidebar's content (SidebarLayoutCustom). */
public final class SidebarInitTask implements Runnable {
    public final Object target;
    public final int kind;

    public SidebarInitTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                SidebarLayoutCustom.initialize((SidebarLayoutCustom) target);
                break;
            default:
                break;
        }
    }
}
