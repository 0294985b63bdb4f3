/*
 * Builds the User-Agent string once in the constructor, then sets it on every outgoing request,
 * replacing any User-Agent the request already had.
 */
package net.landevex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Names the app, its version and the device in each request's User-Agent. */
public final class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    public UserAgentInterceptor(Context context) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // A package lookup that fails or a missing versionName leaves the version empty, so the
        // string keeps its name/version shape with nothing after the slash.
        if (version == null) {
            version = "";
        }
        userAgent = context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
