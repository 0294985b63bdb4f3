// Stand-in for Google Mobile Ads' AdError (no served artifact holds it): a type the helpers log.
package com.google.android.gms.ads;

public class AdError {
}
