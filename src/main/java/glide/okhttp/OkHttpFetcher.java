/*
 * Glide data fetcher that downloads a GlideUrl through an OkHttp Call.Factory and hands the
 * response body to Glide as an InputStream. loadData builds a request from the URL and its
 * headers, stores Glide's callback, and enqueues the call with this object as OkHttp's callback.
 * onResponse or onFailure then reports to that stored callback. cancel stops the in-flight call,
 * and cleanup closes the stream and body and drops the callback, so it belongs after delivery.
 */
package glide.okhttp;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.Priority;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;

/**
 * A DataFetcher that retrieves an {@link InputStream} for a Glide Url.
 */
public final class OkHttpFetcher implements DataFetcher<InputStream>, Callback {

    private final Call.Factory callFactory;

    private final GlideUrl glideUrl;

    private DataCallback<? super InputStream> callback;

    private InputStream stream;

    private ResponseBody responseBody;
    /**
     * Volatile because cancel reads it from a thread that may differ from the one that ran
     * loadData.
     */
    private volatile Call call;

    public OkHttpFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    @NonNull
    @Override
    public final Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void cleanup() {
        try {
            // A close failure is ignored so the response body below still gets closed.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignore) {
        }

        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public final void onFailure(@NonNull Call call, @NonNull IOException e) {
        Log.isLoggable(TAG, Log.DEBUG);

        callback.onLoadFailed(e);
    }

    @Override
    public final void cancel() {
        Call localCall = call;
        if (localCall != null) {
            localCall.cancel();
        }
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) {
        // Stored before the success check so cleanup also closes the body of a failed response.
        this.responseBody = response.body();

        if (response.isSuccessful()) {
            Preconditions.checkNotNull(this.responseBody);
            long contentLength = this.responseBody.contentLength();
            // Wraps the body stream together with its declared length before it goes to Glide.
            stream = ContentLengthInputStream.obtain(this.responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // A non-2xx response, such as a 404, is reported as an HttpException carrying the
            // status message and code.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(glideUrl.toStringUrl());

        // Every header attached to the GlideUrl is copied onto the request.
        for (Map.Entry<String, String> headersEntry : glideUrl.getHeaders().entrySet()) {
            String key = headersEntry.getKey();
            requestBuilder.addHeader(key, headersEntry.getValue());
        }

        Request request = requestBuilder.build();
        // Set before enqueue so a response arriving on OkHttp's thread finds the callback in
        // place.
        this.callback = callback;

        call = callFactory.newCall(request);
        call.enqueue(this);
    }

    @NonNull
    @Override
    public final DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    static final String TAG = "OkHttpFetcher";
}
