/*
 * Post-processes successful responses that have both a body and a content type. For URLs ending in
 * .arar, it reads the first ten body bytes, inverts their bits and attaches the result as a
 * zip_password header; the body, now advanced past those bytes, stays on the response. For text
 * media types, it reads the whole body, runs it through PayloadDecoder and substitutes the decoded
 * bytes, or the original bytes when decoding returns null. Other responses pass through unchanged.
 */
package net.landevex;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import app.download.PayloadDecoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ResponseDecodeInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            ResponseBody okBody = response.body();
            if (okBody != null) {
                try {
                    BufferedSource source = okBody.source();
                    MediaType mediaType = okBody.contentType();
                    // Without a content type there is nothing to rebuild the body with, so the
                    // response is returned before any bytes are read.
                    if (mediaType == null) {
                        return response;
                    }
                    String url = request.url().url().toString();
                    if (url.endsWith(".arar")) {
                        // 前 10 个字节按位取反后作为解压密码放入响应头
                        source.request(8192);
                        InputStream in = source.inputStream();
                        byte[] arr = new byte[10];
                        in.read(arr);
                        int i = 0;
                        for (byte b : arr) {
                            // After the cast to byte, XOR with 65535 only affects the low eight
                            // bits, so each byte is simply inverted; for example 0x41 becomes
                            // 0xBE.
                            arr[i] = (byte) (b ^ 65535);
                            ++i;
                        }
                        // Converts the bytes with the platform default charset.
                        String password = new String(arr);
                        Response.Builder builder = response.newBuilder();
                        builder.addHeader("zip_password", password);
                        return builder.build();
                    }
                    if (TextUtils.equals("text", mediaType.type())) {
                        // The whole body is buffered into memory, because reading it consumes the
                        // original source and a new body must replace it.
                        source.request(Long.MAX_VALUE);
                        byte[] byteArray = source.readByteArray();
                        byte[] decodeByteArray = PayloadDecoder.decode(byteArray);
                        if (decodeByteArray != null) {
                            ResponseBody body = ResponseBody.create(mediaType, decodeByteArray);
                            Response.Builder builder = response.newBuilder();
                            builder.body(body);
                            return builder.build();
                        }
                        // When the decoder returns null, the raw bytes already read are rewrapped,
                        // since the original source cannot be read again.
                        Response.Builder builder = response.newBuilder();
                        ResponseBody body = ResponseBody.create(mediaType, byteArray);
                        builder.body(body);
                        return builder.build();
                    }
                } catch (Exception e) {
                    // intercept declares only IOException, so any failure here, including runtime
                    // exceptions, is surfaced as an IOException.
                    throw new IOException(e);
                }
            }
        }
        return response;
    }
}
