// Placeholder: build/res.sh copies it only while src/main/java/android/support/v4/media/ThemeStyleHelper.java
// waits in build/pending (the library issue), with the two rotation members the effect layers call.
package android.support.v4.media;

public final class ThemeStyleHelper {
    public static int rotationToIndex(int rotation) {
        for (int index = 1; index <= 4; index++) {
            if (rotation == indexToRotation(index)) {
                return index;
            }
        }
        return 1;
    }

    public static int indexToRotation(int index) {
        if (index >= 1 && index <= 4) {
            return (index - 1) * 90;
        }
        throw null;
    }
}
