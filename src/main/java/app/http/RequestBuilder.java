package app.http;

/**
 * The request a ParameterHandler adds its argument to.
 */
final class RequestBuilder extends okhttp3.Request.Builder {
}
