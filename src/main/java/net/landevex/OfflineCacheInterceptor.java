/*
 * OkHttp interceptor that checks connectivity before each request. With no connected active
 * network, it forces the request to be answered from cache and rewrites the response's
 * Cache-Control header. Otherwise the request passes through untouched.
 */
package net.landevex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class OfflineCacheInterceptor implements Interceptor {
    Context context;

    public OfflineCacheInterceptor(Context c) {
        context = c;
    }

    @NonNull
    @Override
    public final Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        // Starts as offline, so a missing ConnectivityManager or no active network both count as
        // no network.
        boolean isNetAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                isNetAvailable = info.isConnected();
            }
        }
        if (!isNetAvailable) {
            Request.Builder requestBuilder = request.newBuilder();
            // FORCE_CACHE lets OkHttp answer only from the cache; with nothing cached it returns a
            // 504 response instead of using the network.
            requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
            Response response = chain.proceed(requestBuilder.build());

            Response.Builder responseBuilder = response.newBuilder();
            responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 30);
            responseBuilder.removeHeader("Pragma");
            return responseBuilder.build();
        }
        return chain.proceed(request);
    }
}
