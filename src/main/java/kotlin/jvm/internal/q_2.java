package kotlin.jvm.internal;

/** The app's holder of one value that a task reads later (field a). */
public final class q_2 {
    public Object a;
}
