package app.download;

/**
 * The decoder of the server's protected text payloads. How they are encoded is hidden from this
 * project, so it decodes none: it answers null, and the caller passes the bytes on as they came.
 */
public final class PayloadDecoder {
    public static byte[] decode(byte[] data) {
        return null;
    }
}
