/*
 * Supplies converters for body types that need no serialization library. On the request side these
 * are bodies already typed as RequestBody, and on the response side ResponseBody, Void and Kotlin
 * Unit. Each lookup returns a shared singleton converter or null, and a null result leaves the
 * type to other factories. A ResponseBody is either passed through live or copied into memory.
 * Void and Unit results close the body without reading it.
 */
package app.http;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Streaming;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;
import okio.Buffer;
import kotlin.Unit;
import okhttp3.RequestBody;

final class BuiltInConverterFactory extends Converter.Factory {
    /**
     * Cleared on the first NoClassDefFoundError, so later calls skip the Unit check.
     */
    private boolean kotlinAvailable = true;

    @Override
    @Nullable
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Passes through any type assignable to RequestBody and returns null for all other types.
        return RequestBody.class.isAssignableFrom(getRawType(type))
                ? BuiltInConverterFactory.RequestBodyIdentity.INSTANCE
                : null;
    }

    @Override
    @Nullable
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Matches only the exact ResponseBody class, not subclasses, unlike the assignability test
        // on the request side.
        if (type == ResponseBody.class) {
            // A method marked Streaming gets the live body for incremental reading, and any other
            // method gets a fully buffered copy.
            return Utils.isAnnotationPresent(annotations, Streaming.class)
                    ? BuiltInConverterFactory.IdentityBodyConverter.INSTANCE
                    : BuiltInConverterFactory.BufferedBodyConverter.INSTANCE;
        } else if (type == Void.class) {
            // Void results carry no content, so the converter closes the body and returns null.
            return BuiltInConverterFactory.VoidBodyConverter.INSTANCE;
        } else {
            if (kotlinAvailable) {
                try {
                    // Comparing with Unit.class loads that class, which throws
                    // NoClassDefFoundError when it is absent at runtime.
                    if (type == Unit.class) {
                        return BuiltInConverterFactory.UnitBodyConverter.INSTANCE;
                    }
                } catch (NoClassDefFoundError error) {
                    // The error is swallowed so the lookup falls through to null instead of
                    // failing the whole call.
                    kotlinAvailable = false;
                }
            }
            // Null for every other type, including once Unit is known to be missing.
            return null;
        }
    }

    /**
     * The body is returned unchanged, so the caller must read and close it.
     */
    static final class IdentityBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final IdentityBodyConverter INSTANCE = new IdentityBodyConverter();

        @Override
        public final ResponseBody convert(ResponseBody value) {
            return value;
        }
    }

    static final class BufferedBodyConverter implements Converter<ResponseBody, ResponseBody> {
        static final BufferedBodyConverter INSTANCE = new BufferedBodyConverter();

        @Override
        public final ResponseBody convert(ResponseBody value) throws IOException {
            try {
                // Every byte of the source is read into memory before the copy is built.
                Buffer buffer = new Buffer();
                value.source().readAll(buffer);
                // The copy keeps the original media type and declared length, and that length may
                // be -1 when it is unknown.
                return ResponseBody.create(value.contentType(), value.contentLength(), buffer);
            } finally {
                // Closing in finally frees the original body even when reading fails, and the
                // in-memory copy no longer depends on it.
                value.close();
            }
        }
    }

    static final class VoidBodyConverter implements Converter<ResponseBody, Void> {
        static final VoidBodyConverter INSTANCE = new VoidBodyConverter();

        @Override
        public final Void convert(ResponseBody value) {
            // The body is closed unread, which releases its resources.
            value.close();
            return null;
        }
    }

    /**
     * Works like the Void converter but returns the Unit singleton, so the result is never null.
     */
    static final class UnitBodyConverter implements Converter<ResponseBody, Unit> {
        static final UnitBodyConverter INSTANCE = new UnitBodyConverter();

        @Override
        public final Unit convert(ResponseBody value) {
            value.close();
            return Unit.INSTANCE;
        }
    }

    /**
     * A RequestBody argument is passed through as is.
     */
    static final class RequestBodyIdentity implements Converter<RequestBody, RequestBody> {
        static final RequestBodyIdentity INSTANCE = new RequestBodyIdentity();

        @Override
        public final RequestBody convert(RequestBody value) {
            return value;
        }
    }

    /**
     * There is no shared instance here, and a null value throws NullPointerException from
     * toString.
     */
    static final class StringConverter implements Converter<Object, String> {
        @Override
        public final String convert(Object value) {
            return value.toString();
        }
    }
}
