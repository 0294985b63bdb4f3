package app.http;

import java.lang.reflect.Array;

import javax.annotation.Nullable;

final class ArrayElementsConverter extends ParameterHandler<Object> {
    final ParameterHandler elementConverter;

    ArrayElementsConverter(ParameterHandler elementConverter) {
        this.elementConverter = elementConverter;
    }

    @Override
    final void apply(RequestBuilder requestBuilder, @Nullable Object object) {
        // A null array adds nothing to the request.
        if (object == null) {
            return;
        }

        // Primitive arrays work too, since Array.get boxes each element.
        int length = Array.getLength(object);
        for (int i = 0; i < length; i++) {
            this.elementConverter.apply(requestBuilder, Array.get(object, i));
        }
    }
}
