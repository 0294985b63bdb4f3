package coroutines.flow;

import internal.StateToken;

final public class FlowSymbols {

    /**
     * Single shared instance, so holders can compare against it by reference.
     */
    public static final StateToken nullSymbol = new StateToken("NULL");
}
