package kotlin.jvm.internal;

/** The app's holder of one value that a task reads later (field value). */
public final class ValueHolder {
    public Object value;
}
