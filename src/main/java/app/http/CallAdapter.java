/*
 * Turns an HttpCall into another return type, and a Factory's get may return null for unsupported
 * types.
 */
package app.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public interface CallAdapter<R, T> {
    Type getResponseType();

    T adapt(HttpCall<R> call);

    public abstract static class Factory {
        @Nullable
        public abstract CallAdapter get(Type returnType, Annotation[] annotations);
    }
}
