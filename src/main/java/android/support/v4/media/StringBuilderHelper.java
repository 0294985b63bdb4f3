package android.support.v4.media;

public final class StringBuilderHelper {

    /**
     * Appends x and y and returns the text.
     */
    public static String appendAndBuild(StringBuilder sb, String x, String y) {
        return sb.append(x).append(y).toString();
    }
}
