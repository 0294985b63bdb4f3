package android.support.v4.media;

public final class d {

    /**
     * Appends x and y and returns the text.
     */
    public static String a(StringBuilder sb, String x, String y) {
        return sb.append(x).append(y).toString();
    }
}
