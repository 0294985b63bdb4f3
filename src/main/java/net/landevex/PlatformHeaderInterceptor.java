/*
 * Tags every request with platform and device_model headers, then proceeds. After the response
 * arrives, when a network is available, it marks the response stale at once so a cache must
 * revalidate it. Offline, the response is returned as received.
 */
package net.landevex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class PlatformHeaderInterceptor implements Interceptor {
    Context context;

    public PlatformHeaderInterceptor(Context c) {
        context = c;
    }

    @NonNull
    @Override
    public final Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("platform", "android");
        builder.header("device_model", Build.MODEL);
        Response originalResponse = chain.proceed(builder.build());
        // Connectivity is checked only after the call completes, so it reflects the state at
        // response time.
        boolean isNetAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Uses isAvailable, while OfflineCacheInterceptor uses isConnected.
        if (info != null && info.isAvailable()) {
            isNetAvailable = true;
        }
        if (isNetAvailable) {
            Response.Builder responseBuilder = originalResponse.newBuilder();
            responseBuilder.removeHeader("Pragma");
            responseBuilder.header("Cache-Control", "public,max-age=" + 0);
            return responseBuilder.build();
        }
        return originalResponse;
    }
}
