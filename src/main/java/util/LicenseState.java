package util;

/**
 * Whether the prime (paid) features are unlocked; set from the purchase state, false otherwise.
 */
public final class LicenseState {
    public static boolean primeEnabled;
}
