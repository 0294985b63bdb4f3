/*
 * Tests the built-in converter factory and the array parameter handler. For response bodies it
 * checks that a plain ResponseBody is copied into memory and the original closed, and that a
 * @Streaming method gets the original untouched. It also checks that Void and Unit bodies become
 * null and Unit, and that other types get no converter. Request bodies must pass through as the
 * same object.
 */
package app.http;

import static org.junit.Assert.*;

import java.lang.annotation.Annotation;

import org.junit.Test;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.http.Streaming;

public class ConvertersTest {
    interface Api {
        @Streaming
        void download();
    }

    private final BuiltInConverterFactory factory = new BuiltInConverterFactory();
    private final Annotation[] none = new Annotation[0];

    /**
     * Builds an in-memory text/plain body whose close sets closed[0], so a test can see whether a
     * converter closed it.
     */
    private static ResponseBody body(String text, boolean[] closed) {
        Buffer source = new Buffer().writeUtf8(text);
        return new ResponseBody() {
            public MediaType contentType() { return MediaType.parse("text/plain"); }
            public long contentLength() { return text.length(); }
            public okio.BufferedSource source() { return source; }
            public void close() { closed[0] = true; }
        };
    }

    @Test
    public void responseBodiesAreBufferedStreamedOrDropped() throws Exception {
        boolean[] closed = new boolean[1];
        Converter<ResponseBody, ?> buffered = factory.responseBodyConverter(ResponseBody.class, none, null);
        ResponseBody copy = (ResponseBody) buffered.convert(body("hello", closed));
        assertTrue(closed[0]);
        assertEquals("hello", copy.string());
        assertEquals("text/plain", copy.contentType().toString());

        Annotation[] streaming = Api.class.getDeclaredMethod("download").getAnnotations();
        // A fresh flag array means the check below sees only this body's close.
        ResponseBody live = body("x", closed = new boolean[1]);
        assertSame(live, factory.responseBodyConverter(ResponseBody.class, streaming, null).convert(live));
        assertFalse(closed[0]);

        assertNull(factory.responseBodyConverter(Void.class, none, null).convert(body("x", closed)));
        assertEquals(Unit.INSTANCE, factory.responseBodyConverter(Unit.class, none, null).convert(body("x", closed)));
        // A null converter tells Retrofit that this factory does not handle the type, so another
        // factory may handle it.
        assertNull(factory.responseBodyConverter(String.class, none, null));
    }

    @Test
    public void requestBodiesPassThroughAndArraysApplyEachElement() throws Exception {
        RequestBody request = RequestBody.create(MediaType.parse("text/plain"), "a");
        Converter<?, RequestBody> identity = factory.requestBodyConverter(RequestBody.class, none, none, null);
        assertSame(request, ((Converter<RequestBody, RequestBody>) identity).convert(request));
        assertNull(factory.requestBodyConverter(String.class, none, none, null));

        ParameterHandler<Object> header = new ParameterHandler<Object>() {
            void apply(RequestBuilder builder, Object value) { builder.addHeader("id", String.valueOf(value)); }
        };
        RequestBuilder builder = new RequestBuilder();
        builder.url("http://127.0.0.1/");
        // Each element of the primitive int array reaches the handler in order, adding headers 1
        // and then 2; the null array below adds none.
        new ArrayElementsConverter(header).apply(builder, new int[] {1, 2});
        new ArrayElementsConverter(header).apply(builder, null);
        assertEquals(java.util.Arrays.asList("1", "2"), builder.build().headers("id"));
    }
}
