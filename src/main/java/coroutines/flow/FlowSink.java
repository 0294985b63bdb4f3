/*
 * Abstract sink: emit takes any Object, offer takes F and returns boolean.
 */
package coroutines.flow;

public abstract class FlowSink<F> {

    public abstract void emit(Object value);

    public abstract boolean offer(F value);
}
