package app.http;

import annotations.Streaming;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;
import okio.Buffer;
import runtime.KotlinUnit;

final class BuiltInConverterFactory extends Converter.Factory {
    /**
     * Cleared on the first NoClassDefFoundError, so later calls skip the KotlinUnit check.
     */
    private boolean kotlinAvailable = true;

    @Override
    @Nullable
    public final Converter identityConverter(Type type) {
        // Passes through any type assignable to okhttp3.b0_2 and returns null for all other types.
        return okhttp3.b0_2.class.isAssignableFrom(Utils.getRawType(type))
                ? BuiltInConverterFactory.ResponseBodyIdentity.INSTANCE
                : null;
    }

    @Override
    @Nullable
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ResponseBody.class) {
            // With @Streaming the body is handed over unread and unclosed, so the caller must
            // close it.
            return Utils.isAnnotationPresent(annotations, Streaming.class)
                    ? BuiltInConverterFactory.IdentityBodyConverter.INSTANCE
                    : BuiltInConverterFactory.BufferedBodyConverter.INSTANCE;
        } else if (type == Void.class) {
            return BuiltInConverterFactory.VoidBodyConverter.INSTANCE;
        } else {
            if (kotlinAvailable) {
                try {
                    // Comparing with KotlinUnit.class loads that class, which throws
                    // NoClassDefFoundError when it is absent at runtime.
                    if (type == KotlinUnit.class) {
                        return BuiltInConverterFactory.UnitBodyConverter.INSTANCE;
                    }
                } catch (NoClassDefFoundError error) {
                    kotlinAvailable = false;
                }
            }
            // Null for every other type, including once KotlinUnit is known to be missing.
            return null;
        }
    }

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
        public final ResponseBody convert(ResponseBody value) {
            try {
                Buffer buffer = new Buffer();
                // Reads the whole body into memory and keeps the original content type and length.
                value.source().readAll(buffer);
                return ResponseBody.create(value.contentType(), value.contentLength(), buffer);
            } finally {
                // Runs even when reading throws, so the original body is always closed.
                value.close();
            }
        }
    }

    static final class VoidBodyConverter implements Converter<ResponseBody, Void> {
        static final VoidBodyConverter INSTANCE = new VoidBodyConverter();

        @Override
        public final Void convert(ResponseBody value) {
            // The body is discarded unread; only closing it matters.
            value.close();
            return null;
        }
    }

    static final class UnitBodyConverter implements Converter<ResponseBody, KotlinUnit> {
        static final UnitBodyConverter INSTANCE = new UnitBodyConverter();

        @Override
        public final KotlinUnit convert(ResponseBody value) {
            value.close();
            return KotlinUnit.INSTANCE;
        }
    }

    static final class ResponseBodyIdentity implements Converter<okhttp3.b0_2, okhttp3.b0_2> {
        static final ResponseBodyIdentity INSTANCE = new ResponseBodyIdentity();

        @Override
        public final okhttp3.b0_2 convert(okhttp3.b0_2 value) {
            return value;
        }
    }

    static final class StringConverter implements Converter<Object, String> {
        @Override
        public final String convert(Object value) {
            return value.toString();
        }
    }
}
