/*
 * Asynchronous call contract: enqueue with a callback, inspect the request, cancel, clone.
 */
package app.http;

public interface HttpCall<T> extends Cloneable {
    void enqueue(CallCallback<T> callCallback);

    okhttp3.Request request();

    void cancel();

    boolean isCanceled();

    HttpCall<T> clone();
}
