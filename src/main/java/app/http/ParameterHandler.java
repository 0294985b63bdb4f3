package app.http;

import javax.annotation.Nullable;

/**
 * Applies one method argument to the request being built (Retrofit keeps its own package-private).
 */
abstract class ParameterHandler<T> {
    abstract void apply(RequestBuilder builder, @Nullable T value);
}
