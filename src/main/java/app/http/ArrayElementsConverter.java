/*
 * Runs an element handler over each element of an array parameter in index order. Reflection lets
 * it take primitive and object arrays alike, and a null array adds nothing to the request.
 */
package app.http;

import java.lang.reflect.Array;

import javax.annotation.Nullable;

final class ArrayElementsConverter extends ParameterHandler<Object> {
    final ParameterHandler elementConverter;

    ArrayElementsConverter(ParameterHandler elementConverter) {
        this.elementConverter = elementConverter;
    }

    @Override
    final void apply(RequestBuilder requestBuilder, @Nullable Object array) {
        if (array == null) {
            return;
        }

        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            // Array.get boxes primitive elements before they reach the element handler.
            this.elementConverter.apply(requestBuilder, Array.get(array, i));
        }
    }
}
