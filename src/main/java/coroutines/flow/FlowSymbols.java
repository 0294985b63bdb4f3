/*
 * Shares one Symbol labelled NULL for use by flow code.
 */
package coroutines.flow;

import kotlinx.coroutines.internal.Symbol;

final public class FlowSymbols {

    public static final Symbol nullSymbol = new Symbol("NULL");
}
