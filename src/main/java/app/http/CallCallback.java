/*
 * Receives an enqueued HttpCall's outcome: a response or a throwable.
 */
package app.http;

import retrofit2.Response;

public interface CallCallback<T> {
    void onResponse(HttpCall<T> call, Response<T> response);

    void onFailure(HttpCall<T> call, Throwable throwable);
}
