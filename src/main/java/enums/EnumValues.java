package enums;

public final class EnumValues {
    /** The ordinals 1..count of an enum kept as plain ints. */
    public static int[] range(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
