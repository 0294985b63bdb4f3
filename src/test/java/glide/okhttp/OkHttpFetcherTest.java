/*
 * Runs OkHttpFetcher against a local JDK HttpServer. fetch builds a GlideUrl with an X-Token
 * header, starts loadData, and waits on a latch until the callback stores either the body text or
 * the exception; it then cleans up the fetcher. The server sends the body only for /a.png with the
 * matching header, so text coming back proves the headers were sent, and a 404 must arrive as an
 * HttpException carrying that status.
 */
package glide.okhttp;

import static org.junit.Assert.*;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpFetcherTest {
    private final HttpServer server = start();

    private static HttpServer start() {
        try {
            // Port 0 lets the system choose a free port, which fetch reads back through
            // getAddress.
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/", exchange -> {
                // The image is served only to requests that carry the model's header.
                boolean ok = exchange.getRequestURI().getPath().equals("/a.png")
                        && "t1".equals(exchange.getRequestHeaders().getFirst("X-Token"));
                byte[] body = ok ? "PNGDATA".getBytes() : new byte[0];
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            s.start();
            return s;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Object fetch(String path) throws Exception {
        GlideUrl url = new GlideUrl("http://127.0.0.1:" + server.getAddress().getPort() + path,
                new LazyHeaders.Builder().addHeader("X-Token", "t1").build());
        OkHttpFetcher fetcher = new OkHttpFetcher(new OkHttpClient(), url);
        // The one-element array lets the anonymous callback pass out its result even if it runs on
        // another thread; countDown and await order that write before the read.
        Object[] result = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            public void onDataReady(InputStream data) {
                try {
                    result[0] = new String(readAll(data));
                } catch (java.io.IOException e) {
                    result[0] = e;
                }
                done.countDown();
            }

            public void onLoadFailed(Exception e) {
                result[0] = e;
                done.countDown();
            }
        });
        // Waits at most ten seconds, so a callback that never fires fails here instead of hanging
        // the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // cleanup runs only after onDataReady has read the stream to its end.
        fetcher.cleanup();
        return result[0];
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) out.write(b);
        return out.toByteArray();
    }

    @Test
    public void fetchesTheStreamWithTheModelHeadersAndReportsHttpErrors() throws Exception {
        assertEquals("PNGDATA", fetch("/a.png"));
        Object failure = fetch("/missing.png");
        assertTrue(failure instanceof HttpException);
        assertEquals(404, ((HttpException) failure).getStatusCode());
    }
}
