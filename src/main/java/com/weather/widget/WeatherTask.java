/*
 * Fetches weather JSON for one query string over HTTP on a background thread and reports it on the
 * UI thread. Set the listener and provider before execute; the provider number becomes a path
 * segment of the request. doInBackground stores the status code and any IOException in fields that
 * onPostExecute reads afterwards. A null body marks failure.
 */
package com.weather.widget;

import android.os.AsyncTask;

import com.model.s.launcher.LauncherApplication;
import com.model.s10.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the weather service (base URL: the setting weather.url, a system property, default the
 * string weather_url) for the weather of a query, at weather/&lt;provider&gt;?q=&lt;query&gt;; the
 * listener hears the answer or the error on the UI thread.
 */
public class WeatherTask extends AsyncTask<String, Void, String> {
    public interface WeatherListener {
        void onWeatherResult(int code, String json);

        void onWeatherError(Exception e);
    }

    private WeatherListener listener;
    /**
     * Stays 0 if setProvider is not called.
     */
    private int provider;
    private int code;
    private Exception error;

    public void setListener(WeatherListener listener) {
        this.listener = listener;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    @Override
    protected String doInBackground(String... query) {
        try {
            // A system property, when set, overrides the base URL from resources. The base has to
            // end with a slash because "weather/" is appended directly.
            String base = System.getProperty("weather.url",
                    LauncherApplication.getContext().getString(R.string.weather_url));
            // Only the first argument is used, URL-encoded. For example, query "new york" with
            // provider 102 gives base + "weather/102?q=new+york".
            URL url = new URL(base + "weather/" + provider + "?q=" + URLEncoder.encode(query[0], "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                code = connection.getResponseCode();
                // Any non-200 status becomes an IOException, so it takes the same error path as a
                // network failure; code still holds the status.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("weather service answered " + code);
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // Copies the body in 4 KB chunks until the stream ends.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                return bytes.toString("UTF-8");
            } finally {
                // Runs on success and on every IOException inside, releasing the connection.
                connection.disconnect();
            }
        } catch (IOException e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String json) {
        // With no listener set, the result is dropped.
        if (listener == null) {
            return;
        }
        if (json != null) {
            listener.onWeatherResult(code, json);
        } else {
            listener.onWeatherError(error);
        }
    }
}
